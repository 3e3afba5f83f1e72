package com.ibm.iis.isf.reporting;

import com.ibm.iis.isf.scheduling.TaskExecutionService;
import com.ibm.iis.isf.service.PojoImpl;
import com.ibm.iis.isf.service.Service;
import com.ibm.iis.isf.service.security.RolesAllowed;
import com.ibm.iis.isf.service.transaction.TransactionAttribute;
import com.ibm.iis.isf.service.transaction.TransactionAttributeType;
import com.ibm.iis.isf.service.transaction.TransactionManagement;
import com.ibm.iis.isf.service.transaction.TransactionManagementType;

/**
 * Service used to implement the API for executing reporting tasks as per the
 * schedule. This is an asynchronous execution which uses a timer to regulate
 * the actual execution. This interface is not exposed to the clients
 * 
 */

@Service(applicationName = "ISFApplication",
		name = "ReportingTaskExecutionService")
@PojoImpl(implClassName = "com.ibm.iis.isf.reporting.server.impl.ReportingTaskExecutionServiceBean")
@TransactionManagement(value = TransactionManagementType.CONTAINER)
@TransactionAttribute(value = TransactionAttributeType.REQUIRED)
@RolesAllowed("SuiteUser")
public interface ReportingTaskExecutionService extends TaskExecutionService {

}
