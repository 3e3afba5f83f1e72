/*
 * Keeps the adapter's view of agents and routers: one connector per agent id and one routing entry
 * per router, both built from metadata fetched from the server. Each fetch runs either under the
 * caller's current session or under a shared trusted session that is created on first use and
 * rebuilt once if it has expired. The management operations forward handler and handler-type-agent
 * changes to the affected agent through its connector. Add and remove of router agents also evict
 * the router's cached metadata and reload it, so the next lookup sees the change. Connection
 * failures mark the agent down, and most other failures are only logged.
 */
package com.ibm.iis.isf.agent.ra.impl;

import com.ibm.iis.isf.agent.Agent;
import com.ibm.iis.isf.agent.AgentException;
import com.ibm.iis.isf.agent.config.AgentHandler;
import com.ibm.iis.isf.agent.config.AgentMetaData;
import com.ibm.iis.isf.agent.config.HandlerMetaData;
import com.ibm.iis.isf.agent.config.HandlerTypeAgentMetaData;
import com.ibm.iis.isf.agent.config.RouterMetaData;
import com.ibm.iis.isf.agent.ra.agent.AgentConnector;
import com.ibm.iis.isf.agent.ra.agent.AgentConnectorImpl;
import com.ibm.iis.isf.agent.ra.agent.AgentOfflineException;
import com.ibm.iis.isf.agent.ra.agent.InvalidConfigurationException;
import com.ibm.iis.isf.agent.ra.impl.action.Action;
import com.ibm.iis.isf.agent.ra.impl.action.GetAgentHandlersForRouterAction;
import com.ibm.iis.isf.agent.ra.impl.action.GetAgentMetaDataAction;
import com.ibm.iis.isf.agent.ra.impl.action.GetRouterMetaDataAction;
import com.ibm.iis.isf.security.ClientInfo;
import com.ibm.iis.isf.security.ClientType;
import com.ibm.iis.isf.security.Session;
import com.ibm.iis.isf.security.SessionExpiredException;
import com.ibm.iis.isf.security.SessionManager;
import com.ibm.iis.isf.security.auth.AuthenticationService;
import com.ibm.iis.isf.service.ServiceFactory;

import java.io.PrintWriter;
import java.rmi.ConnectException;
import java.rmi.RemoteException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.security.auth.login.LoginException;

/**
 * Locks are the two instance maps themselves, taken with synchronized blocks, plus the instance
 * monitor for the trusted session. Methods that hold the routerMap lock call getRouterInfo, which
 * takes the same lock again; Java monitors are reentrant, so this does not deadlock.
 */
public class AdapterConfigurationImpl implements AdapterConfiguration, AdapterConfigurationImplMBean {

    private static final String LOG_CLASSNAME = AdapterConfigurationImpl.class.getName();

    /**
     * Filled lazily by getAgentConnector; entries leave it through removeAgent, which also closes
     * the connector, or through removeAgentConnector.
     */
    private HashMap<String, AgentConnector> agentMap;
    /**
     * One RouterInfo can sit here under two keys, its router id and its access id, so either key
     * finds it and iterating values() can visit the same object twice.
     */
    private HashMap<String, RouterInfo> routerMap;
    private PrintWriter writer;
    /**
     * Static, so it is shared by every instance of this class; each RouterMetaData is stored under
     * both its access id and its id. The synchronized wrapper makes single gets and puts atomic;
     * multi-step changes rely on the callers' routerMap lock.
     */
    private static Map<String, RouterMetaData> cache = Collections.synchronizedMap(new HashMap<String, RouterMetaData>());
    private Logger logger = Logger.getLogger(LOG_CLASSNAME);
    /**
     * Created on first trusted call and reset to null when the server reports it expired; read and
     * written only in methods synchronized on this.
     */
    private Session trustedSession = null;

    public AdapterConfigurationImpl() {
        agentMap = new HashMap<String, AgentConnector>();
        routerMap = new HashMap<String, RouterInfo>();
        trustedSession = null;
    }

