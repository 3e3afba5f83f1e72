/*
 * Authorization checks for the DataStage REST API. The class holds role names and user-facing
 * error messages, looks up whether a project is protected through a UVAccessor connection to the
 * engine, and asks the AuthorizationService about the current user's roles. isUserInDataStageRole
 * maps an access level (PROJECT_EDIT, PROJECT_VIEW_ONLY or PROJECT_EDIT_AND_VIEW) to DataStage
 * project roles with getDSProjectRoles and checks them for the "host/project" owner. A user with
 * the product administrator role passes that check without the project lookup.
 */
package com.ibm.iis.web;

import com.ibm.datastage.repository.universe.UVAccessor;
import com.ibm.iis.api.helper.IRtmonLog;
import com.ibm.iis.api.helper.XmetaSandboxManager;
import com.ibm.iis.isf.security.auth.AuthorizationService;
import com.ibm.iis.isf.service.ServiceFactory;

public class 
	DSJsonApiRoles 
	{
	/******************************
	 * ERROR MESSAGE FOR ROLES
	 ******************************/
	public static final String
		MSG_NO_DATASTAGE_ROLES = "The current user does not have the required DataStage roles set up.";
	
	public static final String
		MSG_NO_COMMOM_METADATA_ADMIN_ROLE = "The current user is not authorized to perform import operations: You must have a Common Metadata Administrator role.";
	
	public static final String
		MSG_PROTECTED_PROJECT = "Unable to proceed because the project is protected. Nothing can be added, deleted, or changed in a protected project. Only someone with a role of DataStage and QualityStage Administrator or DataStage Production Manager can unprotect the project.";
	
	
	private static final String
		_class = "DSJsonApiRoles";
	 private DSJsonApiServlet
	 	_servlet;
	/******************************
	 * DATASTAGE ROLES
	 ******************************/
	
	public static final String
		ASCL_ROLE_DSTAGE_PRODUCT_ADMINISTRATOR = "DataStageAdmin";

	public static final String
		ASCL_ROLE_DSTAGE_PROJECT_PRODMAN = "DataStageProductionManager";
	
	public static final String
		ASCL_ROLE_DSTAGE_PROJECT_DEVELOPER = "DataStageDeveloper";
	
	public static final String
		ASCL_ROLE_DSTAGE_PROJECT_SUPEROPERATOR = "DataStageSuperOperator";
	
	public static final String
		ASCL_ROLE_DSTAGE_PROJECT_OPERATOR = "DataStageOperator";
	
	public static final String
		ASCL_ROLE_DSTAGE_PROJECT_OPERATIONS_VIEWER = "DataStageOperationsViewer";

	public static final String
		ASCL_ROLE_DSTAGE_PRODUCT_USER = "DataStageUser";
	
	public static final String
		ASCL_ROLE_COMMON_METADATA_IMPORTER = "CMImporter";
	
	public static final String
		ASCL_ROLE_COMMON_METADATA_ADMINISTRATOR = "CMAdmin";
	
	public static final String
		ASCL_ROLE_COMMON_METADATA_USER = "CMUser";
	
	/**
	 * Access levels accepted by getDSProjectRoles; any other string maps to no roles and so fails
	 * the project check.
	 */
	public final static String
		PROJECT_EDIT = "PROJECT_EDIT",
		PROJECT_VIEW_ONLY = "PROJECT_VIEW_ONLY",
		PROJECT_EDIT_AND_VIEW = "PROJECT_EDIT_AND_VIEW";
	
	private IRtmonLog
			_log;

	private XmetaSandboxManager
			_sandboxMgr;


	
	public DSJsonApiRoles(
			DSJsonApiServlet servlet,
			XmetaSandboxManager sandboxMgr,
			IRtmonLog log)
	{
		_servlet = servlet;
		_sandboxMgr = sandboxMgr;
		_log = log;
	}



	public boolean
	isProjectProtected(
		String 				hostName,
		String 				projectName
		)
	  throws
	  	Exception
		{
		final String
			_method = "isProjectProtected";
		
		boolean
			isProjectProtected = false;
		int 
			port;
		UVAccessor
			uvAccessor;
	
		if (_log.logTraceIsActive()) _log.logTrace(_class, _method, "Enter");
		
		// Must run before the port is read, because the port comes from the static session
		// returned by getM_session.
		_sandboxMgr.DSSessionInfo(hostName, projectName);
		port = XmetaSandboxManager.getM_session().getPort();
	
		uvAccessor = null;
		try
			{	
			// Assigned inside try so that finally disconnects only an accessor that was actually
			// created.
			uvAccessor = new UVAccessor(hostName, port, projectName);
			uvAccessor.authorise();
			isProjectProtected = uvAccessor.isProjectProtected();
			}
		finally
			{
			if (uvAccessor != null)
				{
				// Disconnect errors are swallowed so they cannot replace the returned result or an
				// exception from authorise or the lookup.
				try	{ uvAccessor.disconnect(); } catch (Exception exc) { }
				}
			}

		return isProjectProtected;
		}





	public  boolean isUserInComMetaAdministratorRole() throws Exception
	{
		final String
			_method = "isUserInComMetaAdministratorRole";

		if (_log.logTraceIsActive()) _log.logTrace(_class, _method, "Enter");

		boolean	isUserInComMetaAdminRole = false;
		// Check if the user has Roles i.e. is Authorized for the operation.
		AuthorizationService authService= ServiceFactory.getInstance().getServiceImpl(AuthorizationService.class);
		// Checks only the common metadata administrator role, with no host or project owner
		// involved.
		isUserInComMetaAdminRole =  authService.isUserInRole(new String[]{ASCL_ROLE_COMMON_METADATA_ADMINISTRATOR});
		
		return isUserInComMetaAdminRole;
	}
	
	
	
	public  boolean isUserInDataStageRole(String hostName, String projectName, String userRole) throws Exception
	{
		final String
			_method = "isUserInDataStageRole";

		if (_log.logTraceIsActive()) _log.logTrace(_class, _method, "Enter");

		boolean	isUserInRole = false;
		
		// Check if the user has Roles i.e. is Authorized for the operation.
		AuthorizationService authService= ServiceFactory.getInstance().getServiceImpl(AuthorizationService.class);
		
		// IF  DataStage admin is assigned, then it will have ALL privileges to edit and view the job.
		boolean isDSAdminRoleAssigned = authService.isUserInRole(new String[]{ASCL_ROLE_DSTAGE_PRODUCT_ADMINISTRATOR});
		
		// Product administrators get true whatever userRole is, even null or unknown.
		if (isDSAdminRoleAssigned)
		{
			isUserInRole = true;
		}
		else
		{
			String[] dsProjectRoles = getDSProjectRoles(userRole);
			// A null, blank or unknown userRole gives no roles, so a non-administrator gets false
			// without the service being asked.
			if (dsProjectRoles != null && dsProjectRoles.length >0)
			{
				// The owner is the host and project joined by a slash, for example host h1 and
				// project p1 give "h1/p1".
				boolean isDSRoleAssigned = authService.isUserInRoleForOwner(hostName + "/" + projectName,dsProjectRoles);
				
				if (isDSRoleAssigned)
					isUserInRole = true;
			}
				
		} 
		
		return isUserInRole;
	}
	
	private String[] getDSProjectRoles(String userRole)
	{
		// Null or whitespace-only input is treated as no access level.
		if (userRole == null || userRole.trim().isEmpty())
			return null;
		
		
		if (userRole.equals(PROJECT_EDIT)) // Provide all roles to edit the project
		{
			// Edit access maps to production manager and developer; view-only maps to super
			// operator; edit-and-view maps to all three. The operator and operations viewer roles
			// are never returned.
			return new String[]{ASCL_ROLE_DSTAGE_PROJECT_PRODMAN, ASCL_ROLE_DSTAGE_PROJECT_DEVELOPER
					};
		}
		else if (userRole.equals(PROJECT_VIEW_ONLY)) // Provide all roles to only view the project
		{
			return new String[]{  ASCL_ROLE_DSTAGE_PROJECT_SUPEROPERATOR
					};
		}
		else if (userRole.equals(PROJECT_EDIT_AND_VIEW)) // Provide all roles to edit and view the project
		{
			return new String[]{ASCL_ROLE_DSTAGE_PROJECT_PRODMAN, ASCL_ROLE_DSTAGE_PROJECT_DEVELOPER,
					ASCL_ROLE_DSTAGE_PROJECT_SUPEROPERATOR
					};
		}
		
		return null;
	}
	
	
	/**
	 * Checks that every role is a valid DataStage project role
	 * @param projectRoles
	 * @return boolean
	 */
	public  boolean isValidDSProjectRoles(String[] projectRoles)
	{
		// Starts true, so an empty array is valid; a null array or a null element throws
		// NullPointerException.
		boolean isValidDSProjectRoles = true;
		
		for (int i=0; i<projectRoles.length; i++)
		{
			String role = projectRoles[i];
			
			// Only the five project roles pass; product-level or metadata roles such as
			// DataStageAdmin or CMAdmin make the array invalid.
			if (!role.equals(DSJsonApiRoles.ASCL_ROLE_DSTAGE_PROJECT_PRODMAN) 
					&& !role.equals(DSJsonApiRoles.ASCL_ROLE_DSTAGE_PROJECT_DEVELOPER)
					&& !role.equals(DSJsonApiRoles.ASCL_ROLE_DSTAGE_PROJECT_SUPEROPERATOR)
					&& !role.equals(DSJsonApiRoles.ASCL_ROLE_DSTAGE_PROJECT_OPERATOR)
					&& !role.equals(DSJsonApiRoles.ASCL_ROLE_DSTAGE_PROJECT_OPERATIONS_VIEWER))
			{
				isValidDSProjectRoles = false;
				break;
			}
		}
		
		return isValidDSProjectRoles;
	}
	
	
	
	
	
}
