/*
 * Builds the web layer's debug messages once, at class initialization, by looking up each key in
 * the StringData resource bundle and pairing it with the web log category. Callers use the static
 * DebugMessage fields directly. Every initializer reads Constants.WEB_LOG_CATEGORY, so Constants
 * is initialized before the first message here is built.
 */
package com.ibm.iis.isf.web.resources;

import com.ibm.iis.isf.util.format.DebugMessage;
import com.ibm.iis.isf.util.format.ResourceAccessor;

/**
 * Look up strings for debug messages used throughout the
 * web layer.
 */
public class Strings extends ResourceAccessor {
	
	/**
	 * Declared before every message field because static initializers run top to bottom. If it
	 * were moved below them, it would still be null at the first getDebug call and class
	 * initialization would fail.
	 */
	private static final Strings BUNDLE = 
		new Strings ( "StringData" );		
	
	/**
	 * These are deployment messages: checking for an archive, and deploying, redeploying and
	 * undeploying a module. The key string, not the field name, selects the bundle entry, so each
	 * key must match StringData exactly.
	 */
	public static final DebugMessage D_CHECK_ARCHIVE_EXISTS = BUNDLE.getDebug( "debug.check.archive.exists", Constants.WEB_LOG_CATEGORY );
	public static final DebugMessage D_DEPLOYING_MODULE = BUNDLE.getDebug( "debug.deploying.module", Constants.WEB_LOG_CATEGORY );
	public static final DebugMessage D_REDEPLOYING_MODULE = BUNDLE.getDebug( "debug.redeploying.module", Constants.WEB_LOG_CATEGORY );
	public static final DebugMessage D_UNDEPLOYING_MODULE = BUNDLE.getDebug( "debug.undeploying.module", Constants.WEB_LOG_CATEGORY );
	/**
	 * These are menu item lookups: none found, how many there are, and which one was found.
	 */
	public static final DebugMessage D_NO_MENU_ITEM = BUNDLE.getDebug( "debug.no.menuItem", Constants.WEB_LOG_CATEGORY );
	public static final DebugMessage D_MENU_ITEM_COUNT = BUNDLE.getDebug( "debug.menuItem.count", Constants.WEB_LOG_CATEGORY );
	public static final DebugMessage D_FOUND_MENU_ITEM = BUNDLE.getDebug( "debug.found.menuItem", Constants.WEB_LOG_CATEGORY );
	/**
	 * These are module lookup outcomes, including the case where no module has a given primary
	 * tab.
	 */
	public static final DebugMessage D_FOUND_MODULE = BUNDLE.getDebug( "debug.found.module", Constants.WEB_LOG_CATEGORY );
	public static final DebugMessage D_NO_MODULE = BUNDLE.getDebug( "debug.no.module", Constants.WEB_LOG_CATEGORY );
	public static final DebugMessage D_NO_MODULE_WITH_PRIMARY_TAB = BUNDLE.getDebug( "debug.no.module.with.primaryTab", Constants.WEB_LOG_CATEGORY );
	/**
	 * These are primary tab and access role checks: no tabs at all, no roles for a tab, each role
	 * found, and the start of a role lookup.
	 */
	public static final DebugMessage D_NO_PRIMARY_TABS_FOUND = BUNDLE.getDebug( "debug.no.primary.tabs.found", Constants.WEB_LOG_CATEGORY );
	public static final DebugMessage D_NO_ACCESS_ROLES_FOR_PRIMARY_TAB = BUNDLE.getDebug( "debug.no.access.roles.for.primary.tab", Constants.WEB_LOG_CATEGORY );
	public static final DebugMessage D_FOUND_ACCESS_ROLE_FOR_PRIMARY_TAB = BUNDLE.getDebug( "debug.found.access.role.for.primary.tab", Constants.WEB_LOG_CATEGORY );
	public static final DebugMessage D_GETTING_ACCESS_ROLES_FOR_PRIMARY_TAB = BUNDLE.getDebug( "debug.getting.access.roles.for.primary.tab", Constants.WEB_LOG_CATEGORY );
	/**
	 * These cover removal, update and lookup of module mappings.
	 */
	public static final DebugMessage D_MODULE_MAPPING_REMOVED = BUNDLE.getDebug( "debug.module.mapping.removed", Constants.WEB_LOG_CATEGORY );
	public static final DebugMessage D_MODULE_MAPPING_UPDATED = BUNDLE.getDebug( "debug.module.mapping.updated", Constants.WEB_LOG_CATEGORY );
	public static final DebugMessage D_NO_MODULE_MAPPING = BUNDLE.getDebug( "debug.no.module.mapping", Constants.WEB_LOG_CATEGORY );
	public static final DebugMessage D_FOUND_MODULE_MAPPING = BUNDLE.getDebug( "debug.found.module.mapping", Constants.WEB_LOG_CATEGORY );
	/**
	 * These cover module persistence: saved, already present, and deleted.
	 */
	public static final DebugMessage D_MODULE_SAVED = BUNDLE.getDebug( "debug.module.saved", Constants.WEB_LOG_CATEGORY );
	public static final DebugMessage D_MODULE_EXISTS = BUNDLE.getDebug( "debug.module.exists", Constants.WEB_LOG_CATEGORY );
	public static final DebugMessage D_MODULE_DELETED = BUNDLE.getDebug( "debug.module.deleted", Constants.WEB_LOG_CATEGORY );
	/**
	 * These cover item type and module type lookups, with or without a name, and creation of a
	 * module type that was missing.
	 */
	public static final DebugMessage D_FOUND_ITEM_ID = BUNDLE.getDebug( "debug.found.itemId", Constants.WEB_LOG_CATEGORY );
	public static final DebugMessage D_NO_ITEM_TYPE_BY_NAME = BUNDLE.getDebug( "debug.no.item.type.by.name", Constants.WEB_LOG_CATEGORY );
	public static final DebugMessage D_FOUND_ITEM_TYPE_BY_NAME = BUNDLE.getDebug( "debug.found.item.type.by.name", Constants.WEB_LOG_CATEGORY );
	public static final DebugMessage D_NO_MODULE_TYPE = BUNDLE.getDebug( "debug.no.module.type", Constants.WEB_LOG_CATEGORY );
	public static final DebugMessage D_MODULE_TYPE_CREATED = BUNDLE.getDebug( "debug.module.type.created", Constants.WEB_LOG_CATEGORY );
	public static final DebugMessage D_MODULE_TYPE_EXISTS = BUNDLE.getDebug( "debug.module.type.exists", Constants.WEB_LOG_CATEGORY );
	public static final DebugMessage D_NO_ITEM_TYPE = BUNDLE.getDebug( "debug.no.item.type", Constants.WEB_LOG_CATEGORY );
	public static final DebugMessage D_FOUND_ITEM_TYPE = BUNDLE.getDebug( "debug.found.item.type", Constants.WEB_LOG_CATEGORY );
	/**
	 * These cover deletion of menu items, item types and module types, plus the lookup of the
	 * current sequence value.
	 */
	public static final DebugMessage D_MENU_ITEM_DELETED = BUNDLE.getDebug( "debug.menu.item.deleted", Constants.WEB_LOG_CATEGORY );
	public static final DebugMessage D_NO_CURRENT_SEQUENCE = BUNDLE.getDebug( "debug.no.current.sequence", Constants.WEB_LOG_CATEGORY );
	public static final DebugMessage D_FOUND_CURRENT_SEQUENCE = BUNDLE.getDebug( "debug.found.current.sequence", Constants.WEB_LOG_CATEGORY );
	public static final DebugMessage D_ITEM_TYPE_DELETED = BUNDLE.getDebug( "debug.item.type.deleted", Constants.WEB_LOG_CATEGORY );
	public static final DebugMessage D_MODULE_TYPE_DELETED = BUNDLE.getDebug( "debug.module.type.deleted", Constants.WEB_LOG_CATEGORY );
	public static final DebugMessage D_NO_MODULE_TYPE_BY_NAME = BUNDLE.getDebug( "debug.no.module.type.by.name", Constants.WEB_LOG_CATEGORY );
	public static final DebugMessage D_FOUND_MODULE_TYPE = BUNDLE.getDebug( "debug.found.module.type", Constants.WEB_LOG_CATEGORY );
	/**
	 * The key here reads undeploy while the field reads undeploying. The key is what selects the
	 * bundle text.
	 */
	public static final DebugMessage D_UNDEPLOYING_J2EE_MODULE = BUNDLE.getDebug( "debug.undeploy.j2ee.module", Constants.WEB_LOG_CATEGORY );
	public static final DebugMessage D_DEPLOYING_J2EE_MODULE = BUNDLE.getDebug( "debug.deploy.j2ee.module", Constants.WEB_LOG_CATEGORY );
	public static final DebugMessage D_DELETING_MODULE_MAPPING = BUNDLE.getDebug( "debug.deleting.module.mapping", Constants.WEB_LOG_CATEGORY );
	/**
	 * These cover descriptor parsing and the check for an existing module.
	 */
	public static final DebugMessage D_PARSING_DESCRIPTOR = BUNDLE.getDebug( "debug.parsing.descriptor", Constants.WEB_LOG_CATEGORY );
	public static final DebugMessage D_CHECK_MODULE_EXISTS = BUNDLE.getDebug( "debug.check.module.exists", Constants.WEB_LOG_CATEGORY );
	/**
	 * These cover missing summary lists and pages, with separate messages for the per-user case.
	 */
	public static final DebugMessage D_NO_SUMMARY_LIST_FOR_USER = BUNDLE.getDebug( "debug.no.summary.list.for.user", Constants.WEB_LOG_CATEGORY );
	public static final DebugMessage D_NO_SUMMARY_PAGE_FOR_USER = BUNDLE.getDebug( "debug.no.summary.page.for.user", Constants.WEB_LOG_CATEGORY );
	public static final DebugMessage D_NO_SUMMARY_LIST = BUNDLE.getDebug( "debug.no.summary.list", Constants.WEB_LOG_CATEGORY );
	public static final DebugMessage D_NO_SUMMARY_PAGE = BUNDLE.getDebug( "debug.no.summary.page", Constants.WEB_LOG_CATEGORY );
	
	/**
	 * The key names the bundle handed to ResourceAccessor. The static BUNDLE above passes
	 * StringData.
	 */
	public Strings ( final String key ) {
		super ( key );
	}
}
