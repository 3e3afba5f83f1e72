package com.ibm.iis.isf.ai.security.server.impl;

import com.ibm.iis.isf.ai.security.AssetDetails;
import com.ibm.iis.isf.ai.security.SecurityAssetInterchangeDAO;
import com.ibm.iis.isf.ai.security.SecurityAssetInterchangeDAOException;
import com.ibm.iis.isf.ai.security.resources.Strings;
import com.ibm.iis.isf.ai.utils.AssetInterchangeServerUtils;
import com.ibm.iis.isf.security.ai.SecurityAssetExporter;
import com.ibm.iis.isf.security.directory.provider.DirectoryPersistenceManager;
import com.ibm.iis.isf.security.directory.provider.DirectoryProviderConfig;
import com.ibm.iis.isf.security.directory.provider.DirectoryProviderException;
import com.ibm.iis.isf.security.directory.provider.DirectoryProviderUtil;
import com.ibm.iis.isf.security.directory.provider.impl.DirectoryConfigurationDAOException;
import com.ibm.iis.isf.util.common.ArrayUtil;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;
import com.ibm.iis.istools.ai.exception.AssetExportException;
import com.ibm.iis.istools.ai.service.ProductType;
import com.ibm.iis.istools.ai.spi.Asset;
import com.ibm.iis.istools.ai.spi.ContextInfo;
import com.ibm.iis.istools.ai.spi.ExportEstimateResult;
import com.ibm.iis.istools.ai.spi.ExportResult;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

/**
 * Implementation of Asset Exporter that exports IS users, groups or templates
 * as user assets, group assets or project assets.
 */
public class SecurityAssetExporterBean  implements SecurityAssetExporter
{
    // DAO to work with IS users, groups or templates.
    private final SecurityAssetInterchangeDAO securityAIDAO = 
        new SecurityAssetInterchangeDAO();
    
    // DirectoryPersistenceManager
    private static DirectoryPersistenceManager dirPersistentManager= null;
    
    /**
     * Both directory fields are static, so every instance shares them. Each export path sets them
     * again before use, and the value from the last call wins.
     */
    private static DirectoryProviderConfig dirProviderConfig = null;
    /**
     * Gets the assets to be exported based on the criteria given in options.
     *
     * context 
     *         A context information for the caller of this method.
     * options
     *         The Options object passed into the exporter.
     * return The Map of assets to be exported.
     *
     * @exception AssetExportException
     *             Error in identifying the assets for exporting.

     */
    public Map getAssetsToBeExported(ContextInfo contextInfo, Map mapOptions) throws AssetExportException
    {
    	AssetInterchangeServerUtils.logDebugMsg("Entered getAssetsToBeExported().");
    	Properties options =(Properties) mapOptions.get(ProductType.SECURITY_LITERAL);
    	AssetInterchangeServerUtils.logDebugMsg("options in getAssetsToBeExported() is " + options);
    	Map mapOfAssets;
    	
    	// Only the exact, case-sensitive values "USER" and "GROUP" are accepted here. Any other
    	// value, or a missing one, ends in an AssetExportException.
    	String assetType = options.getProperty("assetType");
    	AssetInterchangeServerUtils.logDebugMsg("assetType = " + assetType);
        //we handle only users and groups here
        // first handle at the level of Users in the Asset tree
        if(assetType!=null && assetType.equals("USER"))
        {
        	 mapOfAssets = getUserAssetsToBeExported(options);
        }
        //Handle at the level of Groups in the Asset tree
        else if(assetType!=null && assetType.equals("GROUP"))
        {
        	mapOfAssets = getGroupAssetsToBeExported(options);
        }
        else
        {
        	//assetType is wrong
        	throw new AssetExportException(Strings_Core.ASSETTYPE_NOT_SPECIFIED.getText());
        }
        return mapOfAssets;
    }
    
