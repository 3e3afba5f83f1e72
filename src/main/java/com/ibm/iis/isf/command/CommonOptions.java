/*
 * Holds the names, shortcuts and help texts of the url and sso command options, plus the localized
 * messages about deprecated host and port options and their clash with url.
 */
package com.ibm.iis.isf.command;

import com.ibm.iis.isf.util.command.Strings;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

public class CommonOptions {

	public static final String URL_NAME = "url"; // //$NON-NLS-1$
	public static final String URL_SHORTCUT = "url"; // //$NON-NLS-1$
	public static final String URL_HELP = Strings.URL_HELP;

	public static final String SSO_NAME = "sso"; // //$NON-NLS-1$
	public static final String SSO_SHORTCUT = "sso"; // //$NON-NLS-1$
	public static final String SSO_HELP = Strings.SSO_HELP;
	
	/**
	 * These messages are computed once, when the class is initialized, so later calls see the same
	 * text.
	 */
	public static final String HOST_OR_PORT_DEPRECATED_MESSAGE    = Strings_CommonServices.I_HOST_AND_PORT_DEPRECATED.getText();
	public static final String HOST_OR_PORT_USED_WITH_URL_MESSAGE = Strings_CommonServices.I_HOST_OR_PORT_USED_WITH_URL.getText();
	public static final String URL_OR_HOST_PORT_COMPULSORY_MESSAGE = Strings_CommonServices.E_URL_OR_HOST_PORT_COMPULSORY.getText();
}
