/*
 * Loads the fixed names that the agent configuration tool uses from one resource bundle, once,
 * when the class is first initialized. A single shared accessor built over the "ConstantData"
 * bundle resolves every key. Command-argument names come back as TextResource objects from
 * getText. Credential option names and shortcuts, element names and attribute names come back as
 * plain Strings from getValue. Callers only read the public static fields, and nothing is looked
 * up again after initialization.
 */
package com.ibm.iis.isf.admin.agent.tools;

import com.ibm.iis.isf.util.format.ResourceAccessor;
import com.ibm.iis.isf.util.format.TextResource;

/**
 * If any lookup in the field initializers below throws, class initialization is aborted. The first
 * access then raises ExceptionInInitializerError, and later accesses fail with
 * NoClassDefFoundError.
 */
public class Constants extends ResourceAccessor {
	/**
	 * Must stay the first static field. Static initializers run in source order, and every
	 * constant below dereferences BUNDLE, so declaring it lower would leave it null when they run
	 * and class initialization would fail.
	 */
	private static final Constants BUNDLE = new Constants("ConstantData");

	/**
	 * Keys in this group follow the pattern "argument.AgentConfigCommand.<ACTION>_NAME", one for
	 * each register, enable, unregister, disable, list, clean, install or uninstall action. Each
	 * field's key string must match a bundle key exactly.
	 */
	public static final TextResource A_AGENT_CONFIG_COMMAND_REGISTER_HANDLER_TYPE_NAME = BUNDLE.getText("argument.AgentConfigCommand.REGISTER_HANDLER_TYPE_NAME");
	public static final TextResource A_AGENT_CONFIG_COMMAND_REGISTER_ROUTER_NAME = BUNDLE.getText("argument.AgentConfigCommand.REGISTER_ROUTER_NAME");
	public static final TextResource A_AGENT_CONFIG_COMMAND_REGISTER_AGENT_NAME = BUNDLE.getText("argument.AgentConfigCommand.REGISTER_AGENT_NAME");
	public static final TextResource A_AGENT_CONFIG_COMMAND_ENABLE_HANDLER_TYPE_NAME = BUNDLE.getText("argument.AgentConfigCommand.ENABLE_HANDLER_TYPE_NAME");
	public static final TextResource A_AGENT_CONFIG_COMMAND_ENABLE_ROUTER_NAME = BUNDLE.getText("argument.AgentConfigCommand.ENABLE_ROUTER_NAME");
	public static final TextResource A_AGENT_CONFIG_COMMAND_UNREGISTER_HANDLER_TYPE_NAME = BUNDLE.getText("argument.AgentConfigCommand.UNREGISTER_HANDLER_TYPE_NAME");
	public static final TextResource A_AGENT_CONFIG_COMMAND_UNREGISTER_ROUTER_NAME = BUNDLE.getText("argument.AgentConfigCommand.UNREGISTER_ROUTER_NAME");
	public static final TextResource A_AGENT_CONFIG_COMMAND_UNREGISTER_AGENT_NAME = BUNDLE.getText("argument.AgentConfigCommand.UNREGISTER_AGENT_NAME");
	public static final TextResource A_AGENT_CONFIG_COMMAND_DISABLE_HANDLER_TYPE_NAME = BUNDLE.getText("argument.AgentConfigCommand.DISABLE_HANDLER_TYPE_NAME");
	public static final TextResource A_AGENT_CONFIG_COMMAND_DISABLE_ROUTER_NAME = BUNDLE.getText("argument.AgentConfigCommand.DISABLE_ROUTER_NAME");
	public static final TextResource A_AGENT_CONFIG_COMMAND_LIST_AGENT_NAME = BUNDLE.getText("argument.AgentConfigCommand.LIST_AGENT_NAME");
	public static final TextResource A_AGENT_CONFIG_COMMAND_LIST_ROUTER_NAME = BUNDLE.getText("argument.AgentConfigCommand.LIST_ROUTER_NAME");
	public static final TextResource A_AGENT_CONFIG_COMMAND_LIST_ALL_AGENTS_NAME = BUNDLE.getText("argument.AgentConfigCommand.LIST_ALL_AGENTS_NAME");
	public static final TextResource A_AGENT_CONFIG_COMMAND_LIST_ALL_ROUTERS_NAME = BUNDLE.getText("argument.AgentConfigCommand.LIST_ALL_ROUTERS_NAME");
	public static final TextResource A_AGENT_CONFIG_COMMAND_CLEAN_ALL_NAME = BUNDLE.getText("argument.AgentConfigCommand.CLEAN_ALL_NAME");
	public static final TextResource A_AGENT_CONFIG_COMMAND_INSTALL_NAME = BUNDLE.getText("argument.AgentConfigCommand.INSTALL_NAME");
	public static final TextResource A_AGENT_CONFIG_COMMAND_UNINSTALL_NAME = BUNDLE.getText("argument.AgentConfigCommand.UNINSTALL_NAME");
	
