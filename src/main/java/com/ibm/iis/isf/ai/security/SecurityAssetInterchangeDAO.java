/*
 * Looks up security-related names and ids in the metadata repository with XMQL value queries, and
 * exports and imports security assets (users, groups, ACLs, project role contexts) as EMF objects.
 * The export methods follow one path: seed a list with one repository rid, load the default
 * closure rules for the ASCL model namespace, optionally change the target action of some forward
 * reference rules from configuration properties keyed by reference name, export through an asset
 * export client, and build an ExportResult. Every query and export opens its own sandbox and
 * releases it in a finally block, so no sandbox outlives a call. The class holds no instance
 * state, only constants. Checked failures from the repository, EMF and I/O layers are wrapped in
 * SecurityAssetInterchangeDAOException.
 */
package com.ibm.iis.isf.ai.security;

import ASCLModel.ASCLModelPackage;

import com.ibm.iis.isf.admin.config.IISConfigProperties;
import com.ibm.iis.isf.ai.utils.AssetInterchangeServerUtils;
import com.ibm.iis.isf.registration.ApplicationTypeNotRegisteredException;
import com.ibm.iis.isf.sandbox.SandboxWrapper;
import com.ibm.iis.isf.sandbox.SandboxWrapperFactory;
import com.ibm.iis.isf.sandbox.XMetaException;
import com.ibm.iis.isf.util.common.Args;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;
import com.ibm.iis.istools.ai.spi.Asset;
import com.ibm.iis.istools.ai.spi.ContextInfo;
import com.ibm.iis.istools.ai.spi.ExportResult;
import com.ibm.iis.istools.ai.spi.ImportResult;
import com.ibm.iis.spi.security.crypto.DecryptException;
import com.ibm.iis.xmeta.client.ISandboxClient;
import com.ibm.iis.xmeta.client.SandboxClientFactory;
import com.ibm.iis.xmeta.client.SandboxClientOptions;
import com.ibm.iis.xmeta.client.exception.EmfUtilityException;
import com.ibm.iis.xmeta.client.exception.ServiceException;
import com.ibm.iis.xmeta.client.exception.data.DataAccessException;
import com.ibm.iis.xmeta.client.exception.usage.InvalidUsageException;
import com.ibm.iis.xmeta.client.option.ValueQueryOptions;
import com.ibm.iis.xmeta.importexport.AssetExportOptions;
import com.ibm.iis.xmeta.importexport.AssetImportExportClientFactory;
import com.ibm.iis.xmeta.importexport.AssetImportOptions;
import com.ibm.iis.xmeta.importexport.IAssetExportClient;
import com.ibm.iis.xmeta.importexport.IAssetExportEObjectsResult;
import com.ibm.iis.xmeta.importexport.IAssetImportClient;
import com.ibm.iis.xmeta.importexport.IAssetImportResult;
import com.ibm.iis.xmeta.importexport.RuleDrivenClosureStrategy;
import com.ibm.xmeta.shared.model.XMetaImportExport.AssetClosureRules;
import com.ibm.xmeta.shared.model.XMetaImportExport.AssetMergeRules;
import com.ibm.xmeta.shared.model.XMetaImportExport.ClosureAction;
import com.ibm.xmeta.shared.model.XMetaImportExport.ForwardReferenceRule;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Properties;

import org.eclipse.emf.ecore.EClass;

/**
 * Performs queries
 *
 */
public class SecurityAssetInterchangeDAO
{
	/**
	 * MessageFormat fills {0} in getRoleContext with the owner id after Args.convertToXMQL; rid(x)
	 * selects the repository id of the matching RoleContext rather than an attribute.
	 */
	public static final String SELECT_ROLECONTEXTRID_XMQL = "select rid(x) from x in RoleContext where x.contextId = \"{0}\"";
	
	/**
	 * Has no placeholder, so getApplicationInstalls uses it as is without MessageFormat.
	 */
	public static final String SELECT_APPLICATIONINSTALL_NAME_XMQL = "select x.name from x in ApplicationInstall";
	
	/**
	 * Returns each node name once, even when a node has several applications of the requested
	 * type, because of distinct.
	 */
	public static final String SELECT_REGISTEREDNAMES_XMQL =
	    "select distinct x.name from x in ASBNode, y in x->applications where y.type = \"{0}\"";
	
	/**
	 * isApplicationTypeRegistered treats zero rows as unregistered and exactly one row as
	 * registered.
	 */
	public static final String SELECT_APPLICATIONTYPE_XMQL =
	    "select rid(x) from x in ASBApplicationType where x.name = \"{0}\"";
	
