/*
 * Builds application types from the entries of a resource bundle. Each key ending in .displayname
 * names a type, and the sibling .description key supplies its description.
 * getAllApplicationTypesFromFile does the parsing, and the getApplicationTypeFromFile overloads
 * search its result by name, loading the bundle again on every call. The public constants are
 * resolved this way during class initialization, so a constant is null when the bundle lacks its
 * entry.
 */
package com.ibm.iis.isf.registration;

import com.ibm.iis.isf.util.common.Args;
import com.ibm.iis.isf.util.service.ItemDetails;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * ASBApplicationType.java - This class is used to define the types of
 * applications that can be registered with the Application Service Bus (ASB).
 * These are the types of applications that clients will be able to query the
 * ASB to see whether they are registered or not. When a new application is
 * introduced the application registration file
 * (com.ibm.iis.isf.registration.applications.properties) should be updated to
 * include the new application.
 */
public class ASBApplicationType extends ItemDetails {
    /**
     * Marks a display-name key; the part of the key before this suffix becomes the type name.
     */
    private static final String DISPLAYNAME_SUFFIX = ".displayname";
    private static final String DESCRIPTION_SUFFIX = ".description";
    /**
     * The name of the resource bundle which defines the applications which shall be
     * registered with the ASB.
     */
    private static final String DEFAULT_RESOURCE = "com.ibm.iis.isf.registration.applications";

    static final long serialVersionUID = 1;

    public static final String NONE_STR = "NONE";
    /**
     * Like the constants below, it is looked up in the default bundle when the class initializes;
     * a missing bundle or entry leaves it null.
     */
    public static final ASBApplicationType NONE = getApplicationTypeFromFile(NONE_STR);
    public static final String OTHER_STR = "OTHER";
    public static final ASBApplicationType OTHER = getApplicationTypeFromFile(OTHER_STR);
    public static final String IBM_STR = "IBM";
    public static final ASBApplicationType IBM = getApplicationTypeFromFile(IBM_STR);
    public static final String IBM_DS_SERVER_STR = "DSQSSVR";
    public static final ASBApplicationType IBM_DS_SERVER = getApplicationTypeFromFile(IBM_DS_SERVER_STR);
    public static final String IBM_PX_SERVER_STR = "DSQSSVR";
    public static final ASBApplicationType IBM_PX_SERVER = getApplicationTypeFromFile(IBM_PX_SERVER_STR);


    public ASBApplicationType(String name, String description) {
        super(name, description);
    }

    /**
     * The display name is applied after the ItemDetails constructor has set the name and
     * description.
     */
    public ASBApplicationType(String name, String description, String displayName) {
        super(name, description);
        setDisplayName(displayName);
    }

    public static ASBApplicationType[]
    getAllApplicationTypesFromFile(Class<?> loadFrom, String fileName)
    {
        ResourceBundle rb = null;
    
        try {
            // Uses the default locale and the class loader of loadFrom, so the bundle is searched
            // for on that class's classpath.
            rb = ResourceBundle.getBundle(fileName, Locale.getDefault(), loadFrom.getClassLoader());
        }
        catch (MissingResourceException ex) {
            // A missing bundle yields an empty array rather than an exception, so a name search
            // over it returns null.
            return new ASBApplicationType[0];
        }

        Enumeration<String> keys = rb.getKeys();
        String key;
        String name;
        String displayName;
        String description;
        ArrayList<ASBApplicationType> rslt = new ArrayList<ASBApplicationType>();

        while (keys.hasMoreElements()) {
            key = keys.nextElement();
            // Only display-name keys start a type; description keys and any other entries are
            // skipped here.
            if (! key.endsWith(DISPLAYNAME_SUFFIX)) {
                continue;
            }
            
            // For example, the key OTHER.displayname gives the name OTHER, and the description is
            // then read from OTHER.description.
            name = key.substring(0, key.length() - DISPLAYNAME_SUFFIX.length());
            displayName = rb.getString(key);
            // If a display-name key has no matching description key, getString throws
            // MissingResourceException, and it is not caught here.
            description = rb.getString(name+DESCRIPTION_SUFFIX);
            rslt.add(new ASBApplicationType(name, description, displayName));
        }

        // The order of the array follows the bundle's key enumeration, which ResourceBundle does
        // not define.
        return rslt.toArray(new ASBApplicationType[rslt.size()]);
    }

    public static ASBApplicationType[] getAllApplicationTypesFromFile() {
        return getAllApplicationTypesFromFile(ASBApplicationType.class, DEFAULT_RESOURCE);
    }

    public static ASBApplicationType
    getApplicationTypeFromFile(Class<?> loadFrom, String fileName, String applicationTypeName)
    {
        // The name is checked with Args.checkForContent before the bundle is loaded.
        Args.checkForContent(applicationTypeName);
        ASBApplicationType[] asbAppTypes = getAllApplicationTypesFromFile(loadFrom, fileName);
    
        for (int i = 0; i < asbAppTypes.length; i++) {
          // The first exact, case-sensitive match is returned; if nothing matches, the method
          // returns null.
          if (applicationTypeName.equals(asbAppTypes[i].getName())) {
            return asbAppTypes[i];
          }
        }
    
        return null;
    }

    public static ASBApplicationType getApplicationTypeFromFile(String applicationTypeName) {
        Args.checkForContent(applicationTypeName);
        ASBApplicationType[] asbAppTypes = getAllApplicationTypesFromFile();

        for (int i = 0; i < asbAppTypes.length; i++) {
          if (applicationTypeName.equals(asbAppTypes[i].getName())) {
            return asbAppTypes[i];
          }
        }

        return null;
    }
}
