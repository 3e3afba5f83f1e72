/*
 * Imports security assets (users, groups and project-level role data) into the metadata
 * repository. It picks a path from the asset's type, builds merge rules that decide how imported
 * values combine with stored ones, and hands the bytes plus the rules to the shared interchange
 * DAO. The user and group paths first check the asset's origin against the directory
 * configuration, rejecting mismatches, and may rewrite the bytes through a preprocessing step
 * before import. Every rule object starts from the defaults set in updateDefaultMergeRule and is
 * then narrowed per class or reference. The directory manager and provider configuration live in
 * static fields that are refreshed at the start of each user or group import.
 */
package com.ibm.iis.isf.ai.security.server.impl;

import ASCLModel.ASCLModelPackage;

import com.ibm.iis.isf.ai.security.SecurityAssetInterchangeDAO;
import com.ibm.iis.isf.ai.security.SecurityAssetInterchangeDAOException;
import com.ibm.iis.isf.ai.utils.AssetInterchangeServerUtils;
import com.ibm.iis.isf.security.ai.SecurityAssetImporter;
import com.ibm.iis.isf.security.directory.provider.DirectoryPersistenceManager;
import com.ibm.iis.isf.security.directory.provider.DirectoryProviderConfig;
import com.ibm.iis.isf.security.directory.provider.DirectoryProviderException;
import com.ibm.iis.isf.security.directory.provider.DirectoryProviderUtil;
import com.ibm.iis.isf.security.directory.provider.impl.DirectoryConfigurationDAOException;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;
import com.ibm.iis.istools.ai.exception.AssetImportException;
import com.ibm.iis.istools.ai.spi.Asset;
import com.ibm.iis.istools.ai.spi.ContextInfo;
import com.ibm.iis.istools.ai.spi.ImportEstimateResult;
import com.ibm.iis.istools.ai.spi.ImportResult;
import com.ibm.iis.xmeta.client.exception.EmfUtilityException;
import com.ibm.xmeta.shared.model.XMetaImportExport.AssetMergeRules;
import com.ibm.xmeta.shared.model.XMetaImportExport.ClassMergeRule;
import com.ibm.xmeta.shared.model.XMetaImportExport.DefaultMergeRule;
import com.ibm.xmeta.shared.model.XMetaImportExport.GlobalDefaultMergeRule;
import com.ibm.xmeta.shared.model.XMetaImportExport.MergeAction;
import com.ibm.xmeta.shared.model.XMetaImportExport.ReferenceMergeRule;
import com.ibm.xmeta.shared.model.XMetaImportExport.XMetaImportExportFactory;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Properties;
import java.util.Vector;

/**
 * Keeps no per-import state besides the DAO and the two static directory references; each import
 * call builds fresh merge rules, so calls never share rule objects.
 */
public class SecurityAssetImporterBean implements SecurityAssetImporter {

    /**
     * One DAO per bean instance, used by all three import paths for the final import and also
     * handed to the user and group preprocessing step.
     */
    private final SecurityAssetInterchangeDAO securityAIDAO = new SecurityAssetInterchangeDAO();

    /**
     * Static, so every instance shares it; it is reassigned from getInstance() at the start of
     * each user or group import, before the existence checks read it.
     */
    private static DirectoryPersistenceManager dirPersistentManager = null;
    /**
     * Also static and refreshed on each user or group import; its isExternal answer decides
     * whether imported principals must come from the external directory.
     */
    private static DirectoryProviderConfig dirProviderConfig = null;

