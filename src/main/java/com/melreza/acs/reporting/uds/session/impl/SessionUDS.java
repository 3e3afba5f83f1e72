/*
 * Supplies a report data source that lists active sessions. It fetches all sessions from the
 * session admin service and optionally keeps only those holding one of the requested roles. It
 * then fills in user first and last names from the directory in one batch lookup and wraps the
 * rows, with an eleven-column type table, in a ListResultSet. The result set is kept in a field so
 * releaseConcreteResultSet can close it after the report has used it.
 */
package com.melreza.acs.reporting.uds.session.impl;

import com.ibm.iis.isf.reporting.ReportingException;
import com.ibm.iis.isf.reporting.uds.AbstractMappedParameterUDS;
import com.ibm.iis.isf.reporting.uds.resources.Constants;
import com.ibm.iis.isf.reporting.uds.resources.Strings;
import com.ibm.iis.isf.reporting.uds.util.ListResultSet;
import com.ibm.iis.isf.reporting.uds.util.UDSParameters;
import com.ibm.iis.isf.reporting.uds.util.Utilities;
import com.ibm.iis.isf.security.Session;
import com.ibm.iis.isf.security.auth.SessionAdminService;
import com.ibm.iis.isf.security.directory.DirectoryService;
import com.ibm.iis.isf.security.directory.User;
import com.ibm.iis.isf.service.ServiceFactory;
import com.ibm.iis.isf.service.ServiceNotFoundException;
import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

import java.rmi.RemoteException;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jet.datasource.JRUserDataSourceException;

public class SessionUDS extends AbstractMappedParameterUDS{
	
	private ListResultSet resultSet;
	
	public void releaseAbstractionObjects() {
	}
	
	public ResultSet getConcreteResultSet(java.util.Map udsParameters)throws ReportingException{
		String methodId = Constants.SESSION_METHOD_NAME;
		SessionAdminService entryPoint=null;
		Session[] sessions=null;
		
		List listObjects = null;
		
		//looking up the session admin service
		try {                                              
		   entryPoint = ServiceFactory.getInstance().getService(SessionAdminService.class);  
		}                                                        
		catch (ServiceNotFoundException epie) {    
			throw new ReportingException(epie.getLocalizedMessage(), epie);
		}
		try {                                              
			sessions=entryPoint.getAllSessions();  
		} 
		catch (RemoteException re) {      
			throw new ReportingException(re.getLocalizedMessage(), re);
		}

		// ROLE_IDS is optional; a blank value leaves rolesIdsInParameter null, which turns role
		// filtering off.
		String[] rolesIdsInParameter=null;
		Object tmp = userDefinedParams.get(UDSParameters.ROLE_IDS); 
		logHelper.debug(Strings.D_ROLES_REQUESTED_BY_USER,new Object[]{methodId, tmp});
		if (tmp!=null && tmp.toString().trim().length() != 0){
			// Quotes are stripped and the text is split on commas, so "Admin", "Guest" becomes
			// Admin and " Guest"; the leading space is trimmed later during comparison.
			rolesIdsInParameter=tmp.toString().trim().replaceAll("\"","").split(",");						
		}
		// attribute name/dataType
		String[][] attribNameDataType ={
				{Constants.SESSION_CREATION_DATE, new Integer(Types.DATE).toString()},
				{Constants.SESSION_ID, new Integer(Types.VARCHAR).toString()},
				{Constants.SESSION_LAST_UPDATE_DATE, new Integer(Types.DATE).toString()},
				{Constants.SESSION_ORIGIN, new Integer(Types.VARCHAR).toString()},
				{Constants.SESSION_CLIENT_TYPE, new Integer(Types.VARCHAR).toString()},
				{Constants.SESSION_TRUSTED, new Integer(Types.BIT).toString()},
				{Constants.SESSION_USER, new Integer(Types.VARCHAR).toString()},
				{Constants.SESSION_FIRST_NAME, new Integer(Types.VARCHAR).toString()},
				{Constants.SESSION_LAST_NAME, new Integer(Types.VARCHAR).toString()},
				{Constants.SESSION_CACHE_SIZE, new Integer(Types.INTEGER).toString()},
				{Constants.SESSION_ROLES, new Integer(Types.VARCHAR).toString()},
		};
		try
		{
			// Each session row follows the column order of attribNameDataType, so adding or
			// reordering a column needs matching index changes in loadObjectInstances.
			listObjects = loadObjectInstances(entryPoint, sessions,rolesIdsInParameter,attribNameDataType.length);
		}
		catch(Exception e)
		{
			throw new ReportingException(e.getLocalizedMessage(), e);
		}
		finally
		{
			entryPoint=null;
		}
		resultSet=new ListResultSet(listObjects, attribNameDataType);
		return resultSet;
		
	}

