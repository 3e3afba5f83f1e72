package com.ibm.iis.isf.util.common;

import com.ibm.iis.ds4j.impl.TextFormat;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Creates an EntityResolver to provide entities for an imported document.
 * To enable the entities, add a "-//IBM/IPS/IS/Language" entry to the catalog:
 * 
 * <pre>
 * PUBLIC "-//IBM/IPS/IS/Language" "uri_of_Language.xml"
 * </pre>
 * 
 *  The entityString provides entities that must be defined in other documents, such as:
 *  
 *  <pre>
 *  &t.EntityName;
 *  </pre>
 *  
 *  <p>To ensure that a document does not have undeclared entities, a dummy entity is defined:
 *  
 *  <pre>
 *  &dummy
 *  </pre>
 */
public class LanguageResolver implements EntityResolver {
		
	/**
	 * Null when the bundle is missing, has no keys, or the directory URL is malformed. In each of
	 * these cases resolveEntity serves DUMMY_ENTITY instead.
	 */
	private String entityString;
	
	private static final String PUBLICID = "-//IBM/IPS/IS/Language";
	
	/**
	 * Define a dummy entity for documents that do not reference entities
	 */
	private static final String DUMMY_ENTITY = "<!ENTITY dummy \"dummy\">\r\n";
	
	/**
	 * Produces one entity declaration per bundle key, filled with the key and its value.
	 */
	private static final TextFormat ENTITY = new TextFormat("<!ENTITY {0} \"{1}\">\r\n");
	
	/**
	 * Constructs a LanguageResolver from a resource bundle name and class loader
	 * 
	 * @param cl ClassLoader for the resource bundle
	 * @param fileName the resource bundle name
	 */
	public LanguageResolver( ClassLoader cl, String fileName ) {
		// Bundle name is needed, not filename
		String bundleName;
		// The extension check ignores case, so "Language.XML" also becomes the bundle name
		// "Language".
		if (fileName.toLowerCase().endsWith(".xml")) {
			bundleName = fileName.substring(0, fileName.length()-4);
		} else {
			bundleName = fileName;
		}
		
		loadResources( cl, bundleName );
	}	

	/**
	 * Constructs a LanguageResolver from a file
	 *
	 * @param file the source of the resource bundle
	 */
	public LanguageResolver( File file ) {
		String bundleName = file.getName();
		
		try
        {
			// Make a classloader and search in the directory of the file			
			URLClassLoader ucl = new URLClassLoader( new URL [] {  file.getAbsoluteFile( ).getParentFile( ).toURI( ).toURL( ) } ); 
			
			// Get the bundle name of the file by removing the extension
			if (bundleName.toLowerCase().endsWith(".xml")) {
				bundleName = bundleName.substring(0, bundleName.length()-4);
			}
			
			loadResources( ucl, bundleName );
		}
		catch ( MalformedURLException mue )
        {
			entityString = null;
		}
	}	

	private void loadResources( ClassLoader cl, String bundleName ) {
		try {
			// Looks up the bundle for the default locale and falls back through the usual locale
			// candidates to the base bundle.
			ResourceBundle rb = ResourceBundle.getBundle(bundleName, Locale.getDefault(), cl);
			StringBuffer entities = new StringBuffer();
			Enumeration<String> keys = rb.getKeys();
			while (keys.hasMoreElements()) {
				String key = keys.nextElement();
				entities.append(ENTITY.format(new Object[]{key, rb.getString(key)}));				
			}
			// A bundle with no keys leaves entityString null, so the dummy entity is served.
			if (entities.length() > 0)
				entityString = entities.toString();
		} catch (MissingResourceException e) {
			entityString = null;
		}
	}

	/*
	 *@see org.xml.sax.EntityResolver#resolveEntity(java.lang.String, java.lang.String)
	 */
	@Override
	public InputSource resolveEntity(String publicId, String systemId) throws SAXException, IOException {
		// Only the language public id is answered. Returning null lets the parser open the system
		// id itself.
		if (PUBLICID.equals(publicId)) {
			InputSource is = new InputSource(systemId);
			// The character stream takes precedence over the system id, which only sets the base
			// of the source.
			is.setCharacterStream(new StringReader(entityString == null ? DUMMY_ENTITY : entityString));
			return is;
		}
		return null;
	}

}
