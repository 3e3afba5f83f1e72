package com.ibm.iis.isf.registration;

import com.ibm.iis.isf.binding.javahttp.JavaOverHttp;
import com.ibm.iis.isf.service.PojoImpl;
import com.ibm.iis.isf.service.Service;
import com.ibm.iis.isf.service.security.RolesAllowed;
import com.ibm.iis.isf.service.transaction.TransactionAttribute;
import com.ibm.iis.isf.service.transaction.TransactionAttributeType;
import com.ibm.iis.isf.service.transaction.TransactionManagement;
import com.ibm.iis.isf.service.transaction.TransactionManagementType;

import java.rmi.RemoteException;

/**
 * Provides a set of operations that can be used for registering and managing the nodes, applications and repositories in a federation of servers.
 * <p>
 * The information that is necessary for the registration and management is stored on the password and registration server, it is passed as an
 * argument to the previously mentioned methods.
 */
@Service(name = "RegistrationService", applicationName = "ISFApplication")
@PojoImpl(implClassName = "com.ibm.iis.isf.registration.server.impl.RegistrationServiceBean")
@JavaOverHttp
@TransactionManagement(TransactionManagementType.CONTAINER)
@TransactionAttribute(TransactionAttributeType.REQUIRED)
@RolesAllowed("SuiteUser")
public interface RegistrationService {
	/**
	 * Retrieves the PasswordServer as a ASBServer object.
	 * @return a ASBServer object corresponding to the PasswordServer retrieved.
	 * @throws RemoteException if there is a problem with the network
	 */
	public ASBServer getBaseASBServerConfiguration()
			throws RemoteException;
	
	/**
	 * Gets the registered ASBServer object. If the server is not yet registered, it will return the PasswordServer as a ASBServer object 
	 * @return a ASBServer object corresponding to the ASBServer.
	 * @throws RemoteException if there is a problem with the network
	 */
	public ASBServer getASBServerConfiguration()
			throws RemoteException;
	
	/**
	 * Sets the configuration of the ASBServer.
	 * The server name must match the name provided at the construction time of the client.
	 * @param serverConfiguration the ASBServer that is being registered as the ASBServer server
	 * @throws ASBServerException if there is a problem with deletion of type or register of application type
	 * @throws ServerAlreadyRegisteredException if the server has already been registered
	 * @throws RemoteException if there is a problem with the network
	 */
	@RolesAllowed("SuiteAdmin")
	public void setASBServerConfiguration(ASBServer serverConfiguration) 
			throws ServerAlreadyRegisteredException, ASBServerException, RemoteException;

	/**
	 * Removes the ASBServer and all of its components (nodes, application types, applications) from the registration server. 
	 * After this operation is executed, the ASBServer will need to be reconfigured with  
	 * <code>{@link
	 * com.ibm.iis.isf.registration.RegistrationService#setASBServerVersion(String)}</code>
	 * or <code>{@link com.ibm.iis.isf.registration.RegistrationService#setASBServerConfiguration(ASBServer)}</code>.
	 * @throws ServerNotFoundException if unable to determine the ASBServer server configuration.
	 * @throws RemoteException if there is a problem with the network
	 */
	@RolesAllowed("SuiteAdmin")
	public void resetASBServerConfiguration()
			throws ServerNotFoundException, RemoteException;

	/**
	 * Updates the server version on the already registered server.
	 * @param version the version of the server
	 * @throws ServerNotFoundException if unable to determine the ASBServer server configuration.
	 * @throws RemoteException if there is a problem with the network
	 */
	@RolesAllowed("SuiteAdmin")
	public void setASBServerVersion(String version) 
			throws ServerNotFoundException, RemoteException;

	//  node //////////////////////////////////////////////////////
	

	/**
	 * Checks if a node is registered.
	 * 
	 * @param nodeName the name of node to be checked
	 * @return <code>true</code> if already registered, <code>false</code> otherwise
	 * @throws RemoteException if there is a problem with the network
	 */
	public boolean isNodeRegistered(String nodeName) 
			throws RemoteException;

