/*
 * Loads one properties file into a shared static Properties the first time the class is used, and
 * answers cluster queries from it. The file is conf/MetadataServer.info under the directory named
 * by the "root" system property. If the file can't be opened, a message is printed and the set
 * stays empty, so isCluster gives false and getClusterName gives null.
 */
package com.ibm.iis.isf.admin.common;

import com.ibm.iis.isf.util.logging.resources.Strings_Core;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

/**
 * Class to get MetadataServer Info from configuration file.
 */
public class MetadataServerInfo {

	public static final String METADATASERVER_INFO = "MetadataServer.info";
	public final static String METADATASERVER_INFO_FILE = "conf" + File.separator + METADATASERVER_INFO;
	private static final String METADATASERVER_INFO_WAS_CLUSTER = "WAS_CLUSTER";
	private static final String METADATASERVER_INFO_WAS_CLUSTER_TRUE = "true";
    private static final String WAS_CLUSTER_NAME = "WAS_CLUSTER_NAME";
	private static Properties props = new Properties();
	static {
		// Must come after the props initializer, because static initializers run in textual order
		// and loadProperties fills that object.
		loadProperties();
	}
	

    /*
     * Returns whether this product has been set up to run in a cluster
     */
    public static boolean isCluster() {
    	boolean isCluster = false;
    	// The match is exact and case-sensitive, so "TRUE" or a missing key gives false.
    	if (METADATASERVER_INFO_WAS_CLUSTER_TRUE.equals(props.getProperty(METADATASERVER_INFO_WAS_CLUSTER))) {
    		isCluster = true;
    	}
    	return isCluster;
    }
    
    /*
     * load MetadataServer.info 
     */
	private static Properties loadProperties() {
		try {
			String root = System.getProperty("root");
			props.load(new FileInputStream(root + File.separator + METADATASERVER_INFO_FILE));
		} catch (Exception e) {
			System.out.println(
					Strings_Core.E_METADATASERVER_INFO_FILE_NOT_FOUND.getText());
		}
		return props;
	}
	
	/*
	 *get WAS Cluster Name
	 */
	public static String getClusterName() {
		
		return props.getProperty(WAS_CLUSTER_NAME);
		
	}
}