    /**
     * Identifies the assets to be exported based on the criteria given in options.
     * @param options
     *        Options specified for the export.

     * @return The Map of assets to be exported.

     * @exception AssetExportException
     *             Error in identifying the assets for exporting.

     */
    private Map<Asset, String> getUserAssetsToBeExported(Properties options)
      throws AssetExportException
    {
    	
    	AssetInterchangeServerUtils.logDebugMsg("Entered getUserAssetsToBeExported()");
    	// fetch the includeGroups from options, not used while fetching assets to be exported but used in exportAsset else where.
    	 String includeGroups = (String)options.get("includeGroupMemberships");
    	 // This value is only logged here. The same key is read again from the options in
    	 // exportAsset, where it may be removed for external users.
    	 AssetInterchangeServerUtils.logDebugMsg("includeGroups = " + includeGroups);
    	List<AssetDetails> listOfAssetsToBeExported = new ArrayList<AssetDetails>();
    	//userid_patterns fetches the userIds separated by space
    	String useridStr = (String)options.get("userid_patterns");
    	
    	AssetInterchangeServerUtils.logDebugMsg("useridStr " + useridStr );
    	//converts the useridStr into an array of userIds
    	String[] useridPatterns = ArrayUtil.toArray(useridStr," ");
    	
    	//invoke method in DirectoryPersistent Manager to retrieve user AssetDetails object for the userid patterns specifed
    	setDirectoryPersistentManager();
    	setDirectoryProviderConfig();
		try{
    		//userAssetDetails
			AssetDetails[] userAssetDetails = dirPersistentManager.getUserAssetDetailsById(useridPatterns);
			//listOfAssetsToBeExported 
			if(userAssetDetails != null)
				listOfAssetsToBeExported.addAll(Arrays.asList(userAssetDetails));
    	} catch (DirectoryProviderException e)
    	{
    		// The directory error is rethrown as the export exception type declared by this
    		// interface, keeping only its message.
    		throw new AssetExportException(e.getMessage());
    	}
   
    	// using the list of AssetDetails build a Map with the asset as key 
    	// and the display name of the asset as value
    	Map<Asset, String> mapOfAssets = buildAssetsMap(listOfAssetsToBeExported);
    	AssetInterchangeServerUtils.logDebugMsg("Size of the list of user assets to be exported is " + mapOfAssets.size());
    	
    	return mapOfAssets;
    }
    
    /**
     * Identifies the assets to be exported based on the criteria given in options.
     * @param options
     *        Options specified for the export.

     * @return The Map of assets to be exported.

     * @exception AssetExportException
     *             Error in identifying the assets for exporting.

     */
    public Map<?, ?> getGroupAssetsToBeExported(Properties options)
      throws AssetExportException
    {
    	AssetInterchangeServerUtils.logDebugMsg("Entered getGroupAssetsToBeExported()");
    	//fetch the includeUsers flag from the properties collection : not used while fetching group assets but used in export
    	 String includeUsers = (String)options.get("includeUserMemberships");
    	 AssetInterchangeServerUtils.logDebugMsg("includeUsers is " + includeUsers);
    	//List to store the GroupDetails objects to be exported
    	List<AssetDetails> listOfAssetsToBeExported = new ArrayList<AssetDetails>();
    	//Fetch the patterns for Group names to be exported	
    	String groupIdStr = (String)options.get("groupid_patterns");
    	//Breaks the patterns separated by space and returns as an array of group name patterns
    	String[] groupidPatterns = ArrayUtil.toArray(groupIdStr," ");
 

    	//Invokes methods from DirectoryPersistentManager to retrieve the group details objects for the given patterns
    	setDirectoryPersistentManager();
    	setDirectoryProviderConfig();
    	try{
    		// retrieve the group details matching the given patterns
    		AssetDetails[] groupDetails = dirPersistentManager.getGroupsAssetDetails(groupidPatterns);
    		
    		if(groupDetails != null)
    			listOfAssetsToBeExported.addAll(Arrays.asList(dirPersistentManager.getGroupsAssetDetails(groupidPatterns)));
    	}
    	catch(DirectoryProviderException e)
    	{
    		throw new AssetExportException(e.getMessage(), e);
    	}
    	
    	// using the list of AssetDetails build a Map with the asset as key 
    	// and the display name of the asset as value
    	Map<?, ?> mapOfAssets = buildAssetsMap(listOfAssetsToBeExported);
    	AssetInterchangeServerUtils.logDebugMsg("Size of the list of group assets to be exported is " + mapOfAssets.size());
    	return mapOfAssets;
    }
    