	/**
	 * Retrieves all the registered nodes for the ASBServer.
	 * @return an array of ASBNode object that is already registered with the ASBServer.
	 * @throws RemoteException if there is a problem with the network
	 */
	public ASBNode[] getRegisteredNodes() 
			throws RemoteException;

	/**
	 * Retrieves all the registered nodes for the ASBServer.
	 * @param applicationType the type of applications that should be registered on each node, in addition to other nodes with nodes of any application type.
	 * @return an array of ASBNode object that are already registered with the ASBServer.
	 * @throws ApplicationTypeNotRegisteredException if the given application type is not already registered.
	 * @throws RemoteException if there is a problem with the network
	 */
	public ASBNode[] getRegisteredNodes(String applicationType) 
			throws ApplicationTypeNotRegisteredException, RemoteException;
	
	/**
	 * Retrieves a specified registered node from the ASBServer.
	 * @param nodeName the name of the ASBNode that is already registered with the ASBServer.
	 * @return an ASBNode object corresponding to the node retrieved.
	 * @throws NodeNotFoundException if a node with the given <code>nodeName</code> was not found.
	 * @throws RemoteException if there is a problem with the network
	 */
	public ASBNode getRegisteredNode(String nodeName) 
			throws NodeNotFoundException, RemoteException;

	/**
	 * Registers an ASBNode with the ASBServer.
	 * <p>
	 * The given ASBNode must conform to the following:
	 * <ul>
	 * <li>The <code>nodeName</code> must not conflict with an existing name</li>
	 * <li>The <code>version</code>, while not validated, should be in the form "major.minor.micro buildid".</li>
	 * <li>The <code>URL</code> entry must have a host name which is resolvable 
	 * and a port number indicating where a variety of services will be hosted.</li>
	 * </ul>
	 * <p>
	 * The supported service types are documented by these values: <pre>
	 * SOAP: [application server url]/services/ServerAccess
	 * </pre>
	 * The URL of where the service is hosted must the appended to the
	 * URL of the node in the ASBNode.<br>
	 * For example, a SOAP service hosted on an application server for an ASBNode object with URL: "http://mynode:8080" would be "http://mynode:8080/services/ServerAccess"
	 * @param node an ASBNode object containing information about the ASBNode being registered.
	 * @throws NodeAlreadyRegisteredException if the node has already been registered
	 * @throws ASBNodeException if there is a problem with the persistence mechanism for storing node form
	 * @throws ServerNotFoundException if unable to determine the ASBServer server configuration.
	 * @throws RemoteException if there is a problem with the network
	 */
	@RolesAllowed("SuiteAdmin")
	public void registerNode(ASBNode node) 
			throws NodeAlreadyRegisteredException, ASBNodeException, 
			ServerNotFoundException, RemoteException;
	
	/**
	 * Unregisters a node from the ASBServer. If this
	 * completes successfully, all of the applications and information on the
	 * ASBNode registery will be removed.
	 * <p> 
	 * NOTE: This could be a long running process.
	 * @param nodeName the name of the ASBNode to be unregistered.
	 * @throws NodeNotFoundException if a node with the given <code>nodeName</code> was not found.
	 * @throws ServerNotFoundException if unable to determine the ASBServer server configuration.
	 * @throws RemoteException if there is a problem with the network
	 */
	@RolesAllowed("SuiteAdmin")
	public void unregisterNode(String nodeName) 
			throws NodeNotFoundException, ServerNotFoundException,
			RemoteException;

	//  application //////////////////////////////////////////////////////
	
	/**
	 * Queries if a specified application is registered on the specified node.
	 * @param nodeName the name of the ASBNode that is already registered with the ASBServer.
	 * @param applicationName the name of the ASBApplication that is already registered with the ASBNode.
	 * @return <code>true</code> if the application is already registered and <code>false</code> otherwise.
	 * @throws NodeNotFoundException if a node with the given <code>nodeName</code> is not found.
	 * @throws RemoteException if there is a problem with the network
	 */
	public boolean isApplicationRegistered(String nodeName, String applicationName) 
			throws NodeNotFoundException, RemoteException;
	
