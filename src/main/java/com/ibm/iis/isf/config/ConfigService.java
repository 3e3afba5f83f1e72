package com.ibm.iis.isf.config;

import com.ibm.iis.isf.binding.javahttp.JavaOverHttp;
import com.ibm.iis.isf.service.PojoImpl;
import com.ibm.iis.isf.service.Service;
import com.ibm.iis.isf.service.security.RolesAllowed;
import com.ibm.iis.isf.service.transaction.TransactionAttribute;
import com.ibm.iis.isf.service.transaction.TransactionAttributeType;
import com.ibm.iis.isf.service.transaction.TransactionManagement;
import com.ibm.iis.isf.service.transaction.TransactionManagementType;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Locale;

/**
 * Suite-wide configuration service. This service provides Suite-wide
 * configuration properties as well as their descriptions.
 */

@Service(name="ConfigService", applicationName="ISFAdminApplication")
@PojoImpl(implClassName="com.ibm.iis.isf.config.server.impl.ConfigServiceBean")
@JavaOverHttp
@TransactionManagement(value = TransactionManagementType.CONTAINER)
public interface ConfigService {
    
    /**
     * Set a property
     * @param key property key
     * @param value property value
     * @throws RemoteException if any error
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    @RolesAllowed("SuiteAdmin")
    public void setProperty(String key, String value) throws RemoteException;
    

    /**
     * Unset a property.
     * @param key propery key
     * @throws RemoteException
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    @RolesAllowed("SuiteAdmin")
    public void unSetProperty(final String key)  throws RemoteException;

    /**
     * Get a list of properties that starts with the given prefix
     * @param prefix 
     * @return map whose keys are the properties keys and values are the properties values
     * @throws RemoteException if any error
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    @RolesAllowed("SuiteUser")
    public HashMap<String, String> getProperties(String prefix) throws RemoteException;
    
    /**
     * Get the description of a given property.
     * @param key property key
     * @return description of the property
     * @throws RemoteException if any error
     */
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    @RolesAllowed("SuiteUser")
	public String getDescription(final String key) throws RemoteException;
    
    /**
     * @param key property key
     * @param locale Desired lanuage of the description to be returned.
     * @return description of the property
     * @throws RemoteException if any error
     */
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    @RolesAllowed("SuiteUser")
	public String getDescription(final String key, final Locale locale) throws RemoteException;


    /* Refresh the properties cache.
     * 
     * Returns nothing
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    @RolesAllowed("SuiteAdmin")
    public void refreshPropertiesCache()  throws RemoteException;
}
