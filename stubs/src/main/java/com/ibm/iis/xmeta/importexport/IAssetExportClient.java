// Stand-in for the metadata repository asset import/export API (outside code).
package com.ibm.iis.xmeta.importexport;

import com.ibm.iis.xmeta.client.exception.ServiceException;
import com.ibm.iis.xmeta.client.exception.data.DataAccessException;
import com.ibm.iis.xmeta.client.exception.usage.InvalidUsageException;

import java.util.Collection;

public interface IAssetExportClient {
	IAssetExportEObjectsResult exportEObjects(Collection<String> seedRids, AssetExportOptions o) throws ServiceException, InvalidUsageException, DataAccessException;
	void release() throws ServiceException;
}
