package com.ibm.iis.isf.reporting;

import com.ibm.iis.isf.binding.javahttp.JavaOverHttp;
import com.ibm.iis.isf.reporting.console.CategoryList;
import com.ibm.iis.isf.service.PojoImpl;
import com.ibm.iis.isf.service.Service;
import com.ibm.iis.isf.service.security.RolesAllowed;
import com.ibm.iis.isf.service.transaction.TransactionAttribute;
import com.ibm.iis.isf.service.transaction.TransactionAttributeType;
import com.ibm.iis.isf.service.transaction.TransactionManagement;
import com.ibm.iis.isf.service.transaction.TransactionManagementType;

import java.rmi.RemoteException;

import javax.security.auth.login.LoginException;

/**
 * The interface used to build the Reporting UI Console.
 * <p/>
 * Transaction management behavior: 
 * <p>
 * container, by default set to REQUIRED </p>
 */
@Service(name="ReportingConsoleService", applicationName="ISFApplication")
@PojoImpl(implClassName="com.ibm.iis.isf.reporting.server.impl.ReportingConsoleServiceBean")
@JavaOverHttp
@TransactionManagement(TransactionManagementType.CONTAINER)
@TransactionAttribute(TransactionAttributeType.REQUIRED)
@RolesAllowed("SuiteUser")
public interface ReportingConsoleService {
    
    /** 
     * Creates a report template category with the specified name and its result category.
     * 
     * @param categoryName the name of the category to be added
     * @return array of the added category items
     * @throws ReportingException 
     * @throws RemoteException 
     */
    public CategoryItem[] addReportAndResultsCategory(String categoryName) 
    	throws ReportingException, RemoteException;
    
    /** 
     * Deletes the report category and it's result categories. 
     * 
     * @param name the name of the category to be deleted
     * @return the category item that was deleted
     * @throws ReportingException
     * @throws RemoteException
     */
    public CategoryItem deleteCategory(String name) 
    	throws ReportingException, RemoteException;
    
    /** 
     * Deletes the reports category and it's result categories. 
     * 
     * @param name the name of the category to be deleted
     * @param deleteRelatedReportingItems whether the associated items are deleted as well
     * @return the category item that was deleted
     * @throws ReportingException
     * @throws RemoteException
     */
    public CategoryItem deleteCategory(String name, boolean deleteRelatedReportingItems) 
    	throws ReportingException, RemoteException;
    
    /**
     * Modifies the report and report result categories.
     * 
     * @return array of the modified category items
     * 
     * @throws ReportingException, RemoteException
     */
    public CategoryItem[] modifyCategories(CategoryItem[] categories) 
        throws ReportingException, RemoteException;

    /**
     * Forces a refresh of the report template category cache.
     * @throws RemoteException
     */
    public void refreshTemplateCategoryCache() throws RemoteException;
    
    /**
     * Forces a refresh of the report result category cache.
     * @throws RemoteException
     */
    public void refreshReportCategoryCache() throws RemoteException;

    /**
     * Gets the ReportTemplate CategoryList.
     * @throws RemoteException
     */
    public CategoryList getTemplateCategoryCache() throws RemoteException;
    
    /**
     * Gets the ReportResults CategoryList.
     * @throws RemoteException
     */
    public CategoryList getReportCategoryCache() throws RemoteException;
    
    /**
     * Retrieves the URL of Reporting UI home page.
     * @return the URL of Reporting UI home page in String format 
     * @throws RemoteException
     */
    @TransactionAttribute(TransactionAttributeType.SUPPORTS) 
    public String getReportingHomeURL() throws RemoteException;
    
    /**
     * Returns the silent login URL for the Reporting UI home page.
     * 
     * @return the silent login URL for the Reporting UI home page in String format
     * @throws RemoteException
     * @throws LoginException
     */
    @TransactionAttribute(TransactionAttributeType.SUPPORTS) 
    public String getReportingHomeSilentLoginURL() throws LoginException, RemoteException;
   
    /**
     * Returns the recently run reports.
     * @throws RemoteException
     */
    public CategoryItem[] getRecentReports()
        throws RemoteException;
    
    /**
     * Returns the reports for the specified report template name.
     * 
     * @param templateName
     * @return the details of the reports for the specified report template name.
     * @throws RemoteException
     */
    public ReportDetails[] 
        getReportsForReportTemplate(String templateName) 
        throws RemoteException;
    
}