	/**
	 * Joined with a forward reference name to form a configuration key, for example
	 * "com.ibm.iis.isf.security.ai." + "has_SystemRole" gives
	 * "com.ibm.iis.isf.security.ai.has_SystemRole".
	 */
	private static final String SECURITY_AI_CONFIG_PROPERTY_PREFIX = "com.ibm.iis.isf.security.ai.";
	
	/**
	 * Returns the names of all ApplicationInstall objects in row order, or an empty array when the
	 * query yields null or no rows; for example two rows give a two-element array.
	 */
	public String[] getApplicationInstalls() throws SecurityAssetInterchangeDAOException
	{
		// Created before the try so the finally block can release it on every path, including the
		// early return inside the loop.
		SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper();
		try {
			String query = SELECT_APPLICATIONINSTALL_NAME_XMQL;
			AssetInterchangeServerUtils.logDebugMsg("getApplicationInstalls, query=" + query);
			// getAll materialises every row at once; each row is an Object[] with one column per
			// selected expression.
			List<?> list = sandbox.executeValueQuery(query, "http:///5.0/ASCLModel.ecore", ValueQueryOptions.DEFAULT).getAll();
			if (list !=null) {
				if (!list.isEmpty()){
					AssetInterchangeServerUtils.logDebugMsg("getApplicationInstalls, query return the list size of " + list.size() );
					String[] rc = new String[list.size()];
					for (int i = 0; i <list.size(); i++) {
						// Column 0 holds x.name, the only selected expression, so the cast to
						// String matches the query.
						rc[i] = (String) ((Object[]) list.get(i))[0];
					}
					return rc;
				}
			}
		} catch (XMetaException ex) {
			throw new SecurityAssetInterchangeDAOException(ex);
		} finally {
			sandbox.release();
		}
		// Reached only when the query returned null or an empty list.
		return new String[0]; 
	}

	/**
	 * Checks registration first, so an empty, blank or unknown type fails with
	 * ApplicationTypeNotRegisteredException before the node query runs.
	 */
	public String[] getRegisteredNodeNames(String appType)
	throws ApplicationTypeNotRegisteredException, SecurityAssetInterchangeDAOException
	{
	    // isApplicationTypeRegistered opens and releases its own sandbox, separate from the one
	    // created below.
	    if(!isApplicationTypeRegistered(appType)){
	    	throw new ApplicationTypeNotRegisteredException(appType, null);
	    }

	    SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper();
	    
	    try {
			// The application type is passed through Args.convertToXMQL before it is placed inside
			// the quoted literal of the template.
			String queryString = MessageFormat.format(SELECT_REGISTEREDNAMES_XMQL,
			        Args.convertToXMQL(appType));
			
			// Queries the registration model namespace, not the ASCL model namespace used by the
			// other queries in this class.
			List<Object> resultset = sandbox.executeValueQuery(queryString, "http:///com/melreza/asb/persistence/1.0/registration.ecore", ValueQueryOptions.DEFAULT).getAll();

			if (!resultset.isEmpty()) {
			    
			    String[] nodeNames = new String[resultset.size()];
			    for (int i = 0; i < resultset.size(); i++) {
			        // Column 0 is the distinct node name selected by the query.
			        nodeNames[i] = (String) ((Object[]) resultset.get(i))[0];
			    }
			    return nodeNames;
			}
		} catch (XMetaException ex) {
			throw new SecurityAssetInterchangeDAOException(ex);
		} finally {
			sandbox.release();
		}
	    // Returned when no node has an application of the given type.
	    return new String[0];
	}

    /**
     * Returns false instead of throwing when Args.checkForContent rejects the name with
     * IllegalArgumentException; otherwise opens a sandbox, delegates the lookup and releases the
     * sandbox even if the lookup throws.
     */
    private boolean isApplicationTypeRegistered(String name)
            throws SecurityAssetInterchangeDAOException {
        try {
            Args.checkForContent(name);
        } catch (IllegalArgumentException e) {
            return false;
        }
        SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper();
        try {
            return isApplicationTypeRegistered(sandbox, name);
        } finally {
            sandbox.release();
        }
    }

    /**
     * Row count decides the answer: 0 gives false, 1 gives true, and any larger count throws
     * AssertionError carrying the count. That is an Error, so the XMetaException catch below does
     * not wrap it.
     */
    private boolean isApplicationTypeRegistered(SandboxWrapper sandbox,
            String name) throws SecurityAssetInterchangeDAOException {
        String queryString = MessageFormat.format(SELECT_APPLICATIONTYPE_XMQL,
                Args.convertToXMQL(name));
        try {
            List<?> resultSet = sandbox.executeValueQuery(queryString,
                    "http:///com/melreza/asb/persistence/1.0/registration.ecore", ValueQueryOptions.DEFAULT)
                    .getAll();
            if (resultSet.size() == 0) {
                return false;
            }
            if (resultSet.size() != 1) {
                throw new AssertionError(resultSet.size());
            }
            return true;
        } catch (XMetaException ex) {
            throw new SecurityAssetInterchangeDAOException(ex);
        }
    }