    /**
     * Generic importAsset method. In the case of security, those will be user, group or project assets.
     */
    @Override
    public ImportResult importAsset(ContextInfo contextInfo, Asset asset, byte[] data, Properties options) throws AssetImportException
	{
	AssetInterchangeServerUtils.logDebugMsg("Entered importAsset()");
	AssetInterchangeServerUtils.logDebugMsg("asset = " + asset);
	
	// Both getID() and getAdditionalInfo() are dereferenced here, so an asset must supply both
	// before any dispatch happens.
	AssetInterchangeServerUtils.logDebugMsg("asset.getID().size() " + asset.getID().size());
	AssetInterchangeServerUtils.logDebugMsg("asset.getAdditionalInfo().size() " + asset.getAdditionalInfo().size());
    // The dispatch key comes from the asset ID, not from the additional info. Matching is exact
    // and case-sensitive, so "USER" goes to the user path, while "user", a missing key or any
    // other value falls through to the null return.
    String assetType = asset.getID().getProperty("assetType");
    AssetInterchangeServerUtils.logDebugMsg("assetType "+ assetType);
	if (assetType != null && assetType.equals("USER"))
	{
	    return importUserAssets(data, asset, options);
	}
	else if (assetType != null && assetType.equals("GROUP"))
	{
	    return importGroupAssets(data, asset, options);
    // project level security
	}
	else if (assetType != null && assetType.equals("PROJECT"))
	{
	    // The project path does no directory checks and no preprocessing; the raw bytes go
	    // straight to the DAO.
	    return importProjectAssets(data, asset, options);
	}
	
    //No match found for security asset type. Return null.
    return null;
    
	}
	/**
	 * importProjectAssets: import project level security asset.
	 * Project level asset may contain user, group, or project role, role assignment.
	 */
	private ImportResult  importProjectAssets(byte[] data, Asset asset, Properties opitions) throws AssetImportException{
		// Rules are built fresh on each call: a global default, then one class rule each for
		// RoleContext and RoleAssignment, all starting from updateDefaultMergeRule's values.
		XMetaImportExportFactory ruleFactory = XMetaImportExportFactory.eINSTANCE;
        		
		//Create and update the GlobalDefaultMergeRule
		GlobalDefaultMergeRule mergeDefault = (GlobalDefaultMergeRule) updateDefaultMergeRule(ruleFactory.createGlobalDefaultMergeRule());
		
		//Set up the AssetMergeRules 
		AssetMergeRules assetMRs = ruleFactory.createAssetMergeRules();
		assetMRs.setGlobalDefaultRule(mergeDefault);
		
		// RoleContext's plural containment references are combined, so role entries already stored
		// survive alongside the imported ones instead of being replaced.
		ClassMergeRule roleContextClassMR = (ClassMergeRule) updateDefaultMergeRule(ruleFactory.createClassMergeRule());
		roleContextClassMR.setEClass(ASCLModelPackage.eINSTANCE.getRoleContext());
		//Do not delete existing value, combine with imported value
		roleContextClassMR.setPluralContainmentRefDefault(MergeAction.COMBINED_DATA);
	
		assetMRs.getClassRules().add(roleContextClassMR);
		
		ClassMergeRule roleAssignmentClassMR = (ClassMergeRule) updateDefaultMergeRule(ruleFactory.createClassMergeRule());
		// For RoleAssignment, plural non-containment references are combined, so an existing
		// assignment's links are merged with the imported links rather than overwritten by them.
		roleAssignmentClassMR.setEClass(ASCLModelPackage.eINSTANCE.getRoleAssignment());
		roleAssignmentClassMR.setPluralNonContainmentRefDefault(MergeAction.COMBINED_DATA);
		assetMRs.getClassRules().add(roleAssignmentClassMR);
		
		
		try {
			return securityAIDAO.importAssets(data, assetMRs, asset);
			
		} catch (SecurityAssetInterchangeDAOException e) {
			// DAO failures are rewrapped with their localized message and cause, because
			// AssetImportException is the checked exception this import path declares.
			throw new AssetImportException(e.getLocalizedMessage(), e);
		}
	}
	private ImportResult importUserAssets(byte[] data, Asset asset, Properties options)throws AssetImportException
	{
	    AssetInterchangeServerUtils.logDebugMsg("Entered importUserAssets()");
	    setDirectoryPersistentManager();
		setDirectoryProviderConfig();
		
        Properties additionalInfo = asset.getAdditionalInfo();
        // The asset's own ID is read from additional info under "assetid" and may be null; null
        // matters only on the external-directory path, where it is rejected.
        String id = additionalInfo.getProperty("assetid");
        boolean bFromExternalRegistry = false;
        // Only the exact lowercase string "true" marks the asset as coming from an external
        // registry. A missing key defaults to an empty string, so "TRUE" and an absent key both
        // count as internal.
        if ("true".equals(additionalInfo.getProperty("fromExtReg", "")))
        {
            bFromExternalRegistry = true;
        }
        boolean bExtUser = false;
        boolean bDecryptDSCred = false;
    	// The origin must match the current user directory. An external directory with an external
    	// origin requires the ID to exist there. An external directory with an internal origin is
    	// rejected, and so is an internal directory with an external origin. Only internal with
    	// internal passes without a lookup. Example: external directory with fromExtReg absent
    	// raises the not-from-external error.
    	if(dirProviderConfig.isExternal("user"))
    	{
    	    bExtUser = true;
            if (bFromExternalRegistry)
            {
                try
                {
                    if (id == null || !dirPersistentManager.isUserIDExistedInDir(id))
                    {
                        // The surrounding catch handles only DirectoryProviderException, so this
                        // AssetImportException propagates directly; a null id short-circuits
                        // before the directory lookup is made.
                        throw new AssetImportException(Strings_Core.IMPORTEDUSERNOTINEXT.getText(id));
                    }
                }
                catch (DirectoryProviderException e)
                {
                    throw new AssetImportException(e.getLocalizedMessage(), e);
                }
            }
            else
            {
                throw new AssetImportException(Strings_Core.IMPORTED_USER_NOT_FROM_EXT_DIR.getText(id));
            }
    	}
    	else if (bFromExternalRegistry)
    	{
    	    throw new AssetImportException(Strings_Core.IMPORTED_USER_NOT_FROM_INT_DIR.getText(id));
    	}
    	// The DS credential flag uses the same exact "true" test and is read on every path that
    	// passed validation, internal or external.
    	if ("true".equals(additionalInfo.getProperty("hasDSCred", "")))
    	{
    	    bDecryptDSCred = true;
    	}

    	/***********************************************************************************************/
    	/*********************************  Preprocess the Import Asset   *********************************/
    	/***********************************************************************************************/
    	byte[] importedData = data;
    	// Preprocessing runs when either flag is set; for example, an internal directory with
    	// hasDSCred=true passes (false, true). With neither flag set, the original byte array is
    	// imported untouched.
    	if (bExtUser || bDecryptDSCred)
    	{
    	    try
    	    {
    	        importedData = AssetInterchangeServerUtils.preprocessUserGroupData(securityAIDAO, data, bExtUser, bDecryptDSCred);
    	    }
    	    catch(EmfUtilityException e)
    	    {
                // Both preprocessing failure types are logged with their stack trace and rewrapped
                // the same way, so callers see only AssetImportException.
                AssetInterchangeServerUtils.logStackTrace(e);
                throw new AssetImportException(e.getLocalizedMessage(), e);
    	    }
    	    catch(IOException e)
    	    {
                AssetInterchangeServerUtils.logStackTrace(e);
                throw new AssetImportException(e.getLocalizedMessage(), e);
    	    }
    	}
    	
		ImportResult assetIR = null;
        XMetaImportExportFactory ruleFactory = XMetaImportExportFactory.eINSTANCE;
        
        //Create and update the GlobalDefaultMergeRule
        GlobalDefaultMergeRule mergeDefault = (GlobalDefaultMergeRule) updateDefaultMergeRule(ruleFactory.createGlobalDefaultMergeRule());
        
        //Set up the AssetMergeRules 
        AssetMergeRules assetMRs = ruleFactory.createAssetMergeRules();
        assetMRs.setGlobalDefaultRule(mergeDefault);
        
        //Populate the user specific merge rules
        
        populateUserMergeRules(assetMRs);
        
    	try
    	{
    	    // Imports importedData, which is the preprocessed copy when preprocessing ran, but
    	    // passes the original asset descriptor.
    	    assetIR = securityAIDAO.importAssets(importedData, assetMRs, asset);
    	}
    	catch (SecurityAssetInterchangeDAOException e)
        {
            throw new AssetImportException(e.getLocalizedMessage(), e);
        }
    	return assetIR;
	}
	