	/**
	 * Retrieves an application that has been registered on the ASBNode and ASBServer.
	 * @param nodeName the name of the ASBNode retrieved.
	 * @param applicationName the name of the ASBApplication retrieved.
	 * @return an ASBApplication object that represents the application.
	 * @throws ApplicationNotFoundException if an application with the given <code>applicationName</code> was not found
	 * @throws NodeNotFoundException if a node with the given <code>nodeName</code> was not found.
	 * @throws RemoteException if there is a problem with the network
	 */
	public ASBApplication getRegisteredApplication(String nodeName, String applicationName)
			throws ApplicationNotFoundException, NodeNotFoundException, RemoteException;

	/**
	 * Retrieves a list of applications that are registered on a given ASBNode and ASBServer.
	 * @param nodeName the name of the ASBNode retrieved.
	 * @return an array of ASBApplication objects that are registered with the ASBNode and ASBServer.
	 * @throws NodeNotFoundException if a node with the given <code>nodeName</code> was not found.
	 * @throws RemoteException if there is a problem with the network
	 */
	public ASBApplication[] getRegisteredApplications(String nodeName) 
			throws NodeNotFoundException, RemoteException;

	/**
	 * Retrieves a list of applications that are registered on a given ASBNode and matches the
	 * filtering criteria represented by the supplied applicationType parameter.
	 * @param nodeName the name of the ASBNode retrieved.
	 * @param applicationType the type of applications that should be registered on each node.
	 * @return an array of ASBApplication object that is already registered with the ASBNode.
	 * @throws NodeNotFoundException if a node with the given <code>nodeName</code> was not found.
	 * @throws ApplicationTypeNotRegisteredException if the application type is not registered
	 * @throws RemoteException if there is a problem with the network
	 */
	public ASBApplication[] getRegisteredApplications(
			String nodeName, String applicationType) 
			throws NodeNotFoundException, ApplicationTypeNotRegisteredException,
			RemoteException;

	/**
	 * Registers new ASBApplication on a given ASBNode.  
	 * <p>
	 * An application is realized by an
	 * instance of a ASBApplicaiton.  It represents a business systems with
	 * one or more data processing projects. An example system would be
	 * "event-manager-prod" or "event-manager-prod-lmain".
	 * <p>
	 * The given ASBApplication must conform to the
	 * following:
	 * <ul>
	 * <li>The <code>applicationName</code> must be unique on a given ASBNode</li> 
	 * <li>The <code>applicationType</code> must match a registered application type.
	 * <p>
	 * In order to be compliant with other application processing,
	 * the registration process of re-registering an application must match the version of the application type. 
	 * Re-registering an application will reset all properties of it.</li>
	 * </ul>
	 * <p>
	 * See <code>{@link com.ibm.iis.isf.registration.RegistrationService#registerApplicationType(ASBApplicationType applicationType)}</code> 
	 * for the definition of an application type.
	 * @param nodeName the name of the ASBNode that is already registered with the ASBServer. 
	 * @param application an ASBApplication object that is to be registered with ASBServer.
	 * @throws ApplicationAlreadyRegisteredException if an application with the given <code>applicationName</code> has already been registered.
	 * @throws NodeNotFoundException if a node with the given <code>nodeName</code> was not found.
	 * @throws ASBApplicationException if there is a problem with the given <code>application</code>.
	 * @throws ApplicationTypeNotRegisteredException if the application type is not registered
	 * @throws RemoteException if there is a problem with the network
	 */
	@RolesAllowed("SuiteAdmin")
	public void registerApplication(String nodeName, ASBApplication application) 
			throws ApplicationAlreadyRegisteredException, NodeNotFoundException, 
			ASBApplicationException, ApplicationTypeNotRegisteredException,
			RemoteException;

