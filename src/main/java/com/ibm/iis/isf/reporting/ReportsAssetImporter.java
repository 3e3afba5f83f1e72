/*
 * Declares the reports asset importer service as an IAssetImporter with no methods of its own. The
 * annotations register it as ReportsAssetImporter in ISFApplication, name its implementation
 * class, expose it over HTTP, set container-managed REQUIRED transactions and limit callers to
 * SuiteUser.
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
import com.ibm.iis.istools.ai.spi.IAssetImporter;

@Service(applicationName = "ISFApplication", name = "ReportsAssetImporter")
@PojoImpl(implClassName = "com.ibm.iis.isf.ai.reporting.server.impl.ReportsAssetImporterBean")
@TransactionManagement(TransactionManagementType.CONTAINER)
@TransactionAttribute(TransactionAttributeType.REQUIRED)
@RolesAllowed("SuiteUser")
@JavaOverHttp
public interface ReportsAssetImporter extends IAssetImporter {
}
