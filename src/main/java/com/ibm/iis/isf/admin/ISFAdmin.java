/*
 * Declares the ISFAdmin service's two calls, onStartup and onShutdown, with annotations naming the
 * service, its application and implementation class, the Java-over-HTTP binding, container
 * transactions marked not supported, and SuiteAdmin as the only allowed role.
 */
package com.ibm.iis.isf.admin;

import com.ibm.iis.isf.binding.javahttp.JavaOverHttp;
import com.ibm.iis.isf.service.PojoImpl;
import com.ibm.iis.isf.service.Service;
import com.ibm.iis.isf.service.security.RolesAllowed;
import com.ibm.iis.isf.service.transaction.TransactionAttribute;
import com.ibm.iis.isf.service.transaction.TransactionAttributeType;
import com.ibm.iis.isf.service.transaction.TransactionManagement;
import com.ibm.iis.isf.service.transaction.TransactionManagementType;

@Service(name = "ISFAdmin", applicationName = "ISFAdminApplication")
@PojoImpl(implClassName = "com.ibm.iis.isf.admin.server.impl.ISFAdminBean")
@JavaOverHttp
@TransactionManagement(TransactionManagementType.CONTAINER)
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
@RolesAllowed({"SuiteAdmin"})
public interface ISFAdmin {
    // Both HTTP and local callers here turn any failure into the declared RemoteException.
    public void onStartup() throws java.rmi.RemoteException;

    public void onShutdown() throws java.rmi.RemoteException;
}