	/**
	 * Re-registers an existing application from the ASBServer.  
	 * <p>
	 * This is a quick way to promote
	 * patches without a full unregiser/register step.  In order for this call
	 * to work, the ASBApplication version must be different than it was
	 * initially registered.
	 * 
	 * @param nodeName the name of the ASBNode that is already registered with the ASBServer.
	 * @param application an ASBApplication object that is to be re-registered with ASBServer.
	 * @throws NodeNotFoundException if a node with the given <code>nodeName</code> was not found.
	 * @throws ASBApplicationException if there is a problem with the given <code>application</code>.
	 * @throws ApplicationTypeNotRegisteredException if the application type is not registered
	 * @throws RemoteException if there is a problem with the network
	 */
	@RolesAllowed("SuiteAdmin")
	public void reRegisterApplication(String nodeName, ASBApplication application) 
			throws NodeNotFoundException, ASBApplicationException, ApplicationTypeNotRegisteredException, RemoteException;

	/**
	 * Unregisters an ASBApplication from a given ASBNode.
	 * @param nodeName the name of the ASBNode that is already registered with the ASBServer.
	 * @param applicationName the name of the ASBApplication that is to be unregistered.
	 * @throws ApplicationNotFoundException if an application with the given <code>applicationName</code> was not found
	 * @throws NodeNotFoundException if a node with the given <code>nodeName</code> was not found.
	 * @throws RemoteException if there is a problem with the network
	 */
	@RolesAllowed("SuiteAdmin")
	public void unregisterApplication(String nodeName, String applicationName) 
			throws ApplicationNotFoundException, NodeNotFoundException, RemoteException;
	
	/**
	 * Returns the name, value, flags, default value triples for properties of a given application.
	 * <p>
	 * If the provided  application name is unknown Node or on 
	 * the Metadata server, then an exception will be thrown.
	 * </p><p>	
	 * If no properties are defined for the application, then empty array will be returned.
	 * </p><p>
	 * If properties are defined without values, then values will be <code>null</code>.
	 * </p>
	 * @param nodeName the name of the ASBNode that is already registered with the ASBServer.
	 * @param applicationName the name of the ASBApplication.
	 * @return an array of ConfigProperty objects that have been registered with ASBServer.
	 * @throws ApplicationNotFoundException if an application with the given <code>applicationName</code> was not found
	 * @throws NodeNotFoundException if a node with the given <code>nodeName</code> was not found.
	 * @throws RemoteException if there is a problem with the network
	 */
	public ConfigProperty[] getConfigProperties(String nodeName, String applicationName) 
			throws ApplicationNotFoundException, NodeNotFoundException, RemoteException;

	/**
	 * Sets property values for the given application.
	 * 
	 * @param nodeName the name of the ASBNode retrieved.
	 * @param applicationName the name of the ASBApplication retrieved.
	 * @param properties the properties to set
	 * @throws ApplicationNotFoundException if an application with the given <code>applicationName</code> was not found.
	 * @throws NodeNotFoundException if a node with the given <code>nodeName</code> was not found.
	 * @throws ASBApplicationException if there is a problem with the given <code>applicationName</code>.
	 * @throws RemoteException if there is a problem with the network
	 */
	@RolesAllowed("SuiteAdmin")
	public void setConfigProperties(String nodeName, String applicationName, ConfigProperty[] properties)
			throws ApplicationNotFoundException, NodeNotFoundException, ASBApplicationException, RemoteException;

	/**
	 * Returns the name, value, flags, default value triple for properties of a given application 
	 * with the given name.
	 * <p>
	 * If the provided application name is unknown or a property with given name is unknown to the
	 * application not the Metadata server, then an exception will be thrown.
	 * </p>
	 * @param nodeName the name of the ASBNode that is already registered with the ASBServer.
	 * @param applicationName the name of the ASBApplication.
	 * @param propertyName the name of the property to retrieve its value.
	 * @return an ConfigProperty object that has been registered with ASBServer.
	 * @throws ApplicationNotFoundException if an application with the given <code>applicationName</code> was not found
	 * @throws NodeNotFoundException if a node with the given <code>nodeName</code> was not found.
	 * @throws RemoteException if there is a problem with the network
	 */
	public ConfigProperty getConfigProperty(String nodeName, String applicationName, String propertyName) 
			throws ApplicationNotFoundException, NodeNotFoundException, RemoteException;

