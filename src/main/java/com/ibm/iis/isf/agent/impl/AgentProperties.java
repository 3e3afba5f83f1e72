/*
 * Supplies the agent's node name, port and object port from the classpath resource
 * /agent.properties, which is loaded into one static Properties object on first use. Each getter
 * calls reloadProperties while nothing is loaded. Defaults are written before the file is read, so
 * keys absent from the file still resolve.
 */
package com.ibm.iis.isf.agent.impl;

import com.ibm.iis.isf.util.logging.resources.Strings_Core;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Access agent properties
 */
public class AgentProperties {
	private static final String PROPERTIES_FILE = "/agent.properties";
	
	private static final String PROPERTY_NODE_NAME = "agent.servername"; //$NON-NLS-1$
	private static final String PROPERTY_PORT = "agent.port";
	private static final String PROPERTY_OBJECTPORT = "agent.objectport"; //$NON-NLS-1$
	
	private static final String DEFAULT_NODE_NAME = "unknown"; //$NON-NLS-1$
	private static final String DEFAULT_PORT = "31531"; //$NON-NLS-1$
	private static final String DEFAULT_OBJECTPORT = "0"; //$NON-NLS-1$
	
	private static Properties properties = null;
	
	/**
	 * Reload properties from the properties file, falling back to defaults
	 */
	protected static void reloadProperties() {
		properties = new Properties();
		setDefaults();
		
		InputStream is = AgentProperties.class.getResourceAsStream(PROPERTIES_FILE);
		if (is == null) {
			// A missing resource only prints a message to standard output, and the defaults stay
			// in effect.
			System.out.println(Strings_Core.E_MISSINGPROPERTYFILE.getText(PROPERTIES_FILE));
		} else {
			try {
				properties.load(is);
				is.close();
			} catch (IOException e) {
				// Resets the three agent keys to their defaults over any values loaded before the
				// failure, while keeping other keys read so far.
				setDefaults();
			}
		}
	}
	
	/**
	 * Get formal name for node
	 */
	public static String getNodeName() {
		if (properties == null) {
			reloadProperties();
		}
		return properties.getProperty(PROPERTY_NODE_NAME).trim();
	}
	
	/**
	 * Get port for agent
	 */
	public static int getAgentPort() {
		if (properties == null) {
			reloadProperties();
		}
		// Throws NumberFormatException when the trimmed value is not an integer. The default
		// "31531" parses to 31531.
		return Integer.parseInt(properties.getProperty(PROPERTY_PORT).trim());
	}
	
	/**
	 * Get object port for agent
	 */
	public static int getAgentObjectPort() {
		if (properties == null) {
			reloadProperties();
		}
		return Integer.parseInt(properties.getProperty(PROPERTY_OBJECTPORT).trim());
	}

	private static void setDefaults() {
		properties.setProperty(PROPERTY_NODE_NAME, DEFAULT_NODE_NAME);
		properties.setProperty(PROPERTY_PORT, DEFAULT_PORT);
		properties.setProperty(PROPERTY_OBJECTPORT, DEFAULT_OBJECTPORT);
	}
}