	/**
	 * Each option is a String compared case-insensitively with "true", so a missing key or any
	 * other value counts as off. Enabled options switch the target action of the matching forward
	 * reference rules before export. When the DataStage credential option is on, the exported
	 * objects are passed through password encryption before the result is built.
	 */
	public ExportResult exportUsers(ContextInfo cInfo, Asset asset,	Properties options)
	throws SecurityAssetInterchangeDAOException {
		AssetInterchangeServerUtils.logDebugMsg("Entered exportUsers in the DAO");
	    ArrayList<String> seedObjectRids = new ArrayList<String>();
	    
	    // The asset id Properties must carry "assetrid"; its value becomes the only seed object of
	    // the export.
	    seedObjectRids.add((String) asset.getID().get("assetrid"));
	    
	    ExportResult exportResult = null;
	    
	    String includeGroups = (String)options.get("includeGroupMemberships");
	    String includeISCredentials = (String)options.get("includeISCredentials");
	    String includeDSCredentials = (String)options.get("includeDataStageCredentials");
	    String includeSuiteProductRoles = (String)options.get("includeSuiteProductRoles");
	    
	    // The forward reference rules of this object are changed in place by setTargetObjectAction
	    // below, and the same object is then given to the closure strategy.
	    AssetClosureRules assetCRs = getDefaultClosureRules("http:///5.0/ASCLModel.ecore");
	    
	    List<?> listOfForwardReferenceRules = assetCRs.getForwardReferenceRules();
	    try
	    {
		    // Reference names matched here: memberOf_UserGroup (group memberships),
		    // has_UserCredentials (either credential option), asb_Credential (IS credentials),
		    // external_Credential (DataStage credentials) and has_SystemRole (suite product
		    // roles). Rules whose name matches no enabled option keep their default action.
		    for(int i=0;i<listOfForwardReferenceRules.size();i++)
		    {
		    	ForwardReferenceRule fRR = (ForwardReferenceRule)listOfForwardReferenceRules.get(i);
		    	String nameOfTheReference = fRR.getEReference().getName();
		    	if(nameOfTheReference!=null)
		    	{
		    		AssetInterchangeServerUtils.logDebugMsg("nameOfTheReference is #" + nameOfTheReference);
		    		// Example: includeGroupMemberships "TRUE" and property
		    		// com.ibm.iis.isf.security.ai.memberOf_UserGroup set make this rule's target
		    		// action ClosureAction.get of that property value; with the property unset,
		    		// the export stops with AssetClosureStrategyNotProvidedException.
		    		if(includeGroups!=null && includeGroups.equalsIgnoreCase("true") && nameOfTheReference.equalsIgnoreCase("memberOf_UserGroup"))
		    		{
		    			AssetInterchangeServerUtils.logDebugMsg("Entered includeGroups if branch. ");
            			AssetInterchangeServerUtils.logDebugMsg("AssetInterchangeConfigProperties.containsKey(" + nameOfTheReference + ")" + (getAIProperty(nameOfTheReference) !=null));
		    			if(getAIProperty(nameOfTheReference)==null)
		    				throw new AssetClosureStrategyNotProvidedException(Strings_Core.ASSET_USERTOGROUP_CLOSURE_STRATEGY_NOTPROVIDED.getText());
            			AssetInterchangeServerUtils.logDebugMsg("AssetInterchangeConfigProperties.getProperty(nameOfTheReference)) " + getAIProperty(nameOfTheReference));
		    			fRR.setTargetObjectAction(ClosureAction.get((getAIProperty(nameOfTheReference))));
		    		}
		    		// Switched when either credential option is true, while the asb_Credential and
		    		// external_Credential rules below each need their own option.
		    		if(nameOfTheReference.equalsIgnoreCase("has_UserCredentials") && ((includeISCredentials!=null && includeISCredentials.equalsIgnoreCase("true")) || (includeDSCredentials!=null && includeDSCredentials.equalsIgnoreCase("true"))))
		    		{
		    			AssetInterchangeServerUtils.logDebugMsg("Entered hasUserCredentials if branch. ");
            			AssetInterchangeServerUtils.logDebugMsg("AssetInterchangeConfigProperties.containsKey(" + nameOfTheReference + ")" + (getAIProperty(nameOfTheReference) !=null));
		    			if(getAIProperty(nameOfTheReference)==null)
		    				throw new AssetClosureStrategyNotProvidedException(Strings_Core.ASSET_USERTOUSERCREDENTIAL_CLOSURE_STRATEGY_NOTPROVIDED.getText());
            			AssetInterchangeServerUtils.logDebugMsg("AssetInterchangeConfigProperties.getProperty(nameOfTheReference)) " + getAIProperty(nameOfTheReference));
		    			fRR.setTargetObjectAction(ClosureAction.get((getAIProperty(nameOfTheReference))));
		    		}
		    		if(includeISCredentials!=null && nameOfTheReference.equalsIgnoreCase("asb_Credential") && includeISCredentials.equalsIgnoreCase("true"))
		    		{
		    			AssetInterchangeServerUtils.logDebugMsg("Entered includeISCredentials if branch. ");
            			AssetInterchangeServerUtils.logDebugMsg("AssetInterchangeConfigProperties.containsKey(" + nameOfTheReference + ")" + (getAIProperty(nameOfTheReference) !=null));
		    			if(getAIProperty(nameOfTheReference)==null)
		    				throw new AssetClosureStrategyNotProvidedException(Strings_Core.ASSET_USERCREDENTIALTOISCREDENTIAL_CLOSURE_STRATEGY_NOTPROVIDED.getText());
            			AssetInterchangeServerUtils.logDebugMsg("AssetInterchangeConfigProperties.getProperty(nameOfTheReference)) " + getAIProperty(nameOfTheReference));
		    			fRR.setTargetObjectAction(ClosureAction.get((getAIProperty(nameOfTheReference))));
		    		}
		    		if(includeDSCredentials!=null && nameOfTheReference.equalsIgnoreCase("external_Credential") && includeDSCredentials.equalsIgnoreCase("true"))
		    		{
		    			AssetInterchangeServerUtils.logDebugMsg("Entered includeDSCredentials if branch. ");
            			AssetInterchangeServerUtils.logDebugMsg("AssetInterchangeConfigProperties.containsKey(" + nameOfTheReference + ")" + (getAIProperty(nameOfTheReference) !=null));
		    			if(getAIProperty(nameOfTheReference)==null)
		    				throw new AssetClosureStrategyNotProvidedException(Strings_Core.ASSET_USERCREDENTIALTODSCREDENTIAL_CLOSURE_STRATEGY_NOTPROVIDED.getText());
            			AssetInterchangeServerUtils.logDebugMsg("AssetInterchangeConfigProperties.getProperty(nameOfTheReference)) " + (getAIProperty(nameOfTheReference)!=null));
		    			fRR.setTargetObjectAction(ClosureAction.get((getAIProperty(nameOfTheReference))));
		    		}
		    		if(includeSuiteProductRoles!=null && nameOfTheReference.equalsIgnoreCase("has_SystemRole") && includeSuiteProductRoles.equalsIgnoreCase("true"))
		    		{
		    			AssetInterchangeServerUtils.logDebugMsg("Entered includeSuiteProductRoles if branch. ");
            			AssetInterchangeServerUtils.logDebugMsg("AssetInterchangeConfigProperties.containsKey(" + nameOfTheReference + ")" + (getAIProperty(nameOfTheReference) !=null));
		    			if(getAIProperty(nameOfTheReference)==null)
		    				throw new AssetClosureStrategyNotProvidedException(Strings_Core.ASSET_USERTOROLE_CLOSURE_STRATEGY_NOTPROVIDED.getText());
            			AssetInterchangeServerUtils.logDebugMsg("AssetInterchangeConfigProperties.getProperty(nameOfTheReference)) " + getAIProperty(nameOfTheReference));
		    			fRR.setTargetObjectAction(ClosureAction.get((getAIProperty(nameOfTheReference))));
		    		}
		    	}
		   }
	    } catch (AssetClosureStrategyNotProvidedException e){
    		AssetInterchangeServerUtils.logStackTrace(e);
    		throw new SecurityAssetInterchangeDAOException(e);
        }
	    
	    // The strategy is built after the loop so it receives the rules with their changed
	    // actions.
	    RuleDrivenClosureStrategy closureStrategy = new RuleDrivenClosureStrategy(assetCRs);
	    AssetExportOptions aeOptions = new AssetExportOptions();
	    aeOptions.setAssetClosureStrategy(closureStrategy);
	    IAssetExportEObjectsResult assetExportObjectsResult = null;
	    ISandboxClient sandbox = null;
	    
	    try {
	    	// The sandbox is released in the inner finally right after exportEObjects returns,
	    	// before the result is post-processed below.
	    	sandbox = SandboxClientFactory.createSandboxClient(SandboxClientOptions.IS_MANAGED_POJO);
		    try {
		    	assetExportObjectsResult = getAssetExportClient(sandbox).exportEObjects(seedObjectRids, aeOptions);
		     } finally {
		    	 sandbox.release();
		     }
	    } catch (ServiceException e1) {
	    	AssetInterchangeServerUtils.logStackTrace(e1);
	    	throw new SecurityAssetInterchangeDAOException(e1);
        } catch (DataAccessException e1) {
        	AssetInterchangeServerUtils.logStackTrace(e1);
        	throw new SecurityAssetInterchangeDAOException(e1);
        } catch (InvalidUsageException e1) {
        	AssetInterchangeServerUtils.logStackTrace(e1);
        	throw new SecurityAssetInterchangeDAOException(e1);
        } catch (SecurityAssetInterchangeDAOException e1){
        	AssetInterchangeServerUtils.logStackTrace(e1);
        	throw new SecurityAssetInterchangeDAOException(e1);
        }
        
        // Only the DataStage credential option triggers this step, and the encrypted result
        // replaces the exported one; the IS credential option alone leaves the result unchanged.
        if(includeDSCredentials!=null && includeDSCredentials.equalsIgnoreCase("true"))
        {
        	AssetInterchangeServerUtils.logDebugMsg("I am in the if block of ecrypting datastage passworlds.");
        	try {
                assetExportObjectsResult = AssetInterchangeServerUtils.encryptDatastagePasswords(assetExportObjectsResult,asset);
            } catch (IOException e3) {
            	AssetInterchangeServerUtils.logStackTrace(e3);
            	throw new SecurityAssetInterchangeDAOException(e3);
            } catch (DecryptException e) {
            	AssetInterchangeServerUtils.logStackTrace(e);
            	throw new SecurityAssetInterchangeDAOException(e);
			}
        }
	     try {
	        // Builds the caller-facing result from the EObjects, passing the asset along; an
	        // IOException is logged and wrapped.
	        exportResult = AssetInterchangeServerUtils.buildExportResultWithEObjects(assetExportObjectsResult, asset);
	     }catch (IOException e2) {
	    	AssetInterchangeServerUtils.logStackTrace(e2);
	    	throw new SecurityAssetInterchangeDAOException(e2);
	     }
	     
	     return exportResult;
	}
	
