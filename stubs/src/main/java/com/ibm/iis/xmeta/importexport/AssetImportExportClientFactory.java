// Stand-in for the metadata repository asset import/export API (outside code).
package com.ibm.iis.xmeta.importexport;

import com.ibm.iis.xmeta.client.ISandboxClient;
import com.ibm.iis.xmeta.client.exception.ServiceException;
import com.ibm.iis.xmeta.client.impl.AssetInterchange;

public class AssetImportExportClientFactory {
	public static IAssetExportClient createAssetExportClient(ISandboxClient c) throws ServiceException { return new AssetInterchange(c); }
	public static IAssetImportClient createAssetImportClient(ISandboxClient c) throws ServiceException { return new AssetInterchange(c); }
}
