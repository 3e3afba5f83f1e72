/*
 * Reads the session tool's argument help texts and the maintenance mode on/off words from the
 * StringData bundle once, during class initialization, into package-private constants that the
 * package reads directly.
 */
package com.ibm.iis.isf.admin.session.tools;

import com.ibm.iis.isf.util.format.ResourceAccessor;

final class Strings extends ResourceAccessor
{
	/**
	 * Must stay above the fields: static initializers run top to bottom, so declared lower it
	 * would still be null when getValue is called, and class initialization would fail.
	 */
	private static final Strings BUNDLE	= new Strings( "StringData" );

	static final String	A_HOST_HELP						= BUNDLE.getValue( "argument.host.help" );
	static final String	A_PORT_HELP						= BUNDLE.getValue( "argument.port.help" );
	static final String	A_USER_HELP						= BUNDLE.getValue( "argument.user.help" );
	static final String	A_PASSWORD_HELP					= BUNDLE.getValue( "argument.password.help" );
	static final String	A_AUTHFILE_HELP					= BUNDLE.getValue( "argument.authfile.help" );
	static final String	A_LIST_USER_SESSIONS_HELP		= BUNDLE.getValue( "argument.list.user.sessions.help" );
	static final String	A_LIST_SYSTEM_SESSIONS_HELP		= BUNDLE.getValue( "argument.list.system.sessions.help" );
	static final String	A_KILL_USER_SESSIONS_HELP		= BUNDLE.getValue( "argument.kill.user.sessions.help" );
	static final String	A_KILL_SYSTEM_SESSIONS_HELP		= BUNDLE.getValue( "argument.kill.system.sessions.help" );
	static final String	A_KILL_SESSION_HELP				= BUNDLE.getValue( "argument.kill.session.help" );
	static final String	A_AUTO_UPDATE_HELP				= BUNDLE.getValue( "argument.auto.update.help" );
	static final String	A_SET_MAINTENANCE_MODE_HELP		= BUNDLE.getValue( "argument.set.maintenance.mode.help" );
	static final String	A_GET_MAINTENANCE_MODE_HELP 	= BUNDLE.getValue( "argument.get.maintenance.mode.help" );
	static final String	A_MAINTENANCE_MODE_ON			= BUNDLE.getValue( "argument.maintenance.mode.on" );
	static final String	A_MAINTENANCE_MODE_OFF  		= BUNDLE.getValue( "argument.maintenance.mode.off" );
	
	/**
	 * A literal-valued static final String is a compile-time constant, so the constructor, run
	 * while BUNDLE is built, already sees it; a computed value here would reach setMessageCategory
	 * as null.
	 */
	static final String LOG_CATEGORY            		= "ISF-ADMIN-SERVICE";
	
	private Strings( final String bundleName )
	{
		super( bundleName );
		setMessageCategory( LOG_CATEGORY );
	}
	//end of class Strings
}