	/**
	 * Same export path as exportUsers, but the rule overrides come from overrideClosureRules using
	 * includeUserMemberships and includeSuiteProductRoles. Failures are wrapped without stack
	 * trace logging.
	 */
	public ExportResult exportGroups(Asset asset, Properties options) throws SecurityAssetInterchangeDAOException {
		AssetInterchangeServerUtils.logDebugMsg("Entered exportGroups) ");
	    ArrayList<String> seedObjectRids = new ArrayList<String>();
	    
	    seedObjectRids.add((String) asset.getID().get("assetrid"));
	    
	    ExportResult assetExportResult = null;
	       
	    AssetClosureRules assetCRs = getDefaultClosureRules("http:///5.0/ASCLModel.ecore");
	    
	    // overrideClosureRules changes and returns the same rules object, so the reassignment
	    // keeps the reference unchanged.
	    assetCRs = overrideClosureRules(assetCRs,options);
	    
	    RuleDrivenClosureStrategy closureStrategy = new RuleDrivenClosureStrategy(assetCRs);
	    AssetExportOptions aeOptions = new AssetExportOptions();
	    aeOptions.setAssetClosureStrategy(closureStrategy);
	    IAssetExportEObjectsResult assetExportObjectsResult = null;
	    ISandboxClient sandbox = null;
	    
	    try {
	    	sandbox = SandboxClientFactory.createSandboxClient(SandboxClientOptions.IS_MANAGED_POJO);
		    try {
		    	assetExportObjectsResult = getAssetExportClient(sandbox).exportEObjects(seedObjectRids, aeOptions);
		     } finally {
		    	 sandbox.release();
		     }
	    } catch (ServiceException e1) {
	    	throw new SecurityAssetInterchangeDAOException(e1);
        } catch (DataAccessException e1) {
        	throw new SecurityAssetInterchangeDAOException(e1);
        } catch (InvalidUsageException e1) {
        	throw new SecurityAssetInterchangeDAOException(e1);
        } catch (SecurityAssetInterchangeDAOException e1){
        	throw new SecurityAssetInterchangeDAOException(e1);
        }
	     try {
	    	 assetExportResult = AssetInterchangeServerUtils.buildExportResultWithEObjects(assetExportObjectsResult,asset);
	     }catch (IOException e2) {
	    	 throw new SecurityAssetInterchangeDAOException(e2);
	     }
	     
	     return assetExportResult;
	}
	
