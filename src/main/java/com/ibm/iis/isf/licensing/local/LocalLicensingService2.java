/*
 * In-process implementation of LicensingService2 that checks the caller's role and then delegates
 * to the implementation obtained from LocalServiceFactory.
 */
package com.ibm.iis.isf.licensing.local;

import com.ibm.iis.isf.licensing.ConcurrentUserInfo;
import com.ibm.iis.isf.licensing.LicensingService2;
import com.ibm.iis.isf.security.SessionExpiredException;
import com.ibm.iis.isf.security.SessionManager;
import com.ibm.iis.isf.service.impl.LocalServiceFactory;

import java.rmi.RemoteException;

public class LocalLicensingService2 implements LicensingService2 {

	private LicensingService2 _service = null;
	
	public LocalLicensingService2() {
		 // Looked up once per instance, so every call on this object goes to the same delegate.
		 _service = (LicensingService2)LocalServiceFactory.getInstance().getServiceImpl(LicensingService2.class);
	}
	
	public ConcurrentUserInfo[] getDataStageDesignerConcurrentUserInfo()
		throws SessionExpiredException, RemoteException{
	
		String[] rolesAllowed = new String[] {"SuiteUser"};
		// Checks the same SuiteUser role that @RolesAllowed names on the interface, before the
		// delegate is reached.
		SessionManager.checkAccess(rolesAllowed);
		
		return _service.getDataStageDesignerConcurrentUserInfo();
	}
}
