/*
 * Declares the administration variant of the report parameter retrieval service; it adds no
 * methods, so its contract is exactly that of ReportParameterRetrievalService.
 */
package com.ibm.iis.isf.reporting;

import com.ibm.iis.isf.binding.javahttp.JavaOverHttp;
import com.ibm.iis.isf.service.PojoImpl;
import com.ibm.iis.isf.service.Service;
import com.ibm.iis.isf.service.security.RolesAllowed;
import com.ibm.iis.isf.service.transaction.TransactionAttribute;
import com.ibm.iis.isf.service.transaction.TransactionAttributeType;
import com.ibm.iis.isf.service.transaction.TransactionManagement;
import com.ibm.iis.isf.service.transaction.TransactionManagementType;

/**
 * The annotations give the service name and application, the implementation class,
 * container-managed REQUIRED transactions, the Java over HTTP binding and the SuiteUser role.
 */
@Service(
	    name="AdministrationReportParameterRetrievalService",
	    applicationName="ASBPRS")
@PojoImpl( implClassName="com.ibm.iis.isf.reporting.server.impl.SharedServiceReportParameterRetrievalServiceBean")
@TransactionManagement(TransactionManagementType.CONTAINER)
@TransactionAttribute(TransactionAttributeType.REQUIRED)
@JavaOverHttp
@RolesAllowed("SuiteUser")
public interface AdminReportParameterRetrievalService extends ReportParameterRetrievalService {

}
