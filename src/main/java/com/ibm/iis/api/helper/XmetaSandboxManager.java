package com.ibm.iis.api.helper;

import com.ibm.datastage.access.BasicDSAccess;
import com.ibm.datastage.authentication.DSEngineSessionInfo;
import com.ibm.datastage.authentication.IDSEngineSessionInfo;
import com.ibm.datastage.importer.response.ImportResponse;
import com.ibm.datastage.importer.response.ImportStatus;
import com.ibm.datastage.importer.service.ImportService;
import com.ibm.datastage.repository.IDSRepository;
import com.ibm.datastage.repository.QueryHelper;
import com.ibm.iis.isf.registration.ASBApplication;
import com.ibm.iis.isf.registration.ASBNode;
import com.ibm.iis.isf.registration.ConfigProperty;
import com.ibm.iis.isf.registration.RegistrationService;
import com.ibm.iis.isf.service.ServiceFactory;
import com.ibm.iis.xmeta.client.ISandboxClient;
import com.ibm.iis.xmeta.client.SandboxClientFactory;
import com.ibm.iis.xmeta.client.SandboxClientOptions;
import com.ibm.iis.xmeta.client.exception.ServiceException;
import com.ibm.iis.xmeta.client.exception.usage.InvalidUsageException;
import com.ibm.iis.xmeta.client.option.LoadObjectsByRidOptions;
import com.ibm.iis.xmeta.client.option.MarkForSaveOptions;
import com.ibm.iis.xmeta.client.option.SaveOptions;
import com.ibm.iis.xmeta.client.option.ValueQueryOptions;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.List;
import java.util.Properties;

import org.eclipse.emf.ecore.EObject;

/**
 * This class has helper methods to load xmeta queries, instantiate xmeta sandbox client
 * and to run an xmeta query through the sandbox
 *
 */
public class XmetaSandboxManager {

	private static final String _class = "XmetaSandboxManager";
	private Properties _xmetaQueries = new Properties();
	/**
	 * Static, so one DSSessionInfo call sets the session for every instance that later imports.
	 */
	private static IDSEngineSessionInfo m_session = null;

	private IRtmonLog _log = new RtmonLog();