    /**
     * Exports the given user, group or project asset.
     * 
     * @param context
     *            The ContextInfo object passed into the exporter.
     * @param assetToExport
     *            The asset selected for exporting
     * @param options
     *            The Properties object passed into the exporter.
     * @return The ExportResult object.
     * 
     * @throws AssetExportException
     *             - Error in exporting.
     */
    public ExportResult exportAsset(ContextInfo context,
    		Asset assetToExport, Properties options) throws AssetExportException
    {
    	AssetInterchangeServerUtils.logDebugMsg("Entered exportAsset()");
    	ExportResult assetER = null;
    	String assetType= (String)assetToExport.getAdditionalInfo().get("assetType");
    	AssetInterchangeServerUtils.logDebugMsg("assetType in exportAsset is " + assetType);
    	//invoke appropriate exporter service based on the type of assets selected  
    	setDirectoryPersistentManager();
    	// The singletons are fetched again on every call, so a change in the configured provider
    	// is picked up before the external-registry checks below.
    	setDirectoryProviderConfig();
    	
        // The type comes from the asset's additional info as written by buildAssetsMap. The string
        // must match "USER", "GROUP" or "PROJECT" exactly, including case.
        if(assetType.equals("USER"))
        {
        	try 
        	{
        		// For users held in an external registry, the IS credentials and group memberships
        		// are dropped from the options before the DAO sees them. The caller's Properties
        		// object is changed in place, so later assets exported with the same options also
        		// lose these two keys.
        		if(dirProviderConfig.isExternal("user"))
        		{
        			options.remove("includeISCredentials");
        			options.remove("includeGroupMemberships");
        			// This flag on the asset itself tells the export step that the user comes from
        			// an external registry. It is set on the asset's additional info, so it stays
        			// with that asset after this call.
        			assetToExport.getAdditionalInfo().setProperty("fromExtReg","true");
            	}	
            	assetER = securityAIDAO.exportUsers(context, assetToExport, options);
        	}catch (SecurityAssetInterchangeDAOException e) 
        	{
        		throw new AssetExportException (e.getMessage(), e);
			}
        	
        }
        else if(assetType.equals("GROUP"))
        {
        	try {
        		// The group check uses the key "userGroup", while the user check uses "user". Each
        		// asset type is tested against its own external-registry setting.
        		if(dirProviderConfig.isExternal("userGroup"))
            	{
            		//even if the option selected is true just ignore as groups exported already
            		options.remove("includeUserMemberships");
            		assetToExport.getAdditionalInfo().setProperty("fromExtReg", "true");
            	}
            	assetER = securityAIDAO.exportGroups(assetToExport, options);
        	} catch(SecurityAssetInterchangeDAOException e)
        	{
        		throw new AssetExportException(e.getMessage(), e);
        	}
        }
        else if(assetType.equals("PROJECT"))
        {
        	try {
        		// Project assets take no options and no external-registry check. They reach this
        		// branch only through exportAsset, because getAssetsToBeExported accepts just USER
        		// and GROUP.
        		assetER = securityAIDAO.exportProjectAssets(assetToExport);
        	}catch(SecurityAssetInterchangeDAOException e)
        	{
        		throw new AssetExportException(e.getMessage(), e);
        	}
        }
        else
        {
        	throw new AssetExportException(Strings_Core.ASSETTYPE_NOT_SPECIFIED.getText());
        }
        
    	return assetER;
    }
    
