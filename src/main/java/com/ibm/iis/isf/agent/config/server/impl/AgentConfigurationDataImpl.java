/*
 * Data access object that reads, creates, deletes and saves agent configuration objects (agents,
 * routers, router agents, handler types, handler type agents) through one sandbox owned by each
 * instance. Simple lookups fill a string query template with MessageFormat and run it as an object
 * or value query, or load a single object by rid. Report lookups pair a DAOQueryHelper with a
 * Mapper whose select clause is built into the query text and whose mapResult turns each result
 * row into a DTO or a String row. Multi-step lookups run a primary report, index its DTOs by rid
 * in a HashMap, then merge rows from further reports into them. Callers create or change objects,
 * then call commit to save or release to drop the sandbox.
 */
package com.ibm.iis.isf.agent.config.server.impl;

import com.melreza.asb.persistence.agent.Agent;
import com.melreza.asb.persistence.agent.AgentFactory;
import com.melreza.asb.persistence.agent.AgentPackage;
import com.melreza.asb.persistence.agent.HandlerTypeAgent;
import com.melreza.asb.persistence.agent.NameValue;
import com.melreza.asb.persistence.agent.Router;
import com.melreza.asb.persistence.agent.RouterAgent;
import com.ibm.iis.isf.agent.config.AgentMetaData;
import com.ibm.iis.isf.agent.config.HandlerMetaData;
import com.ibm.iis.isf.agent.config.HandlerType;
import com.ibm.iis.isf.agent.config.HandlerTypeAgentMetaData;
import com.ibm.iis.isf.sandbox.DAOQueryHelper;
import com.ibm.iis.isf.sandbox.IQueryResult;
import com.ibm.iis.isf.sandbox.SandboxWrapper;
import com.ibm.iis.isf.sandbox.SandboxWrapperFactory;
import com.ibm.iis.isf.sandbox.XMetaException;
import com.ibm.iis.isf.util.common.Args;
import com.ibm.iis.xmeta.client.option.LoadObjectsByRidOptions;
import com.ibm.iis.xmeta.client.option.ObjectQueryOptions;
import com.ibm.iis.xmeta.client.option.ValueQueryOptions;
import com.ibm.iis.xmeta.util.ForUpdate;
import com.ibm.iis.xmeta.util.ProxyStrategy;

import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Properties;

import org.eclipse.emf.ecore.EObject;

/**
 * AgentConfiguration data access object.  This class is responsible for encapsulating
 * all direct interaction with XMT.  It does <b>not</b> enforce any 'business logic' such as
 * prevention of database-level (ie- unique identifier) problems.
 *
 */
public class AgentConfigurationDataImpl implements AgentConfigurationData {

	/**
	 * Object query templates whose {0} is filled in by runQuery; the value sits inside double
	 * quotes, so it is compared as a string literal.
	 */
	private static final String QUERY_ROUTER_BY_NAME = 
		"select x from x in Router where x.name=\"{0}\"";

	private static final String QUERY_ROUTER_BY_ACCESSID = 
		"select x from x in Router where x.accessId=\"{0}\"";

	private static final String QUERY_ROUTERS_BY_APPLICATIONID = 
		"select x from x in Router where x.applicationId=\"{0}\"";

	private static final String QUERY_HANDLERTYPE = 
		"select x from x in HandlerType where x.typeName=\"{0}\"";
	
	/**
	 * Joins each HandlerTypeAgent to its handlerType reference and filters on that type's name,
	 * but returns the HandlerTypeAgent objects, not the types.
	 */
	private static final String QUERY_HANDLERTYPEAGENTS_BY_TYPENAME = 
		"select x from x in HandlerTypeAgent, y in x->handlerType where y.typeName=\"{0}\"";
	
	private static final String QUERY_ALLAGENTS = 
		"select x from x in Agent";
	
	private static final String QUERY_ALLROUTERS = 
		"select x from x in Router";

	/**
	 * Projects a single attribute rather than whole objects, so findAllHandlerTypeNames runs it
	 * through runValueQuery.
	 */
	private static final String QUERY_ALLHANDLERTYPENAMES = 
		"select x.typeName from x in HandlerType";

	/**
	 * Matches on the rid of the RouterAgent's agent reference, so the parameter must be an agent
	 * rid, not a server name.
	 */
	private static final String QUERY_ROUTERAGENTSFORAGENT = 
		"select x from x in RouterAgent where rid(x->agent)=\"{0}\"";