	/**
	 * Exports the object named by "assetrid" using the default closure rules without any
	 * overrides; simpleExportByRids handles the sandbox and result building.
	 */
	public ExportResult exportACLs(Asset asset) throws SecurityAssetInterchangeDAOException
	{
	    ArrayList<String> seedObjectRids = new ArrayList<String>();
	    
	    seedObjectRids.add((String) asset.getID().get("assetrid"));
	    
	    AssetClosureRules assetCRs = getDefaultClosureRules("http:///5.0/ASCLModel.ecore");
	    
	    RuleDrivenClosureStrategy closureStrategy = new RuleDrivenClosureStrategy(assetCRs);
	    AssetExportOptions aeOptions = new AssetExportOptions();
	    aeOptions.setAssetClosureStrategy(closureStrategy);
	    return simpleExportByRids(seedObjectRids, asset, aeOptions);
	}

	/**
	 * Performs a simple export by the rid of the roleContext.
	 * @throws SecurityAssetInterchangeDAOException 
	 */
	public ExportResult exportProjectAssets(Asset asset) throws SecurityAssetInterchangeDAOException {
		// The seed is the RoleContext rid found for the asset's "contextId". If contextId is null
		// or empty, or no RoleContext matches, the seed list stays empty and the export still runs
		// with no seed objects.
		ArrayList<String> seedObjectRids = new ArrayList<String>();				
		//Properties id can be found in method getID in Asset.java.
		Properties id = asset.getID();
		AssetInterchangeServerUtils.logDebugMsg("exportProjectAssets, the id of Asset is " + id);
		String contextId = (String) id.get("contextId");
		String AssetRid = null;				
		// Example: contextId "" skips the lookup, so no query is issued and an empty seed list
		// reaches simpleExportByRids.
		if(contextId != null && contextId.length()!=0){
			// get RoleContext rid.
			AssetRid = getRoleContext(contextId);
			AssetInterchangeServerUtils.logDebugMsg("exportProjectAssets, AssetRid is " + AssetRid);
			if (AssetRid != null){
				seedObjectRids.add(AssetRid);					
			}
		} 
		AssetClosureRules assetCRs = getDefaultClosureRules("http:///5.0/ASCLModel.ecore");
	    RuleDrivenClosureStrategy closureStrategy = new RuleDrivenClosureStrategy(assetCRs);
	    AssetExportOptions aeOptions = new AssetExportOptions();
	    aeOptions.setAssetClosureStrategy(closureStrategy);
	    return simpleExportByRids(seedObjectRids, asset, aeOptions);
	}
	
