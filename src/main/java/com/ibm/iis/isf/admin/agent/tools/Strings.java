/*
 * Exposes localized messages and help text for an agent configuration command-line tool as public
 * static constants, each looked up once from one bundle when the class is first initialized. A
 * single private instance, BUNDLE, built on the "StringData" bundle, resolves every key through
 * inherited lookup methods. Error, info and debug messages are tied to one log category, while
 * argument help comes back either as TextResource objects or as plain Strings. Callers only read
 * the fields, and nothing changes after initialization, so the order of the field declarations is
 * the one sequence that matters.
 */
package com.ibm.iis.isf.admin.agent.tools;

import com.ibm.iis.isf.util.format.DebugMessage;
import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.format.InfoMessage;
import com.ibm.iis.isf.util.format.ResourceAccessor;
import com.ibm.iis.isf.util.format.TextResource;

/**
 * Extends ResourceAccessor so that getError, getInfo, getDebug, getText and getValue, all called
 * on BUNDLE below, are available; the class is both the holder of the constants and the type of
 * the accessor that fills them.
 */
public class Strings extends ResourceAccessor {

	/**
	 * Shared category passed with every error, info and debug lookup but not with the argument
	 * help lookups. As a compile-time constant it is inlined, so its position relative to BUNDLE
	 * does not affect initialization.
	 */
	private static final String LOG_CATEGORY = "ISF-AGENT-CONFIG-TOOL";

	// Bundle Handle

	private static final Strings BUNDLE = new Strings("StringData");

	// MESSAGES

	public static final ErrorMessage E_AGENT_CONFIG_COMMAND_BAD_ARG_DESC = BUNDLE
	        .getError("error.AgentConfigCommand.BAD_ARG_DESC", LOG_CATEGORY);

	/**
	 * Static fields initialize top to bottom, so every lookup field must stay below BUNDLE: moved
	 * above it, the call would run on a null BUNDLE and class initialization would fail with
	 * ExceptionInInitializerError. The same error surfaces on first use of Strings if any lookup
	 * throws an unchecked exception.
	 */
	public static final ErrorMessage E_AGENT_CONFIG_COMMAND_BAD_ARGS = BUNDLE
	        .getError("error.AgentConfigCommand.BAD_ARGS", LOG_CATEGORY);

	public static final ErrorMessage E_AGENT_CONFIG_COMMAND_NO_PRIMARY_OPTION = BUNDLE
	        .getError("error.AgentConfigCommand.NO_PRIMARY_OPTION", LOG_CATEGORY);

	public static final ErrorMessage E_AGENT_CONFIG_COMMAND_TOO_MANY_PRIMARY_OPTIONS = BUNDLE
	        .getError("error.AgentConfigCommand.TOO_MANY_PRIMARY_OPTIONS", LOG_CATEGORY);

	public static final ErrorMessage E_AGENT_CONFIG_COMMAND_ARG_REQUIRED = BUNDLE
	        .getError("error.AgentConfigCommand.ARG_REQUIRED", LOG_CATEGORY);

	/**
	 * Has a debug counterpart, D_AGENT_CONFIG_COMMAND_EXCEPTION_HAS_OCCURRED, further down; the
	 * two share a key suffix but differ in prefix, error. versus debug., so they are separate
	 * bundle entries returned as different message types.
	 */
	public static final ErrorMessage E_AGENT_CONFIG_COMMAND_EXCEPTION_HAS_OCCURRED = BUNDLE
	        .getError("error.AgentConfigCommand.EXCEPTION_HAS_OCCURRED", LOG_CATEGORY);

	public static final ErrorMessage E_AGENT_CONFIG_COMMAND_MISSING_ATTRIBUTE = BUNDLE
	        .getError("error.AgentConfigCommand.MISSING_ATTRIBUTE", LOG_CATEGORY);

	public static final ErrorMessage E_AGENT_CONFIG_COMMAND_INVALID_INT_ATTRIBUTE = BUNDLE
	        .getError("error.AgentConfigCommand.INVALID_INT_ATTRIBUTE", LOG_CATEGORY);

	/**
	 * Uses a key distinct from BAD_ARGS above; the two entries are looked up independently, so
	 * editing the text of one leaves the other as it is.
	 */
	public static final ErrorMessage E_AGENT_CONFIG_COMMAND_INVALID_ARGS = BUNDLE.getError(
	        "error.AgentConfigCommand.INVALID_ARGS", LOG_CATEGORY);

