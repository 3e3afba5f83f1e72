/*
 * Fronts a locally obtained ReportingTaskExecutionService implementation: each call first checks
 * the SuiteUser role through SessionManager, then runs the delegate inside the current server's
 * transaction manager. RemoteException passes through, and any other Throwable is rewrapped as a
 * RemoteException carrying the original as its cause.
 */
package com.ibm.iis.isf.reporting.local;

import com.ibm.iis.isf.j2ee.J2EEFactory;
import com.ibm.iis.isf.j2ee.transaction.TransactionalAction;
import com.ibm.iis.isf.reporting.ReportingTaskExecutionService;
import com.ibm.iis.isf.scheduling.TaskExecution;
import com.ibm.iis.isf.security.SessionManager;
import com.ibm.iis.isf.service.impl.LocalServiceFactory;

import java.rmi.RemoteException;

public class LocalReportingTaskExecutionService implements
		ReportingTaskExecutionService {
	
	private ReportingTaskExecutionService _service = (ReportingTaskExecutionService) LocalServiceFactory.getInstance().getServiceImpl(ReportingTaskExecutionService.class);

	public Object runTask(final TaskExecution _taskExecution) throws RemoteException{
		
			String[]rolesAllowed = new String[] {"SuiteUser"};
			SessionManager.checkAccess(rolesAllowed);
			Object returnObj=null;
			try {
				// No cast is needed because runTask already returns Object; the delegate's result
				// is handed back as is, null included.
				returnObj= J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
					public Object run() throws Exception {
						return _service.runTask(_taskExecution);
					}
				});
			}  catch (RemoteException exp ) {
				throw exp;
			} catch (Throwable exp ) {
				throw new RemoteException(exp.getMessage(), exp);
			}
			return(Object) returnObj;
	}

	public void cancelTask(final TaskExecution _taskExecution) throws RemoteException{
		String[]rolesAllowed = new String[] {"SuiteUser"};
		SessionManager.checkAccess(rolesAllowed);
		
		try {
			J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
				public Object run() throws Exception {
					// Cancelling has no result, so the action returns null only to satisfy run's
					// Object return type.
					_service.cancelTask(_taskExecution);
					return null;
				}
			});
		}  catch (RemoteException exp ) {
			throw exp;
		} catch (Throwable exp ) {
			throw new RemoteException(exp.getMessage(), exp);
		}
	}

}
