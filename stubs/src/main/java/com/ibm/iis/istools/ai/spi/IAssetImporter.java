// Stand-in for the asset interchange tool API (outside code): data holders passed between the tool and the exporters/importers.
package com.ibm.iis.istools.ai.spi;

import com.ibm.iis.istools.ai.exception.AssetImportException;

import java.rmi.RemoteException;
import java.util.Properties;

public interface IAssetImporter {
	ImportEstimateResult getImportEstimates(ContextInfo c, Asset a, byte[] data, Properties options) throws RemoteException, AssetImportException;
	ImportResult importAsset(ContextInfo c, Asset a, byte[] data, Properties options) throws RemoteException, AssetImportException;
	void importCompleted(ContextInfo c) throws RemoteException, AssetImportException;
}