    private ImportResult importGroupAssets(byte[] data, Asset asset, Properties options) throws AssetImportException
    {
        AssetInterchangeServerUtils.logDebugMsg("Entered importGroupAssets()");
        setDirectoryPersistentManager();
		setDirectoryProviderConfig();
		
        Properties additionalInfo = asset.getAdditionalInfo();
        String id = additionalInfo.getProperty("assetid");
        boolean bFromExternalRegistry = false;
        if ("true".equals(additionalInfo.getProperty("fromExtReg", "")))
        {
            bFromExternalRegistry = true;
        }
        boolean bExtGroup = false;
    	// Uses the same origin checks as the user path, but keyed on the "userGroup" entity and
    	// checked against group IDs in the directory.
    	if(dirProviderConfig.isExternal("userGroup"))
    	{
    	    bExtGroup = true;
            if (bFromExternalRegistry)
            {
                try
                {
                    if (id == null || !dirPersistentManager.isGroupIDExistedInDir(id))
                    {
                        throw new AssetImportException(Strings_Core.IMPORTEDGROUPNOTINEXT.getText(id));
                    }
                }
                catch (DirectoryProviderException e)
                {
                    throw new AssetImportException(e.getLocalizedMessage(), e);
                }
            }
            else
            {
                throw new AssetImportException(Strings_Core.IMPORTED_GROUP_NOT_FROM_EXT_DIR.getText(id));
            }
    	}
    	else if (bFromExternalRegistry)
    	{
    	    throw new AssetImportException(Strings_Core.IMPORTED_GROUP_NOT_FROM_INT_DIR.getText(id));
    	}

    	/***********************************************************************************************/
    	/*********************************  Preprocess the Import Asset   *********************************/
    	/***********************************************************************************************/
    	byte[] importedData = data;
    	// Only an external group directory triggers preprocessing. The decrypt argument is fixed
    	// to false, and no hasDSCred property is read for groups.
    	if (bExtGroup)
    	{
    	    try
    	    {
    	        importedData = AssetInterchangeServerUtils.preprocessUserGroupData(securityAIDAO, data, bExtGroup, false);
    	    }
            catch(EmfUtilityException e)
            {
                AssetInterchangeServerUtils.logStackTrace(e);
                throw new AssetImportException(e.getLocalizedMessage(), e);
            }
            catch(IOException e)
            {
                AssetInterchangeServerUtils.logStackTrace(e);
                throw new AssetImportException(e.getLocalizedMessage(), e);
            }
    	}
    	
    	ImportResult assetIR = null;
        XMetaImportExportFactory ruleFactory = XMetaImportExportFactory.eINSTANCE;
        
        //Create and update the GlobalDefaultMergeRule
        GlobalDefaultMergeRule mergeDefault = (GlobalDefaultMergeRule) updateDefaultMergeRule(ruleFactory.createGlobalDefaultMergeRule());
        
        //Set up the AssetMergeRules 
        AssetMergeRules assetMRs = ruleFactory.createAssetMergeRules();
        assetMRs.setGlobalDefaultRule(mergeDefault);
        
        //Populate the group specific merge rules
        populateGroupMergeRules(assetMRs);
        
        try
        {
            assetIR = securityAIDAO.importAssets(importedData, assetMRs, asset);
        }
        catch (SecurityAssetInterchangeDAOException e)
        {
            throw new AssetImportException(e.getLocalizedMessage(), e);
        }
    	return assetIR;
    }
    
