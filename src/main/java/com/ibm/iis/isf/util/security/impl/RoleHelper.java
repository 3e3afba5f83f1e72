package com.ibm.iis.isf.util.security.impl;

import com.ibm.iis.isf.security.Session;
import com.ibm.iis.isf.security.SessionManager;

import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.PropertyResourceBundle;
import java.util.StringTokenizer;

/**
 * The RoleHelper class abstracts away some of the mechanics around dealing with
 * the roles file (iis-roles_<locale>.properties).
 * 
 */
public class RoleHelper {

	/**
	 * The roles file base name
	 */
	public static final String ROLES_FILE = "iis-roles";

	/**
	 * The role name suffix
	 */
	public static final String ROLE_NAME = ".name";
	
	/**
	 * The role description suffix
	 */
	public static final String ROLE_DESC = ".description";

	/**
	 * The role product suffix
	 */
	public static final String ROLE_PRODUCT = ".product";

	/**
	 * The role type suffix
	 */
	public static final String ROLE_TYPE = ".type";

	/**
	 * The roles file extension
	 */
	public static final String ROLES_FILE_EXT = ".properties";

	/**
	 * Separator used both when splitting locale strings and in roles file names.
	 */
	public static final String UNDERSCORE = "_";
	public static final String EMPTY_STRING = "";

	/**
	 * Gets the role display name given a role ID. Note that this method will
	 * use the client locale of the current session. The role ID is returned if
	 * a mapping to a role name is not found or if the role name is blank.
	 * 
	 * @param roleId
	 *            The product role ID for which to get the name
	 * @return The product role name
	 */
	public static String getRoleName(String roleId) {
		return getRoleName(roleId, getClientLocale());
	}

	/**
	 * Gets the role display name given a role ID and Locale. The role ID is
	 * returned if a mapping to a role name is not found or if the role name is
	 * blank.
	 * 
	 * @param roleId
	 *            The product role ID for which to get the name
	 * @param clientLocale
	 *            The Locale to use for NLS purposes
	 * @return The product role name
	 */
	public static String getRoleName(String roleId,
			Locale clientLocale) {
		String roleName = ResourceUtils.getProperty(roleId
				+ ROLE_NAME, ROLES_FILE, clientLocale);
		// Falls back to the role id so callers always have a displayable name.
		if (roleName == null || roleName.length() == 0)
			return roleId;
		return roleName;
	}

	/**
	 * Gets the role description given a role ID. Note that this method will use
	 * the client locale of the current session. The blank string is returned if
	 * a mapping to a description is not found or if the description is blank.
	 * 
	 * @param roleId
	 *            The product role ID for which to get the description
	 * @return The product role description
	 */
	public static String getRoleDescription(String roleId) {
		return getRoleDescription(roleId, getClientLocale());
	}

	/**
	 * Gets the role description given a role ID and Locale. The blank string is
	 * returned if a mapping to a description is not found or if the description
	 * is blank.
	 * 
	 * @param roleId
	 *            The product role ID for which to get the description
	 * @param clientLocale
	 *            The Locale to use for NLS purposes
	 * @return The product role description
	 */
	public static String getRoleDescription(String roleId,
			Locale clientLocale) {
		String roleDesc = ResourceUtils.getProperty(roleId
				+ ROLE_DESC, ROLES_FILE, clientLocale);
		// Blank rather than null, so callers can show the result directly.
		if (roleDesc == null || roleDesc.length() == 0)
			return EMPTY_STRING;
		return roleDesc;
	}

	/**
	 * Gets the role name given the product roles ResourceBundle and role ID.
	 * 
	 * @param resourceBundle
	 *            The locale's product roles ResourceBundle
	 * @param roleId
	 *            The product role ID for which to get the name
	 * @return The product role name
	 */
	public static String getRoleName(PropertyResourceBundle resourceBundle,
			String roleId) {
		// Unlike the locale-based overloads, these throw MissingResourceException when the key is
		// absent, with no fallback.
		return resourceBundle.getString(roleId + ROLE_NAME);
	}

	/**
	 * Gets the role description given the product roles ResourceBundle and role
	 * ID.
	 * 
	 * @param resourceBundle
	 *            The locale's product roles ResourceBundle
	 * @param roleId
	 *            The product role ID for which to get the description
	 * @return The product role description
	 */
	public static String getRoleDescription(PropertyResourceBundle resourceBundle,
			String roleId) {
		return resourceBundle.getString(roleId + ROLE_DESC);
	}

