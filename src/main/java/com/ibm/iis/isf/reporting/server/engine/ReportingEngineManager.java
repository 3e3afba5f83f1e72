package com.ibm.iis.isf.reporting.server.engine;

import com.melreza.asb.persistence.reporting.Attribute;
import com.melreza.asb.persistence.reporting.ReportingEngineConfig;
import com.melreza.asb.persistence.reporting.ReportingFactory;
import com.ibm.iis.isf.reporting.ReportConstants;
import com.ibm.iis.isf.reporting.ReportingEngineConfigDetails;
import com.ibm.iis.isf.reporting.ReportingEngineException;
import com.ibm.iis.isf.reporting.resources.Constants;
import com.ibm.iis.isf.reporting.resources.Strings;
import com.ibm.iis.isf.reporting.server.engine.impl.datastage.DataStageReportingEngineFactory;
import com.ibm.iis.isf.reporting.server.engine.impl.jreport.JReportEngineFactory;
import com.ibm.iis.isf.reporting.server.impl.ReportingDAOException;
import com.ibm.iis.isf.reporting.server.impl.ReportingQueryDAO;
import com.ibm.iis.isf.sandbox.SandboxWrapper;
import com.ibm.iis.isf.sandbox.XMetaException;
import com.ibm.iis.isf.util.logging.JavaLogHelper;
import com.ibm.iis.isf.util.logging.LogHelper;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;
import com.ibm.iis.isf.util.service.Language;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static helper class which manages all {@link
 * com.ibm.iis.isf.reporting.server.engine.ReportingEngineProvider}s.
 */
public final class ReportingEngineManager {

    private final static LogHelper _logHelper = new JavaLogHelper(ReportingEngineManager.class.getName());

    /**
     * Set only when a factory class is loaded for the first time, so it points at the most
     * recently loaded factory, not the last one used.
     */
    private static ReportingEngineProviderFactory currentProviderFactory = null;
    /**
     * Factories cached by implementation class name, so each class is loaded and instantiated once
     * until removed or cleared.
     */
    private static Map<String, ReportingEngineProviderFactory> engineProviderFactories =
        new HashMap<String, ReportingEngineProviderFactory>();
    /**
     * Providers keyed by the name each provider reports, which getReportingEngine looks up by
     * case-sensitive key.
     */
    private static Map<String, ReportingEngineProvider> engineProviders = new HashMap<String, ReportingEngineProvider>();

    /**
     * Created lazily on the first lookup that misses the provider cache.
     */
    private static ReportingQueryDAO repQueryDAO = null;

    /**
     * Name and value pairs written as attributes of a default JReport configuration; language rows
     * map a language key to a file encoding.
     */
    private static final String[][] JREPORT_PROPERTIES = {
        {Constants.JREPORT_PROPERTIES_LOGALL, Constants.REPORTING_STRING_FALSE },
        {Constants.JREPORT_PROPERTIES_CLEAN_WORK_SPACE_FLAG, Boolean.TRUE.toString() },
        {Constants.JREPORT_PROPERTIES_PERFORMANCE_MAX_REPORTS, Constants.JREPORT_PROPERTIES_MAX_REPORTS_NUMBER },
        {Constants.JREPORT_PROPERTIES_REPORT_ENCODING, Constants.REPORTING_STRING_NONE },
        {Constants.JREPORT_PROPERTIES_FONT_EMBEDDING_LEVEL, String.valueOf(0) },   // No embedding of fonts
        {Language.CHINESE_SM.getKey(), Constants.FILE_ENCODING_GBK_KEY},           // Simplified Chinese
        {Language.CHINESE_TR.getKey(), Constants.FILE_ENCODING_BIG5_KEY},          // Traditional Chinese
        {Language.JAPANESE.getKey(),   Constants.FILE_ENCODING_SJIS_KEY},          // Japanese
        {Language.KOREAN.getKey(),     Constants.FILE_ENCODING_ISO2022KR_KEY},     // Korean
        {Language.ENGLISH.getKey(),    Constants.FILE_ENCODING_UTF8_KEY},
        {Language.FRENCH.getKey(),     Constants.FILE_ENCODING_UTF8_KEY},
        {Language.GERMAN.getKey(),     Constants.FILE_ENCODING_UTF8_KEY},
        {Language.ITALIAN.getKey(),    Constants.FILE_ENCODING_UTF8_KEY},
        {Language.PORTUGUESE_BR.getKey(),Constants.FILE_ENCODING_UTF8_KEY},
        {Language.SPANISH.getKey(),    Constants.FILE_ENCODING_UTF8_KEY}
    };

    private ReportingEngineManager() {}

