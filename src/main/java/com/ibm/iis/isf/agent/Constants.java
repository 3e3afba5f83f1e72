package com.ibm.iis.isf.agent;

import com.ibm.iis.isf.util.format.DebugMessage;
import com.ibm.iis.isf.util.format.ResourceAccessor;
import com.ibm.iis.isf.util.format.TraceMessage;

/**
 * This class defines all the message text and ids for debug and trace statements used in this agent
 */
public class Constants extends ResourceAccessor
{
    // Bundle locator
    private static final Constants BUNDLE = new Constants("ConstantData");
    
    /** DEBUG: Finding pool for incoming request */
    public static final DebugMessage D_RQSTMGR_FINDINGPOOL = BUNDLE.getDebug("debug.rqstmgr.findingPool");
    /** DEBUG: Got handler for incoming request */
    public static final DebugMessage D_RQSTMGR_GETHANDLER = BUNDLE.getDebug("debug.rqstmgr.getHandler");
    /** DEBUG: No pool found */
    public static final DebugMessage D_RQSTMGR_MISSINGPOOL = BUNDLE.getDebug("debug.rqstmgr.missingPool");
    /** DEBUG: Starting sending request to pool */
    public static final DebugMessage D_RQSTMGR_SENDINGREQUEST = BUNDLE.getDebug("debug.rqstmgr.sendingRequest");

    /** DEBUG: No more handlers for pool when getting a handler */
    public static final DebugMessage D_POOL_NOHANDLERSINPOOL = BUNDLE.getDebug("debug.pool.noHandlersInPool");
    /** DEBUG: Exceeded queue limit when getting a handler */
    public static final DebugMessage D_POOL_QUEUELIMITEXCEEDED = BUNDLE.getDebug("debug.pool.queueLimitExceeded");
    /** DEBUG: Waited for timeout period but didn't get a handler back */
    public static final DebugMessage D_POOL_QUEUEWAITEXCEEDED = BUNDLE.getDebug("debug.pool.queueWaitExceeded");
    /** DEBUG: Waiting for a handler to become available */
    public static final DebugMessage D_POOL_WAITFORHANDLER = BUNDLE.getDebug("debug.pool.waitForHandler");

    /** DEBUG: Uncaught exception */
    public static final DebugMessage D_UNCAUGHTEXCEPTION = BUNDLE.getDebug("debug.uncaughtException");
    
    /** TRACE: Get response enter */
    public static final TraceMessage T_AGENT_GETRESPONSE_ENTER = BUNDLE.getTrace("trace.agent.getResponseEnter");
    /** TRACE: Get response exit */
    public static final TraceMessage T_AGENT_GETRESPONSE_EXIT = BUNDLE.getTrace("trace.agent.getResponseExit");

    /** TRACE: Query enter */
    public static final TraceMessage T_AGENT_QUERY_ENTER = BUNDLE.getTrace("trace.agent.queryEnter");
    /** TRACE: Query exit */
    public static final TraceMessage T_AGENT_QUERY_EXIT = BUNDLE.getTrace("trace.agent.queryExit");

    /** TRACE: Send Request enter */
    public static final TraceMessage T_AGENT_SENDREQUEST_ENTER = BUNDLE.getTrace("trace.agent.sendRequestEnter");
    /** TRACE: Send Request exit */
    public static final TraceMessage T_AGENT_SENDREQUEST_EXIT = BUNDLE.getTrace("trace.agent.sendRequestExit");

    /** TRACE: New Request enter */
    public static final TraceMessage T_RQSTMGR_NEWREQUEST_ENTER = BUNDLE.getTrace("trace.rqstmgr.newRequestEnter");
    /** TRACE: New Request exit */
    public static final TraceMessage T_RQSTMGR_NEWREQUEST_EXIT = BUNDLE.getTrace("trace.rqstmgr.newRequestExit");

    /** AGENT PORT: agent instances should be started on this port */
    public static final int AGENT_DEFAULT_PORT = 31531;
    /** AGENT NAME: this is the name used to reference this service once an instance is locatable!  */
    public static final String AGENT_NAME = "ISFAgent";
    
    /** LOGGING CONTEXT: the request ID will be under this key when stored in the log context  */
    public static final String LOGCONTEXT_REQUESTID = "ISFRequestId";

    
    /**
     * Public keys naming the router cache and its node. Anything already stored under these
     * strings is found only while both stay unchanged.
     */
    public static final String ROUTER_CACHE_NAME = "ISF-AGENT-ADAPTER";
    public static final String ROUTER_CACHE_NODE_NAME = "routerinfo";
    
    /**
     * Constructor
     * 
     * @param bundle - name of the data bundle to load
     */
    protected Constants(String bundle)
    {
        // BUNDLE must stay declared above the message constants. Static fields initialize in
        // textual order, so every getDebug and getTrace call needs the bundle to exist first. Each
        // message text is looked up by its key in the "ConstantData" bundle, so renaming a key
        // there or here breaks that message. AGENT_DEFAULT_PORT and AGENT_NAME must match on both
        // agent and client sides for a lookup to succeed.
        super(bundle);
    }

}
