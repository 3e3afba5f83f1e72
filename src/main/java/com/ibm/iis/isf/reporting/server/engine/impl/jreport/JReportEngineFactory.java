package com.ibm.iis.isf.reporting.server.engine.impl.jreport;

import com.melreza.asb.persistence.reporting.ReportingEngineConfig;
import com.ibm.iis.isf.reporting.ReportingEngineException;
import com.ibm.iis.isf.reporting.server.engine.ReportingEngineProvider;
import com.ibm.iis.isf.reporting.server.engine.ReportingEngineProviderFactory;

/**
 * Factory for JReport engine providers; each call builds a separate JReportEngineImpl from the
 * given configuration, and nothing is cached or shared between calls.
 */
public class JReportEngineFactory implements ReportingEngineProviderFactory {

    /**
     * Empty constructor.
     */
    public JReportEngineFactory() {
    }
    
    /**
     * Creates a JReport engine provider for the given configuration.
     * 
     * @param config
     *            The reporting engine configuration to use.
     * 
     * @return The JReport reporting engine provider.
     * 
     * @throws ReportingEngineException
     *             Thrown when the specified operation cannot be performed.
     */
    public ReportingEngineProvider connectToReportingEngine(ReportingEngineConfig config) throws ReportingEngineException {
        // A new provider is created on every connect, so callers that want a single engine must
        // keep the returned instance themselves.
        return new JReportEngineImpl(config);
    }

}