	/**
	 * Created once in the constructor and shared by every find, create, delete, commit and release
	 * on this instance, so all changes made through one instance are saved or dropped together.
	 */
	private SandboxWrapper sandbox;
	
	//Global query options...
	private ObjectQueryOptions queryCompileOptions = 
		new ObjectQueryOptions();
	/**
	 * Options for value queries; unlike the object query options, no proxy strategy is set on
	 * them.
	 */
	private ValueQueryOptions queryValueCompileOptions;
	/**
	 * Options shared by every find*ById method that loads a single object by its rid.
	 */
	private LoadObjectsByRidOptions queryByRidOptions;
	
	//Report mappers...
	//Queries - used a couple times. Static access is ok, as they're read only.
	private static final DAOQueryHelper.Mapper REPORT_HANDLERTYPEAGENT_MAPPER = 
		new DAOQueryHelper.Mapper(
				//Select...
				"rid(a), rid(hta), hta.enabled, htt.displayName, htt.poolClassName, htt.queryClassName, htt.typeName"
			) {
				@Override
				public Object mapResult(Object res) {
					// Each row is an Object[] in the order of the select clause above: 0 agent
					// rid, 1 handler type agent rid, 2 enabled, 3 to 6 the handler type columns.
					// Reordering the select string means changing every offset here.
					Object[] atts = (Object[])res;
					HandlerTypeAgentMetaData dest = new HandlerTypeAgentMetaData();
					//Fill in each offset - must change if enumerated item changes 
					dest.setAgentId((String)atts[0]);
					dest.setId((String)atts[1]);
					dest.setEnabled((Boolean)atts[2]);

					//Create child from the HandlerType.
					HandlerType ht = new HandlerType();
					ht.setDisplayName((String)atts[3]);
					ht.setHandlerPoolClassName((String)atts[4]);
					ht.setQueryClassName((String)atts[5]);
					ht.setTypeName((String)atts[6]);

					dest.setHandlerType(ht);
					// Starts with empty Properties so findHandlerTypeAgentsForAgent can put
					// name/value pairs into each DTO without a null check.
					dest.setProperties(new Properties());
					return dest;
				}

				@Override
				public Object[] toArray(Collection<Object> col) {
					// Builds a HandlerTypeAgentMetaData[] rather than an Object[], which matches
					// the array cast that findHandlerTypeAgentsForAgent applies to the query
					// result.
					return col.toArray(new HandlerTypeAgentMetaData[col.size()]);
				}
			};

	private static final DAOQueryHelper.Mapper REPORT_AGENTBYNAMEPORT_MAPPER = 
		new DAOQueryHelper.Mapper(
				//Select...
				"rid(a), a.serverName, a.port"
			) {
				@Override
				public Object mapResult(Object res) {
					Object[] atts = (Object[])res;
					AgentMetaData dest = new AgentMetaData();
					dest.setId((String)atts[0]);
					dest.setServerName((String)atts[1]);
					// Column 2 is the port, read as an Integer; columns 0 and 1 are the agent rid
					// and server name.
					dest.setPort((Integer)atts[2]);
					return dest;
				}

				@Override
				public Object[] toArray(Collection<Object> col) {
					return col.toArray(new AgentMetaData[col.size()]);
				}
			};

	private static final DAOQueryHelper.Mapper REPORT_NAMEVALUEFORHTA_MAPPER = 
		new DAOQueryHelper.Mapper(
				//Select...
				"rid(hta), p.name, p.value"
			) {
				@Override
				public Object mapResult(Object res) {
					Object[] atts = (Object[])res;
					// Each row is kept as [handler type agent rid, property name, property value];
					// index 0 is the key used to find the DTO when merging.
					String[] dest = new String[3];
					dest[0] = (String)atts[0];
					dest[1] = (String)atts[1];
					dest[2] = (String)atts[2];
					return dest;
				}

				@Override
				public Object[] toArray(Collection<Object> col) {
					// An array of String[] rows, matching the String[][] cast used by the callers.
					return col.toArray(new String[col.size()][]);
				}
			};

	private static final DAOQueryHelper.Mapper REPORT_APPLICATIONFORHTA_MAPPER = 
		new DAOQueryHelper.Mapper(
				//Select...
				"rid(hta), rid(app), app.name"
			) {
				@Override
				public Object mapResult(Object res) {
					Object[] atts = (Object[])res;
					// Each row is [handler type agent rid, application rid, application name].
					String[] dest = new String[3];
					dest[0] = (String)atts[0];
					dest[1] = (String)atts[1];
					dest[2] = (String)atts[2];
					return dest;
				}

				@Override
				public Object[] toArray(Collection<Object> col) {
					return col.toArray(new String[col.size()][]);
				}
			};