    /**
     * Look-up-or-create runs entirely under the agentMap lock, so two callers asking for the same
     * id share one connector. The metadata fetch also happens under this lock, so other agent
     * lookups wait for that remote call. If the fetch throws, nothing is stored and the next call
     * tries again.
     */
    public AgentConnector getAgentConnector(String agentId, boolean hasUserSession) throws RemoteException {
        AgentConnector agentConnector = null;
        synchronized (agentMap) {
            agentConnector = agentMap.get(agentId);

            if (agentConnector == null) {
                // hasUserSession true uses the caller's session; false goes through the trusted
                // session with a single retry on expiry.
                AgentMetaData metaData = getAgentMetaData(agentId, hasUserSession);

                String serverName = metaData.getServerName();
                int port = metaData.getPort();

                agentConnector = new AgentConnectorImpl(agentId, serverName, port, this, writer);
                agentMap.put(agentId, agentConnector);
            }
        }
        return agentConnector;
    }

    /**
     * Drops the map entry only; unlike removeAgent, the connector is not closed here.
     */
    void removeAgentConnector(String agentId) {
        this.agentMap.remove(agentId);
    }

    /**
     * Precondition: a connector for agentId must already be in agentMap, since get returns null
     * otherwise and the call then throws NullPointerException.
     */
    public void setAgentDown(String agentId) {
        synchronized (this.agentMap) {
            AgentConnector agentConnector = this.agentMap.get(agentId);
            agentConnector.setAgentDown();
        }
    }

    /**
     * Tells every router's load balancer to re-enable the routes through this agent. A router
     * stored under both its id and its access id gets the call twice.
     */
    public void agentIsUp(String agentId) {
        synchronized (routerMap) {
            for (Iterator<?> iter = routerMap.values().iterator(); iter.hasNext();) {
                RouterInfo info = (RouterInfo) iter.next();
                info.getLoadBalancer().enableAllRouterAgentsForAgent(agentId);
            }
        }
    }

    /**
     * routerId may be either a router id or an access id, because both the cache and routerMap are
     * keyed by both. There are three outcomes. With no cached metadata, it is fetched, cached and
     * a new RouterInfo is built. With cached metadata but no RouterInfo, the RouterInfo is rebuilt
     * from the cache. If both exist but their last-modified values differ, the RouterInfo is
     * rebuilt; otherwise the existing one is returned unchanged.
     */
    public RouterInfo getRouterInfo(String routerId, boolean hasUserSession) throws RemoteException {
        RouterInfo routerInfo = null;
        RouterMetaData routerMetaData = null;
        synchronized (routerMap) {

            // Check the cache to see if the RouterMetaData exists.
            routerMetaData = getRouterMetaDataFromCache(routerId);

            // If it doesn't, get it and then load the RouterInfo.
            if (routerMetaData == null) {
                if (logger.isLoggable(Level.FINE)) {
                    logger.fine("Loading the RouterMetaData for router '{" + routerId + "}'.");
                }
                // Get the router metaData from the server.
                routerMetaData = getRouterMetaData(routerId, hasUserSession);

                // Add it to the cache.
                addRouterMetaDataToCache(routerMetaData);

                // Load the RouterInfo for this RouterMetaData
                routerInfo = loadRouterInfo(routerMetaData, hasUserSession);
            }
            else {
                // The RouterMetaData exists. Get the RouterInfo
                // and see if it exists.
                routerInfo = routerMap.get(routerId);
                
                // Happens when the metadata was cached by another instance through the shared
                // static cache, or when an earlier build of the RouterInfo failed.
                if (routerInfo == null) {
                    if (logger.isLoggable(Level.FINE)) {
                        logger.fine("Reloading the RouterInfo for router '{" + routerId + "}'.");
                    }
                    routerInfo = loadRouterInfo(routerMetaData, hasUserSession);
                }
                else if (routerInfo.getLastModifiedOn() != routerMetaData.getLastModifiedOn()) {
                    if (logger.isLoggable(Level.FINE)) {
                        logger.fine("Reloading the RouterInfo for router '{" + routerId + "}'.");
                    }
                    routerInfo = loadRouterInfo(routerMetaData, hasUserSession);
                }
            }
        }
        return routerInfo;
    }
    