	/**
	 * Sets a property value for the given application in this ASBServer.
	 * 
	 * @param nodeName the name of the ASBNode retrieved.
	 * @param applicationName the name of the ASBApplication retrieved.
	 * @param property the property to set
	 * @throws ApplicationNotFoundException if an application with the given <code>applicationName</code> was not found.
	 * @throws NodeNotFoundException if a node with the given <code>nodeName</code> was not found.
	 * @throws ASBApplicationException if there is a problem with the given <code>applicationName</code>.
	 * @throws RemoteException if there is a problem with the network
	 */
	@RolesAllowed("SuiteAdmin")
	public void setConfigProperty(String nodeName, String applicationName, ConfigProperty property)
			throws ApplicationNotFoundException, NodeNotFoundException, ASBApplicationException, RemoteException;

	

	// server //////////////////////////////////////////////////////
	
	
	/**
	 * Queries if a specified application is registered on the ASBServer.
	 * @param applicationName the name of the ASBApplication that is already registered with the ASBServer.
	 * @return <code>true</code> if the application is already registered and <code>false</code> otherwise.
	 * @throws RemoteException if there is a problem with the network
	 */
	public boolean isApplicationRegistered(String applicationName) 
			throws RemoteException;
	
	/**
	 * Retrieves a specified registered application from the ASBServer.
	 * @param applicationName the name of the ASBApplication retrieved.
	 * @return an ASBApplication object that represents the application.
	 * @throws ApplicationNotFoundOnServerException if an application with the given <code>applicationName</code> was not found
	 * @throws RemoteException if there is a problem with the network
	 */
	public ASBApplication getRegisteredApplication(String applicationName) 
			throws ApplicationNotFoundOnServerException, RemoteException;
	
	
	/**
	 * Retrieves a list of all applications that are registered on the ASBServer.
	 * @return an array of ASBApplication object that is already registered by the ASBServer.
	 * @throws RemoteException if there is a problem with the network
	 */
	public ASBApplication[] getRegisteredApplications()
			throws RemoteException;
	
	/**
	 * Retrieves a list of all applications that are registered on the ASBServer and matches the
	 * filtering criteria represented by the supplied applicationType parameter.
	 * @param applicationType the type of application registered on applications that should be registered on each node.
	 * @return an array of ASBApplication object that is already registered with the ASBServer.
	 * @throws ApplicationTypeNotRegisteredException if the application type is not registered
	 * @throws RemoteException if there is a problem with the network
	 */
	public ASBApplication[] getRegisteredApplicationsByType(String applicationType) 
			throws ApplicationTypeNotRegisteredException,
			RemoteException;

	/**
	 * Registers new ASBApplication against the ASBServer.
	 * <p>
	 * An application is realized by an
	 * instance of a ASBApplicaiton.  It represents a business systems with one 
	 * or more data processing projects. An example system would be 
	 * "event-manager-prod" or "event-manager-prod-lmain".
	 * <p>
	 * The given ASBApplication must conform to the
	 * following:
	 * <ul>
	 * <li>The <code>applicationName</code> must be unique on the ASBServer</li> 
	 * <li>The <code>applicationType</code> must match a registered application type.
	 * </ul>
	 * <p>
	 * See <code>{@link com.ibm.iis.isf.registration.RegistrationService#registerApplicationType(ASBApplicationType applicationType)}</code> 
	 * for the definition of an application type.
	 * @param application an ASBApplication object that is to be registered with ASBServer.
	 * @throws ApplicationAlreadyRegisteredOnServerException if an application with the given <code>applicationName</code> has already been registered.
	 * @throws ASBApplicationOnServerException if there is a problem with the given <code>application</code>.
	 * @throws ApplicationTypeNotRegisteredException if the application type is not registered
	 * @throws RemoteException if there is a problem with the network
	 */
	@RolesAllowed("SuiteAdmin")
	public void registerApplication(ASBApplication application) 
			throws ApplicationAlreadyRegisteredOnServerException,
			ASBApplicationOnServerException,
			ApplicationTypeNotRegisteredException, RemoteException;