	private static final DAOQueryHelper.Mapper REPORT_HANDLERS_MAPPER = 
		new DAOQueryHelper.Mapper(
				//Select...
				"rid(ra), r->handlerType.typeName"
			) {
				@Override
				public Object mapResult(Object res) {
					// The router agent's rid becomes the handler id; the type name comes from the
					// handlerType of the router the router agent points to.
					Object[] atts = (Object[])res;
					HandlerMetaData dest = new HandlerMetaData();
					dest.setId((String)atts[0]);
					dest.setHandlerType((String)atts[1]);
					return dest;
				}

				@Override
				public Object[] toArray(Collection<Object> col) {
					return col.toArray(new HandlerMetaData[col.size()]);
				}
			};

	private static final DAOQueryHelper.Mapper REPORT_ROUTERPROPS_MAPPER = 
		new DAOQueryHelper.Mapper(
				//Select...
				"rid(ra), p.name, p.value"
			) {
				@Override
				public Object mapResult(Object res) {
					Object[] atts = (Object[])res;
					// Router properties are reported under the router agent's rid, not the
					// router's, so they can be matched to the HandlerMetaData built from
					// REPORT_HANDLERS_QUERY.
					String[] dest = new String[3];
					dest[0] = (String)atts[0];
					dest[1] = (String)atts[1];
					dest[2] = (String)atts[2];
					return dest;
				}

				@Override
				public Object[] toArray(Collection<Object> col) {
					return col.toArray(new String[col.size()][]);
				}
			};

	private static final DAOQueryHelper.Mapper REPORT_ROUTERAGENTPROPS_MAPPER = 
		new DAOQueryHelper.Mapper(
				//Select...
				"rid(ra), p.name, p.value"
			) {
				@Override
				public Object mapResult(Object res) {
					// Same [router agent rid, name, value] layout as the router property rows, so
					// both lists merge with the same loop.
					Object[] atts = (Object[])res;
					String[] dest = new String[3];
					dest[0] = (String)atts[0];
					dest[1] = (String)atts[1];
					dest[2] = (String)atts[2];
					return dest;
				}

				@Override
				public Object[] toArray(Collection<Object> col) {
					return col.toArray(new String[col.size()][]);
				}
			};

	private static final DAOQueryHelper.Mapper REPORT_ROUTERSFORHANDLERTYPE_MAPPER = 
		new DAOQueryHelper.Mapper(
				//Select...
				"rid(rt)"
			) {
				@Override
				public Object mapResult(Object res) {
					// The single column is returned by itself rather than as a row array, so the
					// collected result is a flat String[] of router rids.
					Object[] atts = (Object[])res;
					return atts[0];
				}

				@Override
				public Object[] toArray(Collection<Object> col) {
					return col.toArray(new String[col.size()]);
				}
			};

	//Queries themselves...
	private static final DAOQueryHelper REPORT_HANDLERTYPEAGENT_QUERY =
		new DAOQueryHelper(
				"reportQueryHandlerTypeAgent",
				AgentPackage.eINSTANCE.getNsURI(),
				"select " + REPORT_HANDLERTYPEAGENT_MAPPER.getSelect() + 
				" from a in Agent, hta in a->handlerTypeAgents" +
				", htt in hta->handlerType" +
				" where rid(a)=\"{0}\"",
				REPORT_HANDLERTYPEAGENT_MAPPER 
			);

	/**
	 * The port placeholder is not quoted, so it is compared as a number; callers pass it as a
	 * plain digit string.
	 */
	private static final DAOQueryHelper REPORT_AGENTBYNAMEPORT_QUERY =
		new DAOQueryHelper(
				"reportQueryAgentByNamePort",
				AgentPackage.eINSTANCE.getNsURI(),
				"select " + REPORT_AGENTBYNAMEPORT_MAPPER.getSelect() + 
				" from a in Agent" +
				" where a.serverName=\"{0}\" and a.port={1}",
				REPORT_AGENTBYNAMEPORT_MAPPER 
			);

