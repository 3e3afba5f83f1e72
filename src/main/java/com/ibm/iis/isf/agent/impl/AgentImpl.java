/*
 * Runs an RMI-exported agent process that takes requests, passes each one to a RequestManager, and
 * lets callers poll for the results by request id. Each sent request gets a ResponseHolder kept in
 * holderMap until getResponse returns the final part or times out; callers wait on that holder's
 * monitor. Handler type agents are kept in handlerTypes by type name. When a handler type names a
 * query class, an initialized AgentQuery is kept in queryMap by agent id and serves queries and
 * property updates. Startup must run in order: the constructor, then initialize (fetch
 * configuration with retries, register types and then handlers, bind in an RMI registry, export),
 * then run, which blocks until the request manager is closed.
 */
package com.ibm.iis.isf.agent.impl;

import com.ibm.iis.isf.agent.Agent;
import com.ibm.iis.isf.agent.AgentException;
import com.ibm.iis.isf.agent.AgentQuery;
import com.ibm.iis.isf.agent.Constants;
import com.ibm.iis.isf.agent.QueryException;
import com.ibm.iis.isf.agent.Request;
import com.ibm.iis.isf.agent.RequestTimedOutException;
import com.ibm.iis.isf.agent.Response;
import com.ibm.iis.isf.agent.ResponseHolder;
import com.ibm.iis.isf.agent.config.AgentConfiguration;
import com.ibm.iis.isf.agent.config.AgentMetaData;
import com.ibm.iis.isf.agent.config.HandlerMetaData;
import com.ibm.iis.isf.agent.config.HandlerType;
import com.ibm.iis.isf.agent.config.HandlerTypeAgentMetaData;
import com.ibm.iis.isf.agent.log.AgentLogHelper;
import com.ibm.iis.isf.security.ClientInfo;
import com.ibm.iis.isf.security.ClientType;
import com.ibm.iis.isf.security.MaintenanceModeException;
import com.ibm.iis.isf.security.SessionLimitExceededException;
import com.ibm.iis.isf.security.SessionManager;
import com.ibm.iis.isf.security.auth.AuthenticationService;
import com.ibm.iis.isf.service.ServiceFactory;
import com.ibm.iis.isf.util.logging.JavaLogHelper;
import com.ibm.iis.isf.util.logging.LogHelper;
import com.ibm.iis.isf.util.logging.event.ContextItem;
import com.ibm.iis.isf.util.logging.event.LoggingContext;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;

import java.io.File;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.security.auth.login.LoginException;