	/**
	 * Re-registers an existing application from the ASBServer.  
	 * <p>
	 * This is a quick way to promote
	 * patches without a full unregiser/register step.  In order for this call
	 * to work, the ASBApplication version must be different than it was
	 * initially registered.
	 * 
	 * @param application an ASBApplication object that is to be re-registered with ASBServer.
	 * @throws ASBApplicationOnServerException if there is a problem with the given <code>application</code>.
	 * @throws ApplicationTypeNotRegisteredException if the application type is not registered
	 * @throws RemoteException if there is a problem with the network
	 */
	@RolesAllowed("SuiteAdmin")
	public void reRegisterApplication(ASBApplication application)
			throws ASBApplicationOnServerException, ApplicationTypeNotRegisteredException,
			RemoteException;
	
	/**
	 * Unregisters an ASBApplication against the ASBServer.
	 * @param applicationName the name of the ASBApplication that is to be unregistered.
	 * @throws ApplicationNotFoundOnServerException if an application with the given <code>applicationName</code> was not found
	 * @throws RemoteException if there is a problem with the network
	 */
	@RolesAllowed("SuiteAdmin")
	public void unregisterApplication(String applicationName)
			throws ApplicationNotFoundOnServerException, RemoteException;
	
	/**
	 * Returns the name, value, flags, default value triples for properties of a given application.
	 * <p>
	 * If the provided  application name is unknown Node or on 
	 * the Metadata server, then an exception will be thrown.
	 * </p><p>	
	 * If no properties are defined for the application, then empty array will be returned.
	 * </p><p>
	 * If properties are defined without values, then values will be <code>null</code>.
	 * </p>
	 * @param applicationName the name of the ASBApplication.
	 * @return an array of ConfigProperty objects that have been registered with ASBServer.
	 * @throws ApplicationNotFoundOnServerException if an application with the given <code>applicationName</code> was not found
	 * @throws RemoteException if there is a problem with the network
	 */
	public ConfigProperty[] getConfigProperties(
			String applicationName) 
			throws ApplicationNotFoundOnServerException,
			RemoteException;
	
	/**
	 * Sets property values for the given application.
	 * 
	 * This only sets the application specific properties on the server instance and not other associated nodes.
	 * @param applicationName the name of the ASBApplication retrieved.
	 * @param properties the properties to set
	 * @throws ApplicationNotFoundOnServerException if an application with the given <code>applicationName</code> was not found.
	 * @throws ASBApplicationOnServerException if there is a problem with the given <code>applicationName</code>.
	 * @throws RemoteException if there is a problem with the network
	 */
	@RolesAllowed("SuiteAdmin")
	public void setConfigProperties(
			String applicationName, ConfigProperty[] properties)
			throws ApplicationNotFoundOnServerException,
			ASBApplicationOnServerException, RemoteException;

	/**
	 * Returns the name, value, flags, default value triple for properties of a given application 
	 * with the given name.
	 * <p>
	 * If the provided application name is unknown or a property with given name is unknown to the
	 * application not the Metadata server, then an exception will be thrown.
	 * </p>
	 * @param applicationName the name of the ASBApplication.
	 * @param propertyName the name of the property to retrieve its value.
	 * @return an ConfigProperty object that has been registered with ASBServer.
	 * @throws ApplicationNotFoundOnServerException if an application with the given <code>applicationName</code> was not found
	 * @throws RemoteException if there is a problem with the network
	 */
	public ConfigProperty getConfigProperty(
			String applicationName, String propertyName)
			throws ApplicationNotFoundOnServerException,
			RemoteException;