	/**
	 * Gets the product abbreviation given the product roles ResourceBundle and
	 * role ID.
	 * 
	 * @param resourceBundle
	 *            The locale's product roles ResourceBundle
	 * @param roleId
	 *            The product role ID for which to get the product abbreviation
	 * @return The product abbreviation
	 */
	public static String getRoleProduct(PropertyResourceBundle resourceBundle,
			String roleId) {
		return resourceBundle.getString(roleId + ROLE_PRODUCT);
	}

	/**
	 * Gets the product role type given the product roles ResourceBundle and
	 * role ID.
	 * 
	 * @param resourceBundle
	 *            The locale's product roles ResourceBundle
	 * @param roleId
	 *            The product role ID for which to get the type
	 * @return The product role type
	 */
	public static String getRoleType(PropertyResourceBundle resourceBundle,
			String roleId) {
		return resourceBundle.getString(roleId + ROLE_TYPE);
	}

	/**
	 * Gets the roles file for the given client locale.
	 * 
	 * @param localeStr
	 *            The locale string; the default Locale is used if it is invalid
	 * @return The roles file name.
	 */
	public static String getRolesFile(String localeStr) {
		Locale locale = null;

		try {
			// A null string gives a null locale, which resolveLocale passes on and which maps to
			// the unsuffixed base file; only a malformed string falls back to the default locale.
			locale = toLocale(localeStr);
		} catch (IllegalArgumentException e) {
			locale = Locale.getDefault();
		}

		// The locale is resolved first, so "fr" becomes "iis-roles_fr_FR.properties".
		return ResourceUtils.getPropertyLocaleFileName(
				ResourceUtils.resolveLocale(locale),
				ROLES_FILE);
	}

	/**
	 * Returns the Locale from session and default Locale if null.
	 * 
	 * @return the client Locale
	 */
	private static Locale getClientLocale() {
		// Used when there is no session or the session has no client locale.
		Locale locale = Locale.getDefault();

		Session session = SessionManager.getCurrentSession();

		if (session != null && session.getClientLocale() != null)
			locale = session.getClientLocale();

		return locale;
	}
	
    /**
     * Parses a string of the form ll, ll_CC or ll_CC_variant into a Locale.
     * Returns null for a null string.
     */
    public static Locale toLocale( String str ) 
    {
    	
        if( str == null )
        {
            return null;
        }
        
        String language = null;
        String country = null;
        String variant = null;
        
        // Delimiters are returned as tokens, so each underscore is consumed by its own nextToken
        // before the next part is read.
        StringTokenizer st = new StringTokenizer(str, UNDERSCORE, true);
        
        try
        {
        	// An empty string has no token and is rejected here.
        	language = st.nextToken();
        }
        catch( NoSuchElementException e ) 
        {
        	throw new IllegalArgumentException(e.getMessage(), e);
        }
        
        // Language must be exactly two lowercase ASCII letters; "eng" or "EN" are rejected.
        if( language.length() != 2) 
        {
        	throw new IllegalArgumentException(str);
        }
        
        char c1 = language.charAt(0);
        char c2 = language.charAt(1);
        if( c1 < 'a' || c1 > 'z' || c2 < 'a' || c2 > 'z')
        {
        	throw new IllegalArgumentException(str);
        }
        
        try 
        {
        	// The separator token; a trailing "en_" fails on the second call and yields a
        	// language-only locale.
        	st.nextToken();
        	country = st.nextToken();
        }
        catch( NoSuchElementException e) 
        {
            
            return new Locale(language);
        } 	
        
        // A double underscore such as "en__X" makes the country the "_" token and fails here.
        if( country.length() != 2) 
        {
        	throw new IllegalArgumentException(str);
        }
        c1 = country.charAt(0);
        c2 = country.charAt(1);
        // Country must be exactly two uppercase ASCII letters.
        if( c1 < 'A' || c1 > 'Z' || c2 < 'A' || c2 > 'Z')
        {
        	throw new IllegalArgumentException(str);
        }

        try 
        {
        	st.nextToken();
        	// Only the token after the second separator becomes the variant; anything past a
        	// further underscore is ignored.
        	variant = st.nextToken();
        }
        catch( NoSuchElementException e)
        {

            return new Locale(language, country);
        }
        
        return new Locale(language, country, variant);
        
    }
}