	public static final ErrorMessage E_AGENT_CONFIG_COMMAND_MISSING_USER = BUNDLE.getError(
	        "error.AgentConfigCommand.MISSING_USER", LOG_CATEGORY);

	public static final ErrorMessage E_AGENT_CONFIG_COMMAND_MISSING_PASSWORD = BUNDLE.getError(
	        "error.AgentConfigCommand.MISSING_PASSWORD", LOG_CATEGORY);

	public static final ErrorMessage E_AGENT_CONFIG_COMMAND_BAD_PROPS = BUNDLE.getError(
	        "error.AgentConfigCommand.BAD_PROPS", LOG_CATEGORY);

	/**
	 * Info messages use the info. key prefix and getInfo. Each field name is
	 * I_AGENT_CONFIG_COMMAND_ followed by the key suffix, a pattern the error and debug fields
	 * follow with their own letter, which keeps field and bundle key easy to match when adding a
	 * message.
	 */
	public static final InfoMessage I_AGENT_CONFIG_COMMAND_AGENT_ALREADY_REGISTERED = BUNDLE.getInfo(
	        "info.AgentConfigCommand.AGENT_ALREADY_REGISTERED", LOG_CATEGORY);

	public static final InfoMessage I_AGENT_CONFIG_COMMAND_AGENT_REGISTERED = BUNDLE.getInfo(
	        "info.AgentConfigCommand.AGENT_REGISTERED", LOG_CATEGORY);

	public static final InfoMessage I_AGENT_CONFIG_COMMAND_AGENT_UNREGISTERED = BUNDLE.getInfo(
	        "info.AgentConfigCommand.AGENT_UNREGISTERED", LOG_CATEGORY);

	public static final InfoMessage I_AGENT_CONFIG_COMMAND_AGENT_NOT_FOUND = BUNDLE.getInfo(
	        "info.AgentConfigCommand.AGENT_NOT_FOUND", LOG_CATEGORY);

	public static final InfoMessage I_AGENT_CONFIG_COMMAND_HANDLER_REGISTERED = BUNDLE.getInfo(
	        "info.AgentConfigCommand.HANDLER_REGISTERED", LOG_CATEGORY);

	public static final InfoMessage I_AGENT_CONFIG_COMMAND_HANDLER_ALREADY_REGISTERED = BUNDLE.getInfo(
	        "info.AgentConfigCommand.HANDLER_ALREADY_REGISTERED", LOG_CATEGORY);

	public static final InfoMessage I_AGENT_CONFIG_COMMAND_HANDLER_UNREGISTERED = BUNDLE.getInfo(
	        "info.AgentConfigCommand.HANDLER_UNREGISTERED", LOG_CATEGORY);

	public static final InfoMessage I_AGENT_CONFIG_COMMAND_HANDLER_NOT_FOUND = BUNDLE.getInfo(
	        "info.AgentConfigCommand.HANDLER_NOT_FOUND", LOG_CATEGORY);

	public static final InfoMessage I_AGENT_CONFIG_COMMAND_ROUTER_REGISTERED = BUNDLE.getInfo(
	        "info.AgentConfigCommand.ROUTER_REGISTERED", LOG_CATEGORY);

	public static final InfoMessage I_AGENT_CONFIG_COMMAND_ROUTER_ALREADY_REGISTERED = BUNDLE.getInfo(
	        "info.AgentConfigCommand.ROUTER_ALREADY_REGISTERED", LOG_CATEGORY);

	public static final InfoMessage I_AGENT_CONFIG_COMMAND_ROUTER_NOT_FOUND = BUNDLE.getInfo(
	        "info.AgentConfigCommand.ROUTER_NOT_FOUND", LOG_CATEGORY);

	public static final InfoMessage I_AGENT_CONFIG_COMMAND_ROUTER_UNREGISTERED = BUNDLE.getInfo(
	        "info.AgentConfigCommand.ROUTER_UNREGISTERED", LOG_CATEGORY);

	public static final InfoMessage I_AGENT_CONFIG_COMMAND_HANDLER_ENABLED = BUNDLE.getInfo(
	        "info.AgentConfigCommand.HANDLER_ENABLED", LOG_CATEGORY);

