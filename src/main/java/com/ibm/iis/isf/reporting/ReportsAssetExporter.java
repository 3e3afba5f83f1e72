/*
 * Declares the reports asset exporter service as an IAssetExporter with no methods of its own. The
 * annotations register it as ReportsAssetExporter in ISFApplication, name its implementation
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
import com.ibm.iis.istools.ai.spi.IAssetExporter;

@Service(applicationName = "ISFApplication", name = "ReportsAssetExporter")
@PojoImpl(implClassName = "com.ibm.iis.isf.ai.reporting.server.impl.ReportsAssetExporterBean")
@TransactionManagement(TransactionManagementType.CONTAINER)
@TransactionAttribute(TransactionAttributeType.REQUIRED)
@RolesAllowed("SuiteUser")
@JavaOverHttp
public interface ReportsAssetExporter extends IAssetExporter {

}