	/**
	 * Imports XMI bytes with the caller's merge rules. Unresolved link points are tolerated
	 * instead of failing the import, and the Principal class is given as the class whose
	 * unresolved link points are excluded.
	 */
	public ImportResult importAssets(byte[] data, AssetMergeRules assetMRs, Asset asset) throws SecurityAssetInterchangeDAOException
	{
		AssetInterchangeServerUtils.logDebugMsg("Entered importAssets(byte[] data, AssetMergeRules assetMRs)in the DAO");
		ImportResult iiR = null;
		IAssetImportResult iAIR = null;
		
		ArrayList<EClass> excludeLinkPointClasses = new ArrayList<EClass>();
	  	// ASCLModelPackage.eINSTANCE gives the EClass of Principal used in that exclusion list.
	  	excludeLinkPointClasses.add(ASCLModelPackage.eINSTANCE.getPrincipal());
	    AssetImportOptions assetIO = new AssetImportOptions();
	    assetIO.setAssetMergeRule(assetMRs);
	    assetIO.setTolerateUnresolvedLinkPoints(true);
	    assetIO.setExcludeUnresolvedLinkPoints(excludeLinkPointClasses);
	    ISandboxClient sandbox = null;
	    
	    try {
	    	sandbox = SandboxClientFactory.createSandboxClient(SandboxClientOptions.IS_MANAGED_POJO);
		    try {
		    	// Times only importXmi; integer division by 1000 truncates, so 2500 ms is logged
		    	// as "2s" and anything under a second as "0s".
		    	long t1 = System.currentTimeMillis();
		    	iAIR = getAssetImportClient(sandbox).importXmi(data,assetIO);
		   		long t = System.currentTimeMillis() - t1;
				AssetInterchangeServerUtils.logDebugMsg("importXmi took " + (t) / 1000 + "s.");
		     } finally {
		    	 sandbox.release();
		     }
	    } catch (ServiceException e1) {
	    	AssetInterchangeServerUtils.logStackTrace(e1);
	    	throw new SecurityAssetInterchangeDAOException(e1);
        } catch (DataAccessException e1) {
        	AssetInterchangeServerUtils.logStackTrace(e1);
        	throw new SecurityAssetInterchangeDAOException(e1);
        } catch (InvalidUsageException e1) {
        	AssetInterchangeServerUtils.logStackTrace(e1);
        	throw new SecurityAssetInterchangeDAOException(e1);
        } catch (SecurityAssetInterchangeDAOException e1){
        	AssetInterchangeServerUtils.logStackTrace(e1);
        	throw new SecurityAssetInterchangeDAOException(e1);
        }
	     try {
	    	 // The import result is built after the sandbox has been released; an IOException here
	    	 // is wrapped without logging.
	    	 iiR = AssetInterchangeServerUtils.buildImportResult(iAIR, asset);
	    	 return iiR;
	     } catch (IOException e2) {
	    	 throw new SecurityAssetInterchangeDAOException(e2);
	     }
	}
	
