/*
 * Declares the import service contract with no operations of its own, inheriting all of them from
 * IAssetImporter; the annotations register it as a service that only SuiteAdmin may call, running
 * in a required, container-managed transaction, reachable over Java-over-HTTP and implemented by
 * the named bean.
 */
package com.ibm.iis.isf.security.ai;

import com.ibm.iis.isf.binding.javahttp.JavaOverHttp;
import com.ibm.iis.isf.service.PojoImpl;
import com.ibm.iis.isf.service.Service;
import com.ibm.iis.isf.service.security.RolesAllowed;
import com.ibm.iis.isf.service.transaction.TransactionAttribute;
import com.ibm.iis.isf.service.transaction.TransactionAttributeType;
import com.ibm.iis.isf.service.transaction.TransactionManagement;
import com.ibm.iis.isf.service.transaction.TransactionManagementType;
import com.ibm.iis.istools.ai.spi.IAssetImporter;

/**
 * Keep this role list in step with the one LocalSecurityAssetImporter checks by hand, or local and
 * remote callers will be allowed different things.
 */
@RolesAllowed({"SuiteAdmin"})
@TransactionManagement(TransactionManagementType.CONTAINER)
@TransactionAttribute(TransactionAttributeType.REQUIRED)
@Service(applicationName="ISFApplication", name="SecurityAssetImporter")
@PojoImpl(implClassName="com.ibm.iis.isf.ai.security.server.impl.SecurityAssetImporterBean")
@JavaOverHttp
public abstract interface SecurityAssetImporter extends IAssetImporter
{}
