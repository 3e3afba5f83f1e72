/*
 * Creates the reporting engine for this package: every call builds a new engine and ignores the
 * supplied configuration.
 */
package com.ibm.iis.isf.reporting.server.engine.impl.datastage;

import com.melreza.asb.persistence.reporting.ReportingEngineConfig;
import com.ibm.iis.isf.reporting.ReportingEngineException;
import com.ibm.iis.isf.reporting.server.engine.ReportingEngineProvider;
import com.ibm.iis.isf.reporting.server.engine.ReportingEngineProviderFactory;

public class DataStageReportingEngineFactory implements ReportingEngineProviderFactory {
    public ReportingEngineProvider connectToReportingEngine(ReportingEngineConfig reportConfig) throws ReportingEngineException {
        // No connection is opened here, and the returned engine has no fields, so each instance is
        // independent.
        return new DataStageReportingEngineImpl();
    }
}