	public ISandboxClient getSandboxClient() throws ServiceException {
		ISandboxClient sandboxClient = null;
		try {
			// Each call creates a new client; callers must release it, as queryXmeta and the other
			// helpers do.
			sandboxClient = SandboxClientFactory.createSandboxClient(SandboxClientOptions.IS_MANAGED_POJO_AUTO_TX);
		} catch (InvalidUsageException ive) {
			throw new ServiceException(ive.getCause());
		}
		return sandboxClient;
	}

public String getXmetaQuery(String queryName){
	return _xmetaQueries.getProperty(queryName);
}

/**
 * Xmeta queries currently hard coded in properties file under resources folder
 * 
 * @throws java.io.IOException
 */
public void loadXmetaQueries() throws IOException{
	// If the resource is absent the stream is null and load throws; the stream is not closed here.
	InputStream is1 = getClass().getClassLoader().getResourceAsStream("WEB-INF/resources/xmetaQueries.properties");
	_xmetaQueries.load(is1);
}

/**
 * Query xmeta using the given query string
 * 
 * @param query
 *            string
 * @return xmeta query results
 * @throws Exception
 */
public List<Object[]> queryXmeta(String xmql) throws Exception {
		ISandboxClient sandboxClient = this.getSandboxClient();
		List<Object[]> xmetaResults = sandboxClient.executeValueQuery(xmql, "http:///1.5/DataStageX.ecore", ValueQueryOptions.DEFAULT, null);
		// Release is skipped if the query throws, leaving this client unreleased.
		this.releaseSandboxClient(sandboxClient); // close the xmeta sandbox
													// client once the
													// processing is complete
		return xmetaResults;
	}
/**
 * <pre>
 * Query ASCLModel ( DirectoryEntity, AssetEntity, etc) using the given query string
 * </pre>
 * 
 * @param query
 *            string
 * @return xmeta ASCLModel query results
 * @throws Exception
 */
public List<Object[]> queryXmetaASCLModel(String xmql) throws Exception {
	ISandboxClient sandboxClient = this.getSandboxClient();
	List<Object[]> xmetaResults = sandboxClient.executeValueQuery(xmql, "http:///5.3/ASCLModel.ecore", ValueQueryOptions.DEFAULT, null);
	this.releaseSandboxClient(sandboxClient); 
	return xmetaResults;
}

protected List<Object[]> queryXmetaViaSandbox(ISandboxClient sandboxClient, String xmql)
        throws Exception {
    ValueQueryOptions executeOpts = ValueQueryOptions.DEFAULT;
	return sandboxClient.executeValueQuery(xmql, "http:///1.5/DataStageX.ecore", executeOpts, null);
}

protected void releaseSandboxClient(ISandboxClient sandboxClient) throws ServiceException {
	try {
		// The cache is flushed before release; a flush failure throws and the release is then
		// skipped.
		sandboxClient.flushCache();
	} catch (InvalidUsageException ive) {
		throw new ServiceException(ive.getCause());
	}
	sandboxClient.release();
}

public IDSRepository getDsRepository() throws Exception {
    ISandboxClient sandboxClient = this.getSandboxClient();
	// The sandbox client handed to the repository is never released by this method, so it stays
	// open while the repository is in use.
	BasicDSAccess Access = new BasicDSAccess(null, null, null, sandboxClient);
    IDSRepository retValue = Access.getRepository();
    retValue.setLocalAccess(null);
    Access.setServiceContexts(false);
    Access.init();
    return retValue;

}

public QueryHelper getQueryHelper() throws Exception{
    IDSRepository dsRepository = getDsRepository();
    return dsRepository.getQueryHelper();
}

/**
 * Save the objects to xmeta and then close the sandbox client
 * 
 * @param objects 
 *            to be saved to xmeta
 * @throws Exception
 */


public void saveXmeta(ISandboxClient sandboxClient, Collection<EObject> eobjects)
			throws Exception  {
		// Marking, saving, flushing and releasing must run in this order; after this call the
		// passed client must not be used again.
		sandboxClient.markForSave(eobjects, MarkForSaveOptions.DEFAULT);
		sandboxClient.save(SaveOptions.DEFAULT);
		sandboxClient.flushCache();		 
		sandboxClient.release();
}

/**
 * Delete the objects in xmeta using the given rid in DataStageX model
 * through sandbox client 
 * @param collection of rid strings to be deleted
 * @throws Exception
 */
public void deleteByRID(Collection<String> rids) throws Exception {
	ISandboxClient sandboxClient = this.getSandboxClient();
	sandboxClient.deleteByRid(rids, "http:///1.5/DataStageX.ecore", null);
	this.releaseSandboxClient(sandboxClient);
}

/**
 * @param rid
 * @param uri
 * @param options
 * @return EObject loaded
 */
public EObject loadEObjectsByRid(String rid, String uri, LoadObjectsByRidOptions options) throws Exception {
	ISandboxClient sandboxClient = this.getSandboxClient();
	EObject eobj = sandboxClient.loadEObjectsByRid(rid, uri, options);
	this.releaseSandboxClient(sandboxClient);
	return eobj;
}

/**
 * Get an IDSEngineSessionInfo object for an engine
 * @param host
 * @param user
 * @throws Exception
 */
public void DSSessionInfo(String host, String user) throws Exception{
	// The port comes from the registration lookup and is parsed as an int, so a non-numeric
	// registered value throws NumberFormatException.
	m_session = DSEngineSessionInfo.createEngineSessionInfo(host, Integer.parseInt(this.getDSRuntimePort(host)), user);
}

/**
 * @return m_session
 */
public static IDSEngineSessionInfo getM_session() {
	return m_session;
}

/**
 * Import a set of jobs from the given dsx bytes
 * 
 * @param dsx
 *            in bytes
 * @param designOnly selects the short form of the design import
 * 
 * @return true/false 
 * @throws Exception
 */
public boolean importJobFromBytes(byte[] importBytes) throws Exception {
	return importJobFromBytes(importBytes, false);
}
public boolean importJobFromBytes(byte[] importBytes, boolean designOnly)throws Exception {
	if (_log.logTraceIsActive())
		_log.logTrace(_class, "importJobFromBytes: ", "Enter ");
	boolean r = false;
	ImportStatus importStatus = null;

	ImportService importService = ServiceFactory.getInstance().getService(ImportService.class);

	// Initiate the import process
	importStatus = importService.initiateImport(getM_session()).getImportStatus();

	long startDSxImportTime = System.currentTimeMillis();
	// Import the design
	ImportResponse importResponse = null;
	if(designOnly)
		 importResponse = importService.importDesign(importStatus, importBytes, Boolean.valueOf("true"), Boolean.valueOf("true"));
	else
		importResponse = importService.importDesign(importStatus, importBytes, Boolean
			.valueOf("true"), Boolean.valueOf("true"), Boolean.valueOf("false"), Boolean.valueOf("false"));

	
	long endDSXImportTime = System.currentTimeMillis();
	// Elapsed time is reported in whole seconds, so an import of 1999 ms logs 1.
	_log.logInfo(_class, "importJobFromBytes: ", ">>>>>>Time took for import in saveJob: "
			+ ((endDSXImportTime - startDSxImportTime) / 1000));

	Exception exp = importResponse.getException();
	if (exp != null) {
		exp.printStackTrace();
		// An exception carried in the response is rethrown, so a false return only means the
		// import reported no success without an error.
		throw exp;
	}

	// Check if the response is successful
	r = importResponse.isSuccessful();
	importStatus = importResponse.getImportStatus();
	return r;
}

/**
 * Get the DS runtime port
 * @param asbNode name
 * @return port
 * @throws Exception 
 */
public String getDSRuntimePort(String dsNode)throws Exception
{
	
	ASBNode[] registeredNodes = null;
	ASBApplication[] asbApplications = null;
	ASBApplication dsApp = null;
	RegistrationService regsvc = ServiceFactory.getInstance().getService(
			RegistrationService.class);

	registeredNodes = regsvc.getRegisteredNodes();
	// Node and application names match without regard to case.
	for (ASBNode currentNode : registeredNodes) {
		if (currentNode.getName().compareToIgnoreCase(dsNode) == 0) {
			asbApplications = currentNode.getRegisteredApplications();
			for (ASBApplication currentApp : asbApplications) {
				if (currentApp.getName().compareToIgnoreCase("DSServer") == 0) {
					dsApp = currentApp;
					ConfigProperty[] properties = dsApp.getProperties();
					for (ConfigProperty prop : properties) {
						if (prop.getName().compareToIgnoreCase("dsrpcPort") == 0) {
							return prop.getValue();
						}
					}
				}
			}
		}
	}
	// When no registered node, DSServer application or dsrpcPort property matches, this fixed
	// default is returned instead of failing.
	return "31538";
}
}