	/**
	 * One row for each property of each handler type agent of the agent; handler type agents
	 * without properties produce no rows here.
	 */
	private static final DAOQueryHelper REPORT_NAMEVALUEFORHTA_QUERY =
		new DAOQueryHelper(
				"reportQueryNameValueForHTA",
				AgentPackage.eINSTANCE.getNsURI(),
				"select " + REPORT_NAMEVALUEFORHTA_MAPPER.getSelect() + 
				" from a in Agent, hta in a->handlerTypeAgents" +
				", p in hta->properties" + 
				" where rid(a)=\"{0}\"",
				REPORT_NAMEVALUEFORHTA_MAPPER 
			);

	/**
	 * One row for each handler type agent that has a linked application; the rest produce no rows.
	 */
	private static final DAOQueryHelper REPORT_APPLICATIONFORHTA_QUERY =
		new DAOQueryHelper(
				"reportQueryApplicationForHTA",
				AgentPackage.eINSTANCE.getNsURI(),
				"select " + REPORT_APPLICATIONFORHTA_MAPPER.getSelect() + 
				" from a in Agent, hta in a->handlerTypeAgents" +
				", app in hta->application" + 
				" where rid(a)=\"{0}\"",
				REPORT_APPLICATIONFORHTA_MAPPER 
			);

	/**
	 * One row for each RouterAgent of the agent, and each row becomes one HandlerMetaData in
	 * findHandlersForAgent.
	 */
	private static final DAOQueryHelper REPORT_HANDLERS_QUERY =
		new DAOQueryHelper(
				"reportQueryHandlers",
				AgentPackage.eINSTANCE.getNsURI(),
				"select " + REPORT_HANDLERS_MAPPER.getSelect() + 
				" from ra in RouterAgent" +
				", r in ra->router" +
				" where rid(ra->agent)" + 
				"=\"{0}\"",
				REPORT_HANDLERS_MAPPER 
			);

	/**
	 * Goes from the router agent to its router and then to the router's properties, so each row
	 * carries the router agent rid as its key.
	 */
	private static final DAOQueryHelper REPORT_ROUTERPROPS_QUERY =
		new DAOQueryHelper(
				"reportQueryRouterProps",
				AgentPackage.eINSTANCE.getNsURI(),
				"select " + REPORT_ROUTERPROPS_MAPPER.getSelect() + 
				" from ra in RouterAgent" +
				      ", r in ra->router" + 
				      ", p in r->properties" +
				" where rid(ra->agent)" + 
				"=\"{0}\"",
				REPORT_ROUTERPROPS_MAPPER 
			);

	/**
	 * Properties held on the RouterAgent itself, as opposed to those on its router.
	 */
	private static final DAOQueryHelper REPORT_ROUTERAGENTPROPS_QUERY =
		new DAOQueryHelper(
				"reportQueryRouterAgentProps",
				AgentPackage.eINSTANCE.getNsURI(),
				"select " + REPORT_ROUTERAGENTPROPS_MAPPER.getSelect() + 
				" from ra in RouterAgent" +
				      ", p in ra->properties" +
				" where rid(ra->agent)" + 
				"=\"{0}\"",
				REPORT_ROUTERAGENTPROPS_MAPPER 
			);

	/**
	 * Selects only router rids, for routers whose handler type has the given name.
	 */
	private static final DAOQueryHelper REPORT_ROUTERSFORHANDLERTYPE_QUERY =
		new DAOQueryHelper(
				"reportQueryRoutersForHandlerType",
				AgentPackage.eINSTANCE.getNsURI(),
				"select " + REPORT_ROUTERSFORHANDLERTYPE_MAPPER.getSelect() + 
				" from rt in Router" +
				", ht in rt->handlerType" + 
				" where ht.typeName=\"{0}\"",
				REPORT_ROUTERSFORHANDLERTYPE_MAPPER 
			);

	/**
	 * Creates the data access object with its own sandbox.
	 * @param forUpdate whether queries and loads are made for update
	 */
	public AgentConfigurationDataImpl(boolean forUpdate) {
		//Flag for update.
		this.queryCompileOptions.setForUpdate(
				(forUpdate) ? ForUpdate.ALL: ForUpdate.NONE
		);

		//What level of objects to 'inflate' with sql in a query.
		this.queryCompileOptions.setProxyStrategy(
				ProxyStrategy.ROOT_ONLY
		);

		//For value queries.  No proxy strategy - just force explicitly.
		this.queryValueCompileOptions = new ValueQueryOptions();
		// The same forUpdate choice applies to value queries; they get no proxy strategy.
		this.queryValueCompileOptions.setForUpdate(
				(forUpdate) ? ForUpdate.ALL: ForUpdate.NONE
		);
		
		//For loading element by RID
		this.queryByRidOptions = new LoadObjectsByRidOptions();
		// Loads by rid inflate only the root object, like the object queries.
		this.queryByRidOptions.setProxyInflationStrategy(ProxyStrategy.ROOT_ONLY);
		this.queryByRidOptions.setForUpdate(
				(forUpdate) ? ForUpdate.ALL : ForUpdate.NONE
		);
		
		//Finally, create the sandbox.
		this.sandbox = SandboxWrapperFactory.createSandboxWrapper();
	}

