/*
 * Declares a REST service contract with one GET operation that returns the DataStage Designer
 * concurrent-user records as an array of ConcurrentUserInfo. The annotations place calls under the
 * ibm/iis/security path and require Basic authentication and the SuiteUser role. They also bind
 * the contract to the implementation class named in @PojoImpl.
 */
package com.ibm.iis.isf.licensing;

import com.ibm.iis.isf.binding.rest2.Consumes;
import com.ibm.iis.isf.binding.rest2.ExceptionMapping;
import com.ibm.iis.isf.binding.rest2.GET;
import com.ibm.iis.isf.binding.rest2.MappingFile;
import com.ibm.iis.isf.binding.rest2.NameValue;
import com.ibm.iis.isf.binding.rest2.Path;
import com.ibm.iis.isf.binding.rest2.Produces;
import com.ibm.iis.isf.binding.rest2.REST2;
import com.ibm.iis.isf.binding.rest2.ResponseCodeHeader;
import com.ibm.iis.isf.security.SessionExpiredException;
import com.ibm.iis.isf.service.PojoImpl;
import com.ibm.iis.isf.service.Service;
import com.ibm.iis.isf.service.security.AuthMethod;
import com.ibm.iis.isf.service.security.AuthMethodType;
import com.ibm.iis.isf.service.security.RolesAllowed;
import com.ibm.iis.isf.service.security.TransportGuarantee;
import com.ibm.iis.isf.service.transaction.TransactionAttribute;
import com.ibm.iis.isf.service.transaction.TransactionAttributeType;
import com.ibm.iis.isf.service.transaction.TransactionManagement;
import com.ibm.iis.isf.service.transaction.TransactionManagementType;

import java.rmi.RemoteException;

/**
 * Container-managed transactions with SUPPORTS let the call run inside a caller's transaction when
 * one exists, and without one otherwise.
 */
@Service(name="LicensingService2", applicationName="ISFApplication")
@PojoImpl(implClassName = "com.ibm.iis.isf.licensing.server.impl.LicensingService2Bean")
@REST2
@TransportGuarantee
@Path("ibm/iis/security")
@ResponseCodeHeader("X-HTTP-Error-Override")
@ExceptionMapping({
// Maps exception class names to HTTP status codes: a LoginException answers 401 and a
// SessionExpiredException answers 408.
@NameValue(name="javax.security.auth.login.LoginException",value="401"),
@NameValue(name="com.ibm.iis.isf.security.SessionExpiredException",value="408")
})
@AuthMethod(AuthMethodType.BASIC)
@MappingFile(value="isf-castor-mapping.xml")
@TransactionManagement(TransactionManagementType.CONTAINER)
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
@RolesAllowed("SuiteUser")
public interface LicensingService2 {

	// Served at license/dsdesigner below ibm/iis/security, and both produces and accepts XML or
	// JSON.
	@GET
	@Path("license/dsdesigner")
	@Produces({"application/xml", "application/json"})
	@Consumes({"application/xml", "application/json"})
	ConcurrentUserInfo[] getDataStageDesignerConcurrentUserInfo() throws SessionExpiredException, RemoteException;
}