	/**
	 * Sets a specified property value for the given application in this ASBServer.
	 *  
	 * This only sets the application specific property on the server instance and not other associated nodes.
	 * @param applicationName the name of the ASBApplication retrieved.
	 * @param property the property to set
	 * @throws ApplicationNotFoundOnServerException if an application with the given <code>applicationName</code> was not found.
	 * @throws ASBApplicationOnServerException if there is a problem with the given <code>applicationName</code>.
	 * @throws RemoteException if there is a problem with the network
	 */
	@RolesAllowed("SuiteAdmin")
	public void setConfigProperty(
			String applicationName, ConfigProperty property) 
			throws ApplicationNotFoundOnServerException,
			ASBApplicationOnServerException, RemoteException;

	
	/// application type //////////////////////////////////////////////////////
	

	/**
	 * Queries if a specified application type is registered in ASBServer.
	 * <p>
	 * An ApplicationType is a class that is responsible for
	 * configuring and loading an application.  It has an application type name of
	 * well-known type name and a version.
	 * @param applicationType a unique name of an application type.
	 * @return <code>true</code> if the application type is already registered and <code>false</code> otherwise.
	 * @throws RemoteException if there is a problem with the network
	 */
	public boolean isApplicationTypeRegistered(String applicationType) 
			throws RemoteException;

	/**
	 * Retrieves the application type that has been registered on the ASBServer.
	 * @param applicationType a unique name of an application type.
	 * @return an ASBApplicationType object that represents the application type.
	 * @throws ApplicationTypeNotRegisteredException if the application type is not registered
	 * @throws RemoteException if there is a problem with the network
	 */
	public ASBApplicationType getRegisteredApplicationType(
			String applicationType) 
			throws ApplicationTypeNotRegisteredException, RemoteException;

	/**
	 * Retrieves all the application types that are listed in <code>applicationTypes</code> 
	 * that are registered in the ASBServer. 
	 * <p>
	 * An ApplicationType is a class that is responsible for
	 * configuring and loading an application.  It has an application type name of
	 * well-known type name and a version.
	 * @param applicationTypes the unique names of the application type to be retrieved
	 * @return an array of application type objects that are registered with the ASBServer
	 * @throws ApplicationTypeNotRegisteredException if the application type is not registered
	 * @throws RemoteException if there is a problem with the network
	 */
	public ASBApplicationType[] getRegisteredApplicationTypes(
			String[] applicationTypes) 
			throws ApplicationTypeNotRegisteredException, RemoteException;
	
	/**
	 * Retrieves all the application types that are registered in the ASBServer.
	 * <p>
	 * An ApplicationType is a class that is responsible for
	 * configuring and loading an application.  It has an application type name of
	 * well-known type name and a version.
	 * @return an array of application type objects that are registered in the ASBServer.
	 * @throws RemoteException if there is a problem with the network
	 */
	public ASBApplicationType[] getAllRegisteredApplicationTypes()
			throws RemoteException;

	/**
	 * Retrieves all application type names that are registered in the ASBServer.
	 * <p>
	 * An ApplicationType is a class that is responsible for
	 * configuring and loading an application.  It has an application type name of
	 * well-known type name and a version.
	 * <p>
	 * See <code>{@link com.ibm.iis.isf.registration.RegistrationService#registerApplicationType(ASBApplicationType applicationType)}</code> 
	 * for the definition of an application type.
	 * <p>
	 * See <code>{@link com.ibm.iis.isf.registration.RegistrationService#registerApplication(ASBApplication application)}</code> 
	 * for the use of the application type.
	 * @return an array of application type names that are registered with the ASBServer.
	 * @throws RemoteException if there is a problem with the network
	 */
	public String[] getAllRegisteredApplicationTypeNames()
			throws RemoteException;

	/**
	 * Registers an application type with the ASBServer.
	 * <p>
	 * Registers a unique application type name against the ASBServer.
	 * <p>
	 * An ApplicationType is a class that is responsible for
	 * configuring and loading an application.  It has an application type name of
	 * well-known type name and a version.
	 * <p>
	 * See <code>{@link com.ibm.iis.isf.registration.RegistrationService#registerApplication(ASBApplication application)}</code> 
	 * for the use of the application type.
	 * @param applicationType the application type to be registered with the ASBServer.
	 * @throws ApplicationTypeAlreadyRegisteredException if the application type has already been registered.
	 * @throws RemoteException if there is a problem with the network
	 */
	@RolesAllowed("SuiteAdmin")
	public void registerApplicationType(
			ASBApplicationType applicationType)
			throws ApplicationTypeAlreadyRegisteredException, RemoteException;