    /**
     * Sets all six default actions on the given rule and returns that same object, so callers can
     * pass a freshly created global or class rule and cast it back. Singular values take the
     * imported value only when it is not null, and plural ones are combined. Callers apply their
     * specific overrides after this call, because anything set earlier would be overwritten here.
     */
    private DefaultMergeRule updateDefaultMergeRule(DefaultMergeRule defaultMergeRule)
    {
    	AssetInterchangeServerUtils.logDebugMsg("In updateDefaultMergeRule."); 
    	
    	//Singular Attribute - IMPORTED_DATA_IF_NOT_NULL
    	//Singular Ref (containment, non-containment) - IMPORTED_DATA_IF_NOT_NULL
    	//Plural Attribute, Ref (containment, non-containment) - COMBINED_DATA
    	
    	defaultMergeRule.setSingularAttributeDefault(MergeAction.IMPORTED_DATA_IF_NOT_NULL);
    	
    	defaultMergeRule.setSingularContainmentRefDefault(MergeAction.IMPORTED_DATA_IF_NOT_NULL);
    	defaultMergeRule.setSingularNonContainmentRefDefault(MergeAction.IMPORTED_DATA_IF_NOT_NULL);
    	
    	defaultMergeRule.setPluralAttributeDefault(MergeAction.COMBINED_DATA);
    	defaultMergeRule.setPluralContainmentRefDefault(MergeAction.COMBINED_DATA);
    	defaultMergeRule.setPluralNonContainmentRefDefault(MergeAction.COMBINED_DATA);
    	
    	return defaultMergeRule; 
    }

