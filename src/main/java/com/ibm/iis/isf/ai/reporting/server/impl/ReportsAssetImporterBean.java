/*
 * Imports a reporting asset archive into the metadata repository and then builds access-control
 * lists for what was stored. importAsset turns the archive bytes into EMF objects and sorts them
 * into reports, report results and link points. From the link points it derives the identity of
 * the report template (when a report is present) or of the parent report (when results are
 * present). These go to the report DAO's import inside a sandbox released straight after. An
 * imported report is then migrated, and ACLs are regenerated: a report copies its template's
 * entries, each result copies its report's, and both get an entry for the importing user.
 */
package com.ibm.iis.isf.ai.reporting.server.impl;

import com.melreza.asb.persistence.reporting.Report;
import com.melreza.asb.persistence.reporting.ReportResult;
import com.melreza.asb.persistence.reporting.ReportTemplate;
import com.melreza.asb.persistence.reporting.ReportingPackage;
import com.ibm.iis.isf.ai.utils.AssetInterchangeServerUtils;
import com.ibm.iis.isf.reporting.ReportDetails;
import com.ibm.iis.isf.reporting.ReportTemplateDetails;
import com.ibm.iis.isf.reporting.ReportingSecurityException;
import com.ibm.iis.isf.reporting.ReportsAssetImporter;
import com.ibm.iis.isf.reporting.SortCriterion;
import com.ibm.iis.isf.reporting.resources.Constants;
import com.ibm.iis.isf.reporting.resources.Strings;
import com.ibm.iis.isf.reporting.server.impl.AbstractDAO;
import com.ibm.iis.isf.reporting.server.impl.AbstractServiceBean;
import com.ibm.iis.isf.reporting.server.impl.ReportingDAOException;
import com.ibm.iis.isf.reporting.server.impl.ReportsAssetImportException;
import com.ibm.iis.isf.reporting.server.impl.Utilities;
import com.ibm.iis.isf.security.EntityNotFoundException;
import com.ibm.iis.isf.security.acl.Acl;
import com.ibm.iis.isf.security.acl.AclEntry;
import com.ibm.iis.isf.security.acl.IdType;
import com.ibm.iis.isf.security.acl.InsufficientPermissionsException;
import com.ibm.iis.isf.security.acl.Permission;
import com.ibm.iis.isf.util.common.ClassUtil;
import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;
import com.ibm.iis.istools.ai.exception.AssetImportException;
import com.ibm.iis.istools.ai.spi.Asset;
import com.ibm.iis.istools.ai.spi.ContextInfo;
import com.ibm.iis.istools.ai.spi.ImportEstimateResult;
import com.ibm.iis.istools.ai.spi.ImportResult;
import com.ibm.iis.xmeta.client.ISandboxClient;
import com.ibm.iis.xmeta.client.SandboxClientFactory;
import com.ibm.iis.xmeta.client.SandboxClientOptions;
import com.ibm.iis.xmeta.client.exception.ServiceException;
import com.ibm.iis.xmeta.client.exception.data.DataAccessException;
import com.ibm.iis.xmeta.client.exception.usage.InvalidUsageException;
import com.ibm.iis.xmeta.importexport.IAssetImportClient;
import com.ibm.iis.xmeta.importexport.IAssetImportResult;
import com.ibm.xmeta.model.XMetaLinkPointElements.XMetaAttributeValue;
import com.ibm.xmeta.model.XMetaLinkPointElements.XMetaLinkPoint;
import com.ibm.xmeta.model.XMetaLinkPointElements.XMetaLinkPointElementsPackage;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;

/**
 * The ReportsAssetImporter implementation
 *
 */
