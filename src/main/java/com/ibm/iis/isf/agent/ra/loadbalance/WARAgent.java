package com.ibm.iis.isf.agent.ra.loadbalance;

import com.ibm.iis.isf.agent.config.AgentHandler;

import java.util.Arrays;

/**
 * Holder class for part of AgentHandler and response data. 
 */
public class WARAgent {

    // number of responses used for computing an agent's average response time
    private static final int DEFAULT_HISTORY_LENGTH = 100;

    // AgentHandler being considered
    private AgentHandler agentHandler;
    
    // true if this agent can be selected to serve traffic
    private boolean enabled;

    // window of last (up to) 100 response times
    private long[] responseTimes;
    // total response time for this agent, for average computation
    private long totalResponseTime;
    // number of responses made to this agent
    private long responseCount;
    // point at which we expect to reach optimal responses that we want for this agent
    private long optimalResponseCount;
    // average reponses per second that this agent is expected to produce
    private double responsesPerSecond;

    /**
     * Constructor.
     * 
     * @param pair
     *      the RouterAgent/Agent pair for this entry
     */
    public WARAgent(AgentHandler pair) {
        agentHandler = pair;
        responseTimes = new long[DEFAULT_HISTORY_LENGTH];
        optimalResponseCount = 1; // this is not a final assessment, so just give this a non-zero value
        responsesPerSecond = 1; // must be positive, otherwise we skew the weights of the other agents
        enabled = true;
    }
    
    /**
     * Gets the RouterAgent/Agent pair that we manage information for.
     * 
     * @return
     *      the RouterAgent/Agent pair
     */
    public AgentHandler getAgentHandler() {
        return this.agentHandler;
    }
    
    /**
     * Adds response time data.
     *  
     * @param responseTime
     *      the response time, in ns
     */
    public synchronized void addResponseTime(long responseTime) {
        // Ring buffer slot: response 105 goes to slot 5, replacing response 5 in the running
        // total.
        int offs = (int) (responseCount % DEFAULT_HISTORY_LENGTH); 
        totalResponseTime -= responseTimes[offs];
        totalResponseTime += responseTime;
        responseTimes[offs] = responseTime;
        ++responseCount;
        // The total is always divided by 100, even before 100 responses, and integer division
        // happens before converting ns to seconds; e.g. a total of 200000000000 ns gives 2 s, so
        // 0.5 responses per second.
        double avgRespTime = (totalResponseTime / DEFAULT_HISTORY_LENGTH) / 1000000000.0;
        // If the total is below 100 ns the average is 0.0 and this becomes Infinity.
        responsesPerSecond = 1 / avgRespTime;
    }

    /**
     * Checks whether this AgentHandler has had no more responses than the optimal number
     * expected thus far.
     * 
     * @return
     *      true if enabled and the number of actual responses does not exceed the optimal
     */
    public boolean isUnderWeight() {
        // A count equal to the optimum still counts as under weight, so a fresh agent (1 >= 0) is
        // always selectable.
        return optimalResponseCount >= responseCount && enabled;
    }
    
    /**
     * Gets the performance level of this AgentHandler.
     * 
     * @return
     *      the average responses per second
     */
    public double getAvgRespPerSec() {
        return responsesPerSecond;
    }
    
    /**
     * Updates the weight for this RouterAgent/Agent pair, based on the average responses per second
     * of all RouterAgent/Agent pairs being load balanced.
     * 
     * @param sumResponsesPerSecond
     *      sum of the average responses per second of all enabled pairs
     * @param totalResponseCount
     *      total number of responses recorded by the load balancer
     */
    public void updateWeight(double sumResponsesPerSecond, long totalResponseCount) {
        if (enabled) { // disabled agents have no weight
            double optimalPercentage = responsesPerSecond / sumResponsesPerSecond;
            // Share of all responses, e.g. 2 of 5 responses per second with 50 total responses
            // gives 20.
            optimalResponseCount = (long) (optimalPercentage * totalResponseCount);
            // Kept at least 1 so every enabled agent can still be picked, even with a tiny share.
            if (optimalResponseCount == 0) {
                optimalResponseCount = 1;
            }
        }
    }

    /**
     * Reset our response statistics.
     */
    public void reset() {
        totalResponseTime = 0;
        Arrays.fill(responseTimes, 0L);
        responseCount = 0;
        optimalResponseCount = 1;
    }

    /**
     * Disables the RouterAgent/Agent.
     */
    public void setDisabled() {
        enabled = false;
    }

    /**
     * Enables the RouterAgent/Agent.
     */
    public void setEnabled() {
        enabled = true;
    }
    
    /**
     * Enabled state of RouterAgent/Agent.
     * 
     * @return
     *      true if RouterAgent/Agent is enabled
     */
    public boolean isEnabled() {
        return enabled;
    }
}