    /**
     * Populating default merge rules for users.
     */    
    private AssetMergeRules populateUserMergeRules(AssetMergeRules assetMRs)
    {
        AssetInterchangeServerUtils.logDebugMsg("In populateUserMergeRules ..indirectoryImport is false");
        
        //Set up the Class Merge Rule for Users
        ClassMergeRule userClassMR = (ClassMergeRule) updateDefaultMergeRule(XMetaImportExportFactory.eINSTANCE.createClassMergeRule());
        //Assign this new MergeRule and populate its EClass. 
        userClassMR.setEClass(ASCLModelPackage.eINSTANCE.getUser());
        // Overrides the singular attribute default for User: an existing non-null attribute wins,
        // and an imported value only fills a null slot, so a stored attribute is kept even if the
        // import carries a different one.
        userClassMR.setSingularAttributeDefault(MergeAction.EXISTING_DATA_IF_NOT_NULL);
		
        assetMRs.getClassRules().add(userClassMR);

        ReferenceMergeRule groupMembershipMR = XMetaImportExportFactory.eINSTANCE.createReferenceMergeRule();
        groupMembershipMR.setEReference(ASCLModelPackage.eINSTANCE.getPrincipal_MemberOf_UserGroup());
        //Take both Imported and Existing User Group Membership
        groupMembershipMR.setMergeAction(MergeAction.COMBINED_DATA);
        assetMRs.getReferenceRules().add(groupMembershipMR);

        ReferenceMergeRule userRolesMR = XMetaImportExportFactory.eINSTANCE.createReferenceMergeRule();
        userRolesMR.setEReference(ASCLModelPackage.eINSTANCE.getPrincipal_Has_SystemRole());
        //Take both Imported and Existing User Roles
        userRolesMR.setMergeAction(MergeAction.COMBINED_DATA);
        assetMRs.getReferenceRules().add(userRolesMR);
        
        // The link from a user to its UserCredentials takes the imported side, while the two
        // credential links below keep existing values when present. Re-importing a user therefore
        // does not replace stored credential objects that are already linked.
        ReferenceMergeRule userToUserCredentialsMR = XMetaImportExportFactory.eINSTANCE.createReferenceMergeRule();
        userToUserCredentialsMR.setEReference(ASCLModelPackage.eINSTANCE.getUser_Has_UserCredentials());
        //Use Imported Creds
        userToUserCredentialsMR.setMergeAction(MergeAction.IMPORTED_DATA);
        assetMRs.getReferenceRules().add(userToUserCredentialsMR);    
        
        ReferenceMergeRule userCredentialsToISCredntialsMR = XMetaImportExportFactory.eINSTANCE.createReferenceMergeRule();
        userCredentialsToISCredntialsMR.setEReference(ASCLModelPackage.eINSTANCE.getUserCredentials_Asb_Credential());
        //Use Existing Credentials if they are present else Use Imported Credentials
        userCredentialsToISCredntialsMR.setMergeAction(MergeAction.EXISTING_DATA_IF_NOT_NULL);
        assetMRs.getReferenceRules().add(userCredentialsToISCredntialsMR);
        
        ReferenceMergeRule userCredentialsToDSCredentialMR = XMetaImportExportFactory.eINSTANCE.createReferenceMergeRule();
        userCredentialsToDSCredentialMR.setEReference(ASCLModelPackage.eINSTANCE.getUserCredentials_External_Credential());
        //Use Existing Credentials if they are present else Use Imported Credentials
        userCredentialsToDSCredentialMR.setMergeAction(MergeAction.EXISTING_DATA_IF_NOT_NULL);
        assetMRs.getReferenceRules().add(userCredentialsToDSCredentialMR);

        ClassMergeRule credentialMR = (ClassMergeRule) updateDefaultMergeRule(XMetaImportExportFactory.eINSTANCE.createClassMergeRule());
        credentialMR.setEClass(ASCLModelPackage.eINSTANCE.getCredential());
        // Credential singular attributes use EXISTING_DATA, without the not-null fallback used by
        // the User rule above.
        credentialMR.setSingularAttributeDefault(MergeAction.EXISTING_DATA);
        assetMRs.getClassRules().add(credentialMR);

        // The group-to-principal reference is combined here as well, so user import and group
        // import treat membership the same way from either side.
        ReferenceMergeRule groupToUserMR = XMetaImportExportFactory.eINSTANCE.createReferenceMergeRule();
        groupToUserMR.setEReference(ASCLModelPackage.eINSTANCE.getUserGroup_Includes_Principal());
        //Take both Imported and Existing User Group Membership
        groupToUserMR.setMergeAction(MergeAction.COMBINED_DATA);
        assetMRs.getReferenceRules().add(groupToUserMR);

        ReferenceMergeRule applicationInstallToCredentialMR = XMetaImportExportFactory.eINSTANCE.createReferenceMergeRule();
        applicationInstallToCredentialMR.setEReference(ASCLModelPackage.eINSTANCE.getApplicationInstall_Has_Credential());
        // ApplicationInstall credential links are combined, keeping links already stored next to
        // the imported ones.
        applicationInstallToCredentialMR.setMergeAction(MergeAction.COMBINED_DATA);
        assetMRs.getReferenceRules().add(applicationInstallToCredentialMR);
        
		return assetMRs;

    }
    
