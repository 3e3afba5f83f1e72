package com.ibm.iis.isf.agent.config.server.impl;

import com.ibm.iis.isf.agent.config.AgentConfiguration;
import com.ibm.iis.isf.agent.config.AgentConfigurationException;
import com.ibm.iis.isf.agent.config.AgentHandler;
import com.ibm.iis.isf.agent.config.AgentMetaData;
import com.ibm.iis.isf.agent.config.HandlerMetaData;
import com.ibm.iis.isf.agent.config.HandlerType;
import com.ibm.iis.isf.agent.config.HandlerTypeAgentMetaData;
import com.ibm.iis.isf.agent.config.HandlerTypeNotFoundException;
import com.ibm.iis.isf.agent.config.RouterMetaData;
import com.ibm.iis.isf.agent.ra.impl.AdapterConfigurationImpl;
import com.ibm.iis.isf.agent.ra.impl.ManagedConnectionFactoryImpl;
import com.ibm.iis.isf.j2ee.J2EEFactory;
import com.ibm.iis.isf.j2ee.J2EEServerException;
import com.ibm.iis.isf.j2ee.transaction.J2EETransactionManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.Properties;

import javax.management.MBeanException;
import javax.management.ReflectionException;

/**
 * This is the "session" bean for accessing agent configuration. This class
 * wraps the AgentConfigurationImpl class providing transaction handling.
 * 
 * This class just provides the interface methods required by the context that
 * it is running in. All actual implementation methods are performed by the
 * AgentConfigurationImpl object created.
 */
