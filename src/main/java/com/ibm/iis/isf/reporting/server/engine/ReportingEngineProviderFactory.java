package com.ibm.iis.isf.reporting.server.engine;

import com.melreza.asb.persistence.reporting.ReportingEngineConfig;
import com.ibm.iis.isf.reporting.ReportingEngineException;

import java.io.Serializable;

/**
 * Factory which connects to a reporting engine and provides its
 * <code>ReportingEngineProvider</code>.
 *
 */
public interface ReportingEngineProviderFactory extends Serializable {

    /**
     * This method is to connect to the reporting engine.
     * @param repConfig - the report config.
     * @return ReportingEngineProvider instance
     * @throws ReportingEngineException raised by reporting engine
     *  during connectToReportingEngine.
     */
    ReportingEngineProvider connectToReportingEngine(ReportingEngineConfig repConfig)
        throws ReportingEngineException;
}