	/**
	 * Registers an array of application types with the ASBServer.
	 * <p>
	 * An ApplicationType is a class that is responsible for
	 * configuring and loading an application.  It has an application type name of
	 * well-known type name and a version.
	 * @param applicationTypes the application types to be registered with the ASBServer.
	 * @throws ApplicationTypeAlreadyRegisteredException if an application type has already been registered.
	 * @throws RemoteException if there is a problem with the network
	 */
	@RolesAllowed("SuiteAdmin")
	public void registerApplicationTypes(
			ASBApplicationType[] applicationTypes)
			throws ApplicationTypeAlreadyRegisteredException, RemoteException;

	/**
	 * Unregisters a application type that has been registered with the ASBServer.
	 * @param applicationType the application type to unregister.
	 * @throws ApplicationTypeNotRegisteredException if the application type requested is not registered
	 * @throws ApplicationTypeDependencyException if the application type requested is being used and cannot be deleted
	 * @throws RemoteException if there is a problem with the network
	 */
	@RolesAllowed("SuiteAdmin")
	public void unregisterApplicationType(
			String applicationType)
			throws ApplicationTypeNotRegisteredException,
			ApplicationTypeDependencyException, 
			RemoteException;

	/**
	 * Unregisters a set of application types that have been registered on
	 * the ASBServer.
	 * @param applicationTypes the application types to unregister.
	 * @throws ApplicationTypeNotRegisteredException if the application type requested is not registered
	 * @throws ApplicationTypeDependencyException if the application type requested is being used and cannot be deleted
	 * @throws RemoteException if there is a problem with the network
	 */
	@RolesAllowed("SuiteAdmin")
	public void unregisterApplicationTypes(
			String[] applicationTypes)
			throws ApplicationTypeNotRegisteredException,
			ApplicationTypeDependencyException, 
			RemoteException;

	/**
	 * Unregisters all application types that are registered for the ASBServer.
	 * <p>
	 * This is a special system operation that
	 * ensures that no applications are registered and no repositories are
	 * configured, before deleting all registered application types.
	 * @throws ApplicationTypeDependencyException if the application type requested is being used and cannot be deleted
	 * @throws RemoteException if there is a problem with the network
	 */

	@RolesAllowed("SuiteAdmin")
	public void unregisterAllApplicationTypes()
			throws ApplicationTypeDependencyException, RemoteException;

	
	/// repository //////////////////////////////////////////////////////
	

	/**
	 * Queries if a specified repository is registered on the ASBServer.
	 * @param repositoryName the name of the repository that is already registered with the ASBServer.
	 * @return <code>true</code> if the repository is already registered and <code>false</code> otherwise.
	 * @throws RemoteException if there is a problem with the network
	 */
	public boolean isRepositoryRegistered(String repositoryName) 
		throws RemoteException;

	/**
	 * Retrieves all the registered repository names from the ASBServer.   
	 * @return an array of repository names that have been registered with the ASBServer.
	 * @throws RemoteException if there is a problem with the network
	 */
	public String[] getNamesOfRegisteredRepositories() 
		throws RemoteException;
	
	/**
	 * Retrieves a specified registered repository map from the ASBServer.
	 * @param repositoryName the name of the repository that is already registered with the ASBServer.
	 * @param connectionName the name of the connection for the given repository that is already registered with the ASBServer
	 * @return a String that is the map or connector config for the given repository name connection name.  Will return <code>null</code> if not found.
	 * @throws RemoteException if there is a problem with the network
	 */
	public String getConnectionConfigForRegisteredRepository(String repositoryName, String connectionName) 
		throws RemoteException;

}
