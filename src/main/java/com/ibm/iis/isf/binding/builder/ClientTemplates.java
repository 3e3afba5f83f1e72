package com.ibm.iis.isf.binding.builder;

import com.ibm.iis.isf.util.format.ResourceAccessor;
import com.ibm.iis.ds4j.impl.TextFormat;
import com.ibm.iis.isf.util.format.TextResource;

/**
 *     
 * This class holds the methods templates for generation of client
 *         proxy
 * 
 */
public final class ClientTemplates extends ResourceAccessor {

	/* *************************************************************************
	 * Class data.
	 **************************************************************************/

	/**
	 * The singleton instance of this class.
	 */
	private static final ClientTemplates BUNDLE = new ClientTemplates("ClientTemplateData");
	
	/**
	 * The template for the Java source file.
	 * <ul>
	 * <li>Context: The package plus an additional sub-package name for
	 * discrimination.
	 * <li>Unused arguments: none.
	 */
	public static final TextResource TEMPLATE_JAVA_FILE_HEADER = BUNDLE.getText("sourceTemplate.javaFileHeader");

	/**
	 * The local binding with bean-managed transaction template of the local
	 * client.
	 * <ul>
	 * <li>Context: The interface name.
	 * <li>Unused arguments: none.
	 */
	static final TextResource TEMPLATE_LOCAL_BMT_CLIENT = BUNDLE.getText("sourceTemplate.localbmtClient");

	/**
	 * The local binding with container-managed transaction template of the local
	 * client.
	 * <ul>
	 * <li>Context: The interface name.
	 * <li>Unused arguments: none.
	 */
	static final TextResource TEMPLATE_LOCAL_CMT_CLIENT = BUNDLE.getText("sourceTemplate.localcmtClient");
	
	/**
	 * Local client class name. Note that this name is used as a mean to save the
	 * generated client binding class. For stylistic reason, the class name starts
	 * with an upper case by convention.
	 * <ul>
	 * <li>Context: <br>
	 *        - package plus an additional sub-package name for discrimination.<br>
	 *        - service interface name.
	 * <li>Unused arguments: none.
	 * </ul>
	 */
	static final TextFormat TEMPLATE_LOCAL_CLIENT_CLASSNAME = new TextFormat("{0}.Local{1}");

	/**
	 * The bundle name is resolved by ResourceAccessor. BUNDLE is created when the class
	 * initializes, before the template constants are read from it.
	 */
	public ClientTemplates(String bundleName) {
		super(bundleName);
	
}
}