public class ReportsAssetImporterBean 
	extends AbstractServiceBean
	implements ReportsAssetImporter {

	/**
	 * No arg constructor.  Construction is performed in the base class.
	 */
	public ReportsAssetImporterBean() {
	}

	/**
	 * Returns a fixed estimate without reading the archive bytes or options: the given asset, an
	 * import time of -1 and empty resolved and unresolved reference lists.
	 */
	public ImportEstimateResult getImportEstimates(ContextInfo contextInfo, Asset exportedAsset, byte[] asset, Properties productOptions) 
		throws RemoteException, AssetImportException {

		// placeholder estimate
		ImportEstimateResult res = new ImportEstimateResult();
		res.setAsset(exportedAsset);
		res.setImportTime(-1);
		res.setResolvedReferences(new Vector());
		res.setUnresolvedReferences(new Vector());

	    return res;
	}

	/**
	 * Runs the full import and returns the result built from the repository's import outcome. At
	 * most one report per archive is accepted, and results need the archive's report link point to
	 * find their parent report. Checked failures caught below are rethrown as AssetImportException
	 * after the finally block records messages and a status of -1. An AssetImportException raised
	 * inside the try is not caught here and passes up once the finally block has run.
	 */
	public ImportResult importAsset(ContextInfo contextInfo, Asset exportedAsset, byte[] asset, Properties productOptions)
		throws RemoteException, AssetImportException {
		// support instrumentation for this operation	
		long startTime = logOperationStarted(Constants.REPORTING_AI_IMPORTER_METHOD_IMPORT_ASSET + "()");
		
		// The user is read once and used both for the DAO import and as the id of the new user ACL
		// entries.
		String user = getUser();
		String error = null;
		// The single failure text that prefixes every error message built below.
		ErrorMessage eMessage = Strings_CommonServices.E_REPORTING_ASSET_IMPORT_FAILED;
		IAssetImportResult xmetaImportResult = null;		
		// Initial result, kept only when an exception skips the assignment from
		// constructImportResult; the finally block then records messages and status on it.
		ImportResult importResult = new ImportResult();
        IAssetImportClient importClient = null; 
		List<String> resultMessages = new ArrayList<String>();
		// Filled by findReportingAssets; these three lists decide which identity lookups,
		// migration and ACL steps run.
		List<EObject> reportToBeImportedList = new ArrayList<EObject>(); 
		List<EObject> reportResultsToBeImportedList = new ArrayList<EObject>();
		List<EObject> xmetaLinkPoints = new ArrayList<EObject>();
		
		HashMap<?, ?> ridsOfMergedObjects =  null;
   		EObject[] assetEObjects = null;		

		Exception genericException = null;		
		try {
            ISandboxClient sandbox = null; 
            // A managed sandbox is needed to resolve link point classes and to obtain the import
            // client; it is released right after the DAO import.
            sandbox = SandboxClientFactory.createSandboxClient(SandboxClientOptions.IS_MANAGED_POJO);
            assetEObjects = Utilities.convertToEObjects(asset); 

            // check the imported archive 
            findReportingAssets(assetEObjects, reportToBeImportedList, reportResultsToBeImportedList, xmetaLinkPoints);
            // at any point in time we can only import at most one report with its linked objects.
            if (reportToBeImportedList.size() > 1) {
            	// Example: an archive holding reports named A and B fails here with a message
            	// listing both names joined by a comma, before anything is imported.
            	throw new AssetImportException(Strings_CommonServices.E_INVALID_ASSET_ARCHIVE_WITH_MULTIPLE_REPORTS.getText(Utilities.getNamesAsString(reportToBeImportedList, ",")));
            }
            
            ReportTemplateDetails reportTemplateIdentity = null;           
            // The template identity is only derived when a report is imported;
            // getReportTemplateIdentity throws unless exactly one template link point is present.
            if(!reportToBeImportedList.isEmpty()) {            	            	
                reportTemplateIdentity = getReportTemplateIdentity(sandbox, xmetaLinkPoints);
            }

            ReportDetails reportIdentity = null;          
            // Report results need the identity of their parent report, taken from the archive's
            // report link point.
            if(!reportResultsToBeImportedList.isEmpty()) {            	
                reportIdentity = getReportIdentity(sandbox, xmetaLinkPoints);
            }
            
            try {
                // always release the sandbox, so get the xmeta import results in try/finally
                importClient = Utilities.getAssetImportClient(sandbox);
                // Either identity may be null here: the template identity when no report is in the
                // archive, the report identity when no results are.
                xmetaImportResult = getReportDAO().importAsset(importClient, assetEObjects, productOptions, reportTemplateIdentity, reportIdentity, user);
            }
            finally {
                // Releasing in a finally block frees the sandbox even when obtaining the client or
                // the DAO import throws; the import client itself is released separately in the
                // outer finally.
                sandbox.release();
            }
            // Pairs of merged repository ids, passed with the import result to getRepositoryID
            // below to turn an archive object's id into the id it has in the repository after the
            // import.
            ridsOfMergedObjects = AssetInterchangeServerUtils.getMatchedPairsMap(xmetaImportResult.getMergedRids());
            
            // migrate the imported report
            if(!reportToBeImportedList.isEmpty()) {
            	// The cast to a Report array holds because findReportingAssets only adds Report
            	// instances to this list, and the size check above leaves exactly one element.
            	Report reportToBeImported = reportToBeImportedList.toArray(new Report[reportToBeImportedList.size()])[0];
            	String reportRepositoryID = AssetInterchangeServerUtils.getRepositoryID(xmetaImportResult, ridsOfMergedObjects, reportToBeImported.get_xmeta_repos_object_id());
            	// Migration works on the stored copy, so it is given the resolved repository id
            	// rather than the id carried in the archive.
            	getReportDAO().migrateImportedReport(reportRepositoryID, user);	
            }

            // ACLs are generated only after import and migration, because they are keyed on
            // repository ids that exist only once the objects are stored.
            regenerateACLsOnImportedObjects(reportToBeImportedList, reportResultsToBeImportedList, ridsOfMergedObjects, xmetaImportResult, reportIdentity, user);	
            
            // construct successful asset import result based on the xmeta import results
            importResult = AssetInterchangeServerUtils.constructImportResult(xmetaImportResult, exportedAsset);
		}	
		catch (ServiceException se) {
			// Each of the six catch blocks does the same: build text of the form failure text, a
			// colon and the cause's localized message, log it with the cause, keep the cause for
			// wrapping and add the text to the result messages.
			Object[] errorArgs = new Object[] { se.getLocalizedMessage() };
			error = eMessage.getText() + " : " + errorArgs[0];
			Utilities.logException(eMessage, errorArgs, se);
			genericException = se;			
			resultMessages.add(error);			
		}
		catch (InvalidUsageException iue) {
			Object[] errorArgs = new Object[] { iue.getLocalizedMessage() };
			error = eMessage.getText() + " : " + errorArgs[0];
			Utilities.logException(eMessage, errorArgs, iue);
			genericException = iue;			
			resultMessages.add(error);			
		}		
		catch (IOException ie) {			
			Object[] errorArgs = new Object[] { ie.getLocalizedMessage() };
			error = eMessage.getText() + " : " + errorArgs[0];
			Utilities.logException(eMessage, errorArgs, ie);
			genericException = ie;			
			resultMessages.add(error);			
		}
		catch (ReportsAssetImportException rie) {
			Object[] errorArgs = new Object[] { rie.getLocalizedMessage() };
			error = eMessage.getText() + " : " + errorArgs[0];
			Utilities.logException(eMessage, errorArgs, rie);
			genericException = rie;			
			resultMessages.add(error);			
		}
		catch (ReportingSecurityException rse) {
			Object[] errorArgs = new Object[] { rse.getLocalizedMessage() };
			error = eMessage.getText() + " : " + errorArgs[0];
			Utilities.logException(eMessage, errorArgs, rse);
			genericException = rse;			
			resultMessages.add(error);			
		}
		catch (ReportingDAOException rde) {
			Object[] errorArgs = new Object[] { rde.getLocalizedMessage() };
			error = eMessage.getText() + " : " + errorArgs[0];
			Utilities.logException(eMessage, errorArgs, rde);
			genericException = rde;			
			resultMessages.add(error);			
		}
		finally {		    
			// The import client is released whether or not the import succeeded; a failure to
			// release becomes the current error text and cause, replacing any earlier one.
			try {
				if (importClient != null) {										
					importClient.release();		                	
				}
			}
			catch(ServiceException se){
				Object[] errorArgs = new Object[] { se.getLocalizedMessage()  };
				error = eMessage.getText() + " : " + errorArgs[0];
				Utilities.logException(eMessage, errorArgs, se);
				genericException = se;			
				resultMessages.add(error);										
			}    
			// set the results and messages on the result object directly
			try {								
				// Any error text is added here, so a recorded error always leaves the message list
				// non-empty and the status below at -1.
				if (error != null) {
					resultMessages.add(error);
				}						
				importResult.setMessages(resultMessages);
				// Status 0 marks success and -1 failure; on the success path no messages are
				// added, so status 0 is set.
				if (resultMessages.isEmpty()) {
					importResult.setStatus(0);
				}
				else {
					// mark the import operation as failed
					importResult.setStatus(-1);
				}
			}
			finally {
				// Rethrowing from this inner finally means no result object is returned after a
				// failure; the exception wraps the last caught cause with the last error text.
				if (error != null) {					
					throw new AssetImportException(error, genericException);
				}
			}

			// free the memory
			ridsOfMergedObjects = null;
			// Clearing the locals only runs when nothing was thrown, since the rethrow above
			// leaves the method first.
			reportToBeImportedList = null;
			reportResultsToBeImportedList = null;
			xmetaLinkPoints = null;
			assetEObjects = null;
		}
		// Elapsed time is logged only for imports that finish without an exception.
		logElapsedTime(Constants.REPORTING_AI_IMPORTER_METHOD_IMPORT_ASSET + "()", startTime);
	    return importResult;
	}

	/**
	 * Only records the operation's start and elapsed time; no work follows the import for these
	 * assets.
	 */
	public void importCompleted(ContextInfo contextInfo)
		throws RemoteException, AssetImportException {
		// support instrumentation for this operation	
		long startTime = logOperationStarted(Constants.REPORTING_AI_IMPORTER_METHOD_IMPORT_COMPLETED + "()");
		// nothing to do here for IS Reporting
		logElapsedTime(Constants.REPORTING_AI_IMPORTER_METHOD_IMPORT_COMPLETED + "()", startTime);
	}

	/**
	 * Reports are handled before results, so when an archive carries a report together with its
	 * results, the report's ACL can already exist when result ACLs copy its entries. Each helper
	 * does nothing for an empty list.
	 */
	private void regenerateACLsOnImportedObjects(List<EObject> reportToBeImportedList, List<EObject> reportResultsToBeImportedList, HashMap<?, ?> ridsOfMergedObjects, IAssetImportResult importResult, ReportDetails reportIdentity, String currentUser) 
		throws AssetImportException, ReportingSecurityException, ReportingDAOException, RemoteException{		
		// regenerate ACLs on reports
		regenerateACLsOnReports(reportToBeImportedList, importResult, ridsOfMergedObjects, currentUser);		
		// regenerate ACLs on report results
		regenerateACLsOnReportResults(reportResultsToBeImportedList, importResult, ridsOfMergedObjects, reportIdentity, currentUser);
		
	}
	
    /**
     * An object counts as a report or result only when its EClass belongs to the reporting package
     * and it is the matching instance; link points are picked the same way from the link point
     * package. Objects of any other class, templates included, are ignored. Example: an archive
     * with one Report, two ReportResults, three link points and a template yields lists of sizes
     * one, two and three.
     */
    private void findReportingAssets(EObject[] assetEObjects, List<EObject> reportToBeImportedList, List<EObject> reportResultsToBeImportedList, List<EObject> xmetaLinkPoints) {
        for(int i=0; i<assetEObjects.length; i++) {
        	EObject eObject = assetEObjects[i];
        	if (ReportingPackage.eINSTANCE.getEClassifiers().contains(eObject.eClass())) {
                if(eObject instanceof Report) { 
                	reportToBeImportedList.add(eObject);
                }
                else if (eObject instanceof ReportResult) { 
                	reportResultsToBeImportedList.add(eObject);
                }	                    	
           	}
        	if (XMetaLinkPointElementsPackage.eINSTANCE.getEClassifiers().contains(eObject.eClass())) {
                if(eObject instanceof XMetaLinkPoint) { 
                	xmetaLinkPoints.add(eObject);
                }                               	
           	}            	
        }
    }	
	
	/**
	 * Builds the ACL for the one imported report. The report's repository id is resolved from the
	 * import result and then used to look up its template's id, whose ACL supplies the report's
	 * entries.
	 */
	private void regenerateACLsOnReports(List<EObject> reportToBeImportedList, IAssetImportResult importResult, HashMap<?, ?> ridsOfMergedObjects, String currentUser) 
		throws AssetImportException, ReportingSecurityException, ReportingDAOException, RemoteException{
    	if(!reportToBeImportedList.isEmpty()) {
    		Report reportToBeImported = reportToBeImportedList.toArray(new Report[reportToBeImportedList.size()])[0];                				    					
    		String reportRepositoryID = AssetInterchangeServerUtils.getRepositoryID(importResult, ridsOfMergedObjects, reportToBeImported.get_xmeta_repos_object_id());    				    					
    		// Queries with the root-only value option and takes the first returned template id as
    		// the report's template.
    		String[] matchingRTIDs = getReportingQueryDAO().findReportTemplateIdsByReportIds(new String[]{reportRepositoryID}, Utilities.getValueRootOnlyQueryOption());	    				    					
    		String reportTemplateRepositoryID = matchingRTIDs[0];    				    					
    		
    		createACLsForReport(reportToBeImported, reportRepositoryID, reportTemplateRepositoryID, currentUser);	    				    					
    	}	
	}
	
	/**
	 * Builds an ACL for each imported result from the ACL of an existing report that matches
	 * reportIdentity. All result ids are resolved first. The report id used is the first match
	 * from the last pass of the loop, and the Report handle is the last result's getReport value;
	 * ACLs are only created when both are non-null.
	 */
	private void regenerateACLsOnReportResults(List<EObject> reportResultsToBeImportedList, IAssetImportResult importResult, HashMap<?, ?> ridsOfMergedObjects, ReportDetails reportIdentity, String currentUser) 
		throws AssetImportException, ReportingSecurityException, ReportingDAOException, RemoteException{
    	if(!reportResultsToBeImportedList.isEmpty()) {               	
    		ReportResult[] reportResultsToBeImported =  reportResultsToBeImportedList.toArray(new ReportResult[reportResultsToBeImportedList.size()]);    				
    		ArrayList<String> reportResultsRepositoryIDs = new ArrayList<String>();    				
    		String reportRepositoryID = null;    				
    		Report reportToBeImported = null;    				
    		for(int i=0; i<reportResultsToBeImported.length; i++) {
    			ReportResult reportResult = reportResultsToBeImported[i];
    			// Each result's archive id is mapped to its repository id, which becomes the owner
    			// of that result's ACL.
    			reportResultsRepositoryIDs.add(AssetInterchangeServerUtils.getRepositoryID(importResult, ridsOfMergedObjects, reportResult.get_xmeta_repos_object_id()));    					
    			reportToBeImported = reportResult.getReport();
    			// Without a report identity no parent report can be looked up, so the import
    			// stops.
    			if(reportIdentity == null) {
    				throw new AssetImportException(Strings_CommonServices.E_INVALID_IMPORT_OPERATION_WITH_NO_MATCHING_REPORT.getText());
    			}
    					
    			// since we are importing report results, try to locate the matching report
    			String[] matchingRDetails = getReportingQueryDAO().findReportsIdsByQuery(reportIdentity, (Date) null, (Date) null,
                        (SortCriterion) null, ReportDetails.AND_OPERATOR, Utilities.getValueRootOnlyQueryOption());
    					
    			// A null or empty answer means the parent report is not in the repository, and the
    			// import stops with the report's name in the message.
    			if(matchingRDetails == null || matchingRDetails.length == 0) {
    				// could not find matching report for which we need to import reportResults
    				throw new AssetImportException(Strings_CommonServices.E_INVALID_IMPORT_OPERATION_WITH_NO_MATCHING_REPORT.getText(reportIdentity.getName()));
    			}
    			reportRepositoryID = matchingRDetails[0];	    					
    		}			
    				
    		// Example: two results with repository ids R1 and R2 and a matching report P give two
    		// calls, each building an ACL owned by R1 or R2 from P's entries.
    		if(reportToBeImported != null && reportRepositoryID != null) {
    			Iterator<String> iteraor = reportResultsRepositoryIDs.iterator();
    			while(iteraor.hasNext()) {
    	    		String reportResultRepositoryID = iteraor.next();	    						
    				createACLsForReportResults(reportToBeImported, reportRepositoryID, reportResultRepositoryID, currentUser);	    						    						
    			}	    					
    		}	    				
    	}
	}
    
    /**
     * Builds and grants a new ACL owned by the report's repository id. Each non-null entry of the
     * template's ACL is reused with OWNER taken out (a null permission array becomes READ) and
     * EXECUTE added, then an entry for the importing user with the current user's permissions is
     * appended. Example: a template entry of READ and OWNER becomes READ and EXECUTE. With no
     * template ACL, only the user's entry is granted and an error naming the template is logged.
     */
    private void createACLsForReport(Report reportToBeImported, String reportRepositoryID, String reportTemplateRepositoryID, String currentUser)
    	throws ReportingSecurityException, RemoteException {
        try {            
            Acl reportAcl = new Acl();            
            reportAcl.setOwner(reportRepositoryID);
            Acl reportTemplateAcl = getAclService().getAclByOwner(reportTemplateRepositoryID);
            List<AclEntry> aclEntries = new ArrayList<AclEntry>();
            Permission currentUserPermissions[] = Utilities.getCurrentUserPermissions(); 
            if(reportTemplateAcl != null) {
            	AclEntry[] rtAclEntries = reportTemplateAcl.getEntries();
            	for(int rtAclIdx=0; rtAclIdx<rtAclEntries.length; rtAclIdx++) {
            		List<Permission> permissionList = new ArrayList<Permission>();
            		if(rtAclEntries[rtAclIdx] != null) {
                		if(rtAclEntries[rtAclIdx].getPermissions() != null) {                        		
                    		permissionList.addAll(Arrays.asList(rtAclEntries[rtAclIdx].getPermissions()));
                    		if(permissionList.contains(Permission.OWNER)) {
                    			// remove the owner from the list, while we are at it
                        		permissionList.remove(Permission.OWNER);
                    		}
                		} else {
                			permissionList.add(Permission.READ);
                		}
                		// execute is always needed
                		permissionList.add(Permission.EXECUTE);
                		// The entry objects returned with the template ACL are updated in place
                		// and then placed in the report's ACL.
                		rtAclEntries[rtAclIdx].setPermissions(permissionList.toArray(new Permission[permissionList.size()]));
                		aclEntries.add(rtAclEntries[rtAclIdx]);            			
            		}           	
            	}
            }
            else {
            	// log an error, the imported report will have insufficient ACLs
            	getLogger().error(Strings_CommonServices.E_MISSING_ACL_FOR_TEMPLATE, reportToBeImported.getReportTemplate().getDisplayName());
            }
            // create new aclEntry for current user
			AclEntry aclEntry = new AclEntry();
			aclEntry.setId(currentUser);
			aclEntry.setIdType(IdType.USER);
			aclEntry.setPermissions(currentUserPermissions);
			aclEntries.add(aclEntry);

			
			// A permission failure while reading or granting maps to a ReportingSecurityException
			// naming OWNER, and a missing entity to a RemoteException.
			reportAcl.setEntries(aclEntries.toArray(new AclEntry[aclEntries.size()]));
            //grant the permissions
            getAclService().grantPermissions(new Acl[] {reportAcl});                        
        }
        catch(EntityNotFoundException enfe) {
        	enfe.printStackTrace();
            throw new RemoteException(enfe.getLocalizedMessage(), enfe);
        } catch (InsufficientPermissionsException epe) {
            // got this exception as current user has no OWNER permissions on the imported Report or its associated objects
            throw new ReportingSecurityException(Constants.REPORTING_AI_OPER_CREATEACLSFORREPORT, currentUser, new String[] {reportToBeImported.getDisplayName()}, Permission.OWNER, epe);
        }    	
        
    }
    
    /**
     * Builds and grants an ACL owned by one result's repository id. It copies every entry of the
     * report's ACL with OWNER removed, then gives the importing user the current user's
     * permissions, adding a new user entry when getAclEntryForUser finds none. The ACL lookup and
     * the grant each lock the AbstractDAO class object, so they do not run alongside other code
     * holding that lock.
     */
    private void createACLsForReportResults(Report importedReport, String reportRepositoryID, String reportResultsRepositoryID, String currentUser) 
    	throws ReportingSecurityException, RemoteException{
        long startTime = System.currentTimeMillis();        
    	try {        	
    		Acl reportResultAcl = new Acl();
    		reportResultAcl.setOwner(reportResultsRepositoryID);
    		List<AclEntry> aclEntries = new ArrayList<AclEntry>();
    		AclEntry currentUserAclEntry = null;
    		Acl reportAcl = null;
    		synchronized (AbstractDAO.class) {
    			reportAcl = getAclService().getAclByOwner(reportRepositoryID);    			
    		}
    		if(reportAcl != null) {
    			AclEntry[] rptAclEntries = reportAcl.getEntries();
    			for(int rptAclIndx=0; rptAclIndx<rptAclEntries.length; rptAclIndx++) {
    				List<Permission> permissionList = new ArrayList<Permission>();
    				permissionList.addAll(Arrays.asList(rptAclEntries[rptAclIndx].getPermissions()));
    				if(permissionList.contains(Permission.OWNER)) {
    					// remove the owner from the list, while we are at it
    					permissionList.remove(Permission.OWNER);
    				}
            		rptAclEntries[rptAclIndx].setPermissions(permissionList.toArray(new Permission[permissionList.size()]));            			 
    			}
    			// All entries, already stripped of OWNER, are copied into the new ACL in their
    			// original order.
    			aclEntries.addAll(Arrays.asList(rptAclEntries));
    		}
    		// When an entry for the user comes back, its permissions are overwritten below instead
    		// of a second user entry being added.
    		currentUserAclEntry = Utilities.getAclEntryForUser(reportAcl, currentUser);
    		if(currentUserAclEntry == null) {
    			currentUserAclEntry = new AclEntry();
    			currentUserAclEntry.setId(currentUser);
    			currentUserAclEntry.setIdType(IdType.USER);
    			aclEntries.add(currentUserAclEntry);
    		}
    		// Set after the entry is placed, so the user's entry carries the current user's
    		// permissions whether it was found or newly made.
    		currentUserAclEntry.setPermissions(Utilities.getCurrentUserPermissions());
    		reportResultAcl.setEntries(aclEntries.toArray(new AclEntry[aclEntries.size()]));
            synchronized (AbstractDAO.class) {    			
            	getAclService().grantPermissions(new Acl[] {reportResultAcl});    					
            }
            
            long endAclCreationForResult = System.currentTimeMillis();            
            // The trace reports elapsed milliseconds as text; a start of 1000 and an end of 1250
            // gives 250.
            if (getLogger().isTraceEnabled()) {
	            getLogger().trace(Strings.T_GENERATED_ACLS_FOR_REPORT_RESULTS, new Object[] {importedReport.getDisplayName(), new Long(endAclCreationForResult - startTime).toString()});
            }        	    	
        }
        catch(EntityNotFoundException enfe) {
        	enfe.printStackTrace();
            throw new RemoteException(enfe.getLocalizedMessage(), enfe);
        } catch (InsufficientPermissionsException epe) {
            // got this exception as current user has no OWNER permissions on the imported Report or its associated objects
            throw new ReportingSecurityException(Constants.REPORTING_AI_OPER_CREATEACLSFORREPORTRESULTS, currentUser, new String[] {importedReport.getDisplayName()}, Permission.OWNER, epe);
        }              	
    }

    /**
     * Returns the link points whose registered class has the same name as the given type. Each
     * link point's package namespace URI and class name are resolved through the sandbox, and ones
     * with no registered class are skipped. The cast holds because findReportingAssets only
     * collects XMetaLinkPoint instances. Sandbox lookup failures are wrapped in
     * AssetImportException.
     */
    private List<XMetaLinkPoint> getArchiveLinkPoints(ISandboxClient sandbox, List<EObject> xmetaLinkPoints, Class<?> ofType)
        throws AssetImportException {
    	List<XMetaLinkPoint> rtLinkPoints = new ArrayList<XMetaLinkPoint>(); 
		try {
			Iterator<EObject> iter = xmetaLinkPoints.iterator();
			while(iter.hasNext()) {
				XMetaLinkPoint aLinkPoint = (XMetaLinkPoint) iter.next();
				EClass eClass = sandbox.getRegisteredClass(aLinkPoint.getPackageNsUri(), aLinkPoint.getClassName());
				if(eClass != null) {
					// Matching is by class name only, compared with the name ClassUtil.getName
					// gives for ofType.
					if(eClass.getName().equals(ClassUtil.getName(ofType))) {
						rtLinkPoints.add(aLinkPoint);
					}
				}        												
			}
		}
		catch(ServiceException e) {
			throw new AssetImportException(e.getLocalizedMessage(), e);
		}
		catch(InvalidUsageException e) {
			throw new AssetImportException(e.getLocalizedMessage(), e);
		}
		catch(DataAccessException e) {
			throw new AssetImportException(e.getLocalizedMessage(), e);
		}    	
    	return rtLinkPoints;
    }
    
    /**
     * Turns the archive's single report template link point into query details. Zero or several
     * template link points, or a link point with no identity values, stop the import. Identity
     * values go into a map by attribute name, a later value replacing an earlier one of the same
     * name, and only non-null, non-empty values are copied into the details. Example: a name of X
     * and an empty display name give details with just the name set.
     */
    @SuppressWarnings("unchecked")
    private ReportTemplateDetails getReportTemplateIdentity(ISandboxClient sandbox, List<EObject> xmetaLinkPoints) 
    	throws AssetImportException {
    	XMetaLinkPoint rtLinkPoint = null;

    	List rtLinkPoints = getArchiveLinkPoints(sandbox, xmetaLinkPoints, ReportTemplate.class);
	
    	if(rtLinkPoints.isEmpty()) {
    		throw new AssetImportException(Strings_CommonServices.E_INVALID_ASSET_ARCHIVE_WITH_NO_LINKPOINTS_FOR_REPORT_TEMPLATE.getText());
    	} else if(rtLinkPoints.size() > 1) {
    		throw new AssetImportException(Strings_CommonServices.E_INVALID_ASSET_ARCHIVE_WITH_MORE_LINKPOINTS_FOR_REPORT_TEMPLATE.getText());
    	}
    	// Exactly one element remains after the size checks, so index 0 is that link point.
    	rtLinkPoint = (XMetaLinkPoint) rtLinkPoints.toArray(new XMetaLinkPoint[rtLinkPoints.size()])[0];
    	List identityAttributeValues = rtLinkPoint.getIdentityAttributeValues();
    	if(identityAttributeValues.isEmpty()) {
    		throw new AssetImportException(Strings_CommonServices.E_INVALID_ASSET_ARCHIVE_WITH_MISSING_REPORT_TEMPLATE_IDENTITIES.getText());
    	}

    	Map<String, String> identityAttributeMap = new HashMap<String, String>();
    	Iterator iter = identityAttributeValues.iterator();
    	
    	while(iter.hasNext()) {
    		XMetaAttributeValue element = (XMetaAttributeValue) iter.next();
    		identityAttributeMap.put(element.getAttributeName(), element.getStringValue());
    	}
    	
        ReportTemplateDetails rtQuery = new ReportTemplateDetails();
        if(identityAttributeMap.get(Constants.REPORTING_AI_REPORTTEMPLATE_IDENTITY_NAME) != null && !"".equals(identityAttributeMap.get(Constants.REPORTING_AI_REPORTTEMPLATE_IDENTITY_NAME))) {
        	rtQuery.setName(identityAttributeMap.get(Constants.REPORTING_AI_REPORTTEMPLATE_IDENTITY_NAME));
        }
        if(identityAttributeMap.get(Constants.REPORTING_AI_REPORTTEMPLATE_IDENTITY_DISPLAYNAME) != null && !"".equals(identityAttributeMap.get(Constants.REPORTING_AI_REPORTTEMPLATE_IDENTITY_DISPLAYNAME))) {
        	rtQuery.setDisplayName(identityAttributeMap.get(Constants.REPORTING_AI_REPORTTEMPLATE_IDENTITY_DISPLAYNAME));
        }
        if(identityAttributeMap.get(Constants.REPORTING_AI_REPORTTEMPLATE_IDENTITY_OWNEDBYPRODUCT) != null && !"".equals(identityAttributeMap.get(Constants.REPORTING_AI_REPORTTEMPLATE_IDENTITY_OWNEDBYPRODUCT))) {
        	rtQuery.setOwnedByProduct(identityAttributeMap.get(Constants.REPORTING_AI_REPORTTEMPLATE_IDENTITY_OWNEDBYPRODUCT));
        }
        if(identityAttributeMap.get(Constants.REPORTING_AI_REPORTTEMPLATE_IDENTITY_REPORTINGENGINE) != null && !"".equals(identityAttributeMap.get(Constants.REPORTING_AI_REPORTTEMPLATE_IDENTITY_REPORTINGENGINE))) {
        	rtQuery.setReportingEngine(identityAttributeMap.get(Constants.REPORTING_AI_REPORTTEMPLATE_IDENTITY_REPORTINGENGINE));
        }
        if(identityAttributeMap.get(Constants.REPORTING_AI_REPORTTEMPLATE_IDENTITY_PARAMETERSERVICENAME) != null && !"".equals(identityAttributeMap.get(Constants.REPORTING_AI_REPORTTEMPLATE_IDENTITY_PARAMETERSERVICENAME))) {
        	rtQuery.setParameterServiceJndi(identityAttributeMap.get(Constants.REPORTING_AI_REPORTTEMPLATE_IDENTITY_PARAMETERSERVICENAME));
        }
    	
    	return rtQuery;    	
    }    
    
    /**
     * Builds report query details from the first report link point in the archive; unlike the
     * template case, extra report link points are not rejected. Only the name is copied, read
     * under the template name constant as key, and only when it is non-null and non-empty.
     */
    @SuppressWarnings("unchecked")
    private ReportDetails getReportIdentity(ISandboxClient sandbox, List<EObject> xmetaLinkPoints) 
    	throws AssetImportException {
    	XMetaLinkPoint rLinkPoint = null;
    	
    	List rLinkPoints = getArchiveLinkPoints(sandbox, xmetaLinkPoints, Report.class);
	
    	if(rLinkPoints.isEmpty()) {
    		throw new AssetImportException(Strings_CommonServices.E_INVALID_ASSET_ARCHIVE_WITH_NO_LINKPOINTS_FOR_REPORT.getText());		
    	} 

    	rLinkPoint = (XMetaLinkPoint) rLinkPoints.toArray(new XMetaLinkPoint[rLinkPoints.size()])[0];
    	List identityAttributeValues = rLinkPoint.getIdentityAttributeValues();
    	if(identityAttributeValues.isEmpty()) {
    		throw new AssetImportException(Strings_CommonServices.E_INVALID_ASSET_ARCHIVE_WITH_MISSING_REPORT_IDENTITIES.getText());
    	}

    	Map<String, String> identityAttributeMap = new HashMap<String, String>();
    	Iterator iter = identityAttributeValues.iterator();
    	
    	while(iter.hasNext()) {
    		XMetaAttributeValue element = (XMetaAttributeValue) iter.next();
    		identityAttributeMap.put(element.getAttributeName(), element.getStringValue());
    	}
    	
        ReportDetails rtQuery = new ReportDetails();
        if(identityAttributeMap.get(Constants.REPORTING_AI_REPORTTEMPLATE_IDENTITY_NAME) != null && !"".equals(identityAttributeMap.get(Constants.REPORTING_AI_REPORTTEMPLATE_IDENTITY_NAME))) {
        	rtQuery.setName(identityAttributeMap.get(Constants.REPORTING_AI_REPORTTEMPLATE_IDENTITY_NAME));
        }

        // no need for extra attribute checks for this object    	
    	return rtQuery;
    }        

}
