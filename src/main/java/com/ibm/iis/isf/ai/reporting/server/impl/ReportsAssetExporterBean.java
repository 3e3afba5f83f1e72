/*
 * Serves reporting assets to an asset-interchange exporter in three ways: it lists the assets to
 * export, exports one asset, and returns an export estimate. Export opens a managed sandbox client
 * and gets an export client from it. It then passes that client, the asset, the options and the
 * calling user to the report DAO, and releases the sandbox before any error is handled. Listing
 * goes to the reporting query DAO. Caught DAO and sandbox failures are logged with an error
 * message and rethrown as AssetExportException with the cause attached. The estimate does no
 * lookup and returns fixed values.
 */
package com.ibm.iis.isf.ai.reporting.server.impl;

import com.ibm.iis.isf.reporting.ReportsAssetExporter;
import com.ibm.iis.isf.reporting.resources.Constants;
import com.ibm.iis.isf.reporting.server.impl.AbstractServiceBean;
import com.ibm.iis.isf.reporting.server.impl.ReportingDAOException;
import com.ibm.iis.isf.reporting.server.impl.ReportsAssetExportException;
import com.ibm.iis.isf.reporting.server.impl.Utilities;
import com.ibm.iis.isf.util.common.ArrayUtil;
import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;
import com.ibm.iis.istools.ai.exception.AssetExportException;
import com.ibm.iis.istools.ai.spi.Asset;
import com.ibm.iis.istools.ai.spi.ContextInfo;
import com.ibm.iis.istools.ai.spi.ExportEstimateResult;
import com.ibm.iis.istools.ai.spi.ExportResult;
import com.ibm.iis.xmeta.client.ISandboxClient;
import com.ibm.iis.xmeta.client.SandboxClientFactory;
import com.ibm.iis.xmeta.client.SandboxClientOptions;
import com.ibm.iis.xmeta.client.exception.ServiceException;
import com.ibm.iis.xmeta.client.exception.usage.InvalidUsageException;
import com.ibm.iis.xmeta.importexport.IAssetExportClient;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

public class ReportsAssetExporterBean extends AbstractServiceBean implements ReportsAssetExporter {

    @Override
    public ExportResult exportAsset(ContextInfo contextInfo, Asset asset, Properties productOptions) throws RemoteException, AssetExportException {

    	final String user = getUser();
    	String error = null;
        ExportResult exportResult = null;
        // The asset ID keys are used only to name the asset in error logs, and the catch blocks
        // copy them into a String array, so every key must be a String.
        Set keySet = asset.getID().keySet(); 
        ErrorMessage eMessage = Strings_CommonServices.E_REPORTING_ASSET_EXPORT_FAILED;
        Exception genericException = null;
        
        /**
         * do the actual exporting
         */
        ISandboxClient sandbox = null;
        // The outer try covers both creating the sandbox and the export, so a failure at either
        // stage is turned into the same AssetExportException.
        try {
        	// open sandbox to connect to Xmeta
        	sandbox = SandboxClientFactory.createSandboxClient(SandboxClientOptions.IS_MANAGED_POJO);
        	// The inner try starts only after the sandbox exists, so release is never called on a
        	// null sandbox, and it runs before the outer catch blocks log anything.
        	try {
	            IAssetExportClient exportClient = Utilities.getAssetExportClient(sandbox);
	            exportResult = getReportDAO().exportAsset(exportClient, asset, productOptions, user);
        	} finally {
        		// Release sandbox connection
        		sandbox.release();
        	}
        } catch (ReportsAssetExportException ree) {
        	// Log arguments are the comma-joined ID keys and the exception's localized message,
        	// which fill in the placeholders of the shared error message.
        	Object args[] = new Object[] {ArrayUtil.toString((String[])keySet.toArray(new String[keySet.size()]), ","), ree.getLocalizedMessage()};
    		// With message text "X" and exception message "Y", the thrown text is "X : Y".
    		error = eMessage.getText() + " : " + ree.getLocalizedMessage();
            Utilities.logException(eMessage, args, ree);
            genericException = ree;
        } catch (InvalidUsageException iue) {
        	Object args[] = new Object[] {ArrayUtil.toString((String[])keySet.toArray(new String[keySet.size()]), ","), iue.getLocalizedMessage()};
    		error = eMessage.getText() + " : " + iue.getLocalizedMessage();
            Utilities.logException(eMessage, args, iue);
            genericException = iue;
        } catch (ServiceException se) {
        	Object args[] = new Object[] {ArrayUtil.toString((String[])keySet.toArray(new String[keySet.size()]), ","), se.getLocalizedMessage()};
    		error = eMessage.getText() + " : " + se.getLocalizedMessage();
            Utilities.logException(eMessage, args, se);
            genericException = se;
        } finally {
        	// The error field is set only in a catch block, so a successful export passes through
        	// here and returns the DAO result, while unchecked exceptions keep propagating
        	// unchanged.
        	if (null != error) {
        		throw new AssetExportException(error, genericException);
        	}
        }
        
        return exportResult;

    }

