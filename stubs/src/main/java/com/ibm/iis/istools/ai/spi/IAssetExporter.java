// Stand-in for the asset interchange tool API (outside code): data holders passed between the tool and the exporters/importers.
package com.ibm.iis.istools.ai.spi;

import com.ibm.iis.istools.ai.exception.AssetExportException;

import java.rmi.RemoteException;
import java.util.Map;
import java.util.Properties;

public interface IAssetExporter {
	Map getAssetsToBeExported(ContextInfo c, Map options) throws RemoteException, AssetExportException;
	ExportEstimateResult getExportEstimate(ContextInfo c, Asset a, Properties options) throws RemoteException, AssetExportException;
	ExportResult exportAsset(ContextInfo c, Asset a, Properties options) throws RemoteException, AssetExportException;
}