    /**
     * Builds a map of Assets from the given asset details, keyed by asset
     * with the display name as value.
     * 
     * @param listOfAssetsToBeExported
     * @return the map of assets, empty if the list is null or empty
     */
    private Map<Asset, String> buildAssetsMap(List<AssetDetails> listOfAssetsToBeExported)
    {
    	Map<Asset, String> mapOfAssets = new HashMap<Asset, String>();
    	
    	// A null or empty list returns an empty map, never null, so callers can call size()
    	// without a null check.
    	if(listOfAssetsToBeExported == null || listOfAssetsToBeExported.size() == 0)
    	{
    		return mapOfAssets;
    	}
    	
    	Asset asset = null;
    	AssetDetails assetDetails = null;
    	String path = null;
    	for(int i = 0; i<listOfAssetsToBeExported.size();i++)
    	{
    		assetDetails = listOfAssetsToBeExported.get(i);
    		asset = new Asset();
    		
    		Properties id = new Properties();
    		// put is used instead of setProperty because setProperty accepts only String values.
    		// The type is stored in both the ID and the additional info, because exportAsset reads
    		// it from the additional info.
    		id.put("assetrid", assetDetails.getRid());
    		id.setProperty("assetType",  assetDetails.getAssetType());
    		asset.setID(id);
    		
    		Properties additionalInfo = new Properties();
    		additionalInfo.setProperty("assetType", assetDetails.getAssetType());
    		additionalInfo.setProperty("assetid", assetDetails.getId());
    		// The path is the security product literal followed by a slash and the display name.
    		// For a user shown as "jdoe", it is that literal with "/jdoe" appended.
    		path = ProductType.SECURITY_LITERAL.toString() + "/" + assetDetails.getDisplayName();
    		additionalInfo.put("path", path);
    		asset.setAdditionalInfo(additionalInfo);
    		
    		AssetInterchangeServerUtils.logDebugMsg("assetDetails.getDisplayName() in buildAssetsMap is " + assetDetails.getDisplayName());
    		asset.setDisplayName(assetDetails.getDisplayName());
    		
    		asset.setProductType(ProductType.SECURITY_LITERAL);
    		
    		asset.setDescription(Strings.ASSETEXPORTMAP_ASSET_DESCRIPTION.getText(new String[]{assetDetails.getId(), assetDetails.getAssetType()}));    		
    		// Entries are keyed by the Asset object, with the display name as the value. The loop
    		// never checks for repeated display names, so two entries can carry the same name.
    		mapOfAssets.put(asset, assetDetails.getDisplayName());
    	}
    	return mapOfAssets;
    	
    }
    
    
    private void setDirectoryPersistentManager()
    {
    	//DirectoryPersistentManager
    	dirPersistentManager = DirectoryPersistenceManager.getInstance();
    }
    
    private static void setDirectoryProviderConfig()
    {
    	//DirectoryProviderConfig
    	dirProviderConfig = DirectoryProviderConfig.getInstance();
    	// A reload from the config database happens only under this size test. If the load fails,
    	// the stack trace is logged and the current config is kept, so the export goes on without
    	// an exception.
    	if(dirProviderConfig.size() < 0)
    	{
    		//reload the directoryProvider from configdb
    			try {
					DirectoryProviderUtil.loadDirectoryProviderConfig(DirectoryProviderUtil.getCurrentlyConfiguredProvider(), dirProviderConfig);
				} catch (DirectoryConfigurationDAOException e) {
					AssetInterchangeServerUtils.logStackTrace(e);
				}
    	}

    }
	/**
	 * Get the export estimate result for this asset. No real estimate is
	 * computed; export time and size on disk are reported as -1.
	 */
    public ExportEstimateResult getExportEstimate(ContextInfo ctx, Asset asset,
    		Properties options) throws RemoteException, AssetExportException
	{
    	ExportEstimateResult res = new ExportEstimateResult();
    	res.setAsset(asset);
    	// A value of -1 means no estimate was computed for the time or the size on disk.
    	res.setExportTime(-1);
    	res.setSizeOnDisk(-1);
    	// The dependent assets and messages are set to empty Vectors rather than null, so callers
    	// can iterate over them directly.
    	res.setDependentAssets(new Vector());
    	res.setMessages(new Vector());
		return res;
	}
}