	/**
	 * Each create method takes its object from the sandbox's change-tracking factory, so new
	 * objects belong to this sandbox and are written when commit calls save.
	 */
	public Agent createAgent() throws RemoteException { 
		return this.getAgentFactory().createAgent();
	}

	public Router createRouter() throws RemoteException {
		return this.getAgentFactory().createRouter();
	}

	public RouterAgent createRouterAgent() throws RemoteException {
		return this.getAgentFactory().createRouterAgent();
	}

	public NameValue createNameValue() throws RemoteException {
		return this.getAgentFactory().createNameValue();
	}

	public com.melreza.asb.persistence.agent.HandlerType createHandlerType() throws RemoteException {
		return this.getAgentFactory().createHandlerType();
	}

	public HandlerTypeAgent createHandlerTypeAgent() throws RemoteException {
		return this.getAgentFactory().createHandlerTypeAgent();
	}

	/**
	 * A null or empty id returns null without querying; if several routers match, the first
	 * element of the result collection is returned.
	 */
	public Router findRouterByAccessId(String accessId) throws RemoteException {
		if (accessId == null || accessId.length() == 0)
			return null;
		Collection<?> col = 
			this.runQuery(AgentConfigurationDataImpl.QUERY_ROUTER_BY_ACCESSID, accessId);
		if (col.size() == 0) {
			return null;
		} else {
			return (Router)col.iterator().next();
		}
	}

	public Router findRouterByName(String routerName) throws RemoteException {
		if (routerName == null || routerName.length() == 0)
			return null;
		Collection<?> col = 
			this.runQuery(AgentConfigurationDataImpl.QUERY_ROUTER_BY_NAME, routerName);
		if (col.size() == 0) {
			return null;
		} else {
			return (Router)col.iterator().next();
		}
	}

	/**
	 * A null or empty name returns null rather than an empty array; otherwise the name is
	 * converted with Args.convertToXMQL before being used as the {0} value.
	 */
	public String[] findRoutersForHandlerType(String typeName) throws RemoteException {
		if (typeName == null || typeName.length() == 0)
			return null;
		try {
			return (String [])REPORT_ROUTERSFORHANDLERTYPE_QUERY.query(
					new Object[] {Args.convertToXMQL(typeName)},
					this.sandbox
			);
		} catch (XMetaException e) {
			// XMetaException is wrapped in RemoteException with its message and cause, the same as
			// in every other method here that catches it.
			throw new RemoteException(e.getMessage(), e);
		}
	}