    @Override
    public Map getAssetsToBeExported(ContextInfo contextInfo, Map productOptions) throws RemoteException, AssetExportException {
    	// The returned start time is used by logElapsedTime below, so a failed lookup logs a start
    	// with no elapsed time, because the throw skips that call.
    	long startTime = logOperationStarted(Constants.REPORTING_AI_EXPORTER_METHOD_GET_ASSETS_TO_BE_EXPORTED + "()");

    	final String user = getUser();
    	ErrorMessage eMessage = Strings_CommonServices.E_REPORTING_GET_ASSETS_TO_BE_EXPORTED_FAILED;
    	String error = null;
    	// Checks productOptions for null before the query runs; the constant names the argument in
    	// the resulting message.
    	Utilities.assertNotNull(productOptions, Constants.REPORTING_AI_PRODUCT_OPTIONS);

    	// The empty map is only a starting value, and a successful query replaces it with the
    	// DAO's map.
    	Map assetsToBeExported = new HashMap();
    	Exception genericException = null;
    	// Discover assets to be exported
    	try {
    		assetsToBeExported = getReportingQueryDAO().getAssetsToBeExported(productOptions, user);
		} catch (ReportingDAOException rde) {
			Object args[] = new Object[] {rde.getLocalizedMessage()};
			Utilities.logException(eMessage, args, rde);
			// args[0] holds the localized DAO message, so the error reads "<message text> : <DAO
			// message>".
			error = eMessage.getText() + " : " + (String)args[0];
			genericException = rde;
		} finally {
    		if (null != error) {
    			throw new AssetExportException(error, genericException);
    		}
    	}
    	
    	logElapsedTime(Constants.REPORTING_AI_EXPORTER_METHOD_GET_ASSETS_TO_BE_EXPORTED + "()", startTime);
    	
    	return assetsToBeExported;
    }

    @Override
    public ExportEstimateResult getExportEstimate(ContextInfo contextInfo,
			Asset asset, Properties productOptions)
			throws RemoteException, AssetExportException {

    	// The operation label joins the asset ID and the display name, and the same label is built
    	// again for the elapsed-time log so both entries match.
    	long startTime = logOperationStarted(Constants.REPORTING_AI_EXPORTER_METHOD_GET_EXPORT_ESTIMATE + "(" + asset.getID() + ", " + asset.getDisplayName() + ")");
    	
    	ExportEstimateResult res = new ExportEstimateResult();
		res.setAsset(asset);
		// The asset is not inspected: every asset gets -1 for time and size and empty vectors for
		// dependents and messages.
		res.setExportTime(-1);
		res.setSizeOnDisk(-1);
		res.setDependentAssets(new Vector());
		res.setMessages(new Vector());
    	
    	logElapsedTime(Constants.REPORTING_AI_EXPORTER_METHOD_GET_EXPORT_ESTIMATE + "(" + asset.getID() + ", " + asset.getDisplayName() + ")", startTime);
    	
		return res;
    }

}
