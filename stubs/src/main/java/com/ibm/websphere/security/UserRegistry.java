// Stand-in for the application server's security API (outside code): a user registry.
package com.ibm.websphere.security;

import java.rmi.RemoteException;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.Properties;

import com.ibm.websphere.security.cred.WSCredential;

/**
 * Unlike the server's UserRegistry, which extends java.rmi.Remote, this stub interface has no
 * supertype, although every method still declares RemoteException.
 */
public interface UserRegistry {
    void initialize(Properties props) throws CustomRegistryException, RemoteException;
    String checkPassword(String user, String password) throws PasswordCheckFailedException, CustomRegistryException, RemoteException;
    String mapCertificate(X509Certificate[] cert) throws CertificateMapNotSupportedException, CertificateMapFailedException, CustomRegistryException, RemoteException;
    String getRealm() throws CustomRegistryException, RemoteException;
    Result getUsers(String pattern, int limit) throws CustomRegistryException, RemoteException;
    String getUserDisplayName(String user) throws CustomRegistryException, EntryNotFoundException, RemoteException;
    String getUniqueUserId(String user) throws CustomRegistryException, EntryNotFoundException, RemoteException;
    String getUserSecurityName(String uniqueUserId) throws CustomRegistryException, EntryNotFoundException, RemoteException;
    boolean isValidUser(String user) throws CustomRegistryException, RemoteException;
    Result getGroups(String pattern, int limit) throws CustomRegistryException, RemoteException;
    String getGroupDisplayName(String group) throws CustomRegistryException, EntryNotFoundException, RemoteException;
    String getUniqueGroupId(String group) throws CustomRegistryException, EntryNotFoundException, RemoteException;
    List getUniqueGroupIds(String uniqueUserId) throws CustomRegistryException, EntryNotFoundException, RemoteException;
    String getGroupSecurityName(String uniqueGroupId) throws CustomRegistryException, EntryNotFoundException, RemoteException;
    boolean isValidGroup(String group) throws CustomRegistryException, RemoteException;
    List getGroupsForUser(String user) throws CustomRegistryException, EntryNotFoundException, RemoteException;
    Result getUsersForGroup(String group, int limit) throws NotImplementedException, EntryNotFoundException, CustomRegistryException, RemoteException;
    WSCredential createCredential(String user) throws NotImplementedException, EntryNotFoundException, CustomRegistryException, RemoteException;
}
