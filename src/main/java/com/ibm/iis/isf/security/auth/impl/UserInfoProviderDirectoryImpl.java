/*
 * Builds a UserInfo for a user id from one of two sources picked by the isSystem flag. System
 * users come from ISFAuthenticationProvider2, and all other users come from the DirectoryService
 * found through ServiceFactory. The directory path turns its checked failures into
 * RuntimeException.
 */
package com.ibm.iis.isf.security.auth.impl;

import com.ibm.iis.isf.security.EntityNotFoundException;
import com.ibm.iis.isf.security.auth.ISFAuthenticationProvider2;
import com.ibm.iis.isf.security.directory.DirectoryService;
import com.ibm.iis.isf.security.directory.UserInfo;
import com.ibm.iis.isf.security.impl.UserInfoProvider;
import com.ibm.iis.isf.service.ServiceFactory;
import com.ibm.iis.isf.service.ServiceNotFoundException;

import java.rmi.RemoteException;

public class UserInfoProviderDirectoryImpl implements UserInfoProvider {

	@Override
	public UserInfo getUserInfo(String userId, boolean isSystem) {
		if (isSystem)
			return getSystemUserInfo(userId);
		else
			return getUserInfo(userId);
	}

    private UserInfo getSystemUserInfo(String userId) {
    	
    	// Stays null when no system user matches the id, so an unknown system user yields null
    	// rather than an exception.
    	UserInfo userInfo = null;
    	
        ISFAuthenticationProvider2.SystemUser user=ISFAuthenticationProvider2.getSystemUser(userId);
        if (user !=null) {
        	userInfo=new UserInfo();
        	userInfo.setUniqueId(user.getId());
        	userInfo.setDisplayName(user.getDisplayName());
        	// Each list is copied into an array sized to the list, so an empty group or role list
        	// gives an empty array.
        	userInfo.setGroups(user.getGroups().toArray(new String[user.getGroups().size()]));
        	userInfo.setRoles(user.getRoles().toArray(new String[user.getRoles().size()]));
        }
        
        return userInfo;
	}

	private UserInfo getUserInfo(String userId) {
    		
        try {
        	// The service is looked up from the factory on every call rather than kept in a field.
        	DirectoryService directoryService=ServiceFactory.getInstance().getService(DirectoryService.class);
        	
        	return directoryService.getUserAuthInfo(userId);
        	
        } catch(ServiceNotFoundException e) {
        	
        	// All three checked exceptions are rewrapped the same way, keeping the message and the
        	// original as cause. An unknown directory user therefore surfaces as a
        	// RuntimeException, unlike the null returned for an unknown system user.
        	throw new RuntimeException(e.getMessage(),e);
        	
        } catch (RemoteException e) {
        
        	throw new RuntimeException(e.getMessage(),e);
        	
		} catch (EntityNotFoundException e) {
        
        	throw new RuntimeException(e.getMessage(),e);
        	
		}
    }
}