    /**
     * Shared export step for the ACL and project exports. When asset is null it builds the result
     * with the one-argument builder, otherwise it passes the asset too. Unlike the inline exports,
     * it also wraps EmfUtilityException from result building.
     */
    private ExportResult simpleExportByRids(Collection<String> seedObjectRids, 
    										Asset asset,
    										AssetExportOptions aeOptions) throws SecurityAssetInterchangeDAOException {
    	
    	ExportResult assetExportResult = null;
    	
   	    IAssetExportEObjectsResult assetExportObjectsResult = null;
   	    
   	    ISandboxClient sandbox = null;
   	    try {
   	    	sandbox = SandboxClientFactory.createSandboxClient(SandboxClientOptions.IS_MANAGED_POJO);
   		    try {
   		    	// The export client is created from the same sandbox, so it must be used before
   		    	// the finally block releases that sandbox.
   		    	assetExportObjectsResult = getAssetExportClient(sandbox).exportEObjects(seedObjectRids, aeOptions);
   		     } finally {
   		    	 sandbox.release();
   		     }
   	    } catch (ServiceException e) {
       		throw new SecurityAssetInterchangeDAOException(e);
   		} catch (DataAccessException e) {
   			throw new SecurityAssetInterchangeDAOException(e);
		} catch (InvalidUsageException e) {
			throw new SecurityAssetInterchangeDAOException(e);
		} catch (SecurityAssetInterchangeDAOException e) {
			throw new SecurityAssetInterchangeDAOException(e);
		}

   	     try {
   	    	if (asset == null)
   	    		assetExportResult = AssetInterchangeServerUtils.buildExportResultWithEObjects(assetExportObjectsResult); 
   	    	else
   	    		assetExportResult = AssetInterchangeServerUtils.buildExportResultWithEObjects(assetExportObjectsResult, asset);
   	     } catch (IOException e) {
       		throw new SecurityAssetInterchangeDAOException(e);
   	     } catch (EmfUtilityException e){
  			throw new SecurityAssetInterchangeDAOException(e);
   	     }
   	     
   	     return assetExportResult;
    } 
    
    /**
     * Changes the rules in place and returns the same object. includes_Principal is switched by
     * includeUserMemberships and has_SystemRole by includeSuiteProductRoles, each only when its
     * option equals "true" ignoring case. A missing configuration property for an enabled rule
     * ends the export with the wrapped exception.
     */
    private AssetClosureRules overrideClosureRules(AssetClosureRules assetCRs, Properties options) throws SecurityAssetInterchangeDAOException
    {
    	
    	String includeGroupMembers = (String)options.get("includeUserMemberships");
    	String includeSuiteProductRoles = (String)options.get("includeSuiteProductRoles");
	    
	    
	    List<?> listOfForwardReferenceRules = assetCRs.getForwardReferenceRules();
	    try
	    {
		    for(int i=0;i<listOfForwardReferenceRules.size();i++)
		    {
		    	ForwardReferenceRule fRR = (ForwardReferenceRule)listOfForwardReferenceRules.get(i);
		    	// A null reference name skips the rule, so its default action stays.
		    	String nameOfTheReference = fRR.getEReference().getName();
		    	AssetInterchangeServerUtils.logDebugMsg("nameOfTheReference = " + nameOfTheReference);
		    	if(nameOfTheReference!=null)
		    	{
		    		if(includeGroupMembers!=null && nameOfTheReference.equalsIgnoreCase("includes_Principal") && includeGroupMembers.equalsIgnoreCase("true"))
		    		{
		    			AssetInterchangeServerUtils.logDebugMsg("Entered includeGroupMembers if branch");
		    			if(getAIProperty(nameOfTheReference)==null)
		    				throw new AssetClosureStrategyNotProvidedException(Strings_Core.ASSET_GROUPTOUSER_CLOSURE_STRATEGY_NOTPROVIDED.getText());
		    			fRR.setTargetObjectAction(ClosureAction.get((getAIProperty(nameOfTheReference))));
		    		}
		    		if(includeSuiteProductRoles!=null && nameOfTheReference.equalsIgnoreCase("has_SystemRole") && includeSuiteProductRoles.equalsIgnoreCase("true"))
		    		{
		    			AssetInterchangeServerUtils.logDebugMsg("Entered includeSuiteProductRoles if branch");
		    			if(getAIProperty(nameOfTheReference)==null)
		    				throw new AssetClosureStrategyNotProvidedException(Strings_Core.ASSET_GROUPTOROLE_CLOSURE_STRATEGY_NOTPROVIDED.getText());
		    			fRR.setTargetObjectAction(ClosureAction.get((getAIProperty(nameOfTheReference))));
		    		}
		    	}
		   }
	    }
		catch (AssetClosureStrategyNotProvidedException e){
			throw new SecurityAssetInterchangeDAOException(e);
		}
    	return assetCRs;
    }