public class AgentConfigurationBean
    implements AgentConfiguration, AgentMBeanHelper {
    
    static final long serialVersionUID = 1L;

    // Use the local transaction manager to rollback failed transactions.
    private J2EETransactionManager transactionManager;
    private AgentConfiguration agentConfig;
    private AgentConfigurationData repository;
    
    /**
     * The constructor just saves a reference to the local transaction manager.
     * 
     * @throws        RemoteException    if the current server cannot be
     * obtained.
     */
    public AgentConfigurationBean()
        throws RemoteException {
    	// The transaction manager is fetched once, at construction, and reused by every update
    	// method to mark the current transaction for rollback.
    	try {
    		transactionManager = J2EEFactory.getCurrentServer().getTransactionManager();
    	}
    	catch (J2EEServerException e) {
    		// The server failure is wrapped so that callers see only RemoteException, keeping the
    		// original as the cause.
    		throw new RemoteException(e.getMessage(), e);
    	}
    }
    
    /**
     * This private method creates the agent configuration implementation
     * object that will be used to perform the operation intended.
     */
    private void initAgentConfiguration(boolean forUpdate) {
        // Each call builds a fresh repository and implementation, so no state carries over between
        // operations; the flag passed here selects a read-only or an updating repository.
        repository = new AgentConfigurationDataImpl(forUpdate);
        // The bean passes itself in, which gives the implementation access to this object as an
        // AgentMBeanHelper.
        agentConfig = new AgentConfigurationImpl(this, repository);
    }

    /**
     * This method is used to obtain the list of handler types configured for
     * the specified agent.
     * 
     * @param    agentId         the agent ID to get the handlers for.
     * @return                   an array of handlers.
     * @exception AgentConfigurationException if any error occurs.
     * @exception RemoteException if the server is down or not reachable.
     */
    public HandlerType[] getConfiguredTypes(String agentId)
        throws AgentConfigurationException, RemoteException {
        // Read-only operation: it opens the repository without the update flag and never marks the
        // transaction for rollback.
        initAgentConfiguration(false);
        try {
            return agentConfig.getConfiguredTypes(agentId);
        }
        finally {
            // Release runs on both the normal and the exceptional path, so every repository opened
            // in initAgentConfiguration is released exactly once per call.
            repository.release();
        }
    }

    /**
     * This method finds the configuration of a specific handler type.
     * 
     * @param    handlerType         the handler type name to search for.
     * @return                       a handler type object.
     * @exception HandlerTypeNotFoundException if the handler type is not
     * registered, or
     * @exception RemoteException if the server is down or not reachable.
     */
    public HandlerType getHandlerType(String handlerType)
        throws HandlerTypeNotFoundException, RemoteException {
        initAgentConfiguration(false);
        try {
            return agentConfig.getHandlerType(handlerType);
        }
        finally {
            repository.release();
        }
    }

    /**
     * This method is used to obtain the list of handler type agents configured
     * for the specified agent.
     * 
     * @param    agentId        the agent ID to get the handlers for.
     * @return                    an array of handler type agents.
     * @exception AgentConfigurationException if any error occurs.
     * @exception RemoteException if the server is down or not reachable.
     */
    public HandlerTypeAgentMetaData[] getHandlerTypeAgents(String agentId)
        throws AgentConfigurationException, RemoteException {
        initAgentConfiguration(false);
        try {
            return agentConfig.getHandlerTypeAgents(agentId);
        }
        finally {
            repository.release();
        }
    }

    /**
     * This method is used to obtain the handler type agent object for the
     * given handler type agent ID.
     * 
     * @param    handlerTypeAgentId    the ID of the handler type agent object
     * to get.
     * @return                            the handler type agent object.
     * @exception AgentConfigurationException if any error occurs.
     * @exception RemoteException if the server is down or not reachable.
     */
    public HandlerTypeAgentMetaData getHandlerTypeAgent(String handlerTypeAgentId)
        throws AgentConfigurationException, RemoteException {
        initAgentConfiguration(false);
        try {
            return agentConfig.getHandlerTypeAgent(handlerTypeAgentId);
        }
        finally {
            repository.release();
        }
    }
    
    /**
     * This methods is used to enable a disabled handler type agent.
     * 
     * @param    handlerTypeAgentId    the handler type agent ID to enable.
     * @exception AgentConfigurationException if any error occurs.
     * @exception RemoteException if the server is down or not reachable.
     */
    public void enableHandlerTypeAgent(String handlerTypeAgentId)
        throws AgentConfigurationException, RemoteException {
        // Although this changes state, it has no catch block, so a failure propagates without
        // calling setRollbackOnly.
        initAgentConfiguration(true);
        try {
            agentConfig.enableHandlerTypeAgent(handlerTypeAgentId);
        }
        finally {
            repository.release();
        }
    }
    
    /**
     * This methods is used to disable a handler type agent.
     * 
     * @param    handlerTypeAgentId    the handler type agent ID to disable.
     * @exception AgentConfigurationException if any error occurs.
     * @exception RemoteException if the server is down or not reachable.
     */
    public void disableHandlerTypeAgent(String handlerTypeAgentId)
        throws AgentConfigurationException, RemoteException {
        // As with enable, a failure here propagates without the transaction being marked for
        // rollback.
        initAgentConfiguration(true);
        try {
            agentConfig.disableHandlerTypeAgent(handlerTypeAgentId);
        }
        finally {
            repository.release();
        }
    }

    /**
     * This method is used to obtain a list of handlers for a specified agent.
     * 
     * @param agentId    the ID of the agent to list the handlers for.
     * @return                an array of configured handler metadata objects.
     * @exception AgentConfigurationException this is thrown if an exception
     * is encountered during processing.
     * @exception RemoteException if the server is down or unreachable.
     */
    public HandlerMetaData[] getConfiguredHandlers(String agentId)
        throws AgentConfigurationException, RemoteException {
        initAgentConfiguration(false);
        try {
            return agentConfig.getConfiguredHandlers(agentId);
        }
        finally {
            repository.release();
        }
    }

    /**
     * This method is used to find the router with the specified router ID
     * and return the router configuration object.
     * 
     * @param    routerId            the id of the router object to get.
     * @return                    the router metadata found.
     * @exception AgentConfigurationException this exception is thrown if
     * the router cannot be found of if any error is encountered.
     * @exception RemoteException this is thrown if the server is down or
     * is otherwise not reachable.
     */
    public RouterMetaData getRouterMetaData(String routerId)
        throws AgentConfigurationException, RemoteException {
        initAgentConfiguration(false);
        try {
            return agentConfig.getRouterMetaData(routerId);
        }
        finally {
            repository.release();
        }
    }

    /**
     * This method is used to find the router with the specified router name.
     * 
     * @param    routerName            the name of the router object to get.
     * @return                    the router metadata found.
     * @exception AgentConfigurationException this exception is thrown if
     * the router cannot be found.
     * @exception RemoteException if the server is down or is otherwise not
     * reachable.
     */
    public RouterMetaData findRouterByName(String routerName)
        throws AgentConfigurationException, RemoteException {
        initAgentConfiguration(false);
        try {
            return agentConfig.findRouterByName(routerName);
        }
        finally {
            repository.release();
        }
    }
    
    /**
     * This method is used to obtain an agent's meta data given the ID of the
     * agent.
     * 
     * @param    agentId            the ID of the agent to find.
     * @return                    the agent's meta data found.
     * @exception AgentConfigurationException this exception is thrown if
     * the agent cannot be found.
     * @exception RemoteException if the server is down or otherwise
     * unreachable.
     */
    public AgentMetaData getAgentMetaData(String agentId)
        throws AgentConfigurationException, RemoteException {
        initAgentConfiguration(false);
        try {
            return agentConfig.getAgentMetaData(agentId);
        }
        finally {
            repository.release();
        }
    }
    
    /**
     * This method is used to obtain an agent's meta data given the agent's
     * host name and port number.
     * 
     * @param    serverName            the host name of the server.
     * @param    port                 the port number for the agent.
     * @return                    the agent's meta data found.
     * @exception AgentConfigurationException this exception is thrown if
     * the agent cannot be found.
     * @exception RemoteException if the server is down or otherwise
     * unreachable.
     */
    public AgentMetaData getAgentMetaData(String serverName, int port)
        throws AgentConfigurationException, RemoteException {
        initAgentConfiguration(false);
        try {
            return agentConfig.getAgentMetaData(serverName, port);
        }
        finally {
            repository.release();
        }
    }
    
    /**
     * This method is used to obtain a list of agent IDs for a specified
     * router.
     * 
     * @param        routerId        the ID of the router to retrieve the list of
     * agent IDs for.
     * @return                      the list of agent IDs.
     * @exception AgentConfigurationException if any error occurs.
     * @exception RemoteException if the server is unreachable for any reason.
     */
    public String[] getAgentsForRouter(String routerId)
        throws AgentConfigurationException, RemoteException {
        initAgentConfiguration(false);
        try {
            return agentConfig.getAgentsForRouter(routerId);
        }
        finally {
            repository.release();
        }
    }
    
    /**
     * This method is used to obtain a list of agent handlers for a specified
     * router.
     * 
     * @param        routerId        the ID of the router to retrieve the list of
     * agent handlers for.
     * @return                      the list of agent handlers.
     * @exception AgentConfigurationException if any error occurs.
     * @exception RemoteException if the server is unreachable for any reason.
     */
    public AgentHandler[] getAgentHandlersForRouter(String routerId)
        throws AgentConfigurationException, RemoteException {
        initAgentConfiguration(false);
        try {
            return agentConfig.getAgentHandlersForRouter(routerId);
        }
        finally {
            repository.release();
        }
    }
    
    /**
     * This is used to add a new agent to the topology.
     * 
     * @param        metaData        the metadata for the new agent.
     * @return                            the agent ID of the new agent.
     * @exception AgentConfigurationException is thrown if any exception is
     * encountered. The exception will describe the failure.
     * @exception RemoteException if the server is unreachable for any reason.
     */
    public String addAgent(AgentMetaData metaData)
        throws AgentConfigurationException, RemoteException {
        // The update pattern: open the repository for update, mark the transaction rollback-only
        // on AgentConfigurationException, rethrow it, and always release.
        initAgentConfiguration(true);
        try {
            return agentConfig.addAgent(metaData);
        }
        catch (AgentConfigurationException e) {
            // Rollback is marked before rethrowing so that partial changes made by the
            // implementation are not committed; other exception types, such as RemoteException or
            // runtime exceptions, skip this step.
            transactionManager.setRollbackOnly();
            // The same exception object is rethrown, so the caller sees the original failure
            // unchanged.
            throw e;
        }
        finally {
            // Release runs after the rollback marking in the catch block, so the transaction state
            // is set before the repository is let go.
            repository.release();
        }
    }
    
    /**
     * This is used to remove an agent from the topology.
     * 
     * @param        agentId                the ID of the agent to remove.
     * @exception AgentConfigurationException if any error occurs.
     * @exception RemoteException if the server is unreachable for any reason.
     */
    public void removeAgent(String agentId)
        throws AgentConfigurationException, RemoteException {
        initAgentConfiguration(true);
        try {
            agentConfig.removeAgent(agentId);
        }
        catch (AgentConfigurationException e) {
            transactionManager.setRollbackOnly();
            throw e;
        }
        finally {
            repository.release();
        }
    }
    
    /**
     * This is used to add a handler type to the topology.
     * 
     * @param        type            the new handler type model to add.
     * @exception AgentConfigurationException if any exception is encountered.
     * @exception RemoteException if the server is unreachable for any reason.
     */
    public void addHandlerType(HandlerType type)
        throws AgentConfigurationException, RemoteException {
        initAgentConfiguration(true);
        try {
            agentConfig.addHandlerType(type);
        }
        catch (AgentConfigurationException e) {
            transactionManager.setRollbackOnly();
            throw e;
        }
        finally {
            repository.release();
        }
    }
    
    /**
     * This is used to remove a handler type from the topology.
     * 
     * @param        typeName            the handler type name to remove.
     * @exception AgentConfigurationException if any exception is encountered.
     * @exception RemoteException if the server is unreachable for any reason.
     */
    public void removeHandlerType(String typeName)
        throws AgentConfigurationException, RemoteException {
        initAgentConfiguration(true);
        try {
            agentConfig.removeHandlerType(typeName);
        }
        catch (AgentConfigurationException e) {
            transactionManager.setRollbackOnly();
            throw e;
        }
        finally {
            repository.release();
        }
    }
    
    /**
     * This method is used to add a new router to the configuration.
     * 
     * @param    meta        the new router meta to add.
     * @return                the ID of the new configured router.
     * @exception AgentConfigurationException if any error occurs.
     * @exception RemoteException if the server is unreachable for any reason.
     */
    public String addRouter(RouterMetaData meta)
        throws AgentConfigurationException, RemoteException {
        initAgentConfiguration(true);
        try {
            return agentConfig.addRouter(meta);
        }
        catch (AgentConfigurationException e) {
            transactionManager.setRollbackOnly();
            throw e;
        }
        finally {
            repository.release();
        }
    }
    
    /**
     * This method is used to update a router.
     * 
     * @param        meta        the metadata to use to update the router.
     * @exception AgentConfigurationException is thrown if any error occurs.
     * @exception RemoteException if the server is unreachable for any reason.
     */
    public void updateRouter(RouterMetaData meta)
        throws AgentConfigurationException, RemoteException {
        initAgentConfiguration(true);
        try {
            agentConfig.updateRouter(meta);
        }
        catch (AgentConfigurationException e) {
            transactionManager.setRollbackOnly();
            throw e;
        }
        finally {
            repository.release();
        }
    }

    /**
     * This method is used to enable or disable a router for use by an agent.
     * 
     * @param        routerId        the router to enable.
     * @param        agentId            the agent to enable it for.
     * @param        enable            the action to take.
     * @return                        the router agent ID.
     * @exception AgentConfigurationException the exception thrown if any error
     * occurs.
     * @exception RemoteException thrown if any remote communication error
     * occurs.
     */
    public String enableRouterForAgent(String routerId, String agentId,
    			boolean enable)
    		throws AgentConfigurationException, RemoteException {
        // Returns the router agent ID from the implementation; the enable flag chooses between
        // enabling and disabling.
        initAgentConfiguration(true);
        try {
            return agentConfig.enableRouterForAgent(routerId, agentId,
            	enable);
        }
        catch (AgentConfigurationException e) {
            transactionManager.setRollbackOnly();
            throw e;
        }
        finally {
            repository.release();
        }
    }
    
    /**
     * This method is used to add a new router agent to the configuration, or
     * to enable or disable an existing router agent.
     * 
     * @param    routerId        the ID of the router to use.
     * @param    agentId            the ID of the agent to use.
     * @param    enable            the action to take.
     * @param    asyncProperties    the set of async operation properties
     * to set for this agent for this router.
     * @return                    the router agent ID (if created).
     * @exception AgentConfigurationException the exception thrown if any error
     * occurs.
     * @exception RemoteException thrown if any remote communication error
     * occurs.
     */
    public String enableRouterForAgent(String routerId, String agentId,
    		boolean enable, Properties asyncProperties)
    	throws AgentConfigurationException, RemoteException {
        // The asyncProperties are handed through unchanged; any handling of null is left to the
        // implementation.
        initAgentConfiguration(true);
        try {
            return agentConfig.enableRouterForAgent(routerId, agentId,
            	enable, asyncProperties);
        }
        catch (AgentConfigurationException e) {
            transactionManager.setRollbackOnly();
            throw e;
        }
        finally {
            repository.release();
        }
    }
    
    /**
     * This method is used to disable a router agent.
     * 
     * @param    routerAgentId    the router agent ID to disable.
     * @exception AgentConfigurationException this command throws an exception
     * if an error occurs.
     * @exception RemoteException thrown if any remote communication error
     * occurs.
     */
    public void disableRouterAgent(String routerAgentId)
        throws AgentConfigurationException, RemoteException {
        initAgentConfiguration(true);
        try {
            agentConfig.disableRouterAgent(routerAgentId);
        }
        catch (AgentConfigurationException e) {
            transactionManager.setRollbackOnly();
            throw e;
        }
        finally {
            repository.release();
        }
    }
    
    /**
     * This method is used to remove a router from the configuration.
     * 
     * @param    routerId            the ID of the router to remove.
     * @exception AgentConfigurationException if any error occurs.
     * @exception RemoteException if the server is unreachable for any reason.
     */
    public void removeRouter(String routerId)
        throws AgentConfigurationException, RemoteException {
        initAgentConfiguration(true);
        try {
            agentConfig.removeRouter(routerId);
        }
        catch (AgentConfigurationException e) {
            transactionManager.setRollbackOnly();
            throw e;
        }
        finally {
            repository.release();
        }
    }
    
    /**
     * This method is used to enable an handler type for use by an agent.
     * 
     * @param    typeName        the handler type name.
     * @param    agentId            the agent ID.
     * @param    enable            the action to take.
     * @return                        the handler type agent ID.
     * @exception AgentConfigurationException this exception is thrown if any
     * error occurs.
     * @exception RemoteException if the server is down or unreachable.
     */
    public String enableHandlerType(String typeName, String agentId, boolean enable)
        throws AgentConfigurationException, RemoteException {
        initAgentConfiguration(true);
        try {
            return agentConfig.enableHandlerType(typeName, agentId, enable);
        }
        catch (AgentConfigurationException e) {
            transactionManager.setRollbackOnly();
            throw e;
        }
        finally {
            repository.release();
        }
    }
    
    /**
     * This method is used to enable an handler type for use by an agent.
     * 
     * @param    typeName        the handler type name.
     * @param    agentId            the agent ID.
     * @param    enable            the action to take.
     * @param	 properties or null if no properties
     * @return                        the handler type agent ID.
     * @exception AgentConfigurationException this exception is thrown if any
     * error occurs.
     * @exception RemoteException if the server is down or unreachable.
     */
    public String enableHandlerType(String typeName, String agentId, boolean enable, Properties properties)
        throws AgentConfigurationException, RemoteException {
        initAgentConfiguration(true);
        try {
            // The properties may be null, as the method documentation allows, and are passed
            // through as given.
            return agentConfig.enableHandlerType(typeName, agentId, enable, properties );
        }
        catch (AgentConfigurationException e) {
            transactionManager.setRollbackOnly();
            throw e;
        }
        finally {
            repository.release();
        }
    }
    
    /**
     * This method is used to add a handler type to a specific agent.
     * 
     * @param    handlerType     the handler type name.
     * @param    agentId         the agent ID.
     * @param    defaultProps    a collection of name/value pairs to set as
     * the defult properties values, or null if no values.
     * @param    enable			if true add is enabled otherwise the add is disabled
     * @return                     the new handler type agent ID.
     * @exception RemoteException if the server is unreachable.
     * @exception AgentConfigurationException if any error occurs.
     */
    public String addHandlerTypeAgent(String handlerType, String agentId,
    		Properties defaultProps, boolean enable)
    		throws RemoteException, AgentConfigurationException {
        // The defaultProps may be null when there are no default values, and the enable flag
        // decides whether the new entry starts enabled.
        initAgentConfiguration(true);
        try {
            return agentConfig.addHandlerTypeAgent(handlerType, agentId,
            		defaultProps, enable);
        }
        catch (AgentConfigurationException e) {
            transactionManager.setRollbackOnly();
            throw e;
        }
        finally {
            repository.release();
        }
    }
    
    /**
     * This method is used to remove a handler type agent object.
     * 
     * @param    handlerTypeAgentId        the ID of the handler type agent
     * object to remove.
     * @exception AgentConfigurationException is thrown if an exception is
     * thrown.
     * @exception RemoteException is thrown if the server is down.
     */
    public void removeHandlerTypeAgent(String handlerTypeAgentId)
        throws AgentConfigurationException, RemoteException {
        initAgentConfiguration(true);
        try {
            agentConfig.removeHandlerTypeAgent(handlerTypeAgentId);
        }
        catch (AgentConfigurationException e) {
            transactionManager.setRollbackOnly();
            throw e;
        }
        finally {
            repository.release();
        }
    }
    
    /**
     * This method returns the list of agent IDs for agents that support the
     * specified handler type.
     * 
     * @param    handlerType                the type of handler to search for.
     * @return                                the list of agent IDs.
     * @exception RemoteException is thrown if the server is down.
     */
    public String[] findAgentsByHandlerType(String handlerType)
        throws RemoteException {
        initAgentConfiguration(false);
        try {
            return agentConfig.findAgentsByHandlerType(handlerType);
        }
        finally {
            repository.release();
        }
    }
    
    /**
     * This method returns the routers that use the application ID as
     * specifed.
     * 
     * @param id
     *            the application id to search for.
     * @return an array of router IDs.
     * @exception RemoteException
     *                is thrown if the server is unreachable.
     */
    public String[] findRoutersByApplicationId(String id) throws RemoteException {
        initAgentConfiguration(false);
        try {
            return agentConfig.findRoutersByApplicationId(id);
        }
        finally {
            repository.release();
        }
    }
    
    /**
     * This method returns the metadata for all configured agents.
     * 
     * @return                    an array of all configured agents.
     * @exception RemoteException is thrown if the server is unreachable.
     */
    public AgentMetaData[] getAllAgentsMetaData() throws RemoteException {
        initAgentConfiguration(false);
        try {
            return agentConfig.getAllAgentsMetaData();
        }
        finally {
            repository.release();
        }
    }
    
    /**
     * This method returns the metadata for all configured routers.
     * 
     * @return                    an array of all configured routers.
     * @exception RemoteException is throw if the server is unreachable.
     */
    public RouterMetaData[] getAllRoutersMetaData() throws RemoteException {
        initAgentConfiguration(false);
        try {
            return agentConfig.getAllRoutersMetaData();
        }
        finally {
            repository.release();
        }
    }
    
    /**
     * This returns a list of handler type names registered in the
     * configuration.
     * 
     * @return                the list of registered handler types.
     * @exception RemoteException is thrown if the server is unreachable.
     */
    public String[] getAllRegisteredHandlerTypes()
    		throws RemoteException {
        initAgentConfiguration(false);
        try {
            return agentConfig.getAllRegisteredHandlerTypes();
        }
        finally {
            repository.release();
        }
    }
    
    /**
     * This method is used to update a router for an agent.
     * @param	agentRouterId	the ID of the router agent to update.
     * @param	asyncProperties	name/value pairs to include in the
     * async properties for this router
     * @throws RemoteException	is thrown if the server is unreachable.
     */
    public void updateRouterForAgent(String agentRouterId,
    		Properties asyncProperties) throws RemoteException {
        // This update declares only RemoteException and has no catch block, so nothing here marks
        // the transaction for rollback.
        initAgentConfiguration(true);
        try {
        	agentConfig.updateRouterForAgent(agentRouterId,
        			asyncProperties);
        }
        finally {
            repository.release();
        }
    }
    
    /**
     * This method is used to update the properties of a handler type agent.
     * 
     * @param	id	the handlerTypeAgent.id
     * @param	props	the design properties name/value pairs to set
     * in the handler type.
     * @exception AgentConfigurationException is thrown if any error is
     * encountered.
     * @exception RemoteException is thrown if the server is down.
     */
    public void updateHandlerTypeForAgent(String id,
    		Properties props)
    		throws AgentConfigurationException, RemoteException {
        initAgentConfiguration(true);
        try {
            agentConfig.updateHandlerTypeForAgent(id, props);
        }
        catch (AgentConfigurationException e) {
            transactionManager.setRollbackOnly();
            throw e;
        }
        finally {
            repository.release();
        }
    }

    /**
     * This method is the interface method used by the configuration
     * management MBean to invoke a method on the adapter configuration.
     * @param    operationName    the name of the operation.
     * @param    params            the parameters used.
     * @param    paramVector        the parameter class definitions.
     * @exception RemoteException thrown if the server is down.
     */
    public void invoke(String operationName, Object[] params, Class<?>[] paramVector)
        throws MBeanException, ReflectionException, RemoteException {
        // The operation is resolved by name and parameter types on AdapterConfigurationImpl, then
        // invoked on the adapter configuration returned by the ManagedConnectionFactoryImpl
        // singleton.
        try {
            Class<?> clazz = AdapterConfigurationImpl.class;
            // getDeclaredMethod matches only methods declared directly on
            // AdapterConfigurationImpl, not inherited ones, and the parameter classes must match
            // exactly.
            Method method = clazz.getDeclaredMethod(
                operationName, paramVector);
            // The params array must line up with paramVector in both order and count, or invoke
            // fails with IllegalArgumentException, which is not caught here.
            method.invoke(ManagedConnectionFactoryImpl.getInstance()
            	.getAdapterConfiguration(), params);
        }
        catch (NoSuchMethodException ex) {
            throw new ReflectionException(ex);
        }
        catch (InvocationTargetException ex) {
            // The exception thrown inside the target method reaches the caller wrapped twice: in
            // the InvocationTargetException and then in the ReflectionException.
            throw new ReflectionException(ex);
        }
        catch (IllegalAccessException ex) {
            throw new ReflectionException(ex);
        }
    }
}