    /**
     * Populating default merge rules for user groups
     */    
    private AssetMergeRules populateGroupMergeRules(AssetMergeRules assetMRs)
    {
        //Set up the Class Merge Rule for User Groups
        ClassMergeRule userGroupClassMR = (ClassMergeRule) updateDefaultMergeRule(XMetaImportExportFactory.eINSTANCE.createClassMergeRule());
        //Assign this new MergeRule and populate its EClass.
        userGroupClassMR.setEClass(ASCLModelPackage.eINSTANCE.getUserGroup());
        // UserGroup singular attributes keep existing non-null values, mirroring the User rule;
        // only membership and system-role references get reference rules here.
        userGroupClassMR.setSingularAttributeDefault(MergeAction.EXISTING_DATA_IF_NOT_NULL);
		        
        assetMRs.getClassRules().add(userGroupClassMR);
        
        ReferenceMergeRule groupUsersMR = XMetaImportExportFactory.eINSTANCE.createReferenceMergeRule();
        groupUsersMR.setEReference(ASCLModelPackage.eINSTANCE.getUserGroup_Includes_Principal());
        //Take both Imported and Existing User Group Membership
        groupUsersMR.setMergeAction(MergeAction.COMBINED_DATA);
        assetMRs.getReferenceRules().add(groupUsersMR);

        ReferenceMergeRule groupRolesMR = XMetaImportExportFactory.eINSTANCE.createReferenceMergeRule();
        groupRolesMR.setEReference(ASCLModelPackage.eINSTANCE.getPrincipal_Has_SystemRole());
        //Take both Imported and Existing Group Roles
        groupRolesMR.setMergeAction(MergeAction.COMBINED_DATA);
        assetMRs.getReferenceRules().add(groupRolesMR);
               
        return assetMRs;   
    }
    
    private void setDirectoryPersistentManager()
    {
        // Fetches the singleton again into the static field on every call, so later reads in the
        // same import use the current instance.
        dirPersistentManager = DirectoryPersistenceManager.getInstance();
    }
    
    private static void setDirectoryProviderConfig()
	{
    	dirProviderConfig = DirectoryProviderConfig.getInstance();
    	// Loads the currently configured provider's settings into the same config object only
    	// under this size check. A load failure is logged and swallowed, so the caller continues
    	// with the config as it stands.
    	if (dirProviderConfig.size() < 0)
		{
    		try
    		{
    			DirectoryProviderUtil.loadDirectoryProviderConfig(DirectoryProviderUtil.getCurrentlyConfiguredProvider(), dirProviderConfig);
    		} 
    		catch (DirectoryConfigurationDAOException e)
    		{
    			AssetInterchangeServerUtils.logStackTrace(e);
    		}
		}
		
	}
    
	/**
	 * Returns an estimate with an unknown import time and no references.
	 */
	@Override
	public ImportEstimateResult getImportEstimates(ContextInfo contextInfo, Asset exportedAsset,
			byte[] asset, Properties props) throws RemoteException, AssetImportException
	{
		ImportEstimateResult res = new ImportEstimateResult();
		// Echoes the exported asset without inspecting the data bytes, context or properties, so
		// the estimate is the same for any input.
		res.setAsset(exportedAsset);
		res.setImportTime(-1);
		res.setResolvedReferences(new Vector<>());
		res.setUnresolvedReferences(new Vector<>());

		return res;
	}


	/**
	 * No cleanup runs after an import session, so the static directory references stay set until
	 * the next user or group import reassigns them.
	 */
	@Override
	public void importCompleted(ContextInfo contextInfo) throws RemoteException, AssetImportException
	{
		//Do nothing
	}
}
