package com.ibm.iis.isf.synchronization;

import com.ibm.iis.isf.service.PojoImpl;
import com.ibm.iis.isf.service.Service;
import com.ibm.iis.isf.service.security.RolesAllowed;
import com.ibm.iis.isf.service.transaction.TransactionManagement;
import com.ibm.iis.isf.service.transaction.TransactionManagementType;

import java.rmi.RemoteException;
import java.util.Collection;

/**
 * Every method needs the SuiteUser role unless a method's own annotation says otherwise;
 * transactions are managed by the bean itself.
 */
@Service(name = "SynchronizationService", applicationName = "ISFApplication")
@PojoImpl(implClassName = "com.ibm.iis.isf.synchronization.server.impl.SynchronizationServiceBean")
@TransactionManagement(TransactionManagementType.BEAN)
@RolesAllowed("SuiteUser")
public interface SynchronizationService {

  /**
   * Acquire a semaphore, the semaphore name would be a string identity, without waiting
   * if it is held by others.
   * 
   * @param semaphoreName semaphore identity string
   * @param description semaphore description
   * @return <ol>
   *         <li>When <code>status == 0</code>, it means "already acquired" and
   *         <code>semaphoreRid</code> has semaphore rid.</li>
   *         <li>when <code>status == 1</code>, it means "got by others" and
   *         <code>semaphoreRid</code> will be null.</li>
   *         </ol>
   * @throws RemoteException
   */
  public AcquisitionStatus acquireSemaphore(String semaphoreName, String description)
      throws RemoteException;

  /**
   * Acquire a semaphore, the semaphore name would be a string identity. (1) If
   * the semaphore can be got from the server, return the semaphore Rid; (2) Else wait for
   * a while, and try again until the maximum wait time has passed.
   * 
   * @param semaphoreName semaphore identity string
   * @param description semaphore description
   * @param pollingInterval the interval in milliseconds which this will wait before
   *          retrying, if unable to get the semaphore.
   * @param maxWaitTime the maximum time in milliseconds which this will attempt to
   *          continue trying to get the semaphore.
   * @return semaphore rid
   * @throws RemoteException
   * @throws SynchronizationException
   */
  public String acquireSemaphore(String semaphoreName, String description,
                                 long pollingInterval, long maxWaitTime)
      throws SynchronizationException, RemoteException;

  /**
   * Release the semaphore
   * 
   * @param semaphoreRid
   * @throws RemoteException
   */
  public void releaseSemaphore(String semaphoreRid) throws RemoteException;

  /**
   * Search the semaphore information by the semaphoreName
   * 
   * @param semaphoreName
   * @return SemaphoreInfo object for the semaphoreName
   * @throws RemoteException
   */
  public SemaphoreInfo getSemaphoreInfo(String semaphoreName) throws RemoteException;

  /**
   * Search all semaphores information
   * 
   * @return Collection of SemaphoreInfo objects for all semaphores
   * @throws RemoteException
   */
  public Collection<SemaphoreInfo> getSemaphoreInfos() throws RemoteException;

  /**
   * Clean unused semaphores
   * 
   * @throws RemoteException
   */
  public void cleanUnusedSemaphore() throws RemoteException;

  /**
   * Clean all semaphores
   * 
   * @throws RemoteException
   */
  @RolesAllowed("SuiteAdmin")
  public void cleanAllSemaphore() throws RemoteException;

}