    /**
     * Caller must hold the routerMap lock. Fetches the router's agent handlers from the server and
     * replaces any earlier entry under the router id and, if it has one, the access id.
     */
    private RouterInfo loadRouterInfo(RouterMetaData routerMetaData, boolean hasUserSession) throws RemoteException {
        RouterInfo routerInfo = new RouterInfo();
        routerInfo.initialize(routerMetaData, getAgentHandlersForRouter(routerMetaData.getId(), hasUserSession));
        routerMap.put(routerInfo.getRouterId(), routerInfo);
        if (routerInfo.getAccessId() != null) {
            routerMap.put(routerInfo.getAccessId(), routerInfo);
        }
        return routerInfo;
    }

    private RouterMetaData getRouterMetaDataFromCache(String id) {
        return cache.get(id);
    }

    /**
     * Stored under both keys so a lookup by either one hits. A null access id becomes a null key,
     * which HashMap accepts.
     */
    private void addRouterMetaDataToCache(RouterMetaData routerMetaData) {
        cache.put(routerMetaData.getAccessId(), routerMetaData);
        cache.put(routerMetaData.getId(), routerMetaData);
    }
    
    /**
     * Accepts either key. The entry is read first so that both of its keys can be evicted, not
     * just the one passed in; an unknown id does nothing.
     */
    private void removeRouterMetaDataFromCache(String id) {
        RouterMetaData rmd = cache.get(id);
        if (rmd != null) {
            cache.remove(rmd.getAccessId());
            cache.remove(rmd.getId());
        }
    }

    public void setPrintWriter(java.io.PrintWriter newWriter) {
        writer = newWriter;
    }

    public PrintWriter getPrintWriter() {
        return writer;
    }

    public void removeAgent(String agentId) {
        internalRemoveAgent(agentId);
    }

    /**
     * The entry is removed under the lock, but close runs after the lock is released, so a slow
     * close does not block other users of agentMap.
     */
    private void internalRemoveAgent(String agentId) {
        AgentConnector agent = null;
        synchronized (agentMap) {
            agent = agentMap.remove(agentId);
        }
       
        if (agent != null) {
            agent.close();
        }
    }

    /**
     * Sent to every connector currently in agentMap, not to a single agent.
     */
    public void removeHandlerTypeAgent(String handlerTypeAgentId) {
        agentNotifyHandlerTypeAgentRemove(handlerTypeAgentId);
    }

