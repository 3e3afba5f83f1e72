/*
 * Declares the remote operations for reading and changing the configuration of agents, handler
 * types, handler-type agents and routers, exposed as a service through the annotations on the
 * interface. Every method throws RemoteException because the interface extends Remote, and most
 * also declare AgentConfigurationException, which the package's more specific exceptions extend to
 * report missing, duplicate or invalid entries. Lookups take an id, name, isdCode or host and port
 * and return metadata objects or arrays of them. addAgent, addRouter, addHandlerTypeAgent and both
 * overloads of enableHandlerType and enableRouterForAgent return a String, while the other
 * changing calls return nothing.
 */
package com.ibm.iis.isf.agent.config;

import com.ibm.iis.isf.binding.javahttp.JavaOverHttp;
import com.ibm.iis.isf.service.PojoImpl;
import com.ibm.iis.isf.service.Service;
import com.ibm.iis.isf.service.security.RolesAllowed;
import com.ibm.iis.isf.service.transaction.TransactionAttribute;
import com.ibm.iis.isf.service.transaction.TransactionAttributeType;
import com.ibm.iis.isf.service.transaction.TransactionManagement;
import com.ibm.iis.isf.service.transaction.TransactionManagementType;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Properties;

/**
 * The service is named AgentConfiguration in ISFApplication, its implementation class is given by
 * PojoImpl, it uses the Java-over-HTTP binding and container-managed transactions with REQUIRED,
 * and its type-level role is SuiteUser; methods that carry their own RolesAllowed list SuiteAdmin,
 * ISDAdministrator and ISDOperator instead.
 */
@Service(name="AgentConfiguration" , applicationName="ISFApplication")
@PojoImpl(implClassName="com.ibm.iis.isf.agent.config.server.impl.AgentConfigurationBean")
@JavaOverHttp
@TransactionManagement(TransactionManagementType.CONTAINER)
@TransactionAttribute(TransactionAttributeType.REQUIRED)
@RolesAllowed("SuiteUser")
public interface AgentConfiguration extends Remote 
{
	/**
	 * Keyed by an isdCode, like getHandlerTypeAgent and getConfiguredHandlers, whereas
	 * getHandlerTypeAgents takes a handler type name.
	 */
	public HandlerType[] getConfiguredTypes(String isdCode) throws AgentConfigurationException, RemoteException;

	/**
	 * Declares the narrower HandlerTypeNotFoundException, a subclass of
	 * AgentConfigurationException, so callers can catch the missing-type case on its own.
	 */
	public HandlerType getHandlerType(String handlerType) throws HandlerTypeNotFoundException, RemoteException;
	
	public HandlerTypeAgentMetaData[] getHandlerTypeAgents(String handlerTypeName) throws AgentConfigurationException, RemoteException;
	
	public HandlerTypeAgentMetaData getHandlerTypeAgent(String isdCode)	throws AgentConfigurationException, RemoteException;

	@RolesAllowed({"SuiteAdmin","ISDAdministrator", "ISDOperator"})
	public void enableHandlerTypeAgent(String isdCode) throws AgentConfigurationException, RemoteException;

	@RolesAllowed({"SuiteAdmin","ISDAdministrator", "ISDOperator"})
	public void disableHandlerTypeAgent(String isdCode) throws AgentConfigurationException, RemoteException;
	
	public HandlerMetaData[] getConfiguredHandlers(String isdCode) throws AgentConfigurationException, RemoteException;
	
	public RouterMetaData getRouterMetaData(String routerId) throws AgentConfigurationException, RemoteException;
	
	public String[] getAgentsForRouter(String routerId) throws AgentConfigurationException, RemoteException;
	
	public AgentHandler[] getAgentHandlersForRouter(String routerId) throws AgentConfigurationException, RemoteException;

	public AgentMetaData getAgentMetaData(String agentId) throws AgentConfigurationException, RemoteException;
	
	/**
	 * Overload of getAgentMetaData that finds an agent by host name and port instead of by
	 * agentId, the same pair of values that AgentNotConfiguredException and
	 * DuplicateAgentException carry.
	 */
	public AgentMetaData getAgentMetaData(String hostname, int port)	throws AgentConfigurationException, RemoteException;

	@RolesAllowed({"SuiteAdmin","ISDAdministrator", "ISDOperator"})
	public String addAgent(AgentMetaData agentMetaData)	throws AgentConfigurationException, RemoteException;