	/**
	 * Loads the default closure rules for the given model namespace and wraps every checked
	 * exception the utility can throw. The DataAccessException, InvalidUsageException and
	 * ServiceException caught here are the sandbox package types, distinct from the imported xmeta
	 * client exceptions of the same names.
	 */
	private AssetClosureRules getDefaultClosureRules(String eNS_URI)
	throws SecurityAssetInterchangeDAOException {
		AssetClosureRules assetCRs = null;
		try {
			assetCRs = AssetInterchangeServerUtils.getDefaultClosureRules(eNS_URI);
		} catch (EmfUtilityException e){
			throw new SecurityAssetInterchangeDAOException(e);
		} catch (com.ibm.iis.isf.sandbox.DataAccessException e) {
			throw new SecurityAssetInterchangeDAOException(e);
		} catch (com.ibm.iis.isf.sandbox.InvalidUsageException e) {
			throw new SecurityAssetInterchangeDAOException(e);
		} catch (com.ibm.iis.isf.sandbox.ServiceException e) {
			throw new SecurityAssetInterchangeDAOException(e);
		} catch (IOException e) {
			throw new SecurityAssetInterchangeDAOException(e);
		} catch (ClassNotFoundException e) {	
			throw new SecurityAssetInterchangeDAOException(e);
		}
		return assetCRs;
	}
	
    /**
     * Binds a new export client to the given sandbox; callers invoke it while that sandbox is
     * still open.
     */
    private IAssetExportClient getAssetExportClient(ISandboxClient sandbox) throws SecurityAssetInterchangeDAOException {
   		try {
   			return AssetImportExportClientFactory.createAssetExportClient(sandbox);
   		} catch (ServiceException e) {
   			throw new SecurityAssetInterchangeDAOException(e);
   		}
    }
    
	/**
	 * Get the RoleContext rid whose contextId matches the owner label.
	 * @param owner the context id of the RoleContext
	 * @return String role context rid, or null if none is found
	 * @throws SecurityAssetInterchangeDAOException
	 */
	private String getRoleContext(String owner) throws SecurityAssetInterchangeDAOException {
		// Opened before the try so the finally block releases it on the match, no-match and
		// exception paths.
		SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper();
		try {
			// The owner is passed through Args.convertToXMQL before it is placed inside the quoted
			// contextId literal.
			String query = MessageFormat.format(SELECT_ROLECONTEXTRID_XMQL, Args.convertToXMQL(owner));
			AssetInterchangeServerUtils.logDebugMsg("getRoleContext, query=" + query);
			List<?> list = sandbox.executeValueQuery(query, "http:///5.0/ASCLModel.ecore", ValueQueryOptions.DEFAULT).getAll();
			if (list != null && !list.isEmpty()){
				// Only the first match is used.
				AssetInterchangeServerUtils.logDebugMsg("getRoleContext, query returns list of size " + list.size());
				// Column 0 of the first row is the rid(x) value selected by
				// SELECT_ROLECONTEXTRID_XMQL.
				String RoleContext_rid = (String) ((Object[]) list.get(0))[0];
				AssetInterchangeServerUtils.logDebugMsg("getRoleContext, RoleContext_rid=" + RoleContext_rid);
				return RoleContext_rid; 
			} else {
				AssetInterchangeServerUtils.logDebugMsg("getRoleContext, query returns empty list.");
			}
		} catch (XMetaException ex) {
			throw new SecurityAssetInterchangeDAOException(ex);
		} finally {
			sandbox.release();
		}
		return null; 
	}
		
    /**
     * Binds a new import client to the given sandbox; importAssets calls it before releasing that
     * sandbox.
     */
    private IAssetImportClient getAssetImportClient(ISandboxClient sandbox) throws SecurityAssetInterchangeDAOException {
   		try {
   			return AssetImportExportClientFactory.createAssetImportClient(sandbox);
   		} catch (ServiceException e) {
   			throw new SecurityAssetInterchangeDAOException(e);
   		}
    }

	/**
	 * Reads a security asset interchange setting from the IIS configuration properties.
	 */
	private String getAIProperty(String key) {
		// Prefixes the key with SECURITY_AI_CONFIG_PROPERTY_PREFIX; the closure-rule code treats a
		// null return as "no closure action configured" and throws.
		return IISConfigProperties.getProperty(SECURITY_AI_CONFIG_PROPERTY_PREFIX + key);
	}    
}