    /**
     * Order matters. The agent registers the handler first; then the router's metadata is evicted
     * and reloaded with hasUserSession true, so routerMap picks up the new handler list. Holding
     * routerMap throughout keeps concurrent getRouterInfo calls from seeing the evicted state.
     */
    public void addRouterAgent(HandlerMetaData metaData, String routerId, String agentId) throws RemoteException {
        String LOG_METHODNAME = "addRouterAgent";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME, new Object[] { routerId, agentId });
        }
       
        synchronized (routerMap) {
            agentNotifyHandlerAdd(metaData, agentId);
            removeRouterMetaDataFromCache(routerId);
            getRouterInfo(routerId, true);
        }
        
        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
        }
    }

    /**
     * Only the agent is told; cached router metadata and RouterInfo are left as they are.
     */
    public void updateRouterAgent(HandlerMetaData metaData, String agentId) throws RemoteException {
        agentNotifyHandlerUpdate(metaData, agentId);
    }

    /**
     * Here the router entry is refreshed before the agent unregisters the handler. This is the
     * reverse of the order in addRouterAgent.
     */
    public void removeRouterAgent(String routerAgentId, String routerId, String agentId) throws RemoteException {
        String LOG_METHODNAME = "removeRouterAgent";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME, new Object[] { routerAgentId, routerId, agentId });
        }

        synchronized (routerMap) 
        {
            removeRouterMetaDataFromCache(routerId);
            
            getRouterInfo(routerId, true);
            
            agentNotifyHandlerRemove(routerAgentId, agentId);
        }

        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
        }
    }

    /**
     * The connector is fetched or created with the caller's session. Most failures are only logged
     * at FINE and swallowed. ConnectException is a subclass of RemoteException, so its catch has
     * to come before the RemoteException catch, or the compiler rejects it as unreachable.
     */
    public void enableHandlerTypeAgent(HandlerTypeAgentMetaData handlerTypeAgent) throws RemoteException {
        AgentConnector connector = getAgentConnector(handlerTypeAgent.getAgentId(), true);
        if (connector != null) {
            Agent agent = null;
            try {
                agent = connector.getAgent();
                agent.registerHandlerTypeAgent(handlerTypeAgent);
            }
            catch (AgentOfflineException e) {
                if (logger.isLoggable(Level.FINE)) {
                    logger.log(Level.FINE, "Uncaught Exception: {" + e.getMessage() + "}", e);
                }
            }
            catch (AgentException e) {
                if (logger.isLoggable(Level.FINE)) {
                    logger.log(Level.FINE, "Uncaught Exception: {" + e.getMessage() + "}", e);
                }
            }
            catch (ConnectException e) {
                if (logger.isLoggable(Level.FINE)) {
                    logger.log(Level.FINE, "Uncaught Exception: {" + e.getMessage() + "}", e);
                }
                // A lost connection marks the agent down before the connector is asked to check
                // the connection.
                setAgentDown(handlerTypeAgent.getAgentId());
                // Rethrown to the caller only when checkConnection returns true; otherwise the
                // failure ends here.
                if (connector.checkConnection())
                    throw new RemoteException(e.getLocalizedMessage(), e);
            }
            catch (RemoteException e) {
                if (logger.isLoggable(Level.FINE)) {
                    logger.log(Level.FINE, "Uncaught Exception: {" + e.getMessage() + "}", e);
                }
            }
            catch (InvalidConfigurationException e) {
                if (logger.isLoggable(Level.FINE)) {
                    logger.log(Level.FINE, "Uncaught Exception: {" + e.getMessage() + "}", e);
                }
            } 
        }
    }

    /**
     * Same pattern as enableHandlerTypeAgent, but it unregisters the handler-type agent by id on
     * one agent.
     */
    public void disableHandlerTypeAgent(String agentId, String handlerTypeAgentId) throws RemoteException {
        AgentConnector connector = getAgentConnector(agentId, true);
        if (connector != null) {
            Agent agent = null;
            try {
                agent = connector.getAgent();
                agent.unregisterHandlerTypeAgent(handlerTypeAgentId);
            }
            catch (AgentOfflineException e) {
                if (logger.isLoggable(Level.FINE)) {
                    logger.log(Level.FINE, "Uncaught Exception: {" + e.getMessage() + "}", e);
                }
            }
            catch (AgentException e) {
                if (logger.isLoggable(Level.FINE)) {
                    logger.log(Level.FINE, "Uncaught Exception: {" + e.getMessage() + "}", e);
                }
            }
            catch (ConnectException e) {
                if (logger.isLoggable(Level.FINE)) {
                    logger.log(Level.FINE, "Uncaught Exception: {" + e.getMessage() + "}", e);
                }
                setAgentDown(agentId);
                if (connector.checkConnection())
                    throw new RemoteException(e.getLocalizedMessage(), e);
            }
            catch (RemoteException e) {
                if (logger.isLoggable(Level.FINE)) {
                    logger.log(Level.FINE, "Uncaught Exception: {" + e.getMessage() + "}", e);
                }
            }
            catch (InvalidConfigurationException e) {
                if (logger.isLoggable(Level.FINE)) {
                    logger.log(Level.FINE, "Uncaught Exception: {" + e.getMessage() + "}", e);
                }
            }
        }
    }

    /**
     * Same pattern, pushing the handler-type agent's id and current properties to its agent.
     */
    public void updateHandlerTypeAgent(HandlerTypeAgentMetaData handlerTypeAgent) throws RemoteException {
        AgentConnector connector = getAgentConnector(handlerTypeAgent.getAgentId(), true);
        if (connector != null) {
            Agent agent = null;
            try {
                agent = connector.getAgent();
                agent.updateHandlerTypeAgent(handlerTypeAgent.getId(), handlerTypeAgent.getProperties());
            }
            catch (AgentOfflineException e) {
                if (logger.isLoggable(Level.FINE)) {
                    logger.log(Level.FINE, "Uncaught Exception: {" + e.getMessage() + "}", e);
                }
            }
            catch (AgentException e) {
                if (logger.isLoggable(Level.FINE)) {
                    logger.log(Level.FINE, "Uncaught Exception: {" + e.getMessage() + "}", e);
                }
            }
            catch (ConnectException e) {
                if (logger.isLoggable(Level.FINE)) {
                    logger.log(Level.FINE, "Uncaught Exception: {" + e.getMessage() + "}", e);
                }
                setAgentDown(handlerTypeAgent.getAgentId());
                if (connector.checkConnection())
                    throw new RemoteException(e.getLocalizedMessage(), e);
            }
            catch (RemoteException e) {
                if (logger.isLoggable(Level.FINE)) {
                    logger.log(Level.FINE, "Uncaught Exception: {" + e.getMessage() + "}", e);
                }
            }
            catch (InvalidConfigurationException e) {
                if (logger.isLoggable(Level.FINE)) {
                    logger.log(Level.FINE, "Uncaught Exception: {" + e.getMessage() + "}", e);
                }
            }
        }
    }

    /**
     * Used by addRouterAgent while the routerMap lock is held, so a slow agent call delays router
     * lookups.
     */
    private void agentNotifyHandlerAdd(HandlerMetaData metaData, String agentId) throws RemoteException {
        AgentConnector connector = getAgentConnector(agentId, true);
        if (connector != null) {
            Agent agent = null;
            try {
                agent = connector.getAgent();
                agent.registerHandler(metaData);
            }
            catch (AgentOfflineException e) {
                if (logger.isLoggable(Level.FINE)) {
                    logger.log(Level.FINE, "Uncaught Exception: {" + e.getMessage() + "}", e);
                }
            }
            catch (AgentException e) {
                if (logger.isLoggable(Level.FINE)) {
                    logger.log(Level.FINE, "Uncaught Exception: {" + e.getMessage() + "}", e);
                }
            }
            catch (ConnectException e) {
                if (logger.isLoggable(Level.FINE)) {
                    logger.log(Level.FINE, "Uncaught Exception: {" + e.getMessage() + "}", e);
                }
                setAgentDown(agentId);
                if (connector.checkConnection())
                    throw new RemoteException(e.getLocalizedMessage(), e);
            }
            catch (RemoteException e) {
                if (logger.isLoggable(Level.FINE)) {
                    logger.log(Level.FINE, "Uncaught Exception: {" + e.getMessage() + "}", e);
                }
            }
            catch (InvalidConfigurationException e) {
                if (logger.isLoggable(Level.FINE)) {
                    logger.log(Level.FINE, "Uncaught Exception: {" + e.getMessage() + "}", e);
                }
            }
        }
    }

    /**
     * Holds the agentMap lock across the whole remote call. getAgentConnector and setAgentDown
     * take that same lock again, which works because the lock is reentrant.
     */
    private void agentNotifyHandlerRemove(String agentRouterId, String agentId) throws RemoteException {
        String LOG_METHODNAME = "agentNotifyHandlerRemove";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME, new Object[] {agentRouterId, agentId});
        }
        
        synchronized (agentMap) {
            AgentConnector connector = getAgentConnector(agentId, true);
            Agent agent = null;
            try {
                agent = connector.getAgent();
                agent.unregisterHandler(agentRouterId);
            }
            catch (AgentOfflineException e) {
                if (logger.isLoggable(Level.FINE)) {
                    logger.log(Level.FINE, "Uncaught Exception: {" + e.getMessage() + "}", e);
                }
            }
            catch (AgentException e) {
                if (logger.isLoggable(Level.FINE)) {
                    logger.log(Level.FINE, "Uncaught Exception: {" + e.getMessage() + "}", e);
                }
            }
            catch (ConnectException e) {
                if (logger.isLoggable(Level.FINE)) {
                    logger.log(Level.FINE, "Uncaught Exception: {" + e.getMessage() + "}", e);
                }
                setAgentDown(agentId);
                if (connector.checkConnection())
                    throw new RemoteException(e.getLocalizedMessage(), e);
            }
            catch (RemoteException e) {
                if (logger.isLoggable(Level.FINE)) {
                    logger.log(Level.FINE, "Uncaught Exception: {" + e.getMessage() + "}", e);
                }
            }
            catch (InvalidConfigurationException e) {
                if (logger.isLoggable(Level.FINE)) {
                    logger.log(Level.FINE, "Uncaught Exception: {" + e.getMessage() + "}", e);
                }
            } 
        }
        
        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
        }
    }

    private void agentNotifyHandlerUpdate(HandlerMetaData metaData, String agentId) throws RemoteException {
        AgentConnector connector = getAgentConnector(agentId, true);
        if (connector != null) {
            Agent agent = null;
            try {
                agent = connector.getAgent();
                agent.updateHandler(metaData);
            }
            catch (AgentOfflineException e) {
                if (logger.isLoggable(Level.FINE)) {
                    logger.log(Level.FINE, "Uncaught Exception: {" + e.getMessage() + "}", e);
                }
            }
            catch (AgentException e) {
                if (logger.isLoggable(Level.FINE)) {
                    logger.log(Level.FINE, "Uncaught Exception: {" + e.getMessage() + "}", e);
                }
            }
            catch (ConnectException e) {
                if (logger.isLoggable(Level.FINE)) {
                    logger.log(Level.FINE, "Uncaught Exception: {" + e.getMessage() + "}", e);
                }
                setAgentDown(agentId);
                if (connector.checkConnection())
                    throw new RemoteException(e.getLocalizedMessage(), e);
            }
            catch (RemoteException e) {
                if (logger.isLoggable(Level.FINE)) {
                    logger.log(Level.FINE, "Uncaught Exception: {" + e.getMessage() + "}", e);
                }
            }
            catch (InvalidConfigurationException e) {
                if (logger.isLoggable(Level.FINE)) {
                    logger.log(Level.FINE, "Uncaught Exception: {" + e.getMessage() + "}", e);
                }
            }
        }
    }

    /**
     * Failures are handled per connector, so one unreachable agent does not stop the loop. A
     * ConnectException calls setAgentDown on the connector in hand instead of looking it up by id,
     * and is never rethrown.
     */
    private void agentNotifyHandlerTypeAgentRemove(String handlerTypeAgentId) {
        synchronized (agentMap) {
            for (Iterator<?> iter = agentMap.values().iterator(); iter.hasNext();) {
                AgentConnector connector = (AgentConnector) iter.next();
                Agent agent = null;
                try {
                    agent = connector.getAgent();
                    agent.unregisterHandlerTypeAgent(handlerTypeAgentId);
                }
                catch (AgentOfflineException e) {
                    if (logger.isLoggable(Level.FINE)) {
                        logger.log(Level.FINE, "Uncaught Exception: {" + e.getMessage() + "}", e);
                    }
                }
                catch (AgentException e) {
                    if (logger.isLoggable(Level.FINE)) {
                        logger.log(Level.FINE, "Uncaught Exception: {" + e.getMessage() + "}", e);
                    }
                }
                catch (ConnectException e) {
                    if (logger.isLoggable(Level.FINE)) {
                        logger.log(Level.FINE, "Uncaught Exception: {" + e.getMessage() + "}", e);
                    }
                    connector.setAgentDown();
                }
                catch (RemoteException e) {
                    if (logger.isLoggable(Level.FINE)) {
                        logger.log(Level.FINE, "Uncaught Exception: {" + e.getMessage() + "}", e);
                    }
                }
                catch (InvalidConfigurationException e) {
                    if (logger.isLoggable(Level.FINE)) {
                        logger.log(Level.FINE, "Uncaught Exception: {" + e.getMessage() + "}", e);
                    }
                } 
            }
        }
    }

    /**
     * Returns null, so there is no saved state for setState to receive.
     */
    public byte[] getState() {
        // currently we do not need to save our state
        return null;
    }

    /**
     * Ignores its argument.
     */
    public void setState(byte[] state) {
        // currently we do not restore our state
    }

    /**
     * Resolves the agent's server name and port for getAgentConnector. On the trusted path, an
     * expired session is discarded and the action is performed once more with a fresh one. A
     * second expiry propagates to the caller.
     */
    private AgentMetaData getAgentMetaData(String agentId, boolean hasUserSession) throws RemoteException {
        GetAgentMetaDataAction action = new GetAgentMetaDataAction(agentId);
        if (hasUserSession) {
            return action.perform();
        }
        else {
            try {
                return performTrustedAction(action);
            }
            catch (SessionExpiredException e) {
                clearTrustedSession();
                return performTrustedAction(action);
            }
        }
    }
    
    /**
     * Same session choice and single retry as getAgentMetaData.
     */
    private RouterMetaData getRouterMetaData(String routerId, boolean hasUserSession) throws RemoteException {
        GetRouterMetaDataAction action = new GetRouterMetaDataAction(routerId);
        if (hasUserSession) {
            return action.perform();
        }
        else {
            try {
                return performTrustedAction(action);
            }
            catch (SessionExpiredException e) {
                clearTrustedSession();
                return performTrustedAction(action);
            }
        }
    }
    
    /**
     * Same session choice and single retry as getAgentMetaData.
     */
    private AgentHandler[] getAgentHandlersForRouter(String routerId, boolean hasUserSession) throws RemoteException {
        GetAgentHandlersForRouterAction action = new GetAgentHandlersForRouterAction(routerId);
        if (hasUserSession) {
            return action.perform();
        }
        else {
            try {
                return performTrustedAction(action);
            }
            catch (SessionExpiredException e) {
                clearTrustedSession();
                return performTrustedAction(action);
            }
        }
    }

    /**
     * Runs the action under the trusted session on the current thread, then puts the thread's
     * previous session back whether the action succeeds or throws. A LoginException from creating
     * or touching the trusted session is wrapped in a RemoteException.
     */
    private <T extends Object> T performTrustedAction(Action<T> action) throws RemoteException {
        String LOG_METHODNAME = "performTrustedAction";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME, action);
        }
        T ret = null;
        
        // Saved before the swap so the finally block restores exactly what the caller had, even if
        // that is null.
        Session savedSession = SessionManager.getCurrentSession();
        try {
            SessionManager.setCurrentSession(getTrustedSession());
            
            AuthenticationService as = ServiceFactory.getInstance().getService(AuthenticationService.class);
            // Touching first makes an expired trusted session fail here with
            // SessionExpiredException, which the callers catch to rebuild it and retry.
            as.touchSession();

            ret = action.perform();
        }
        catch (LoginException e) {
            RemoteException re = new RemoteException(e.getMessage(), e);
            if (logger.isLoggable(Level.FINER)) {
                logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, re);
            }
            throw re;
        }
        finally {
            SessionManager.setCurrentSession(savedSession);
        }
        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, ret);
        }
        return ret;
    }

    /**
     * Synchronized on this, so concurrent callers create at most one trusted session and all of
     * them share it.
     */
    private synchronized Session getTrustedSession() throws RemoteException,
            LoginException {
        String LOG_METHODNAME = "getTrustedSession";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
        }
        if (trustedSession == null) {
            if (logger.isLoggable(Level.FINER)) {
                logger.logp(Level.FINER, LOG_CLASSNAME, LOG_METHODNAME,
                        "Trusted session is null. Going to create it.");
            }
            AuthenticationService as = ServiceFactory
                    .getInstance().getService(AuthenticationService.class);

            // Logs in as the fixed system user name, with a server-type ClientInfo and no
            // password.
            trustedSession = as.trustedLogin("InformationServerSystemUser",
                    true, new ClientInfo(ClientType.SERVER.getId()));
        }
        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, trustedSession);
        }
        return trustedSession;
    }
    
    /**
     * Makes the next getTrustedSession log in again.
     */
    private synchronized void clearTrustedSession() {
        this.trustedSession = null;
    }
}