	public Agent findAgentById(String agentId) throws RemoteException {
		if (agentId == null || agentId.length() == 0)
			return null;
		try {
			// Loads the agent by rid with ROOT_ONLY inflation rather than running a query.
			return (Agent)this.sandbox.loadEObjectsByRid(
					agentId, 
					AgentPackage.eINSTANCE.getNsURI(), 
					queryByRidOptions
			);
		} catch (XMetaException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	public AgentMetaData findAgentByNamePort(
			String serverName, 
			int port
		) throws RemoteException {
		AgentMetaData rslt = null;
		if (serverName == null || serverName.length() == 0)
			return null;

		try {
			String strServerName = Args.convertToXMQL(serverName);
			AgentMetaData[] metadata = (AgentMetaData[])REPORT_AGENTBYNAMEPORT_QUERY.query(
					new Object[] {strServerName, String.valueOf(port)},
					this.sandbox
			);
			
			// The retry only happens when the first lookup finds nothing and the caller passed
			// port 0. For example, ("host", 0) first looks for port=0, then for
			// Constants.AGENT_DEFAULT_PORT. A nonzero port with no match is not retried.
			if ((metadata == null || metadata.length == 0) &&
				port == 0) {
				//Nothing was found, and the port was supplied as zero.
				//Use default port and try again.
				port = Constants.AGENT_DEFAULT_PORT;  
				metadata = (AgentMetaData[])REPORT_AGENTBYNAMEPORT_QUERY.query(
						new Object[] {strServerName, String.valueOf(port)},
						this.sandbox
				);
			}
			
			if (metadata == null || metadata.length == 0) {
			    rslt =  null;
			} else {
			    // If several agents share a server name and port, the first row is returned.
			    rslt = metadata[0];
			}
	
		} catch (XMetaException e) {
			throw new RemoteException(e.getMessage(), e);
		}

		return rslt;
	}

	public Router findRouterById(String routerId) throws RemoteException {
		if (routerId == null || routerId.length() == 0)
			return null;
		try {
			Object o = 
				this.sandbox.loadEObjectsByRid(
						routerId, 
						AgentPackage.eINSTANCE.getNsURI(), 
						queryByRidOptions
				);
			// A rid that loads an object of another type returns null instead of a wrongly typed
			// object.
			if (o == null || !(o instanceof Router))
				return null;
			return (Router)o;
		} catch (XMetaException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}
	
	public RouterAgent findRouterAgentById(String routerAgentId) throws RemoteException {
		if (routerAgentId == null || routerAgentId.length() == 0)
			return null;
		try {
			Object o = 
				this.sandbox.loadEObjectsByRid(
						routerAgentId, 
						AgentPackage.eINSTANCE.getNsURI(), 
						queryByRidOptions
				);
			if (o == null || !(o instanceof RouterAgent))
				return null;
			return (RouterAgent)o;
		} catch (XMetaException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	public com.melreza.asb.persistence.agent.HandlerType findHandlerTypeByName(String typeName)
			throws RemoteException {
		if (typeName == null || typeName.length() == 0)
			return null;
		Collection<?> col = 
			this.runQuery(AgentConfigurationDataImpl.QUERY_HANDLERTYPE, typeName);
		if (col.size() == 0) {
			return null;
		} else {
			return (com.melreza.asb.persistence.agent.HandlerType)col.iterator().next();
		}
	}

	/**
	 * @see com.ibm.iis.isf.agent.config.server.impl.AgentConfigurationData#findHandlerTypeAgentById(java.lang.String)
	 */
	public HandlerTypeAgent findHandlerTypeAgentById(String id) throws RemoteException {
	    if (id == null || id.length() == 0)
	    	return null;
	    try {
	    	Object o = this.sandbox.loadEObjectsByRid(id, AgentPackage.eINSTANCE.getNsURI(), this.queryByRidOptions );
	    	// Rejects a null result and any object that is not a HandlerTypeAgent, returning null
	    	// for both.
	    	if (!(o instanceof HandlerTypeAgent))
	    		return null;
	    	else
	    		return (HandlerTypeAgent)o;
	    	
	    } catch (XMetaException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	    
	}

	/* (non-Javadoc)
	 * @see com.ibm.iis.isf.agent.config.server.impl.AgentConfigurationData#findHandlersForAgent(java.lang.String)
	 */
	public HandlerMetaData[] findHandlersForAgent(String agentId) throws RemoteException {

		// Unlike the single-object finders, there is no null or empty check here; the id goes
		// straight to Args.convertToXMQL.
		String xmqlSafeId = Args.convertToXMQL(agentId);
		
		//Run each query to fill the mappings.  After each is done, run the next.
		//The first query creates the DTOs; the following ones add properties to
		//the DTOs already returned.
		
		try {
			// This first report decides which handlers exist; later property rows whose key is not
			// in the map are skipped.
			HandlerMetaData[] rslt = (HandlerMetaData[])REPORT_HANDLERS_QUERY.query(
					new Object[] {xmqlSafeId},
					this.sandbox
			);

			//Map keyed on router agent rid values.
			HashMap<String, HandlerMetaData> rsltMap = 
				new HashMap<String, HandlerMetaData>();

			//Dump into the hash.
			for (int i = 0; i < rslt.length; i++) {
				// Keyed by router agent rid, which is the key carried in both property reports.
				rsltMap.put(rslt[i].getId(), rslt[i]);
			}
			
			//Add property-based values
			String[][] propList = (String[][])REPORT_ROUTERPROPS_QUERY.query(
					new Object[] {xmqlSafeId},
					this.sandbox
			);
			
			//Fill in props
			for (int i = 0; i < propList.length; i++) {
				// Column 0 is the router agent rid; columns 1 and 2 are the property name and
				// value.
				HandlerMetaData hmd = rsltMap.get(propList[i][0]);
				if (hmd != null) {
					hmd.setProperty(propList[i][1], propList[i][2]);
				}
			}

			// Router agent properties are applied after the router's, so where both have the same
			// name, the router agent's value is the last one passed to setProperty.
			propList = (String[][])REPORT_ROUTERAGENTPROPS_QUERY.query(
					new Object[] {xmqlSafeId},
					this.sandbox
			);
			
			//Fill in props
			for (int i = 0; i < propList.length; i++) {
				HandlerMetaData hmd = rsltMap.get(propList[i][0]);
				if (hmd != null) {
					hmd.setProperty(propList[i][1], propList[i][2]);
				}
			}
			
			// Built from the map's values, so the order follows HashMap iteration, not the query's
			// row order.
			return rsltMap.values().toArray(
					new HandlerMetaData[rsltMap.values().size()]
			);
		} catch (XMetaException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/* (non-Javadoc)
	 * @see com.ibm.iis.isf.agent.config.server.impl.AgentConfigurationData#findHandlerTypeAgentsForAgent(java.lang.String)
	 */
	public HandlerTypeAgentMetaData[] findHandlerTypeAgentsForAgent(String agentId) throws RemoteException {
		
		String xmqlSafeId = Args.convertToXMQL(agentId);
		
		//Run each query to fill the mappings.  After each is done, run the next.
		//Each query must work on a set of 'complete' DTOs.  Therefore, each returns
		//things that are not yet mapped directly into the returned instance if 
		//necessary, and then operates on the returned instances.
		
		try {
			// Each DTO already has an empty Properties and the handler type fields from the
			// mapper; the two reports below only add to these instances.
			HandlerTypeAgentMetaData[] rslt = (HandlerTypeAgentMetaData[])REPORT_HANDLERTYPEAGENT_QUERY.query(
					new Object[] {xmqlSafeId},
					this.sandbox
			);
			
			//Map keyed on handler type agent rid values.
			HashMap<String, HandlerTypeAgentMetaData> rsltMap = 
				new HashMap<String, HandlerTypeAgentMetaData>();
			
			//Dump into the hash.
			for (int i = 0; i < rslt.length; i++) {
				rsltMap.put(rslt[i].getId(), rslt[i]);
			}
			
			//Add properties
			String[][] strList = (String[][])REPORT_NAMEVALUEFORHTA_QUERY.query(
					new Object[] {xmqlSafeId},
					this.sandbox
			);
			
			//Fill in name/value for the HTAMD
			for (int i = 0; i < strList.length; i++) {
				HandlerTypeAgentMetaData htamd = rsltMap.get(strList[i][0]);
				if (htamd != null) {
					// Properties.put replaces any earlier value, so if one name appears twice, the
					// last row wins.
					htamd.getProperties().put(strList[i][1], strList[i][2]);
				}
			}
			
			strList = (String[][])REPORT_APPLICATIONFORHTA_QUERY.query(
					new Object[] {xmqlSafeId},
					this.sandbox
			);
			
			//Fill in application rid and name.
			for (int i = 0; i < strList.length; i++) {
				HandlerTypeAgentMetaData htamd = rsltMap.get(strList[i][0]);
				if (htamd != null) {
					// Handler type agents with no application row keep their application fields
					// unset.
					htamd.setApplicationId(strList[i][1]);
					htamd.setApplicationName(strList[i][2]);
				}
			}
			
			// Order follows HashMap iteration, not query row order.
			return rsltMap.values().toArray(
					new HandlerTypeAgentMetaData[rsltMap.values().size()]
			);
		} catch (XMetaException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	public Collection<?> findHandlerTypeAgentsByHandlerType(String handlerType)
			throws RemoteException {
		// An empty input returns an empty list, unlike the single-object finders, which return
		// null.
		if (handlerType == null || handlerType.length() == 0)
			return new ArrayList<HandlerTypeAgent>();
		return this.runQuery(
				AgentConfigurationDataImpl.QUERY_HANDLERTYPEAGENTS_BY_TYPENAME, 
				handlerType
		);
	}

	public Collection<?> findRoutersByApplicationId(String applicationId)
			throws RemoteException {
		if (applicationId == null || applicationId.length() == 0)
			return new ArrayList<Router>();
		return this.runQuery(
				AgentConfigurationDataImpl.QUERY_ROUTERS_BY_APPLICATIONID, 
				applicationId
		);
	}

	public Collection<?> findRouterAgentsByAgentId(String agentId)
			throws RemoteException {
		// The id is matched as a rid against each RouterAgent's agent reference; there is no empty
		// check here, unlike the other collection finders.
		return this.runQuery(AgentConfigurationDataImpl.QUERY_ROUTERAGENTSFORAGENT, agentId);
	}

	public Collection<?> findAllAgents() throws RemoteException {
		return this.runQuery(AgentConfigurationDataImpl.QUERY_ALLAGENTS);
	}

	public Collection<?> findAllRouters() throws RemoteException {
		return this.runQuery(AgentConfigurationDataImpl.QUERY_ALLROUTERS);
	}

	public Collection<?> findAllHandlerTypeNames() throws RemoteException {
		// A value query, so the collection holds type name values rather than HandlerType objects.
		return this.runValueQuery(AgentConfigurationDataImpl.QUERY_ALLHANDLERTYPENAMES);
	}

	public void addToDeleteList(EObject o) throws RemoteException {
		// A null object is ignored; otherwise the object is only marked in this sandbox, and
		// nothing is written until commit calls save.
		if (o == null)
			return;
		try {
			this.sandbox.markForDelete(o);
		} catch (XMetaException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	public void release() {
		// Drops the sandbox; XMetaException is not caught here, unlike in commit.
		this.sandbox.release();
	}

	public void commit() throws RemoteException {
		try {
			// Saves everything tracked by this sandbox: created objects, changes to loaded objects
			// and objects marked for delete.
			this.sandbox.save();
		} catch (XMetaException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/**
	 * Runs the object query with a single parameter, returns collection of EObjects resulting from the
	 * query.
	 * @param query query template with a {0} placeholder
	 * @param param value for the placeholder; strings are escaped for XMQL
	 * @return the query results
	 * @throws RemoteException
	 */
	private Collection<?> runQuery(
			String query,
			Object param
		) throws RemoteException {
		// Only String parameters go through Args.convertToXMQL; other types reach MessageFormat
		// unchanged.
		Object safeParam = (param instanceof String) ? Args.convertToXMQL((String)param) : param;
		return this.runQuery(query, new Object[] {safeParam});
	}
	
	/**
	 * Fills the query template with the parameters and runs it as object query.
	 * @param query query template
	 * @param params values for the placeholders
	 * @return the query results
	 * @throws RemoteException
	 */
	private Collection<?> runQuery(
			String query,
			Object[] params
		) throws RemoteException {
		// MessageFormat treats single quotes in a pattern as quoting, so the templates here use
		// only double quotes around their placeholders.
		return this.runQuery(MessageFormat.format(query, params));
	}
	
	/**
	 * The main query routine.  Run query as object query, returns collection of EObjects resulting from the
	 * query.
	 * @param query the query
	 * @return the query results
	 * @throws RemoteException
	 */
	private Collection<?> runQuery(String query) throws RemoteException {
		try {
			// Uses queryCompileOptions, so the for-update flag and the ROOT_ONLY proxy strategy
			// set in the constructor apply to every object query.
			IQueryResult qresult = this.sandbox.executeObjectQuery(
					query,
					AgentPackage.eINSTANCE.getNsURI(),
					this.queryCompileOptions
			);
			return qresult.getAll();
		} catch (XMetaException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/**
	 * Run query as value query, returns collection of values resulting from the
	 * query.
	 * @param query the query
	 * @return the query results
	 * @throws RemoteException
	 */
	private Collection<?> runValueQuery(String query) throws RemoteException {
		try {
			// Uses queryValueCompileOptions, which carry the for-update flag but no proxy
			// strategy.
			IQueryResult qresult = this.sandbox.executeValueQuery(
					query,
					AgentPackage.eINSTANCE.getNsURI(),
					this.queryValueCompileOptions
			);
			return qresult.getAll();
		} catch (XMetaException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/**
	 * @return the change tracking agent factory of the sandbox
	 * @throws RemoteException
	 */
	private AgentFactory getAgentFactory() throws RemoteException {
		try {
			// Asks the sandbox for a change-tracking version of AgentFactory.eINSTANCE, so objects
			// made by the create methods are tracked by this sandbox.
			return (AgentFactory)this.sandbox.getChangeTrackingFactory(AgentFactory.eINSTANCE);
		} catch (XMetaException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

}