	public void releaseConcreteResultSet() throws ReportingException {
		try {
			// Assumes getConcreteResultSet has already run; a close failure is turned into a
			// ReportingException carrying the message and trace.
			resultSet.close();
		} catch (JRUserDataSourceException jre) {
			ErrorMessage eMessage=Strings_CommonServices.E_FAILED_TO_RELEASE_RESULTSET;
			String trace=Utilities.getExceptionMessageAndTrace(jre);
			throw new ReportingException(eMessage.getText(trace));
		}
	}
	
	
	 /**
	  * Builds one Object array per kept session, with noOfColumns slots. With no role filter every
	  * session is kept; otherwise a session is kept when any of its roles equals any requested
	  * role, ignoring case. User names are filled in afterwards.
	  */
	 public List<Object[]> loadObjectInstances(SessionAdminService sessionAdmin, Session[] sessions,String[] rolesIdsInParameter,int noOfColumns) throws ReportingException {
		List<Object[]> listObjects = new ArrayList<Object[]>();
		Map<String, User> foundUsersMap = new HashMap<String, User>();

		boolean isToBeDisplayed;
	    	if(rolesIdsInParameter==null ||rolesIdsInParameter.length==0)
	    		isToBeDisplayed=true;
	    	else
	    		isToBeDisplayed=false;

		//variables
		DirectoryService ds=null;
		//looking up the directory service
		try {                                              
		   ds = ServiceFactory.getInstance().getService(DirectoryService.class);  
		}
		catch (ServiceNotFoundException epie) {    
			throw new ReportingException(epie.getLocalizedMessage(), epie);
		}                                                    

		
		//preprocessing
		User[] foundUsers = null;
		ArrayList<String> userIds = new ArrayList<String>();
		//setting the values to the session object based on the active session information return by the session object.
		for (int i = 0; i < sessions.length; i++) {
			// Columns 0 to 10 hold creation date, id, last update, client host, client type,
			// trusted flag, user id, first name, last name, cache size and roles; columns 7 and 8
			// stay null until the directory lookup.
			Object[] objects=new Object[noOfColumns];
			StringBuffer roleString = new StringBuffer("");
			objects[0] = new Date(sessions[i].getCreationDate());
			objects[1] = sessions[i].getId();
			objects[2] = new Date(sessions[i].getLastUpdateDate());
			objects[3] = sessions[i].getClientHostName();
			objects[4] = sessions[i].getClientType();
			objects[5] = new Boolean(sessions[i].isTrusted());
		
		   /* FirstName & LastName from Directory  */
			objects[6] = sessions[i].getUserId();
			
			int cacheSize=0;
			try{
				// A failure to read the cache size is ignored, and the column then shows 0.
				cacheSize = sessionAdmin.getSessionCacheSize(sessions[i].getId());
			}
			catch(Exception e){					
			}
			objects[9]=new Integer(cacheSize);
			String[] instanceRoles = sessions[i].getUserRoles();	
			boolean tmpBoolean=false; 
			for(int j=0;j<instanceRoles.length;j++){
			
					if(!isToBeDisplayed  && rolesIdsInParameter!=null){   
							int k=0;
							// Stops at the first match; once tmpBoolean is true for one role,
							// later roles skip the search but are still added to the role string.
							while(tmpBoolean==false && k<rolesIdsInParameter.length )
							{
							    
								tmpBoolean=instanceRoles[j].equalsIgnoreCase(rolesIdsInParameter[k].trim());
								k++;
							}
					}	
					
				roleString.append(instanceRoles[j]).append(", ");
			}
			// Drops the trailing separator: roles A and B build "A, B, " and become "A, B", while
			// no roles give an empty string.
			if (sessions[i].getUserRoles() != null && sessions[i].getUserRoles().length > 0 && roleString.length() > 2)
				objects[10] = roleString.substring(0, roleString.length() - 2);
			else
				objects[10] = "";				
					
			
			if(isToBeDisplayed){
				listObjects.add(objects);
				// User ids are added in the same order as rows, which lets the name loop below
				// pair row i with userIdsStringArray[i].
				userIds.add(objects[6].toString());		
			}else if (tmpBoolean){
				listObjects.add(objects);
				userIds.add(objects[6].toString());
				}
			
		}     // ends for loop
		String[] userIdsStringArray= userIds.toArray(new String[userIds.size()]);

		// When no rows were kept, the directory is not called and the list is returned empty.
		if (userIdsStringArray != null && userIdsStringArray.length != 0) {
			try { 
				logHelper.debug(Strings.D_FETCH_USEROBJECTS_BY_USERIDS,new Object[]{Constants.SESSION_METHOD_LOAD_OBJECT_INSTANCES});
				// One directory call fetches all users, keyed by principal id, so several sessions
				// of the same user share one map entry.
				foundUsers = ds.getUsersById(userIdsStringArray);
				for (int i = 0; i < foundUsers.length; i++) {
					foundUsersMap.put(foundUsers[i].getPrincipalId(), foundUsers[i]);
				}
			}
			catch(RemoteException re){
				throw new ReportingException(re.getLocalizedMessage(), re);
			}
					
			Iterator<Object[]> listIter=listObjects.iterator();
			//setting firstName & lastName in the  object
			int i=0;
			while (listIter.hasNext()) {
				Object nextObject=listIter.next();
				if(nextObject instanceof Object[]){
					Object[] obj=(Object[])nextObject;
					User user = foundUsersMap.get(userIdsStringArray[i]);
					if(user!=null){
						obj[7] = user.getFirstName();
						obj[8] = user.getLastName();				
					}
					else{
						// Users the directory did not return get the SESSION_NA marker in both
						// name columns.
						obj[7] =Constants.SESSION_NA ;
						obj[8] = Constants.SESSION_NA;
					}
				}		        	
				i++;	        
			}     
		}
		logHelper.debug(Strings.D_FETCH_REQUIRED_USERS_IN_ACTIVE_SEESION,new Object[]{Constants.SESSION_METHOD_LOAD_OBJECT_INSTANCES,new Integer(listObjects.size())});
		return listObjects;
	 }     
	
}