	@RolesAllowed({"SuiteAdmin","ISDAdministrator", "ISDOperator"})
	public void removeAgent(String agentId) throws AgentConfigurationException, RemoteException;

	@RolesAllowed({"SuiteAdmin","ISDAdministrator", "ISDOperator"})
	public void addHandlerType(HandlerType type) throws AgentConfigurationException, RemoteException;

	@RolesAllowed({"SuiteAdmin","ISDAdministrator", "ISDOperator"})
	public void removeHandlerType(String handlerType) throws AgentConfigurationException, RemoteException;

	/**
	 * Two overloads: this one without extra settings and the next one with a Properties argument;
	 * both take restartRequired and return a String.
	 */
	@RolesAllowed({"SuiteAdmin","ISDAdministrator", "ISDOperator"})
	public String enableHandlerType(String handlerType, String isdCode, boolean restartRequired)
			throws AgentConfigurationException, RemoteException;
	
	@RolesAllowed({"SuiteAdmin","ISDAdministrator", "ISDOperator"})
	public String enableHandlerType(String handlerType, String isdCode, boolean restartRequired, Properties props)
			throws AgentConfigurationException, RemoteException;

	@RolesAllowed({"SuiteAdmin","ISDAdministrator", "ISDOperator"})
	public String addHandlerTypeAgent(String isdCode, String handlerType, Properties extraProps, boolean restartRequired) 
			throws AgentConfigurationException, RemoteException;

	@RolesAllowed({"SuiteAdmin","ISDAdministrator", "ISDOperator"})
	public void removeHandlerTypeAgent(String handlerIsdCode)
			throws AgentConfigurationException, RemoteException;

	@RolesAllowed({"SuiteAdmin","ISDAdministrator", "ISDOperator"})
	public String addRouter(RouterMetaData routerMetaData)
			throws AgentConfigurationException, RemoteException;
	
	@RolesAllowed({"SuiteAdmin","ISDAdministrator", "ISDOperator"})
	public void updateRouter(RouterMetaData routerMetaData) 
			throws AgentConfigurationException, RemoteException;

	/**
	 * Same pattern as enableHandlerType: this overload has no Properties, the next one adds props.
	 */
	@RolesAllowed({"SuiteAdmin","ISDAdministrator", "ISDOperator"})
	public String enableRouterForAgent(String agentId, String routerId, boolean restartRequired)
			throws AgentConfigurationException, RemoteException;

	@RolesAllowed({"SuiteAdmin","ISDAdministrator", "ISDOperator"})
	public String enableRouterForAgent(String agentId, String routerId, boolean restartRequired, Properties props)
			throws AgentConfigurationException, RemoteException;

	@RolesAllowed({"SuiteAdmin","ISDAdministrator", "ISDOperator"})
	public void disableRouterAgent(String agentId) throws AgentConfigurationException, RemoteException;
	
	@RolesAllowed({"SuiteAdmin","ISDAdministrator", "ISDOperator"})
	public void removeRouter(String routerId) throws AgentConfigurationException, RemoteException;
	
	/**
	 * Looks a router up by its name, whereas getRouterMetaData takes a routerId.
	 */
	public RouterMetaData findRouterByName(String routerName) throws AgentConfigurationException, RemoteException;
	
	/**
	 * This method and the ones down to updateRouterForAgent declare only RemoteException, so they
	 * hand callers no checked AgentConfigurationException.
	 */
	public String[] findAgentsByHandlerType(String handlerType) throws RemoteException;
	
	public String[] findRoutersByApplicationId(String applicationId) throws RemoteException;
	
	public AgentMetaData[] getAllAgentsMetaData() throws RemoteException;
	
	public RouterMetaData[] getAllRoutersMetaData() throws RemoteException;

	public String[] getAllRegisteredHandlerTypes() throws RemoteException;

	/**
	 * Requires one of the three listed roles but, unlike updateHandlerTypeForAgent below it,
	 * declares no AgentConfigurationException.
	 */
	@RolesAllowed({"SuiteAdmin","ISDAdministrator", "ISDOperator"})
	public void updateRouterForAgent(String routerAgentId, Properties props) throws RemoteException;

	@RolesAllowed({"SuiteAdmin","ISDAdministrator", "ISDOperator"})
	public void updateHandlerTypeForAgent(String handlerAgentId, Properties props) 
			throws AgentConfigurationException, RemoteException;
}
