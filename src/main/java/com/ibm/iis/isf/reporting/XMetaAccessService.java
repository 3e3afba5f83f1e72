package com.ibm.iis.isf.reporting;

import com.ibm.iis.isf.service.PojoImpl;
import com.ibm.iis.isf.service.Service;
import com.ibm.iis.isf.service.security.RolesAllowed;
import com.ibm.iis.isf.service.transaction.TransactionAttribute;
import com.ibm.iis.isf.service.transaction.TransactionAttributeType;
import com.ibm.iis.isf.service.transaction.TransactionManagement;
import com.ibm.iis.isf.service.transaction.TransactionManagementType;

import java.rmi.RemoteException;
import java.sql.ResultSet;
import java.util.List;

/**
 * An interface that defines a service which enables direct data access into the
 * XMeta repository. As this interface is shared as a common platform component
 * that is available for all product teams to leverage, the following terminology is used:
 * <li> Primary Store names XMeta database in SOA
 * <li> Scratch pad refers to SOA - The Supplementary/Isolated store such as data warehouse.
 * <li> An attached scratch pad is an external store of information that the data access
 * system can reference. For example, a data warehouse is one type of attached
 * scratch pad.
 */

@Service(applicationName = "ISFApplication", name = "XMetaAccessService")
@PojoImpl(implClassName = "com.ibm.iis.isf.reporting.server.impl.XMetaAccessServiceBean")
@TransactionManagement(value = TransactionManagementType.CONTAINER)
@TransactionAttribute(value = TransactionAttributeType.NOT_SUPPORTED)
@RolesAllowed("SuiteUser")
public interface XMetaAccessService {
    /**
     * Query the XMeta repository using direct queries. It returns the resultset after applying the system ACL level filters.
     * @param scratchPadName The scratch pad can be one of the following:
     *             <li> The XMeta repository that represents the data warehouse (Scratch pad name = DW)
     *             <li> Or an attached scratch pad that has been defined in XMeta (For example, Scratch pad name= myScratchpad)
     * @param selectQuery direct query 
     * @param retrievalStartIndex in a query ordered result set, the starting index from which to return result (the first element in the resultset is indexed with zero)
     * @return Result set obtained by running the query. The application which calls this API should ensure that the statement and resultset are properly closed.
     * @throws ReportingException if there is any error in getting the resultset 
     * @throws java.rmi.RemoteException 
     */
    public ResultSet getResultSetForSandboxQuery(String scratchPadName, String selectQuery, long retrievalStartIndex) throws ReportingException, RemoteException;
    
    /**
     * Query the XMeta repository using OSH queries. It returns the resultset after applying the system ACL level filters.
     * @param scratchPadName OSH dynamic queries
     * @param queryString dynamic query
     * @param range current results will be truncated if they are out of range defined by properties
     * @return an array of results where each result is a map of properties 
     * @throws ReportingException if there is any error in getting the resultset
     * @throws java.rmi.RemoteException
     */
    public List<?> querySandboxRepository(String scratchPadName, String queryString, long range) throws ReportingException, RemoteException;
    

    /**
     * Query the XMeta repository using OSH queries.
     *
     * <li>Row level security is applied as needed.
     * <li>As part of XMeta scratchpad support, every scratch pad srep may have a name. The name of the metadata repository in XMeta can be "DW"
     * <li>For default Metadata repository, locators must be unambiguous and unique.
     * <li>The srep name can be prefixed using the metadata repository locator here.
     * <li>In order to run the query against all scratch pads, the * is used.
     * 
     * @param scratchPadName As part of XMeta scratchpad support, every scratch pad srep may have a name. The name of the metadata repository in XMeta can be "DW"
     * For default Metadata repository, locators must be unambiguous and unique. The srep name can be prefixed using the metadata repository locator here. In order to run the query against all scratch pads, the * is used.
     * @param queryString The OSH query which must be run. Locators in this OSH query should be unique.
     * @param limit Limits the number of rows returned.
     * @param skip Specifies the number of rows to skip from the beginning of the result before returning the rows
     * @return an ordered list of results where each element represents a map of properties
     * @throws ReportingException
     * @throws java.rmi.RemoteException
     */    
    public List<?> queryPaginatedSandboxRepository(String scratchPadName, String queryString, int limit, int skip)
           throws ReportingException, RemoteException;
}