public final class AgentImpl extends UnicastRemoteObject 
                       implements Agent 
{
    private static final long serialVersionUID = 1L;
    private static final String LOGGER_NAME = AgentImpl.class.getName();
    /**
     * Keyed by handler type name, not by agent id, so registerHandler can find a handler's type; a
     * later agent for the same type name replaces the earlier entry.
     */
    private final HashMap<String,HandlerTypeAgentMetaData> handlerTypes = new HashMap<String, HandlerTypeAgentMetaData>();
    /**
     * Keyed by handler type agent id; only agents whose handler type names a query class get an
     * entry here.
     */
    private final HashMap<String,AgentQuery> queryMap;
    /**
     * Pending results keyed by request id; every access locks the map itself. An entry lives from
     * sendRequest until getResponse returns the final part or gives up after a timed wait.
     */
    private final HashMap<Long,ResponseHolder> holderMap;
    /**
     * Receives every request and handler change; its closed flag ends the configuration loop in
     * initialize and the wait loop in run.
     */
    private final RequestManager requestManager;
    /**
     * Starts as a local Java logger and is replaced by the logging-agent helper at the end of
     * initialize.
     */
    private LogHelper log = new JavaLogHelper(LOGGER_NAME);
    private final AuthenticationService as;
    /**
     * Relative path of a marker file that main deletes once the agent object has been constructed.
     */
    private static final String STATUS_STARTING_FILE_NAME ="logs/.agent-starting";

    /**
     * 
     * @throws RemoteException
     */
    public AgentImpl()  throws RemoteException {
        queryMap = new HashMap<String,AgentQuery>();
        holderMap = new HashMap<Long,ResponseHolder>(); 
        
        // create the request manager
        this.requestManager = new RequestManager();
        
        // The UnicastRemoteObject constructor exports the object at once on an anonymous port;
        // unexporting it here keeps it unreachable until initialize exports it on the configured
        // object port.
        unexportObject(this, true);
        as = ServiceFactory.getInstance().getService(AuthenticationService.class);
    }
    
    /**
     * 
     * @param request
     * @throws AgentException
     */
    public void sendRequest(final Request request)  throws AgentException {
        
        if (log.isTraceEnabled())
            log.trace(Constants.T_AGENT_SENDREQUEST_ENTER, new Object[]{String.valueOf(request.getRequestId()), request.getHandlerId()}, null,
                new LoggingContext(new ContextItem[]{new ContextItem("ISFRequestId", String.valueOf(request.getRequestId()))}));
        
        // The holder is put in the map under the request id before newRequest, so getResponse can
        // find it as soon as the request has been accepted.
        ResponseHolder holder = new ResponseHolder(request.getRequestId());
        // True only between the put and a successful newRequest, which is exactly when the map
        // entry must be undone.
        boolean removeRequest = false;
        
        synchronized(holderMap) {
            // A second request with the same id replaces the holder of the first.
            holderMap.put(new Long(request.getRequestId()), holder);
            removeRequest = true;
        }
        
        try {
            // If newRequest throws, removeRequest is still true and the finally block removes the
            // holder, so a rejected request leaves no entry behind and the exception still reaches
            // the caller.
            requestManager.newRequest(request, holder);
            removeRequest = false;
        } finally {
            if (removeRequest) {
                synchronized(holderMap) {
                    holderMap.remove(new Long(request.getRequestId()));
                }
            }
        }
        
        if (log.isTraceEnabled())
            log.trace(Constants.T_AGENT_SENDREQUEST_EXIT, null, null,
                new LoggingContext(new ContextItem[]{new ContextItem("ISFRequestId", String.valueOf(request.getRequestId()))}));        
    }

    /**
     * Returns whatever the holder has now, or waits up to timeout milliseconds for data (with
     * waitForAll, for the last part). Each call consumes the data by clearing the holder, so a
     * later call only sees parts that arrived since.
     */
    public Response getResponse(long requestId, int timeout, boolean waitForAll) throws AgentException {
        if (log.isTraceEnabled())
            log.trace(Constants.T_AGENT_GETRESPONSE_ENTER, new Object[]{String.valueOf(requestId), String.valueOf(timeout), String.valueOf(waitForAll)}, null, 
                new LoggingContext(new ContextItem[]{new ContextItem("ISFRequestId", String.valueOf(requestId))})); 
        
        ResponseHolder responseHolder = null;
        Long longRequestId = new Long(requestId);
        synchronized(holderMap) {
            responseHolder = holderMap.get(longRequestId);
        }
        
        Object data;
        boolean hasMore;
        boolean isException;
        // The reads, the wait and the clear all use the holder's monitor, so no part can arrive
        // between reading and clearing.
        synchronized(responseHolder) {
            data = responseHolder.getResponse();
            hasMore = responseHolder.hasMore();
            isException = responseHolder.isException();
            // Waits only for a positive timeout, and only if nothing has arrived yet, or
            // waitForAll is set and more parts are due; with timeout 0 the current state is
            // returned at once.
            if (timeout > 0 && (data == null || (waitForAll && hasMore))) {
                long maxWait = System.currentTimeMillis()+timeout;
                Object tmp;
                // If the deadline passes before the condition holds, data keeps the value read
                // before waiting, which with waitForAll can be an earlier partial result with
                // hasMore still true.
                while (maxWait > System.currentTimeMillis()) {
                    try {
                        // Waits for the time left, but at least 1 ms, because wait(0) would block
                        // with no limit. Example: timeout 500, woken after 200 ms with no data, so
                        // the next wait is about 300 ms.
                        responseHolder.wait(Math.max(1, maxWait - System.currentTimeMillis()));
                    } catch (InterruptedException e) {
                        e.getMessage();
                    }
                    tmp = responseHolder.getResponse();
                    hasMore = responseHolder.hasMore();
                    isException = responseHolder.isException();
                    // the data is only taken over when the wait condition is satisfied
                    if (tmp != null  && (!waitForAll || !hasMore)) {
                        data = tmp;
                        break;
                    }
                }
            }
            // Clears the data but keeps hasMore, so the same data is never returned twice.
            responseHolder.setResponse(null, hasMore);
        }
        
        long responseTime=-1;
        
        // Final part: the holder is dropped and its response time reported. For a partial result
        // responseTime stays -1 and the holder stays for the next call.
        if (data != null && !hasMore) {
            // all responses received, remove the holder
            ResponseHolder holder = null;
            synchronized(holderMap) {
                holder = holderMap.remove(longRequestId);
            }
            
            responseTime = holder.getResponseTime();
        } else if (data == null && timeout > 0) {
            // timed out
            synchronized(holderMap) {
                // No data after a positive-timeout wait: the holder is removed and the caller gets
                // RequestTimedOutException. With timeout 0 and no data, a Response with null data
                // is returned and the holder is kept.
                holderMap.remove(longRequestId);
            }
            
            throw new RequestTimedOutException();
        }
        
        Response rslt = new Response(data, hasMore, isException, responseTime);
        
        if (log.isTraceEnabled())
            log.trace(Constants.T_AGENT_GETRESPONSE_EXIT, new Object[]{rslt}, null, 
                new LoggingContext(new ContextItem[]{new ContextItem("ISFRequestId", String.valueOf(requestId))})); 
        
        return rslt;
    }

    /**
     * The handler's type name selects its handler type agent in handlerTypes. Failures from
     * addHandler are logged rather than thrown, so the loop in initialize goes on with the next
     * handler.
     */
    public void registerHandler(HandlerMetaData metaData) throws AgentException {
        if (log.isTraceEnabled())
            log.trace("Enter:AgentImpl.registerHandler([" + metaData.toString() + "])");
        
        HandlerTypeAgentMetaData handlerType = handlerTypes.get(metaData.getHandlerType());
        if (handlerType == null)
        {
            log.error(Strings_Core.E_AGENT_UNKNOWNHANDLERTYPE, metaData.getHandlerType());
        }
        
        try {
            requestManager.addHandler(handlerType, metaData);
        } catch(Exception e) {
            log.error(Strings_Core.E_AGENT_REGISTERHANDLER, e);
        }
        
        if (log.isTraceEnabled())
            log.trace("Exit:AgentImpl.registerHandler([" + metaData.toString() + "])");
    }
    
    public void unregisterHandler(String handlerId) {
        if (log.isTraceEnabled())
            log.trace("Enter:AgentImpl.unregisterHandler(''" + handlerId + "'')");
        
        requestManager.removeHandler(handlerId);
        
        if (log.isTraceEnabled())
            log.trace("Exit:AgentImpl.unregisterHandler");
        
    }

    public void updateHandler(HandlerMetaData metaData) throws AgentException
    {
        if (log.isTraceEnabled())
            log.trace("Enter:AgentImpl.updateHandler([" + metaData.toString() + "])");
        
        requestManager.updateHandler(metaData);
        
        if (log.isTraceEnabled())
            log.trace("Exit:AgentImpl.updateHandler");
    }
    
    /**
     * New properties go both to the agent's query object, if it has one, and to the request
     * manager.
     */
    public void updateHandlerTypeAgent(String handlerTypeAgentId, Properties props) 
    {
        if (log.isTraceEnabled())
            log.trace("Enter:AgentImpl.updateHandler(''" + handlerTypeAgentId + "'', [" + props + "])");

        AgentQuery aq = queryMap.get(handlerTypeAgentId);
        if (aq != null)
        {
            aq.updateProperties(props);
        }
        
        requestManager.updateHandlerTypeAgent(handlerTypeAgentId, props);
        
        if (log.isTraceEnabled())
            log.trace("Exit:AgentImpl.updateHandler");
    }

    /**
     * Forwards to the AgentQuery stored under the handler type agent id; an id with no query
     * object gives QueryException.
     */
    public Object query(String handlerTypeAgentId, Object obj) throws QueryException, RemoteException
    {
        if (log.isTraceEnabled())
            log.trace(Constants.T_AGENT_QUERY_ENTER, new Object[]{handlerTypeAgentId, obj});

        AgentQuery aq = queryMap.get(handlerTypeAgentId);
        if (aq == null)
            throw new QueryException(Strings_Core.E_AGENT_UNKNOWNHANDLERTYPE.getText(handlerTypeAgentId));
        
        Object rslt = aq.query(obj);
        
        if (log.isTraceEnabled())
            log.trace(Constants.T_AGENT_QUERY_EXIT, new Object[]{rslt});
        
        return rslt;
    }
    
    /**
     * Checks the properties with a fresh, uninitialized instance of the type's query class, so no
     * registered query object is touched. Reflection failures become QueryException, and a type
     * with no query class passes unchecked.
     */
    public void validateHandlerTypeProperties(HandlerType handlerType, Properties props) throws QueryException, RemoteException
    {
        if (log.isTraceEnabled())
            log.trace("Enter:AgentImpl.validateHandlerTypeProperties([" + handlerType + "], [" + props + "])");
            
        if (handlerType.getQueryClassName() != null)
        {
            try
            {
                Class<?> clazz = Class.forName(handlerType.getQueryClassName());
                // newInstance needs an accessible no-argument constructor, otherwise
                // InstantiationException or IllegalAccessException follows.
                AgentQuery aq = (AgentQuery)clazz.newInstance();
                
                aq.validateProperties(props);
            }
            catch(ClassNotFoundException e)
            {
                throw new QueryException(e.getMessage(), e);
            }
            catch(InstantiationException e)
            {
                throw new QueryException(e.getMessage(), e);
            }
            catch(IllegalAccessException e)
            {
                throw new QueryException(e.getMessage(), e);
            }
        }

        if (log.isTraceEnabled())
            log.trace("Exit:AgentImpl.validateHandlerTypeProperties");
    }
    
   /**
     * 
     * @throws MaintenanceModeException
     * @throws SessionLimitExceededException
     * @throws LoginException
     * @throws RemoteException
     */
    private void authenticate() 
                    throws LoginException, RemoteException, MaintenanceModeException, SessionLimitExceededException
    {
        if (log.isTraceEnabled())
            log.trace("Enter:AgentImpl.authenticate()");
        
        try {
            // Any existing session is logged out first; a failure there is only logged, so the
            // login below still runs.
            if (SessionManager.getCurrentSession() != null) {
                as.logout();
            }
        } catch(Exception e) {
            log.error(Strings_Core.E_AGENT_AUTHENTICATION, e);
        }
               
        // Logs in as the fixed system user as a command-type client; a login failure propagates to
        // the caller of getAgentConfiguration.
        as.trustedLogin("InformationServerSystemUser", true, new ClientInfo(ClientType.COMMAND.getId()));
        log.info(Strings_Core.I_AGENT_AUTHENTICATED);
        
        if (log.isTraceEnabled())
            log.trace("Exit:AgentImpl.authenticate");
    }

    /**
     * 
     * @throws LoginException
     * @throws MaintenanceModeException
     * @throws SessionLimitExceededException
     * @throws RemoteException
     */
    private AgentConfiguration getAgentConfiguration() 
                        throws LoginException, MaintenanceModeException, SessionLimitExceededException, 
                               RemoteException
    {
        if (log.isTraceEnabled())
            log.trace("Enter:AgentImpl.getAgentConfiguration()");

        authenticate();
        
        if (log.isTraceEnabled())
            log.trace("Exit:AgentImpl.getAgentConfiguration");
        
        // The configuration service is fetched only after login has succeeded; a login failure
        // throws before this line.
        return ServiceFactory.getInstance().getService(AgentConfiguration.class);        
    }

    /**
     * Remote entry point. Unlike initialize, which logs and continues, here every failure is
     * logged with the query class and type name and rethrown as AgentException carrying only the
     * message.
     */
    public void registerHandlerTypeAgent(HandlerTypeAgentMetaData handlerTypeAgent) throws AgentException
    {
        if (log.isTraceEnabled())
            log.trace("Enter:AgentImpl.registerHandlerTypeAgent([" + handlerTypeAgent + "])");
        
        try
        {
            internalRegisterHandlerTypeAgent(handlerTypeAgent);
        }
        catch(ClassNotFoundException e)
        {
            log.error(Strings_Core.E_HTAINIT_INVALIDQUERYCLASS, 
                            new Object[]{
                                handlerTypeAgent.getHandlerType().getQueryClassName(), 
                                handlerTypeAgent.getHandlerType().getTypeName(), e.getMessage()},
                            e);
            throw new AgentException(e.getMessage());
        }
        catch(InstantiationException e)
        {
            log.error(Strings_Core.E_HTAINIT_INVALIDQUERYCLASS, 
                            new Object[]{
                                handlerTypeAgent.getHandlerType().getQueryClassName(), 
                                handlerTypeAgent.getHandlerType().getTypeName(), e.getMessage()},
                            e);
            throw new AgentException(e.getMessage());
        }
        catch(IllegalAccessException e)
        {
            log.error(Strings_Core.E_HTAINIT_INVALIDQUERYCLASS, 
                            new Object[]{
                                handlerTypeAgent.getHandlerType().getQueryClassName(), 
                                handlerTypeAgent.getHandlerType().getTypeName(), e.getMessage()},
                            e);
            throw new AgentException(e.getMessage());
        }
        catch(Exception e)
        {
            log.error(Strings_Core.E_HTAINIT_QUERYINITFAILED, 
                            new Object[]{
                                handlerTypeAgent.getHandlerType().getQueryClassName(), 
                                handlerTypeAgent.getHandlerType().getTypeName(), e.getMessage()},
                            e);
            throw new AgentException(e.getMessage());
        }
        
        if (log.isTraceEnabled())
            log.trace("Exit:AgentImpl.registerHandlerTypeAgent([" + handlerTypeAgent + "])");    
    }

    /**
     * 
     * @param handlerTypeAgent
     * @throws ClassNotFoundException
     * @throws InstantiationException
     * @throws IllegalAccessException
     * @throws QueryException
     * @throws RemoteException
     */
    private void internalRegisterHandlerTypeAgent(HandlerTypeAgentMetaData handlerTypeAgent)
                        throws ClassNotFoundException, InstantiationException, IllegalAccessException,
                                QueryException, RemoteException
    {
        if (log.isTraceEnabled())
            log.trace("Enter:AgentImpl.internalRegisterHandlerTypeAgent([" + handlerTypeAgent + "])");
        
        // The handlerTypes monitor guards both maps here and in unregisterHandlerTypeAgent.
        synchronized(handlerTypes){
            handlerTypes.put(handlerTypeAgent.getHandlerType().getTypeName(), handlerTypeAgent);
            
            if (handlerTypeAgent.getHandlerType().getQueryClassName() != null)
            {
                Class<?> clazz = Class.forName(handlerTypeAgent.getHandlerType().getQueryClassName());
                AgentQuery aq = (AgentQuery)clazz.newInstance();
                
                aq.initialize(handlerTypeAgent.getHandlerType(), handlerTypeAgent.getProperties());
                
                // Stored only after initialize returns normally, and keyed by agent id rather than
                // by type name.
                queryMap.put(handlerTypeAgent.getId(), aq);
            }
        }
        
        if (log.isTraceEnabled())
            log.trace("Exit:AgentImpl.internalRegisterHandlerTypeAgent");    
    }

    /**
     * handlerTypes is keyed by type name, so the entry is found by scanning for the matching agent
     * id; the first match is removed, then the query object is removed and closed. An unknown id
     * changes nothing.
     */
    public void unregisterHandlerTypeAgent(String handlerTypeAgentId)
    {
        if (log.isTraceEnabled())
            log.trace("Enter:AgentImpl.unregisterHandlerTypeAgent(''" + handlerTypeAgentId + "'')");
        
        synchronized(handlerTypes){
            Iterator<Map.Entry<String, HandlerTypeAgentMetaData> > iter = handlerTypes.entrySet().iterator();
            while (iter.hasNext())
            {
                Map.Entry<String, HandlerTypeAgentMetaData> entry = iter.next();
                HandlerTypeAgentMetaData htam = entry.getValue();
                if (htam.getId().equals(handlerTypeAgentId))
                {
                    iter.remove();
                    break;
                }
            }
            AgentQuery aq = queryMap.remove(handlerTypeAgentId);
            if (aq != null)
            {
                aq.close();
            }
        }
        if (log.isTraceEnabled())
            log.trace("Exit:AgentImpl.unregisterHandlerTypeAgent");
    }

    /**
     * Must run after the constructor and before run. Configuration and the logging-agent
     * connection are each retried every 10 seconds, so this can block for a long time while the
     * server is unreachable.
     */
    void initialize() throws AgentException
    {
        if (log.isInfoEnabled())
            log.info(Strings_Core.I_AGENT_INITIALIZATIONSTARTED);
        
        AgentMetaData myMetaData = null;
        HandlerTypeAgentMetaData[] types = null;
        HandlerMetaData[] metaData = null;
        LogHelper newLog;
        
        // load initial data from the server
        while (!requestManager.isClosed())
        {
            try
            {
                // reload the properties
                AgentProperties.reloadProperties();
                // Properties and logging settings are reloaded on each attempt, so changes made
                // between retries take effect.
                AgentLoggingProperties.initializeAgentLoggingProperties();
                
                AgentConfiguration agentConfig = getAgentConfiguration();
                // The agent is found by node name and agent port from the properties; its id then
                // selects its handler type agents and configured handlers.
                myMetaData = agentConfig.getAgentMetaData(AgentProperties.getNodeName(), AgentProperties.getAgentPort());                
                types = agentConfig.getHandlerTypeAgents(myMetaData.getId());
                metaData = agentConfig.getConfiguredHandlers(myMetaData.getId());                
                break;
            }
            catch(Exception e)
            {
                log.error(Strings_Core.E_AGENT_GETAGENTCONFIG, e);
                try{ 
                    Thread.sleep(10000); 
                } catch(InterruptedException e1) {}
            }            
        }

        try {
            // The session opened by authenticate is only needed for reading configuration; a
            // logout failure is logged and ignored.
            as.logout();
        } catch(Exception e) {
            log.error(Strings_Core.E_AGENT_LOGOUT, e);
        }
        
        try {
            // Initialize Handler Type(s), if any
            if (types != null)
            {
                // Each type is registered on its own; a failure is logged and the loop goes on
                // with the next type.
                for (int idx=0; idx<types.length; idx++)
                {
                    try
                    {
                        internalRegisterHandlerTypeAgent(types[idx]);
                    }
                    catch(ClassNotFoundException e)
                    {
                        log.error(Strings_Core.E_HTAINIT_INVALIDQUERYCLASS, 
                                  new Object[]{
                                    types[idx].getHandlerType().getQueryClassName(), 
                                    types[idx].getHandlerType().getTypeName(), e.getMessage()},
                                e);
                    }
                    catch(InstantiationException e)
                    {
                        log.error(Strings_Core.E_HTAINIT_INVALIDQUERYCLASS, 
                                  new Object[]{
                                    types[idx].getHandlerType().getQueryClassName(), 
                                    types[idx].getHandlerType().getTypeName(), e.getMessage()},
                                e);
                    }
                    catch(IllegalAccessException e)
                    {
                        log.error(Strings_Core.E_HTAINIT_INVALIDQUERYCLASS, 
                                  new Object[]{
                                    types[idx].getHandlerType().getQueryClassName(), 
                                    types[idx].getHandlerType().getTypeName(), e.getMessage()},
                                e);
                    }
                    catch(Exception e)
                    {
                        log.error(Strings_Core.E_HTAINIT_QUERYINITFAILED, 
                                  new Object[]{
                                    types[idx].getHandlerType().getQueryClassName(), 
                                    types[idx].getHandlerType().getTypeName(), e.getMessage()},
                                  e);
                    }
                }
            }

            // Register any handlers that already exist for this Agent's host
            if (metaData != null)
            {
                // Types are registered first because registerHandler looks up each handler's type
                // in handlerTypes.
                for (int idx=0; idx<metaData.length; idx++)
                {
                    registerHandler(metaData[idx]);
                }
            }

            // Extract the agent port from the properties
            int port = AgentProperties.getAgentPort();
            // A port of 0 in the properties means the default agent port.
            if (port == 0) port = Constants.AGENT_DEFAULT_PORT;    // Default the agent port

            // register with RMI
            Registry r = LocateRegistry.createRegistry(port);
            // rebind replaces any object already bound under this name.
            r.rebind("ISFAgent", this);
            if (log.isInfoEnabled())
                log.info(Strings_Core.I_AGENT_INITIALIZED, new Object[] {String.valueOf(port)});

            // export the object on the agent object port
            exportObject(this, AgentProperties.getAgentObjectPort());
            
            // create the logger connected to the logging agent
            newLog = null;
        } catch (RemoteException e) {
            throw new AgentException(e.getMessage(), e);
        }
        
        // newLog is set to null only when the try block above completes, so this loop keeps trying
        // every 10 seconds until AgentLogHelper returns a helper.
        while (newLog == null) {
            try {
                newLog = AgentLogHelper.newLogHelper();
            } catch(Exception e) {
                log.error(Strings_Core.E_AGENT_CONNECTLOGGINGAGENT, e);
                try{ 
                    Thread.sleep(10000); 
                } catch(InterruptedException e1) {}
            }
        }
        
        // From here on all logging goes through the logging-agent helper.
        log = newLog;
    }
    
    /**
     * Closing the request manager ends the loop in run and the configuration retry loop in
     * initialize.
     */
    protected void shutdown() {
        requestManager.shutdown();
    }
    
    void run()
    {
        // The hook closes the request manager when the JVM shuts down.
        Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
            public void run() {
                shutdown();
            }
        }));
        
        // Blocks the calling thread, checking every 10 seconds, until the request manager is
        // closed; interrupts do not end the loop.
        while (!requestManager.isClosed())
        {
            try{ 
                Thread.sleep(10000); 
            } catch(InterruptedException e) {
                e.getMessage();
            }
        }
    }
    
    
    /**
     * 
     * @param args
     */
    public static void main( String[] args )
    {
        // Exit status 1 means construction failed, 2 means initialize failed, 3 means an error
        // while running.
        AgentImpl agent = null;
        try {
            agent = new AgentImpl();
        } catch (Throwable e) {
            e.printStackTrace();
            System.exit(1);
        }

        // Remove the startup status file
        new File(STATUS_STARTING_FILE_NAME).delete();
        
        // The marker file has been deleted once construction succeeded and before initialize
        // starts its retry loops.
        try {
            if (agent!=null)
               agent.initialize();
        } catch (Throwable e) {
            System.out.println(Strings_Core.E_UNABLETOINITIALIZE.getText(e.toString()));
            e.printStackTrace();
            System.exit(2);
        }
        
        try {
            if (agent!=null)
               agent.run();
        } catch (Throwable e) {
            System.out.println(Strings_Core.E_UNCAUGHTEXCEPTION.getText(e.toString()));
            e.printStackTrace();
            System.exit(3);
        }
    }
    
}