    /**
    * <p>Clients of the ReportingEngineProvider interface should use this method
    * to get an instance of the ReportingEngineProvider interface</p>
    *
    * @param reConfig ReportingEngineConfig element
    * @return ReportingEngineProvider an interface to a reporting engine.
    * @throws ReportingEngineException  Signals an exception while connecting to
    * the reporting engine using the attributes that are contained in the
    * ReportingEngineConfig configuration.
    * @throws ClassNotFoundException If implementation class was not found for
    * the given ReportingEngineConfig configuration.
    * @throws IllegalAccessException If the factory class could not be accessed
    * while instantiating it.
    * @throws InstantiationException If the factory class could not be
    * instantiated.
    *
    * @see com.melreza.asb.persistence.reporting.ReportingEngineConfig
    * @see com.ibm.iis.isf.reporting.ReportingEngineException
    */
    public static ReportingEngineProvider connectToProvider(ReportingEngineConfig reConfig)
        throws ReportingEngineException, ClassNotFoundException, IllegalAccessException, InstantiationException {

        // Fails with a NullPointerException here if reConfig is null.
        _logHelper.info(Strings_CommonServices.I_CONNECTING_TO_REPORTING_ENGINE, reConfig.getName());

        // Get the class name of the factory
        String className = reConfig.getImplementationClassName();
        ReportingEngineProviderFactory repFactory = null;

        // An empty class name is reported as ClassNotFoundException so callers handle it like an
        // unloadable factory.
        if ((className == null) || (className.length() <= 0)) {
            throw new ClassNotFoundException(Strings_CommonServices.E_NO_FACTORY_CLASS_SPECIFIED.getText(reConfig.getDisplayName()));
        }

        // Check if we have one instance of the factory stored already
        if (engineProviderFactories.containsKey(className)) {
            repFactory = engineProviderFactories.get(className);
        } else {

            // Load the configured factory class
            Class<?> factoryClass = Class.forName(className, 
                                                  true, 
                                                  Thread.currentThread().getContextClassLoader());

            // Need to cast this class to a known type before continuing
            if (!ReportingEngineProviderFactory.class.isAssignableFrom(factoryClass)) {
                // Thrown before instantiation, so a class of the wrong type is never constructed
                // or cached.
                throw new ClassCastException(Strings_CommonServices.E_INCORRECT_FACTORY_CLASS.getText( new Object[]{factoryClass.getName(),
                                                                         ReportingEngineProviderFactory.class.getName()}));

            } else {
                // Requires a public no-argument constructor; otherwise InstantiationException or
                // IllegalAccessException propagates.
                repFactory = (ReportingEngineProviderFactory)factoryClass.newInstance();
                currentProviderFactory = repFactory;
            }
        }

        // Create an instance of the ReportingEngineProvider interface
        ReportingEngineProvider reProvider = repFactory.connectToReportingEngine(reConfig);

        // The factory is cached only after a successful connect, so a new factory whose connect
        // fails is not stored.
        engineProviderFactories.put(className, repFactory);
        // A provider with the same engine name replaces any earlier entry.
        engineProviders.put(reProvider.getReportEngineName(), reProvider);

        return reProvider;
    }

    public static ReportingEngineProviderFactory getCurrentProviderFactory() {
        return currentProviderFactory;
    }

    /**
     * This method is to get reportingEngine instance from reportingEngine name.
     *
     * @param reportingEngine : reporting engine name, using by lookup.
     * @return the reportingEngine instance
     * @throws ReportingDAOException : dao exception, raised from dao.
     * @throws XMetaException: xmeta exception, raised from sandbox.getChangeTrackingFactory
     */
    public static ReportingEngineProvider getReportingEngine(String reportingEngine, SandboxWrapper sandbox)
        throws ReportingEngineException, ClassNotFoundException, IllegalAccessException, InstantiationException,
                ReportingDAOException, XMetaException {

        // A cache hit skips the configuration lookup entirely, so later configuration changes are
        // not seen until deRegister removes the entry.
        if (!engineProviders.containsKey(reportingEngine)){
            if (repQueryDAO == null) {
                repQueryDAO = new ReportingQueryDAO();
            }

            ReportingEngineConfig[] reConfigs = repQueryDAO.findReportingEngineConfigsByName(sandbox, reportingEngine);
            // No stored configuration: a default one is built for the two known engine names and
            // saved to the sandbox before connecting.
            if (reConfigs == null || reConfigs.length <= 0){
                ReportingFactory factory =
                    (ReportingFactory)sandbox.getChangeTrackingFactory(ReportingFactory.eINSTANCE);
                reConfigs = new ReportingEngineConfig[1];
                // Matching is case-insensitive here, but the cache check above is case-sensitive,
                // so a differently cased name will reach this lookup again.
                if (reportingEngine.equalsIgnoreCase(ReportConstants.JREPORT_REPORTING_ENGINE)){
                    reConfigs[0] = getJReportConfig(factory);
                } else if (reportingEngine.equalsIgnoreCase(ReportConstants.DATASTAGE_REPORTING_ENGINE)){
                    reConfigs[0] = getDataStageConfig(factory);
                } else {
                    throw new ReportingEngineException(Strings_CommonServices.E_REPORTING_ENGINE_NOT_FOUND.getText(reportingEngine));
                }
                // commit sandbox.
                sandbox.save();
            }
            // With several matching configurations only the first is used.
            return connectToProvider(reConfigs[0]);
        }
        return engineProviders.get(reportingEngine);
    }

