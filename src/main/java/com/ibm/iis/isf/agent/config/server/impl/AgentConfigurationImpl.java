package com.ibm.iis.isf.agent.config.server.impl;

import com.melreza.asb.persistence.agent.Agent;
import com.melreza.asb.persistence.agent.HandlerTypeAgent;
import com.melreza.asb.persistence.agent.NameValue;
import com.melreza.asb.persistence.agent.Router;
import com.melreza.asb.persistence.agent.RouterAgent;
import com.ibm.iis.isf.agent.config.AgentConfiguration;
import com.ibm.iis.isf.agent.config.AgentConfigurationException;
import com.ibm.iis.isf.agent.config.AgentHandler;
import com.ibm.iis.isf.agent.config.AgentMetaData;
import com.ibm.iis.isf.agent.config.AgentNotConfiguredException;
import com.ibm.iis.isf.agent.config.AgentNotFoundException;
import com.ibm.iis.isf.agent.config.CannotDeleteHandlerTypeException;
import com.ibm.iis.isf.agent.config.DuplicateAgentException;
import com.ibm.iis.isf.agent.config.DuplicateHandlerTypeException;
import com.ibm.iis.isf.agent.config.DuplicateRouterException;
import com.ibm.iis.isf.agent.config.HandlerMetaData;
import com.ibm.iis.isf.agent.config.HandlerType;
import com.ibm.iis.isf.agent.config.HandlerTypeAgentMetaData;
import com.ibm.iis.isf.agent.config.HandlerTypeNotFoundException;
import com.ibm.iis.isf.agent.config.InvalidHandlerTypeException;
import com.ibm.iis.isf.agent.config.RouterMetaData;
import com.ibm.iis.isf.agent.config.RouterNotFoundException;
import com.ibm.iis.isf.util.ExceptionHelper;
import com.ibm.iis.isf.util.logging.JavaLogHelper;
import com.ibm.iis.isf.util.logging.LogHelper;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.management.MBeanException;
import javax.management.ReflectionException;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public class AgentConfigurationImpl implements AgentConfiguration
{
	/**
	 * Kept for serialization compatibility.
	 */
	static final long serialVersionUID = 1;
	/**
	 * Parameter signature type passed with the String arguments of the MBean invocations.
	 */
	private static final Class<?> STRING_CLASS = String.class;

	private AgentConfigurationData data;
	/**
	 * Static, so the entries are shared by every instance in the class loader. The synchronized
	 * wrapper covers only single put and remove calls, not the pair of calls made for one router.
	 */
	private static Map<String, RouterMetaData> cache = Collections.synchronizedMap(new HashMap<String, RouterMetaData>());
	private static LogHelper log = new JavaLogHelper(AgentConfigurationImpl.class.getName());
	private AgentMBeanHelper agentMBean;

	public AgentConfigurationImpl(AgentMBeanHelper mBeanHelper, AgentConfigurationData agentData)
	{
		data = agentData;
		agentMBean = mBeanHelper;
	}

	/**
	 * Gets an array of handler (adapter) types that are configured to run on the specified agent. Each handler type
	 * is listed only once, even if the agent has several relationships for the same type.
	 * 
	 * @param agentId Id of specific agent.
	 * @return An array of handler types.
	 * @throws AgentNotFoundException The ID provided is not found in the repository.
	 * @throws RemoteException
	 */
	public HandlerType[] getConfiguredTypes(String agentId) throws AgentConfigurationException, RemoteException
	{
		if (log.isTraceEnabled())
			log.trace("Enter: AgentConfigurationImpl.getConfiguredTypes(''" + agentId + "'')");

		Agent agent = data.findAgentById(agentId);
		if (agent == null)
			throw new AgentNotFoundException(agentId);

		List<?> list = agent.getHandlerTypeAgents();

		HashMap<String, HandlerType> map = new HashMap<String, HandlerType>();
		for (Iterator<?> iter = list.iterator(); iter.hasNext();)
		{
			HandlerTypeAgent typeForAgent = (HandlerTypeAgent)iter.next();
			com.melreza.asb.persistence.agent.HandlerType type = typeForAgent.getHandlerType();
			// The first relationship seen for a type name wins and later ones are skipped. The
			// returned order follows HashMap iteration order, which is unspecified.
			if (map.get(type.getTypeName()) == null)
				map.put(type.getTypeName(), createHandlerType(type));
		}

		HandlerType[] rslt = map.values().toArray(new HandlerType[map.size()]);
		if (log.isTraceEnabled())
			log.trace("Exit: AgentConfigurationImpl.getConfiguredTypes [" + rslt + "]");

		return rslt;
	}

	/**
	 * Gets the handler (adapter) type with the specified name.
	 * 
	 * @param handlerTypeName
	 * @return A handler type.
	 * @throws HandlerTypeNotFoundException The handler type name provided is not found in the repository.
	 * @throws RemoteException
	 */
	public HandlerType getHandlerType(String handlerTypeName) throws HandlerTypeNotFoundException, RemoteException
	{
		if (log.isTraceEnabled())
			log.trace("Enter: AgentConfigurationImpl.getHandlerType(''" + handlerTypeName + "'')");

		com.melreza.asb.persistence.agent.HandlerType type = data.findHandlerTypeByName(handlerTypeName);
		if (type == null)
			throw new HandlerTypeNotFoundException(handlerTypeName);

		HandlerType rslt = createHandlerType(type);
		if (log.isTraceEnabled())
			log.trace("Exit: AgentConfigurationImpl.getHandlerType [" + rslt + "]");

		return rslt;
	}

	/**
	 * Gets an array of handler (adapter) type agent relationships that are configured for use by the specified agent.
	 * 
	 * @param agentId Id of specific agent.
	 * @return An array of handler type agent meta data.
	 * @throws AgentNotFoundException The ID provided is not found in the repository.
	 * @throws RemoteException
	 */
	public HandlerTypeAgentMetaData[] getHandlerTypeAgents(String agentId) throws AgentConfigurationException,
			RemoteException
	{
		if (log.isTraceEnabled())
			log.trace("Enter: AgentConfigurationImpl.getHandlerTypeAgents(''" + agentId + "'')");

		Agent agent = data.findAgentById(agentId);
		if (agent == null)
			throw new AgentNotFoundException(agentId);

		HandlerTypeAgentMetaData[] rslt = data.findHandlerTypeAgentsForAgent(agentId);
		if (log.isTraceEnabled())
			log.trace("Exit: AgentConfigurationImpl.getHandlerTypeAgents [" + rslt + "]");

		return rslt;
	}

	/**
	 * Gets the HandlerTypeAgent meta data for the specified id
	 * 
	 * @param handlerTypeAgentId
	 * @return The HandlerTypeAgent meta data or null if the id does not exist
	 * @throws RemoteException
	 */
	public HandlerTypeAgentMetaData getHandlerTypeAgent(String handlerTypeAgentId) throws RemoteException
	{
		if (log.isTraceEnabled())
			log.trace("Enter: AgentConfigurationImpl.getHandlerTypeAgent(''" + handlerTypeAgentId + "'')");

		HandlerTypeAgentMetaData rslt = null;
		HandlerTypeAgent handlerTypeAgent = data.findHandlerTypeAgentById(handlerTypeAgentId);
		if (handlerTypeAgent != null)
			rslt = createHandlerTypeAgentMetaData(handlerTypeAgent);

		if (log.isTraceEnabled())
			log.trace("Exit: AgentConfigurationImpl.getHandlerTypeAgent [" + rslt + "]");

		return rslt;
	}

	/**
	 * Marks an HandlerTypeAgent as enabled (active) in the configuration, making it available for use by routers.
	 * 
	 * @param handlerTypeAgentId Id of HandlerTypeAgent.
	 * @throws RemoteException An error occurred while notifying the agent.
	 */
	public void enableHandlerTypeAgent(String handlerTypeAgentId) throws RemoteException
	{
		enableHandlerTypeAgent(handlerTypeAgentId, true);
	}

	/**
	 * Marks an HandlerTypeAgent as disabled (inactive) in the configuration, making it unavailable for use by routers.
	 * 
	 * @param handlerTypeAgentId Id of HandlerTypeAgent.
	 * @throws RemoteException An error occurred while notifying the agent.
	 * 
	 */
	public void disableHandlerTypeAgent(String handlerTypeAgentId) throws RemoteException
	{
		enableHandlerTypeAgent(handlerTypeAgentId, false);
	}

	private void enableHandlerTypeAgent(String handlerTypeAgentId, boolean enabled) throws RemoteException
	{
		if (log.isTraceEnabled())
			log.trace("Enter: AgentConfigurationImpl.enableHandlerTypeAgent(''" + handlerTypeAgentId + "'', "
					+ String.valueOf(enabled) + ")");

		HandlerTypeAgent handlerTypeAgent = data.findHandlerTypeAgentById(handlerTypeAgentId);
		if (handlerTypeAgent != null)
		{
			handlerTypeAgent.setEnabled(enabled);
			data.commit();
			// The agent is notified after the stored flag is committed, and only when the
			// relationship exists.
			if (enabled)
				enableHandlerTypeAgentInternal(createHandlerTypeAgentMetaData(handlerTypeAgent));
			else
				disableHandlerTypeAgentInternal(handlerTypeAgent.getAgent().get_xmeta_repos_object_id(), handlerTypeAgentId);
		}

		if (log.isTraceEnabled())
			log.trace("Exit: AgentConfigurationImpl.enableHandlerTypeAgent");
	}

	private HandlerType createHandlerType(com.melreza.asb.persistence.agent.HandlerType type)
	{
		HandlerType handlerType = new HandlerType();
		handlerType.setDisplayName(type.getDisplayName());
		handlerType.setHandlerPoolClassName(type.getPoolClassName());
		handlerType.setQueryClassName(type.getQueryClassName());
		handlerType.setTypeName(type.getTypeName());
		return handlerType;
	}

	/**
	 * Gets an array of handlers (adapters) configured to run on the specified agent.
	 * 
	 * @param agentId Id of specific agent.
	 * @return An array of handlers.
	 * @throws AgentNotFoundException The ID provided is not found in the repository.
	 * @throws RemoteException
	 */
	public HandlerMetaData[] getConfiguredHandlers(String agentId) throws AgentConfigurationException, RemoteException
	{
		if (log.isTraceEnabled())
			log.trace("Enter: AgentConfigurationImpl.getConfiguredHandlers(''" + agentId + "'')");

		// validate agentId
		Agent agent = data.findAgentById(agentId);
		if (agent == null)
			throw new AgentNotFoundException(agentId);

		HandlerMetaData[] rtn = data.findHandlersForAgent(agentId);
		if (log.isTraceEnabled())
			log.trace("Exit: AgentConfigurationImpl.getConfiguredHandlers [" + rtn + "]");

		return rtn;
	}

	/**
	 * Gets information for the specified router.
	 * 
	 * @param idToFind Id of specific router.
	 * @return Router meta data.
	 * @throws RouterNotFoundException The ID provided is not found in the repository.
	 * @throws RemoteException
	 */
	public RouterMetaData getRouterMetaData(String idToFind) throws AgentConfigurationException, RemoteException
	{
		if (log.isTraceEnabled())
			log.trace("Enter: AgentConfigurationImpl.getRouterMetaData(''" + idToFind + "'')");

		Router router = locateRouter(idToFind);
		if (router == null)
			throw new RouterNotFoundException(idToFind);

		RouterMetaData rtn = convertRouterToRouterMetaData(router);

		if (log.isTraceEnabled())
			log.trace("Exit: AgentConfigurationImpl.getRouterMetaData [" + rtn + "]");

		return rtn;
	}

	/**
	 * Finds a router's meta data given the specific name.
	 * 
	 * @param routerName
	 * @return The router meta data, or null if no router has this name.
	 * @throws RemoteException
	 */
	public RouterMetaData findRouterByName(String routerName) throws RemoteException
	{
		if (log.isTraceEnabled())
			log.trace("Enter: AgentConfigurationImpl.findRouterByName(''" + routerName + "'')");

		Router router = data.findRouterByName(routerName);
		RouterMetaData rslt = null;
		if (router != null)
			rslt = convertRouterToRouterMetaData(router);

		if (log.isTraceEnabled())
			log.trace("Exit: AgentConfigurationImpl.findRouterByName [" + rslt + "]");

		return rslt;
	}

	/**
	 * Gets information for the specified agent.
	 * 
	 * @param agentId Id of specific agent.
	 * @return Agent meta data.
	 * @throws AgentNotFoundException The ID provided is not found in the repository.
	 * @throws RemoteException
	 */
	public AgentMetaData getAgentMetaData(String agentId) throws AgentConfigurationException, RemoteException
	{
		if (log.isTraceEnabled())
			log.trace("Enter: AgentConfigurationImpl.getAgentMetaData(''" + agentId + "'')");

		Agent agent = data.findAgentById(agentId);
		if (agent == null)
			throw new AgentNotFoundException(agentId);

		AgentMetaData metaData = new AgentMetaData();
		metaData.setId(agentId);
		metaData.setPort(agent.getPort());
		metaData.setServerName(agent.getServerName());

		if (log.isTraceEnabled())
			log.trace("Exit: AgentConfigurationImpl.getAgentMetaData [" + metaData + "]");

		return metaData;
	}

	/**
	 * Gets information for the specified agent.
	 * 
	 * @param serverName host name of agent machine.
	 * @param port port of agent.
	 * @return Agent meta data.
	 * @throws AgentNotConfiguredException No agent with this host name and port is found in the repository.
	 * @throws RemoteException
	 */
	public AgentMetaData getAgentMetaData(String serverName, int port) throws AgentConfigurationException, RemoteException
	{
		if (log.isTraceEnabled())
			log.trace("Enter: AgentConfigurationImpl.getAgentMetaData(''" + serverName + "'', " + String.valueOf(port) + ")");

		// Returns metadata built by the data layer. A missing host and port pair is reported as
		// not configured rather than not found.
		AgentMetaData metaData = data.findAgentByNamePort(serverName, port);
		if (metaData == null)
			throw new AgentNotConfiguredException(serverName, port);

		if (log.isTraceEnabled())
			log.trace("Exit: AgentConfigurationImpl.getAgentMetaData [" + metaData + "]");

		return metaData;
	}

	/**
	 * Gets an array of agent IDs for all agents configured to support the specified router.
	 * 
	 * @param routerId Router id
	 * @return An array of agent ID strings
	 * @throws RouterNotFoundException The router ID provided is not found in the repository.
	 * @throws RemoteException
	 */
	public String[] getAgentsForRouter(String routerId) throws AgentConfigurationException, RemoteException
	{
		if (log.isTraceEnabled())
			log.trace("Enter: AgentConfigurationImpl.getAgentsForRouter(''" + routerId + "'')");

		// validate routerId
		Router router = data.findRouterById(routerId);
		if (router == null)
			throw new RouterNotFoundException(routerId);

		List<?> routerAgents = router.getRouterAgents();
		ArrayList<String> list = new ArrayList<String>();
		for (Iterator<?> iter = routerAgents.iterator(); iter.hasNext();)
		{
			RouterAgent ra = (RouterAgent)iter.next();
			String agentId = ra.getAgent().get_xmeta_repos_object_id();
			// Removes duplicate agent ids while keeping the order in which they are first seen.
			// The list scan makes this quadratic in the number of router-agents.
			if (!list.contains(agentId))
				list.add(agentId);
		}

		String[] rslt = list.toArray(new String[list.size()]);
		if (log.isTraceEnabled())
			log.trace("Exit: AgentConfigurationImpl.getAgentsForRouter [" + rslt + "]");

		return rslt;
	}

	/**
	 * Gets an array of AgentHandler objects for all handlers that should be configured to support the specified router.
	 * 
	 * @param routerId Router id.
	 * @return An array of AgentHandler objects.
	 * @throws RouterNotFoundException The router ID provided is not found in the repository.
	 * @throws RemoteException
	 */
	public AgentHandler[] getAgentHandlersForRouter(String routerId) throws AgentConfigurationException, RemoteException
	{
		if (log.isTraceEnabled())
			log.trace("Enter: AgentConfigurationImpl.getAgentHandlersForRouter(''" + routerId + "'')");

		Router router = locateRouter(routerId);
		if (router == null)
			throw new RouterNotFoundException(routerId);

		List<?> routerAgents = router.getRouterAgents();
		// The array has one slot per router-agent. Duplicates of the same agent are not collapsed
		// here, unlike in getAgentsForRouter.
		AgentHandler[] rslt = new AgentHandler[routerAgents.size()];
		int idx = 0;
		for (Iterator<?> iter = routerAgents.iterator(); iter.hasNext();)
		{
			RouterAgent ra = (RouterAgent)iter.next();
			// check to look for requestTimeout
			List<?> props = ra.getProperties();
			// Defaults to 0 when the property is absent. If the property appears more than once,
			// the last value wins. A non-numeric value makes parseInt throw NumberFormatException
			// out of this method.
			int requestTimeout = 0;
			for (Iterator<?> propIter = props.iterator(); propIter.hasNext();)
			{
				NameValue nv = (NameValue)propIter.next();
				if ("AGENTRA_REQUESTTIMEOUT".equals(nv.getName()))
					requestTimeout = Integer.parseInt(nv.getValue());
			}
			rslt[idx++] = new AgentHandler(ra.getAgent().get_xmeta_repos_object_id(), ra.get_xmeta_repos_object_id(),
					requestTimeout);
		}

		if (log.isTraceEnabled())
			log.trace("Exit: AgentConfigurationImpl.getAgentHandlersForRouter [" + rslt + "]");

		return rslt;
	}

	/**
	 * Adds an agent to the configuration. The hostname and port must be unique.
	 * 
	 * @param metaData An AgentMetaData object with the values to associate with the agent. Only the hostname and port
	 *            are applicable. All other values are ignored.
	 * @return The agent id of the newly created agent.
	 * @throws DuplicateAgentException The host/machine and port combination already found in the repository.
	 * @throws RemoteException
	 */
	public String addAgent(AgentMetaData metaData) throws AgentConfigurationException, RemoteException
	{
		if (log.isTraceEnabled())
			log.trace("Enter: AgentConfigurationImpl.addAgent([" + metaData + "])");

		// Only the server name is checked. The port is taken as given, and the pair of server name
		// and port must be unique.
		if (metaData == null || metaData.getServerName() == null || metaData.getServerName().length() == 0)
			throw new IllegalArgumentException(Strings_Core.E_ADDAGENTMISSINGDATA.getText());

		if (data.findAgentByNamePort(metaData.getServerName(), metaData.getPort()) != null)
			throw new DuplicateAgentException(metaData.getServerName(), metaData.getPort());

		Agent agent = data.createAgent();
		agent.setServerName(metaData.getServerName());
		agent.setPort(metaData.getPort());
		data.commit();

		if (log.isTraceEnabled())
			log.trace("Exit: AgentConfigurationImpl.addAgent [''" + agent.get_xmeta_repos_object_id() + "'']");

		return agent.get_xmeta_repos_object_id();
	}

	/**
	 * Removes an agent and its router relationships from the configuration. The routers themselves are not removed.
	 * 
	 * @param agentId the id of the agent to remove.
	 * @throws AgentNotFoundException The agent ID provided is not found in the repository.
	 * @throws RemoteException
	 */
	public void removeAgent(String agentId) throws AgentConfigurationException, RemoteException
	{
		if (log.isTraceEnabled())
			log.trace("Enter: AgentConfigurationImpl.removeAgent(''" + agentId + "'')");

		Agent agent = data.findAgentById(agentId);
		if (agent == null)
			throw new AgentNotFoundException(agentId);

		// The router-agent links are deleted together with the agent in a single commit. The
		// routers themselves are kept.
		Collection<?> col = data.findRouterAgentsByAgentId(agentId);
		for (Iterator<?> iter = col.iterator(); iter.hasNext();)
		{
			data.addToDeleteList((RouterAgent)iter.next());
		}
		data.addToDeleteList(agent);
		// The commit comes before the MBean call, so the agent is gone from the repository even
		// when notifying it fails.
		data.commit();

		try
		{
			agentMBean.invoke("removeAgent", new Object[]
			{ agentId }, new Class[]
			{ STRING_CLASS });
		}
		catch (MBeanException e)
		{
			throw new RemoteException(ExceptionHelper.getTraceAsString(e), e);
		}
		catch (ReflectionException e)
		{
			throw new RemoteException(ExceptionHelper.getTraceAsString(e), e);
		}

		if (log.isTraceEnabled())
			log.trace("Exit: AgentConfigurationImpl.removeAgent");
	}

	/**
	 * Adds a handler type to the configuration. The type name must be unique.
	 * 
	 * @param type The type to add.
	 * @throws DuplicateHandlerTypeException The handler type already found in the repository.
	 * @throws RemoteException
	 */
	public void addHandlerType(HandlerType type) throws AgentConfigurationException, RemoteException
	{
		if (log.isTraceEnabled())
			log.trace("Enter: AgentConfigurationImpl.addHandlerType([" + type + "])");

		// The type name and the pool class name are required and must be non-empty. The query
		// class name and display name may be missing.
		if (type == null || type.getTypeName() == null || type.getTypeName().length() == 0
				|| type.getHandlerPoolClassName() == null || type.getHandlerPoolClassName().length() == 0)
			throw new IllegalArgumentException(Strings_Core.E_ADDHANDLERTYPEMISSINGDATA.getText());

		com.melreza.asb.persistence.agent.HandlerType newType = data.findHandlerTypeByName(type.getTypeName());
		if (newType != null)
			throw new DuplicateHandlerTypeException(type.getTypeName());

		newType = data.createHandlerType();
		newType.setTypeName(type.getTypeName());
		// A null display name falls back to the type name; an empty string is stored as given.
		newType.setDisplayName((type.getDisplayName() == null) ? type.getTypeName() : type.getDisplayName());
		newType.setPoolClassName(type.getHandlerPoolClassName());
		newType.setQueryClassName(type.getQueryClassName());
		data.commit();

		if (log.isTraceEnabled())
			log.trace("Exit: AgentConfigurationImpl.addHandlerType");
	}

	/**
	 * Removes a handler type and its agent relationships from the configuration. The handler type to delete cannot be
	 * used with any defined routers.
	 * 
	 * @param typeName Name of handler type to remove.
	 * @throws HandlerTypeNotFoundException The handler type provided is not found in the repository.
	 * @throws CannotDeleteHandlerTypeException The handler type is used by a router.
	 * @throws RemoteException
	 */
	public void removeHandlerType(String typeName) throws AgentConfigurationException, RemoteException
	{
		if (log.isTraceEnabled())
			log.trace("Enter: AgentConfigurationImpl.removeHandlerType(''" + typeName + "'')");

		com.melreza.asb.persistence.agent.HandlerType handlerType = data.findHandlerTypeByName(typeName);
		if (handlerType == null)
			throw new HandlerTypeNotFoundException(typeName);

		// The type is refused while any router still references it, so deleting it never orphans a
		// router.
		String[] ids = data.findRoutersForHandlerType(typeName);
		if (ids != null && ids.length > 0)
			throw new CannotDeleteHandlerTypeException(typeName);

		Collection<?> col = data.findHandlerTypeAgentsByHandlerType(typeName);
		for (Iterator<?> iter = col.iterator(); iter.hasNext();)
		{
			HandlerTypeAgent hta = (HandlerTypeAgent)iter.next();

			try
			{
				agentMBean.invoke("removeHandlerTypeAgent", new Object[]
				{ hta.get_xmeta_repos_object_id() }, new Class[]
				{ STRING_CLASS });
			}
			catch (MBeanException e)
			{
				throw new RemoteException(ExceptionHelper.getTraceAsString(e), e);
			}
			catch (ReflectionException e)
			{
				throw new RemoteException(ExceptionHelper.getTraceAsString(e), e);
			}
			data.addToDeleteList(hta);
		}
		data.addToDeleteList(handlerType);
		data.commit();

		if (log.isTraceEnabled())
			log.trace("Exit: AgentConfigurationImpl.removeHandlerType");
	}

	/**
	 * Adds a new message router to the configuration. The router name must be unique.
	 * 
	 * @param metaData A RouterMetaData object with the values to associate with the router.
	 * @return The ID of the new router.
	 * @throws AgentConfigurationException The router name already found in the repository, or the handler (adapter)
	 *             type provided is invalid.
	 * @throws RemoteException
	 */
	public String addRouter(RouterMetaData metaData) throws AgentConfigurationException, RemoteException
	{
		if (log.isTraceEnabled())
			log.trace("Enter: AgentConfigurationImpl.addRouter([" + metaData + "])");

		// Router names must be unique. The handler type must already be registered, or the router
		// is not created.
		if (data.findRouterByName(metaData.getName()) != null)
			throw new DuplicateRouterException(metaData.getName());

		com.melreza.asb.persistence.agent.HandlerType handlerType = data.findHandlerTypeByName(metaData.getHandlerType());
		if (handlerType == null)
			throw new InvalidHandlerTypeException(metaData.getHandlerType());

		Router router = data.createRouter();
		router.setAccessId(metaData.getAccessId());
		router.setApplicationId(metaData.getApplicationId());
		router.setName(metaData.getName());
		router.setHandlerType(handlerType);
		router.setLoadBalancer(metaData.getLoadBalancerType());
		router.setMaxRetries(metaData.getMaxRetries());
		router.setEnabled(metaData.isEnabled());

		String[] names = metaData.getPropertyNames();
		EList<NameValue> propertyList = router.getProperties();
		// Each metadata property becomes a new NameValue in the router's list. Everything is
		// stored in a single commit.
		for (int idx = 0; idx < names.length; idx++)
		{
			NameValue property = data.createNameValue();
			property.setName(names[idx]);
			property.setValue(metaData.getProperty(names[idx]));
			propertyList.add(property);
		}
		data.commit();

		if (log.isTraceEnabled())
			log.trace("Exit: AgentConfigurationImpl.addRouter [''" + router.get_xmeta_repos_object_id() + "'']");

		return router.get_xmeta_repos_object_id();
	}

	/**
	 * Updates a router's properties. The router update allows the user to change the retry attempts and to add or
	 * update router properties. The new properties will be sent to all running agents.
	 * 
	 * @param metaData Router meta information with the values to associated with the router.
	 * @throws RouterNotFoundException The repository ID found in the meta data does not exist.
	 * @throws RemoteException
	 */
	public void updateRouter(RouterMetaData metaData) throws AgentConfigurationException, RemoteException
	{
		if (log.isTraceEnabled())
			log.trace("Enter: AgentConfigurationImpl.updateRouter([" + metaData + "])");

		Router router = data.findRouterById(metaData.getId());
		if (router == null)
			throw new RouterNotFoundException(metaData.getId());

		// Only maxRetries and the properties are taken from the metadata. The name, access id,
		// handler type, load balancer and enabled flag are not changed here.
		router.setMaxRetries(metaData.getMaxRetries());

		// update existing properties, then add the remaining new ones
		String[] names = metaData.getPropertyNames();
		EList<NameValue> propertyList = router.getProperties();
		for (Iterator<?> iter = propertyList.iterator(); iter.hasNext();)
		{
			NameValue property = (NameValue)iter.next();
			for (int idx = 0; idx < names.length; idx++)
			{
				// A matched name is set to null so that the second loop skips it. Only names not
				// already present on the router are appended as new properties. Properties not
				// named in the metadata are left as they are.
				if (property.getName().equals(names[idx]))
				{
					property.setValue(metaData.getProperty(names[idx]));
					names[idx] = null;
					break;
				}
			}
		}
		for (int idx = 0; idx < names.length; idx++)
		{
			if (names[idx] != null)
			{
				NameValue property = data.createNameValue();
				property.setName(names[idx]);
				property.setValue(metaData.getProperty(names[idx]));
				propertyList.add(property);
			}
		}

		// The repository is committed before the cache and the agents are updated. If an MBean
		// call fails partway, the stored router keeps the new values, while agents after the
		// failing one are not notified.
		data.commit();

		// The cache receives the caller's metadata object as passed in, not a copy rebuilt from
		// the stored router.
		putRouterMetaDataInCache(metaData);

		EList<?> routerAgents = router.getRouterAgents();
		for (Iterator<?> iter = routerAgents.iterator(); iter.hasNext();)
		{
			RouterAgent ra = (RouterAgent)iter.next();
			String agentId = ra.getAgent().get_xmeta_repos_object_id();
			try
			{
				agentMBean.invoke("updateRouterAgent", new Object[]
				{ convertRouterAgentToHandlerMetaData(ra), agentId }, new Class[]
				{ HandlerMetaData.class, STRING_CLASS });
			}
			catch (MBeanException e)
			{
				throw new RemoteException(ExceptionHelper.getTraceAsString(e), e);
			}
			catch (ReflectionException e)
			{
				throw new RemoteException(ExceptionHelper.getTraceAsString(e), e);
			}
		}

		if (log.isTraceEnabled())
			log.trace("Exit: AgentConfigurationImpl.updateRouter");
	}

	/**
	 * Enables a handler (adapter) to receive work for the specified router.
	 * 
	 * @param routerId router id to enable
	 * @param agentId agent id to enable with this router
	 * @param enable <code>true</code> to enable, <code>false</code> to disable
	 * @return The router-agent id, or <code>null</code> if the router was disabled.
	 * @throws AgentConfigurationException The agent ID provided is not found in the repository, or agent is not
	 *             configured to support the handler type used by the specified router.
	 * @throws RemoteException
	 */
	public String enableRouterForAgent(String routerId, String agentId, boolean enable) throws AgentConfigurationException,
			RemoteException
	{
		return enableRouterForAgent(routerId, agentId, enable, null);
	}

	/**
	 * Enables a handler (adapter) to receive work for the specified router.
	 * 
	 * @param routerId router id to enable
	 * @param agentId agent id to enable with this router
	 * @param enable <code>true</code> to enable, <code>false</code> to disable
	 * @param properties custom properties to pass to the adapter
	 * @return The router-agent id, or <code>null</code> if the router was disabled.
	 * @throws AgentConfigurationException The agent ID provided is not found in the repository, or agent is not
	 *             configured to support the handler type used by the specified router.
	 * @throws RemoteException
	 */
	public String enableRouterForAgent(String routerId, String agentId, boolean enable, Properties properties)
			throws AgentConfigurationException, RemoteException
	{
		if (log.isTraceEnabled())
			log.trace("Enter: AgentConfigurationImpl.enableRouterForAgent(''" + routerId + "'', ''" + agentId + "'', "
					+ String.valueOf(enable) + ", [" + properties + "])");

		String routerAgentId = null;
		Router router = locateRouter(routerId);
		if (router == null)
			throw new RouterNotFoundException(routerId);
		// The caller may have passed an access id, which locateRouter accepts. The id is replaced
		// with the repository object id so that the later removeRouterAgent notifications always
		// carry the object id.
		routerId = router.get_xmeta_repos_object_id();

		Agent agent = data.findAgentById(agentId);
		if (agent == null)
			throw new AgentNotFoundException(agentId);
		if (enable)
		{
			// A router can be bound to an agent only if that agent has an enabled relationship to
			// the router's handler type. Types are compared by repository id, not by name.
			boolean found = false;
			Collection<?> handlerTypeAgents = agent.getHandlerTypeAgents();
			for (Iterator<?> iter = handlerTypeAgents.iterator(); iter.hasNext();)
			{
				HandlerTypeAgent hta = (HandlerTypeAgent)iter.next();
				if (hta.getHandlerType().get_xmeta_repos_object_id()
						.equals(router.getHandlerType().get_xmeta_repos_object_id())
						&& hta.isEnabled())
				{
					found = true;
					break;
				}
			}
			if (!found)
				throw new InvalidHandlerTypeException(router.getHandlerType().getDisplayName());

			RouterAgent ra = data.createRouterAgent();
			ra.setRouter(router);
			ra.setAgent(agent);

			if (properties != null && properties.size() > 0)
			{
				for (Iterator<?> iter = properties.entrySet().iterator(); iter.hasNext();)
				{
					Map.Entry<?, ?> entry = (Map.Entry<?, ?>)iter.next();
					NameValue nv = data.createNameValue();
					nv.setName((String)entry.getKey());
					nv.setValue((String)entry.getValue());
					ra.getProperties().add(nv);
				}
			}

			// A new RouterAgent is always created, so enabling the same router and agent twice
			// leaves two relationships.
			router.getRouterAgents().add(ra);

			// The commit happens before the id is read, so the id returned and sent to the agent
			// is the stored one. If the MBean call then fails, the relationship stays stored.
			data.commit();
			routerAgentId = ra.get_xmeta_repos_object_id();

			try
			{
				putRouterMetaDataInCache(convertRouterToRouterMetaData(router));
				agentMBean.invoke("addRouterAgent", new Object[]
				{ convertRouterAgentToHandlerMetaData(ra), router.get_xmeta_repos_object_id(), agentId }, new Class[]
				{ HandlerMetaData.class, STRING_CLASS, STRING_CLASS });
			}
			catch (MBeanException e)
			{
				throw new RemoteException(ExceptionHelper.getTraceAsString(e), e);
			}
			catch (ReflectionException e)
			{
				throw new RemoteException(ExceptionHelper.getTraceAsString(e), e);
			}
		}
		else
		{
			ArrayList<String> raList = new ArrayList<String>();
			Collection<?> routerAgents = router.getRouterAgents();
			for (Iterator<?> iter = routerAgents.iterator(); iter.hasNext();)
			{
				// Every relationship between this router and this agent is removed, not just one.
				// iter.remove keeps the in-memory list in step with the delete list.
				RouterAgent ra = (RouterAgent)iter.next();
				if (agentId.equals(ra.getAgent().get_xmeta_repos_object_id()))
				{
					raList.add(ra.get_xmeta_repos_object_id());
					iter.remove();
					data.addToDeleteList(ra);
				}
			}

			data.commit();

			removeRouterMetaDataFromCache(router.get_xmeta_repos_object_id(), router.getAccessId());

			try
			{
				// Agents are notified only after the commit. A failure stops the loop, so any
				// remaining ids are deleted from the repository but their agents are not told.
				for (Iterator<?> iter = raList.iterator(); iter.hasNext();)
				{
					String id = (String)iter.next();
					agentMBean.invoke("removeRouterAgent", new Object[]
					{ id, routerId, agentId }, new Class[]
					{ STRING_CLASS, STRING_CLASS, STRING_CLASS });
				}
			}
			catch (MBeanException e)
			{
				throw new RemoteException(ExceptionHelper.getTraceAsString(e), e);
			}
			catch (ReflectionException e)
			{
				throw new RemoteException(ExceptionHelper.getTraceAsString(e), e);
			}
		}

		if (log.isTraceEnabled())
			log.trace("Exit: AgentConfigurationImpl.enableRouterForAgent [''" + routerAgentId + "'']");

		return routerAgentId;
	}

	/**
	 * Removes a RouterAgent from the configuration, making it unavailable for use by the router. Nothing happens if the
	 * ID is not found.
	 * 
	 * @param routerAgentId Id of RouterAgents.
	 * @throws RemoteException An error occurred while notifying the agent.
	 * 
	 */
	public void disableRouterAgent(String routerAgentId) throws RemoteException
	{
		if (log.isTraceEnabled())
			log.trace("Enter: AgentConfigurationImpl.disableRouterAgent(''" + routerAgentId + "'')");

		// An unknown id does nothing and sends no notification. The router and agent ids are read
		// before deletion because the agent call needs them after the commit.
		RouterAgent ra = data.findRouterAgentById(routerAgentId);
		if (ra != null)
		{
			String routerId = ra.getRouter().get_xmeta_repos_object_id();
			String accessId = ra.getRouter().getAccessId();
			String agentId = ra.getAgent().get_xmeta_repos_object_id();
			data.addToDeleteList(ra);
			data.commit();
			try
			{
				removeRouterMetaDataFromCache(routerId, accessId);
				agentMBean.invoke("removeRouterAgent", new Object[]
				{ routerAgentId, routerId, agentId }, new Class[]
				{ STRING_CLASS, STRING_CLASS, STRING_CLASS });
			}
			catch (MBeanException e)
			{
				throw new RemoteException(ExceptionHelper.getTraceAsString(e), e);
			}
			catch (ReflectionException e)
			{
				throw new RemoteException(ExceptionHelper.getTraceAsString(e), e);
			}
		}

		if (log.isTraceEnabled())
			log.trace("Exit: AgentConfigurationImpl.disableRouterAgent");
	}

	/**
	 * Removes a message router from the configuration, together with its relationships to agents.
	 * 
	 * @param routerId Id of router to remove.
	 * @throws RouterNotFoundException The router ID provided is not found in the repository.
	 * @throws RemoteException
	 */
	public void removeRouter(String routerId) throws AgentConfigurationException, RemoteException
	{
		if (log.isTraceEnabled())
			log.trace("Enter: AgentConfigurationImpl.removeRouter(''" + routerId + "'')");

		Router router = locateRouter(routerId);
		if (router == null)
			throw new RouterNotFoundException(routerId);

		// remove router from agents
		EList<?> routerAgents = router.getRouterAgents();
		// Each agent is notified before its relationship is queued for deletion. A failure throws
		// before the commit, so nothing is deleted from the repository, but agents notified
		// earlier have already dropped the router.
		for (Iterator<?> iter = routerAgents.iterator(); iter.hasNext();)
		{
			RouterAgent ra = (RouterAgent)iter.next();
			try
			{
				// The same two cache keys are removed on every pass. This is harmless when
				// repeated but does nothing if the router has no agents.
				removeRouterMetaDataFromCache(router.get_xmeta_repos_object_id(), router.getAccessId());
				agentMBean.invoke(
						"removeRouterAgent",
						new Object[]
						{ ra.get_xmeta_repos_object_id(), ra.getRouter().get_xmeta_repos_object_id(),
								ra.getAgent().get_xmeta_repos_object_id() }, new Class[]
						{ STRING_CLASS, STRING_CLASS, STRING_CLASS });
			}
			catch (MBeanException e)
			{
				throw new RemoteException(ExceptionHelper.getTraceAsString(e), e);
			}
			catch (ReflectionException e)
			{
				throw new RemoteException(ExceptionHelper.getTraceAsString(e), e);
			}
			iter.remove();
			data.addToDeleteList(ra);
		}

		// remove router
		data.addToDeleteList(router);
		data.commit();

		if (log.isTraceEnabled())
			log.trace("Exit: AgentConfigurationImpl.removeRouter");
	}

	/**
	 * Enables or disables a handler (adapter) that is used by the specified agent.
	 * 
	 * @param typeName Name of handler type to enable.
	 * @param agentId Agent ID that uses this handler type.
	 * @param enable <code>true</code> to enable, <code>false</code> to disable
	 * @return The handler (adapter) type agent relationship ID, or <code>null</code> if disabled
	 * @throws AgentConfigurationException The agent ID provided is not found in the repository, or the handler
	 *             (adapter) is not found in the repository.
	 * @throws RemoteException
	 */
	public String enableHandlerType(String typeName, String agentId, boolean enable) throws AgentConfigurationException,
			RemoteException
	{
		return enableHandlerType(typeName, agentId, enable, null);
	}

	/**
	 * Enables or disables a handler (adapter) that is used by the specified agent.
	 * 
	 * @param typeName Name of handler type to enable.
	 * @param agentId Agent ID that uses this handler type.
	 * @param enable <code>true</code> to enable, <code>false</code> to disable
	 * @param properties Properties to configure this handler.
	 * @return The handler (adapter) type agent relationship ID, or <code>null</code> if disabled
	 * @throws AgentConfigurationException The agent ID provided is not found in the repository, or the handler
	 *             (adapter) is not found in the repository.
	 * @throws RemoteException
	 */
	public String enableHandlerType(String typeName, String agentId, boolean enable, Properties properties)
			throws AgentConfigurationException, RemoteException
	{
		if (log.isTraceEnabled())
			log.trace("Enter: AgentConfigurationImpl.enableHandlerType(''" + typeName + "'', ''" + agentId + "'', "
					+ String.valueOf(enable) + ", [" + properties + "])");

		com.melreza.asb.persistence.agent.HandlerType type = data.findHandlerTypeByName(typeName);
		if (type == null)
			throw new HandlerTypeNotFoundException(typeName);

		Agent agent = data.findAgentById(agentId);
		if (agent == null)
			throw new AgentNotFoundException(agentId);

		String htaId = null;
		if (enable)
		{
			// Enabling always creates a new relationship and does not reuse an existing one for
			// this agent and type.
			htaId = createHandlerTypeAgent(agent, type, properties, true);
		}
		else
		{
			for (Iterator<?> iter = agent.getHandlerTypeAgents().iterator(); iter.hasNext();)
			{
				HandlerTypeAgent hta = (HandlerTypeAgent)iter.next();
				// Every relationship with this type name is removed, and each removal is sent to
				// the agent before the commit. An MBean failure throws before data.commit.
				if (hta.getHandlerType().getTypeName().equals(typeName))
				{
					String handlerTypeAgentId = hta.get_xmeta_repos_object_id();
					iter.remove();
					data.addToDeleteList(hta);

					disableHandlerTypeAgentInternal(agentId, handlerTypeAgentId);
				}
			}

			data.commit();
		}

		if (log.isTraceEnabled())
			log.trace("Exit: AgentConfigurationImpl.enableHandlerType [''" + htaId + "'']");

		return htaId;
	}

	/**
	 * Adds a handler (adapter) that will be used by the specified agent.
	 * 
	 * @param typeName Name of handler type to enable.
	 * @param agentId Agent ID that uses this handler type.
	 * @param properties Properties to configure the handler.
	 * @return The handler (adapter) type agent relationship ID
	 * @param enable <code>true</code> to enable, <code>false</code> to disable
	 * @throws AgentConfigurationException The agent ID provided is not found in the repository, or the handler
	 *             (adapter) is not found in the repository.
	 * @throws RemoteException
	 */
	public String addHandlerTypeAgent(String typeName, String agentId, Properties properties, boolean enable)
			throws AgentConfigurationException, RemoteException
	{
		if (log.isTraceEnabled())
			log.trace("Enter: AgentConfigurationImpl.addHandlerTypeAgent(''" + typeName + "'', ''" + agentId + "'', ["
					+ properties + "])");

		com.melreza.asb.persistence.agent.HandlerType type = data.findHandlerTypeByName(typeName);
		if (type == null)
			throw new HandlerTypeNotFoundException(typeName);

		Agent agent = data.findAgentById(agentId);
		if (agent == null)
			throw new AgentNotFoundException(agentId);

		String id = createHandlerTypeAgent(agent, type, properties, enable);
		if (log.isTraceEnabled())
			log.trace("Exit: AgentConfigurationImpl.addHandlerTypeAgent [''" + id + "'']");

		return id;
	}

	/**
	 * Updates a handler (adapter) relationship for an agent. The properties replace those of the HandlerTypeAgent and
	 * are sent to the running agent servers.
	 * 
	 * @param id ID of the HandlerTypeAgent to update.
	 * @param properties The properties to push to the running agents.
	 * @throws RemoteException
	 */
	public void updateHandlerTypeForAgent(String id, Properties properties) throws RemoteException
	{
		if (log.isTraceEnabled())
			log.trace("Enter: AgentConfigurationImpl.updateHandlerTypeForAgent(''" + id + "'', [" + properties + "])");
		// The lookup result is passed on without a null check.
		HandlerTypeAgent hta = data.findHandlerTypeAgentById(id);

		updateHandlerTypeAgentInternal(hta, properties);

		if (log.isTraceEnabled())
			log.trace("Exit: AgentConfigurationImpl.updateHandlerTypeForAgent");
	}

	/**
	 * Finds all of the agents that are configured to use a particular handler type.
	 * 
	 * @param handlerType Handler (adapter) type
	 * @return Agent IDs configured for use with the specified handler type
	 * @throws RemoteException
	 */
	public String[] findAgentsByHandlerType(String handlerType) throws RemoteException
	{
		if (log.isTraceEnabled())
			log.trace("Enter: AgentConfigurationImpl.findAgentsByHandlerType(''" + handlerType + "'')");

		ArrayList<String> al = new ArrayList<String>();

		Collection<?> col = data.findHandlerTypeAgentsByHandlerType(handlerType);
		for (Iterator<?> iter = col.iterator(); iter.hasNext();)
		{
			String agentId = ((HandlerTypeAgent)iter.next()).getAgent().get_xmeta_repos_object_id();
			if (!al.contains(agentId))
				al.add(agentId);
		}
		String[] rslt = al.toArray(new String[al.size()]);
		if (log.isTraceEnabled())
			log.trace("Exit: AgentConfigurationImpl.findAgentsByHandlerType [" + rslt + "]");

		return rslt;
	}

	/**
	 * Finds all of the routers associated with a particular support application.
	 * 
	 * @param applicationId Support application id to find routers for.
	 * @return Router IDs configured for use with the specified application id.
	 * @throws RemoteException
	 */
	public String[] findRoutersByApplicationId(String applicationId) throws RemoteException
	{
		if (log.isTraceEnabled())
			log.trace("Enter: AgentConfigurationImpl.findRoutersByApplicationId(''" + applicationId + "'')");

		Collection<?> col = data.findRoutersByApplicationId(applicationId);
		// The array is sized from the collection, so an empty result gives an empty array, never
		// null.
		String[] ids = new String[col.size()];

		int idx = 0;
		for (Iterator<?> iter = col.iterator(); iter.hasNext();)
		{
			ids[idx++] = ((Router)iter.next()).get_xmeta_repos_object_id();
		}
		if (log.isTraceEnabled())
			log.trace("Exit: AgentConfigurationImpl.findRoutersByApplicationId [" + ids + "]");

		return ids;
	}

	/**
	 * Obtains the list of agent meta data currently configured
	 * 
	 * @return All the agent meta data available, or an empty array if none
	 * @throws RemoteException
	 */
	public AgentMetaData[] getAllAgentsMetaData() throws RemoteException
	{
		if (log.isTraceEnabled())
			log.trace("Enter: AgentConfigurationImpl.getAllAgentsMetaData()");

		Collection<?> col = data.findAllAgents();
		Agent[] agents = new Agent[col.size()];
		AgentMetaData[] amd = new AgentMetaData[col.size()];

		int idx = 0;
		for (Iterator<?> iter = col.iterator(); iter.hasNext();)
		{
			agents[idx] = (Agent)iter.next();
			amd[idx] = new AgentMetaData();
			amd[idx].setId(agents[idx].get_xmeta_repos_object_id());
			amd[idx].setPort(agents[idx].getPort());
			amd[idx].setServerName(agents[idx].getServerName());
			idx++;
		}
		if (log.isTraceEnabled())
			log.trace("Exit: AgentConfigurationImpl.getAllAgentsMetaData [" + amd + "]");

		return amd;
	}

	/**
	 * Obtains the list of router meta data currently configured.
	 * 
	 * @return All the router meta data available, or an empty array if none
	 * @throws RemoteException
	 */
	public RouterMetaData[] getAllRoutersMetaData() throws RemoteException
	{
		if (log.isTraceEnabled())
			log.trace("Enter: AgentConfigurationImpl.getAllRoutersMetaData()");

		Collection<?> col = data.findAllRouters();
		Router[] routers = new Router[col.size()];
		RouterMetaData[] rmd = new RouterMetaData[col.size()];

		int idx = 0;
		for (Iterator<?> iter = col.iterator(); iter.hasNext();)
		{
			routers[idx] = (Router)iter.next();
			rmd[idx] = convertRouterToRouterMetaData(routers[idx]);
			idx++;
		}
		if (log.isTraceEnabled())
			log.trace("Exit: AgentConfigurationImpl.getAllRoutersMetaData [" + rmd + "]");

		return rmd;
	}

	/**
	 * Obtains all known handler types(adapter types) in the repository.
	 * 
	 * @return An array of handler types.
	 */
	public String[] getAllRegisteredHandlerTypes() throws RemoteException
	{
		if (log.isTraceEnabled())
			log.trace("Enter: AgentConfigurationImpl.getAllRegisteredHandlerTypes()");

		Collection<?> col = data.findAllHandlerTypeNames();
		String[] names = new String[col.size()];

		int idx = 0;
		for (Iterator<?> iter = col.iterator(); iter.hasNext();)
		{
			// Each row from findAllHandlerTypeNames is an Object[] whose element 0 is the type
			// name.
			names[idx] = (String)((Object[])iter.next())[0];
			idx++;
		}
		if (log.isTraceEnabled())
			log.trace("Exit: AgentConfigurationImpl.getAllRegisteredHandlerTypes [" + names + "]");

		return names;
	}

	/**
	 * @see com.ibm.iis.isf.agent.config.AgentConfiguration#updateRouterForAgent(java.lang.String, java.util.Properties)
	 */
	public void updateRouterForAgent(String routerAgentId, Properties props) throws RemoteException
	{
		if (log.isTraceEnabled())
			log.trace("Enter: AgentConfigurationImpl.updateRouterForAgent(''" + routerAgentId + "'', [" + props + "])");

		RouterAgent ra = data.findRouterAgentById(routerAgentId);
		// Replaces, not merges. The existing router-agent properties are removed and queued for
		// deletion before the new set is added; a null or empty props argument leaves none.
		clear(ra.getProperties());
		if (props != null && props.size() > 0)
		{
			for (Iterator<?> iter = props.entrySet().iterator(); iter.hasNext();)
			{
				Map.Entry<?, ?> entry = (Map.Entry<?, ?>)iter.next();
				NameValue nv = data.createNameValue();
				nv.setName((String)entry.getKey());
				nv.setValue((String)entry.getValue());
				ra.getProperties().add(nv);
			}
		}
		data.commit();
		try
		{
			putRouterMetaDataInCache(convertRouterToRouterMetaData(ra.getRouter()));
			agentMBean.invoke("updateRouterAgent", new Object[]
			{ convertRouterAgentToHandlerMetaData(ra), ra.getAgent().get_xmeta_repos_object_id() }, new Class[]
			{ HandlerMetaData.class, STRING_CLASS });
		}
		catch (MBeanException e)
		{
			throw new RemoteException(ExceptionHelper.getTraceAsString(e), e);
		}
		catch (ReflectionException e)
		{
			throw new RemoteException(ExceptionHelper.getTraceAsString(e), e);
		}

		if (log.isTraceEnabled())
			log.trace("Exit: AgentConfigurationImpl.updateRouterForAgent");
	}

	private String createHandlerTypeAgent(Agent agent, com.melreza.asb.persistence.agent.HandlerType type,
			Properties properties, boolean enable) throws RemoteException
	{
		HandlerTypeAgent handlerTypeAgent = data.createHandlerTypeAgent();
		handlerTypeAgent.setEnabled(enable);
		handlerTypeAgent.setHandlerType(type);
		if (properties != null && properties.size() > 0)
		{
			// propertyNames also includes names that exist only in the Properties defaults, so
			// those default values are stored as well.
			for (Enumeration<?> names = properties.propertyNames(); names.hasMoreElements();)
			{
				String propName = (String)names.nextElement();
				NameValue nv = data.createNameValue();
				nv.setName(propName);
				nv.setValue(properties.getProperty(propName));
				handlerTypeAgent.getProperties().add(nv);
			}
		}
		agent.getHandlerTypeAgents().add(handlerTypeAgent);

		// The commit comes before enableHandlerTypeAgentInternal. The relationship stays stored
		// even if notifying the agent fails. The returned id is read after the commit.
		data.commit();

		if (enable)
			enableHandlerTypeAgentInternal(createHandlerTypeAgentMetaData(handlerTypeAgent));

		return handlerTypeAgent.get_xmeta_repos_object_id();
	}

	private void enableHandlerTypeAgentInternal(HandlerTypeAgentMetaData handlerTypeAgentMetaData) throws RemoteException
	{
		try
		{
			agentMBean.invoke("enableHandlerTypeAgent", new Object[]
			{ handlerTypeAgentMetaData }, new Class[]
			{ HandlerTypeAgentMetaData.class });
		}
		catch (MBeanException e)
		{
			throw new RemoteException(ExceptionHelper.getTraceAsString(e), e);
		}
		catch (ReflectionException e)
		{
			throw new RemoteException(ExceptionHelper.getTraceAsString(e), e);
		}
	}

	private void disableHandlerTypeAgentInternal(String agentId, String handlerTypeAgentId) throws RemoteException
	{
		try
		{
			agentMBean.invoke("disableHandlerTypeAgent", new Object[]
			{ agentId, handlerTypeAgentId }, new Class[]
			{ STRING_CLASS, STRING_CLASS });
		}
		catch (MBeanException e)
		{
			throw new RemoteException(ExceptionHelper.getTraceAsString(e), e);
		}
		catch (ReflectionException e)
		{
			throw new RemoteException(ExceptionHelper.getTraceAsString(e), e);
		}
	}

	/**
	 * Removes a handler type agent
	 * 
	 * @param handlerTypeAgentId
	 * @throws AgentConfigurationException
	 * @throws RemoteException
	 */
	public void removeHandlerTypeAgent(String handlerTypeAgentId) throws AgentConfigurationException, RemoteException
	{
		if (log.isTraceEnabled())
			log.trace("Enter: AgentConfigurationImpl.removeHandlerTypeAgent(''" + handlerTypeAgentId + "'')");

		HandlerTypeAgent hta = data.findHandlerTypeAgentById(handlerTypeAgentId);
		// A missing relationship id is reported as HandlerTypeNotFoundException, which carries the
		// relationship id rather than a type name.
		if (hta == null)
			throw new HandlerTypeNotFoundException(handlerTypeAgentId);
		// The agent id is read before deletion so that the agent can still be told which
		// relationship to drop after the commit.
		String agentId = hta.getAgent().get_xmeta_repos_object_id();
		data.addToDeleteList(hta);

		data.commit();

		try
		{
			agentMBean.invoke("disableHandlerTypeAgent", new Object[]
			{ agentId, handlerTypeAgentId }, new Class[]
			{ STRING_CLASS, STRING_CLASS });
		}
		catch (MBeanException e)
		{
			throw new RemoteException(ExceptionHelper.getTraceAsString(e), e);
		}
		catch (ReflectionException e)
		{
			throw new RemoteException(ExceptionHelper.getTraceAsString(e), e);
		}

		if (log.isTraceEnabled())
			log.trace("Exit: AgentConfigurationImpl.removeHandlerTypeAgent");
	}

	private void updateHandlerTypeAgentInternal(HandlerTypeAgent handlerTypeAgent, Properties properties)
			throws RemoteException
	{
		// Replaces all properties. A null or empty Properties argument clears them.
		clear(handlerTypeAgent.getProperties());
		if (properties != null && properties.size() > 0)
		{
			for (Enumeration<?> names = properties.propertyNames(); names.hasMoreElements();)
			{
				String propName = (String)names.nextElement();
				NameValue nv = data.createNameValue();
				nv.setName(propName);
				nv.setValue(properties.getProperty(propName));
				handlerTypeAgent.getProperties().add(nv);
			}
		}
		data.commit();
		// Metadata is built after the commit, so the agent receives the stored state.
		HandlerTypeAgentMetaData htam = createHandlerTypeAgentMetaData(handlerTypeAgent);
		try
		{
			agentMBean.invoke("updateHandlerTypeAgent", new Object[]
			{ htam }, new Class[]
			{ HandlerTypeAgentMetaData.class });
		}
		catch (MBeanException e)
		{
			throw new RemoteException(ExceptionHelper.getTraceAsString(e), e);
		}
		catch (ReflectionException e)
		{
			throw new RemoteException(ExceptionHelper.getTraceAsString(e), e);
		}
	}

	private RouterMetaData convertRouterToRouterMetaData(Router router)
	{
		RouterMetaData metaData = new RouterMetaData();
		metaData.setHandlerType(router.getHandlerType().getTypeName());
		metaData.setId(router.get_xmeta_repos_object_id());
		metaData.setAccessId(router.getAccessId());
		metaData.setApplicationId(router.getApplicationId());
		metaData.setName(router.getName());
		metaData.setLoadBalancerType(router.getLoadBalancer());
		metaData.setMaxRetries(router.getMaxRetries());
		metaData.setEnabled(router.isEnabled());
		// The repository modification timestamp is exposed as epoch milliseconds.
		metaData.setLastModifiedOn(router.get_xmeta_modification_timestamp().getTime());
		EList<?> propList = router.getProperties();
		for (Iterator<?> iter = propList.iterator(); iter.hasNext();)
		{
			NameValue property = (NameValue)iter.next();
			metaData.setProperty(property.getName(), property.getValue());
		}

		return metaData;
	}

	/**
	 * Router properties are copied first and router-agent properties second. When a name appears
	 * in both, the router-agent value wins; for example, router timeout=30 and router-agent
	 * timeout=60 gives 60.
	 */
	private HandlerMetaData convertRouterAgentToHandlerMetaData(RouterAgent routerAgent)
	{
		HandlerMetaData metaData = new HandlerMetaData();
		Router router = routerAgent.getRouter();
		metaData.setId(routerAgent.get_xmeta_repos_object_id());
		metaData.setHandlerType(router.getHandlerType().getTypeName());

		EList<?> propList = router.getProperties();
		for (Iterator<?> iter = propList.iterator(); iter.hasNext();)
		{
			NameValue property = (NameValue)iter.next();
			metaData.setProperty(property.getName(), property.getValue());
		}

		propList = routerAgent.getProperties();
		for (Iterator<?> iter2 = propList.iterator(); iter2.hasNext();)
		{
			NameValue property = (NameValue)iter2.next();
			metaData.setProperty(property.getName(), property.getValue());
		}

		return metaData;
	}

	private HandlerTypeAgentMetaData createHandlerTypeAgentMetaData(HandlerTypeAgent hta)
	{
		HandlerTypeAgentMetaData rslt = new HandlerTypeAgentMetaData();
		rslt.setId(hta.get_xmeta_repos_object_id());
		rslt.setAgentId(hta.getAgent().get_xmeta_repos_object_id());
		rslt.setHandlerType(createHandlerType(hta.getHandlerType()));
		rslt.setEnabled(hta.isEnabled());
		if (hta.getApplication() != null)
		{
			rslt.setApplicationId(hta.getApplication().get_xmeta_repos_object_id());
			rslt.setApplicationName(hta.getApplication().getName());
		}
		// The stored NameValue list is turned into a Properties object. With duplicate names, the
		// last value wins.
		Properties props = new Properties();
		for (Iterator<?> iterProp = hta.getProperties().iterator(); iterProp.hasNext();)
		{
			NameValue nv = (NameValue)iterProp.next();
			props.setProperty(nv.getName(), nv.getValue());
		}
		rslt.setProperties(props);

		return rslt;
	}

	/**
	 * Accepts either key: it tries the repository object id first and falls back to the router's
	 * access id. Callers that take a router id through this method therefore also accept an access
	 * id, and they read the real object id back from the returned router.
	 */
	private Router locateRouter(String idToFind) throws RemoteException
	{
		// Attempt to find the router using the given id.
		Router router = data.findRouterById(idToFind);
		if (router == null)
		{
			// Couldn't match by xmeta id so use access id.
			router = data.findRouterByAccessId(idToFind);
		}

		if (log.isDebugEnabled())
		{
			String foundRouter = null;
			if (router != null)
				foundRouter = router.get_xmeta_repos_object_id();
			log.debug("Locaterouter key=" + idToFind + " found=" + foundRouter);
		}

		return router;
	}

	/**
	 * Each router is cached under two keys, its access id and its repository id, so a lookup by
	 * either key finds it. Both entries must be written and removed together.
	 */
	private void putRouterMetaDataInCache(RouterMetaData routerMetaData)
	{
		cache.put(routerMetaData.getAccessId(), routerMetaData);
		cache.put(routerMetaData.getId(), routerMetaData);
	}

	/**
	 * Removes both keys that putRouterMetaDataInCache wrote. Callers pass the repository id and
	 * the access id.
	 */
	private void removeRouterMetaDataFromCache(String id1, String id2)
	{
		cache.remove(id1);
		cache.remove(id2);
	}

	/**
	 * Removes every element through the Iterator, one at a time, and adds each one to the delete list.
	 * 
	 * @param list Collection List object.
	 */
	protected void clear(EList<?> list) throws RemoteException
	{
		// Elements are removed through the iterator so that the list stays consistent during the
		// loop, and each one is queued for deletion. The caller must commit.
		for (Iterator<?> iter = list.iterator(); iter.hasNext();)
		{
			EObject obj = (EObject)iter.next();
			iter.remove();
			data.addToDeleteList(obj);
		}
	}
}
