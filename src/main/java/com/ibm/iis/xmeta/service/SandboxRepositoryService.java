/*
 * Declares the SandboxRepository operations as the SandboxRepositoryService of the XMetaServices
 * application. The service is exposed over Java-over-HTTP, uses container-managed transactions
 * that require a transaction, and allows only the SuiteUser role.
 */
package com.ibm.iis.xmeta.service;

import com.ibm.iis.isf.binding.javahttp.JavaOverHttp;
import com.ibm.iis.isf.service.PojoImpl;
import com.ibm.iis.isf.service.Service;
import com.ibm.iis.isf.service.security.RolesAllowed;
import com.ibm.iis.isf.service.transaction.TransactionAttribute;
import com.ibm.iis.isf.service.transaction.TransactionAttributeType;
import com.ibm.iis.isf.service.transaction.TransactionManagement;
import com.ibm.iis.isf.service.transaction.TransactionManagementType;

/**
 * The implementation class is named by a string, so the compiler will not catch a rename of it.
 */
@Service (name="SandboxRepositoryService", applicationName="XMetaServices")
@PojoImpl (implClassName="com.ibm.iis.xmeta.service.SandboxRepositoryServiceImpl")
@JavaOverHttp
@TransactionManagement (TransactionManagementType.CONTAINER)
@TransactionAttribute (TransactionAttributeType.REQUIRED)
@RolesAllowed ("SuiteUser")
public interface SandboxRepositoryService extends SandboxRepository {
}
