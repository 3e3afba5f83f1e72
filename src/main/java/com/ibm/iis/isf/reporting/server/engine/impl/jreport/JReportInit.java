/*
 * Hands the JReport server its startup properties and engine home directory, both built by static
 * helpers in JReportUtilities.
 */
package com.ibm.iis.isf.reporting.server.engine.impl.jreport;

import java.util.Properties;

import jet.server.api.http.CustomizedServerEnv;

public class JReportInit implements CustomizedServerEnv { 
	public Properties getServerProperties() { 
		// Each call builds new Properties, and a failed server-name lookup surfaces here as a
		// RuntimeException.
		return JReportUtilities.getInitialProperties(); 
	} 
	
	public String getReportHome(){
		return JReportUtilities.getJReportEngineHome();
	}
}