	public static final InfoMessage I_AGENT_CONFIG_COMMAND_HANDLER_DISABLED = BUNDLE.getInfo(
	        "info.AgentConfigCommand.HANDLER_DISABLED", LOG_CATEGORY);

	public static final InfoMessage I_AGENT_CONFIG_COMMAND_ROUTER_ENABLED = BUNDLE.getInfo(
	        "info.AgentConfigCommand.ROUTER_ENABLED", LOG_CATEGORY);

	public static final InfoMessage I_AGENT_CONFIG_COMMAND_ROUTER_DISABLED = BUNDLE.getInfo(
	        "info.AgentConfigCommand.ROUTER_DISABLED", LOG_CATEGORY);

	/**
	 * The only debug message here; it goes through getDebug with the same log category as the
	 * error and info messages.
	 */
	public static final DebugMessage D_AGENT_CONFIG_COMMAND_EXCEPTION_HAS_OCCURRED = BUNDLE.getDebug(
	        "debug.AgentConfigCommand.EXCEPTION_HAS_OCCURRED", LOG_CATEGORY); //$NON-NLS-1$

	/**
	 * Help text for command arguments is fetched with getText and, unlike the messages, takes no
	 * log category. Each field name mirrors its key after the argument.AgentConfigCommand. prefix,
	 * with an A_ prefix on the field.
	 */
	public static final TextResource A_AGENT_CONFIG_COMMAND_REGISTER_HANDLER_TYPE_HELP = BUNDLE
	        .getText("argument.AgentConfigCommand.REGISTER_HANDLER_TYPE_HELP");

	public static final TextResource A_AGENT_CONFIG_COMMAND_REGISTER_ROUTER_HELP = BUNDLE
	        .getText("argument.AgentConfigCommand.REGISTER_ROUTER_HELP");

	public static final TextResource A_AGENT_CONFIG_COMMAND_REGISTER_AGENT_HELP = BUNDLE
	        .getText("argument.AgentConfigCommand.REGISTER_AGENT_HELP");

	public static final TextResource A_AGENT_CONFIG_COMMAND_ENABLE_HANDLER_TYPE_HELP = BUNDLE
	        .getText("argument.AgentConfigCommand.ENABLE_HANDLER_TYPE_HELP");

	public static final TextResource A_AGENT_CONFIG_COMMAND_ENABLE_ROUTER_HELP = BUNDLE
	        .getText("argument.AgentConfigCommand.ENABLE_ROUTER_HELP");

	public static final TextResource A_AGENT_CONFIG_COMMAND_UNREGISTER_HANDLER_TYPE_HELP = BUNDLE
	        .getText("argument.AgentConfigCommand.UNREGISTER_HANDLER_TYPE_HELP");

	public static final TextResource A_AGENT_CONFIG_COMMAND_UNREGISTER_ROUTER_HELP = BUNDLE
	        .getText("argument.AgentConfigCommand.UNREGISTER_ROUTER_HELP");

	public static final TextResource A_AGENT_CONFIG_COMMAND_UNREGISTER_AGENT_HELP = BUNDLE
	        .getText("argument.AgentConfigCommand.UNREGISTER_AGENT_HELP");

	public static final TextResource A_AGENT_CONFIG_COMMAND_DISABLE_HANDLER_TYPE_HELP = BUNDLE
	        .getText("argument.AgentConfigCommand.DISABLE_HANDLER_TYPE_HELP");
	public static final TextResource A_AGENT_CONFIG_COMMAND_DISABLE_ROUTER_HELP = BUNDLE
	        .getText("argument.AgentConfigCommand.DISABLE_ROUTER_HELP");

	public static final TextResource A_AGENT_CONFIG_COMMAND_LIST_AGENT_HELP = BUNDLE
	        .getText("argument.AgentConfigCommand.LIST_AGENT_HELP");

	public static final TextResource A_AGENT_CONFIG_COMMAND_LIST_ROUTER_HELP = BUNDLE
	        .getText("argument.AgentConfigCommand.LIST_ROUTER_HELP");

	public static final TextResource A_AGENT_CONFIG_COMMAND_LIST_ALL_AGENTS_HELP = BUNDLE
	        .getText("argument.AgentConfigCommand.LIST_ALL_AGENTS_HELP");