    /**
     * Stores the default configuration of a known reporting engine unless one exists, without connecting.
     */
    public static ReportingEngineConfig createReportingEngine(String reportingEngine, SandboxWrapper sandbox)
        throws ReportingEngineException, ReportingDAOException, XMetaException {
        if (repQueryDAO == null) {
            repQueryDAO = new ReportingQueryDAO();
        }
        ReportingEngineConfig[] reConfigs = repQueryDAO.findReportingEngineConfigsByName(sandbox, reportingEngine);
        if (reConfigs != null && reConfigs.length > 0) {
            return reConfigs[0];
        }
        ReportingFactory factory = (ReportingFactory)sandbox.getChangeTrackingFactory(ReportingFactory.eINSTANCE);
        ReportingEngineConfig reConfig;
        if (reportingEngine.equalsIgnoreCase(ReportConstants.JREPORT_REPORTING_ENGINE)) {
            reConfig = getJReportConfig(factory);
        } else if (reportingEngine.equalsIgnoreCase(ReportConstants.DATASTAGE_REPORTING_ENGINE)) {
            reConfig = getDataStageConfig(factory);
        } else {
            throw new ReportingEngineException(Strings_CommonServices.E_REPORTING_ENGINE_NOT_FOUND.getText(reportingEngine));
        }
        sandbox.save();
        return reConfig;
    }

    /**
     * Deregister the reporting engine name to factory class.
     *
     * @param reportingEngineName : reporting engine name, used by lookup.
     * @param factoryClass : factory class name.
     * @return the reporting engine instance which is to deregister.
     * @throws ReportingEngineException: reporting engine exception
     */
    public static ReportingEngineProvider deRegister(String reportingEngineName, String factoryClass)
        throws ReportingEngineException {
        ReportingEngineProvider reProvider = null;
        if (engineProviders.containsKey(reportingEngineName)) {
            // The provider is removed from the cache before disconnect, so it is dropped even if
            // disconnect throws.
            reProvider = engineProviders.remove(reportingEngineName);
            reProvider.disconnect();
            // The factory is removed only when the engine name was registered; an unknown engine
            // name leaves factoryClass cached.
            engineProviderFactories.remove(factoryClass);
        }
        return reProvider;
    }

    /**
     * Return if reporting engine provider factory contains reporting engine
     * provider details object.
     *
     * @param reConfigDetails : details of reporting engine config.
     * @return true, report engine exists; otherwise, false.
     */
    public static boolean containsEngineProvider(ReportingEngineConfigDetails reConfigDetails) {
        String factoryClass = reConfigDetails.getImplementationClassName();
        // Checks the factory cache by implementation class name, not the provider cache by engine
        // name.
        return engineProviderFactories.containsKey(factoryClass);
    }

    /**
     * Return if reporting engine provider factory contains the reporting engine
     * identified by the specified class name.
     */
    public static boolean containsReportingEngineFactory(String engineFactoryClass) {
        return engineProviderFactories.containsKey(engineFactoryClass);
    }

    /**
     * Remove all of the reporting engine provider factories
     */
    public static void clearEngineProviderFactories() {
        // Clears factories only; cached providers stay and are still returned by
        // getReportingEngine.
        engineProviderFactories.clear();
    }

    private static ReportingEngineConfig getJReportConfig(ReportingFactory factory){

        ReportingEngineConfig reConfig = factory.createReportingEngineConfig();
        reConfig.setName(ReportConstants.JREPORT_REPORTING_ENGINE);
        reConfig.setImplementationClassName(JReportEngineFactory.class.getName());
        reConfig.setDescription(Strings.REPORTING_ENGINE_JREPORT_DESCRIPTION.getText());
        reConfig.setDisplayName(ReportConstants.JREPORT_REPORTING_ENGINE);

        List<Attribute> attributeList = new ArrayList<Attribute>();
        for (int idx = 0; idx < JREPORT_PROPERTIES.length; idx++){
            Attribute attribute  = factory.createAttribute();
            attribute.setName(JREPORT_PROPERTIES[idx][0]);
            attribute.setValue(JREPORT_PROPERTIES[idx][1]);
            attributeList.add(attribute);
        }
        // Existing attributes are cleared so the result holds exactly one attribute per
        // JREPORT_PROPERTIES row.
        reConfig.getAttributes().clear();
        reConfig.getAttributes().addAll(attributeList);
        return reConfig;
    }
    /**
     * The DataStage default configuration carries no attributes.
     */
    private static ReportingEngineConfig getDataStageConfig(ReportingFactory factory){
        ReportingEngineConfig reConfig = factory.createReportingEngineConfig();
        reConfig.setName(ReportConstants.DATASTAGE_REPORTING_ENGINE);
        reConfig.setDescription(Strings.REPORTING_ENGINE_DATASTAGE_DESCRIPTION.getText());
        reConfig.setDisplayName(ReportConstants.DATASTAGE_REPORTING_ENGINE);
        reConfig.setImplementationClassName(DataStageReportingEngineFactory.class.getName());
        return reConfig;
    }
}