	/**
	 * This second group holds the names of values supplied with an action, such as host, port,
	 * pool, query, retries and properties, and uses the same key pattern and the same getText
	 * lookup as the actions above.
	 */
	public static final TextResource A_AGENT_CONFIG_COMMAND_HOST_NAME = BUNDLE.getText("argument.AgentConfigCommand.HOST_NAME");
	public static final TextResource A_AGENT_CONFIG_COMMAND_PORT_NAME = BUNDLE.getText("argument.AgentConfigCommand.PORT_NAME");
	public static final TextResource A_AGENT_CONFIG_COMMAND_TYPE_NAME = BUNDLE.getText("argument.AgentConfigCommand.TYPE_NAME");
	public static final TextResource A_AGENT_CONFIG_COMMAND_POOL_NAME = BUNDLE.getText("argument.AgentConfigCommand.POOL_NAME");
	public static final TextResource A_AGENT_CONFIG_COMMAND_QUERY_NAME = BUNDLE.getText("argument.AgentConfigCommand.QUERY_NAME");
	public static final TextResource A_AGENT_CONFIG_COMMAND_DISPLAYNAME_NAME = BUNDLE.getText("argument.AgentConfigCommand.DISPLAYNAME_NAME");
	public static final TextResource A_AGENT_CONFIG_COMMAND_NAME_NAME = BUNDLE.getText("argument.AgentConfigCommand.NAME_NAME");
	public static final TextResource A_AGENT_CONFIG_COMMAND_APPLICATION_NAME = BUNDLE.getText("argument.AgentConfigCommand.APPLICATION_NAME");
	public static final TextResource A_AGENT_CONFIG_COMMAND_LOAD_BALANCER_NAME = BUNDLE.getText("argument.AgentConfigCommand.LOAD_BALANCER_NAME");
	public static final TextResource A_AGENT_CONFIG_COMMAND_MAX_NAME = BUNDLE.getText("argument.AgentConfigCommand.MAX_NAME");
	public static final TextResource A_AGENT_CONFIG_COMMAND_ENABLED_NAME = BUNDLE.getText("argument.AgentConfigCommand.ENABLED_NAME");
	public static final TextResource A_AGENT_CONFIG_COMMAND_PROPERTIES_NAME = BUNDLE.getText("argument.AgentConfigCommand.PROPERTIES_NAME");
	public static final TextResource A_AGENT_CONFIG_COMMAND_INT_PROPERTIES_NAME = BUNDLE.getText("argument.AgentConfigCommand.INT_PROPERTIES_NAME");

	/**
	 * Unlike the groups above, these six are resolved with getValue to plain Strings. Each long
	 * name is paired with a shortcut key, for the user, password and auth file options.
	 */
	public static final String A_AGENT_CONFIG_COMMAND_PASSWORD_NAME = BUNDLE.getValue("argument.AgentConfigCommand.PASSWORD_NAME");
	public static final String A_AGENT_CONFIG_COMMAND_PASSWORD_SHORTCUT = BUNDLE.getValue("argument.AgentConfigCommand.PASSWORD_SHORTCUT");
	public static final String A_AGENT_CONFIG_COMMAND_USER_NAME = BUNDLE.getValue("argument.AgentConfigCommand.USER_NAME");
	public static final String A_AGENT_CONFIG_COMMAND_USER_SHORTCUT = BUNDLE.getValue("argument.AgentConfigCommand.USER_SHORTCUT");
	public static final String A_AGENT_CONFIG_COMMAND_AUTHFILE_NAME = BUNDLE.getValue("argument.AgentConfigCommand.AUTHFILE_NAME");
	public static final String A_AGENT_CONFIG_COMMAND_AUTHFILE_SHORTCUT = BUNDLE.getValue("argument.AgentConfigCommand.AUTHFILE_SHORTCUT");

	/**
	 * Element names live under the "elem." prefix. Three register elements and two enable elements
	 * are listed, and none exist for the unregister, disable or list actions.
	 */
	public static final String ELEM_REGISTER_AGENT = BUNDLE.getValue("elem.register.agent");
	public static final String ELEM_REGISTER_HANDLER = BUNDLE.getValue("elem.register.handler");
	public static final String ELEM_REGISTER_ROUTER = BUNDLE.getValue("elem.register.router");
	public static final String ELEM_ENABLE_HANDLER = BUNDLE.getValue("elem.enable.handler");
	public static final String ELEM_ENABLE_ROUTER = BUNDLE.getValue("elem.enable.router");

	/**
	 * Attribute names live under "elem.attr.". Their keys do not mirror the argument keys above,
	 * for example "elem.attr.pool.class" against POOL_NAME and "elem.attr.max.retries" against
	 * MAX_NAME, so each must be kept in step with the bundle by hand.
	 */
	public static final String ATTR_HOST = BUNDLE.getValue("elem.attr.host");
	public static final String ATTR_PORT = BUNDLE.getValue("elem.attr.port");
	public static final String ATTR_TYPE = BUNDLE.getValue("elem.attr.type");
	public static final String ATTR_DISPLAY_NAME = BUNDLE.getValue("elem.attr.display.name");
	public static final String ATTR_POOL_CLASS_NAME = BUNDLE.getValue("elem.attr.pool.class");
	public static final String ATTR_QUERY_CLASS_NAME = BUNDLE.getValue("elem.attr.query.class");
	public static final String ATTR_NAME = BUNDLE.getValue("elem.attr.name");
	public static final String ATTR_APPLICATION = BUNDLE.getValue("elem.attr.application");
	public static final String ATTR_LOAD_BALANCER = BUNDLE.getValue("elem.attr.load.balancer");
	public static final String ATTR_MAX_RETRIES = BUNDLE.getValue("elem.attr.max.retries");
	public static final String ATTR_ENABLED = BUNDLE.getValue("elem.attr.enabled");
	public static final String ATTR_PROPERTIES = BUNDLE.getValue("elem.attr.properties");
	public static final String ATTR_INT_PROPERTIES = BUNDLE.getValue("elem.attr.int.properties");

	/**
	 * Public, so other code can build an accessor over a different bundle name. The name is handed
	 * unchanged to the ResourceAccessor constructor.
	 */
	public Constants(String bundleName) { super(bundleName); }
}