	public static final TextResource A_AGENT_CONFIG_COMMAND_LIST_ALL_ROUTERS_HELP = BUNDLE
	        .getText("argument.AgentConfigCommand.LIST_ALL_ROUTERS_HELP");

	public static final TextResource A_AGENT_CONFIG_COMMAND_CLEAN_ALL_HELP = BUNDLE
	        .getText("argument.AgentConfigCommand.CLEAN_ALL_HELP");

	public static final TextResource A_AGENT_CONFIG_COMMAND_INSTALL_HELP = BUNDLE
	        .getText("argument.AgentConfigCommand.INSTALL_HELP");

	public static final TextResource A_AGENT_CONFIG_COMMAND_UNINSTALL_HELP = BUNDLE
	        .getText("argument.AgentConfigCommand.UNINSTALL_HELP");

	public static final TextResource A_AGENT_CONFIG_COMMAND_HOST_HELP = BUNDLE
	        .getText("argument.AgentConfigCommand.HOST_HELP");

	public static final TextResource A_AGENT_CONFIG_COMMAND_PORT_HELP = BUNDLE
	        .getText("argument.AgentConfigCommand.PORT_HELP");

	public static final TextResource A_AGENT_CONFIG_COMMAND_TYPE_HELP = BUNDLE
	        .getText("argument.AgentConfigCommand.TYPE_HELP");

	public static final TextResource A_AGENT_CONFIG_COMMAND_POOL_HELP = BUNDLE
	        .getText("argument.AgentConfigCommand.POOL_HELP");

	public static final TextResource A_AGENT_CONFIG_COMMAND_QUERY_HELP = BUNDLE
	        .getText("argument.AgentConfigCommand.QUERY_HELP");

	public static final TextResource A_AGENT_CONFIG_COMMAND_DISPLAYNAME_HELP = BUNDLE
	        .getText("argument.AgentConfigCommand.DISPLAYNAME_HELP");

	public static final TextResource A_AGENT_CONFIG_COMMAND_NAME_HELP = BUNDLE
	        .getText("argument.AgentConfigCommand.NAME_HELP");

	public static final TextResource A_AGENT_CONFIG_COMMAND_APPLICATION_HELP = BUNDLE
	        .getText("argument.AgentConfigCommand.APPLICATION_HELP");

	public static final TextResource A_AGENT_CONFIG_COMMAND_LOAD_BALANCER_HELP = BUNDLE
	        .getText("argument.AgentConfigCommand.LOAD_BALANCER_HELP");

	public static final TextResource A_AGENT_CONFIG_COMMAND_MAX_HELP = BUNDLE
	        .getText("argument.AgentConfigCommand.MAX_HELP");

	public static final TextResource A_AGENT_CONFIG_COMMAND_ENABLED_HELP = BUNDLE
	        .getText("argument.AgentConfigCommand.ENABLED_HELP");
	
	public static final TextResource A_AGENT_CONFIG_COMMAND_PROPERTIES_HELP = BUNDLE
	        .getText("argument.AgentConfigCommand.PROPERTIES_HELP");
	
	public static final TextResource A_AGENT_CONFIG_COMMAND_INT_PROPERTIES_HELP = BUNDLE
	        .getText("argument.AgentConfigCommand.INT_PROPERTIES_HELP");
	

	/**
	 * These three help entries use getValue and are declared as String rather than TextResource,
	 * so each final field holds whatever value the lookup returned during class initialization.
	 * Changing one of them to TextResource would change the field type that callers see.
	 */
	public static final String A_AGENT_CONFIG_COMMAND_PASSWORD_HELP = BUNDLE
	        .getValue("argument.AgentConfigCommand.PASSWORD_HELP");

	public static final String A_AGENT_CONFIG_COMMAND_USER_HELP = BUNDLE
	        .getValue("argument.AgentConfigCommand.USER_HELP");

	public static final String A_AGENT_CONFIG_COMMAND_AUTHFILE_HELP = BUNDLE
	        .getValue("argument.AgentConfigCommand.AUTHFILE_HELP");

	/**
	 * Passes the bundle name straight to ResourceAccessor without checks; within this class the
	 * only instance created is BUNDLE, with "StringData".
	 */
	public Strings(String bundleName) {
		super(bundleName);
	}

}
