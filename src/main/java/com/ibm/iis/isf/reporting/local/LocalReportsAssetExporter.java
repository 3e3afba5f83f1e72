/*
 * Fronts a locally obtained ReportsAssetExporter implementation covering asset listing, export
 * estimates and asset export. Each method checks the SuiteUser role through SessionManager, runs
 * the delegate inside a transaction from the current server's transaction manager, and returns the
 * result cast to the interface's return type. RemoteException passes through, and any other
 * Throwable becomes a RemoteException with the original as its cause. The delegate is resolved
 * once per instance and shared by all three methods.
 */
package com.ibm.iis.isf.reporting.local;

import com.ibm.iis.isf.j2ee.J2EEFactory;
import com.ibm.iis.isf.j2ee.transaction.TransactionalAction;
import com.ibm.iis.isf.reporting.ReportsAssetExporter;
import com.ibm.iis.isf.security.SessionManager;
import com.ibm.iis.isf.service.impl.LocalServiceFactory;
import com.ibm.iis.istools.ai.spi.Asset;
import com.ibm.iis.istools.ai.spi.ContextInfo;
import com.ibm.iis.istools.ai.spi.ExportEstimateResult;
import com.ibm.iis.istools.ai.spi.ExportResult;

import java.rmi.RemoteException;
import java.util.Map;
import java.util.Properties;

public class LocalReportsAssetExporter implements
		ReportsAssetExporter {
	
	/**
	 * Resolved by interface class when the object is constructed.
	 */
	private ReportsAssetExporter _service = (ReportsAssetExporter) LocalServiceFactory.getInstance().getServiceImpl(ReportsAssetExporter.class);

	/* (non-Javadoc)
	 * @see com.ibm.iis.isf.reporting.ReportsAssetExporter#getAssetsToBeExported(com.ibm.iis.istools.ai.spi.ContextInfo, java.util.Map)
	 */
	public Map getAssetsToBeExported(final ContextInfo _contextInfo, final Map _parameters)
			throws RemoteException {
		String[]rolesAllowed = new String[] {"SuiteUser"};
		SessionManager.checkAccess(rolesAllowed);
		Object returnObj=null;
		try {
			// The result is held as Object and cast only on return, outside the try, so a wrongly
			// typed result raises ClassCastException directly instead of being wrapped in a
			// RemoteException.
			returnObj= J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
				public Object run() throws Exception {
					return _service.getAssetsToBeExported( _contextInfo, _parameters);
				}
			});
		}  catch (RemoteException exp ) {
			throw exp;
		} catch (Throwable exp ) {
			throw new RemoteException(exp.getMessage(), exp);
		}
		// The Map is raw, so its key and value types are not checked at this layer.
		return (Map)returnObj;
	}

	/* (non-Javadoc)
	 * @see com.ibm.iis.isf.reporting.ReportsAssetExporter#getExportEstimate(com.ibm.iis.istools.ai.spi.ContextInfo, com.ibm.iis.istools.ai.spi.Asset, java.util.Properties)
	 */
	public ExportEstimateResult getExportEstimate(final ContextInfo _contextInfo, final Asset _asset,
			final Properties _properties) throws RemoteException {
		String[]rolesAllowed = new String[] {"SuiteUser"};
		SessionManager.checkAccess(rolesAllowed);
		Object returnObj=null;
		try {
			returnObj= J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
				public Object run() throws Exception {
					// The context, asset and properties are forwarded untouched; this layer reads
					// none of them.
					return _service.getExportEstimate(_contextInfo, _asset, _properties);
				}
			});
		}  catch (RemoteException exp ) {
			throw exp;
		} catch (Throwable exp ) {
			throw new RemoteException(exp.getMessage(), exp);
		}
		return (ExportEstimateResult)returnObj;
			
	}

	/* (non-Javadoc)
	 * @see com.ibm.iis.isf.reporting.ReportsAssetExporter#exportAsset(com.ibm.iis.istools.ai.spi.ContextInfo, com.ibm.iis.istools.ai.spi.Asset, java.util.Properties)
	 */
	public ExportResult exportAsset(final ContextInfo _contextInfo, final Asset _asset,
			final Properties _properties) throws RemoteException {
		String[]rolesAllowed = new String[] {"SuiteUser"};
		SessionManager.checkAccess(rolesAllowed);
		Object returnObj=null;
		try {
			returnObj= J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
				public Object run() throws Exception {
					return _service.exportAsset( _contextInfo, _asset, _properties);
				}
			});
		}  catch (RemoteException exp ) {
			throw exp;
		} catch (Throwable exp ) {
			throw new RemoteException(exp.getMessage(), exp);
		}
		// Same cast-after-try rule as above; a null result passes the cast and is returned as
		// null.
		return (ExportResult)returnObj;
	}

}
