package com.ibm.iis.isf.registration.server.impl;

import com.melreza.asb.persistence.registration.ItemDetails;
import com.melreza.asb.persistence.registration.RegistrationFactory;
import com.ibm.iis.isf.registration.ASBApplication;
import com.ibm.iis.isf.registration.ASBApplicationType;
import com.ibm.iis.isf.registration.ASBBindingConfig;
import com.ibm.iis.isf.registration.ASBBindingType;
import com.ibm.iis.isf.registration.ASBNode;
import com.ibm.iis.isf.registration.ASBServer;
import com.ibm.iis.isf.registration.ASBServerType;
import com.ibm.iis.isf.registration.ConfigProperty;
import com.ibm.iis.isf.util.common.Args;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

import org.eclipse.emf.common.util.EList;

/**
 * Converts between the EMF model objects and the corresponding ASB service
 * object. Each model object in the registration service has two mutually-
 * inverse conversion methods: toX() converts from the EMF model object to
 * the equivalent service object, and fromX() converts in the other direction.
 * Conversion between EMF enums and their Java equivalents is also provided.
 */
public class ModelConverter {

    /**
     * Converts the model binding configuration to a service binding configuration.
     */
    public static ASBBindingConfig toBindingConfig(com.melreza.asb.persistence.registration.ASBBindingConfig ebindingConfig) {
        ASBBindingConfig bindingConfig = new ASBBindingConfig();
        copyItemDetails(ebindingConfig, bindingConfig);
        bindingConfig.setBindingType(toBindingType(ebindingConfig.getType()));
        bindingConfig.setConfigProperties(toConfigProperties(ebindingConfig.getProps()));
        return bindingConfig;
    }

    /**
     * Converts the service binding configuration to a model binding configuration.
     */
    public static com.melreza.asb.persistence.registration.ASBBindingConfig fromBindingConfig(RegistrationFactory factory, ASBBindingConfig bindingConfig) throws ModelConverterException {
        com.melreza.asb.persistence.registration.ASBBindingConfig ebindingConfig = factory.createASBBindingConfig();
        copyItemDetails(bindingConfig, ebindingConfig, "ASBBindingConfig");
        ebindingConfig.setType(fromBindingType(bindingConfig.getBindingType()));
        fromConfigProperties(factory, bindingConfig.getConfigProperties(), ebindingConfig.getProps());
        return ebindingConfig;
    }

    /**
     * Converts the model binding configurations to their corresponding service binding 
     * configurations.
     */
    public static ASBBindingConfig[] toBindingConfigs(com.melreza.asb.persistence.registration.ASBBindingConfig[] ebindingConfigs) {
        if (ebindingConfigs == null)
            return null;
        int size = ebindingConfigs.length;
        ASBBindingConfig[] bindingConfigs = new ASBBindingConfig[size];
        for (int i = 0; i < size; i++)
            bindingConfigs[i] = toBindingConfig(ebindingConfigs[i]);
        return bindingConfigs;
    }
    
    /**
     * Converts the model binding configurations from a list to their 
     * corresponding service binding configurations in an array.
     */
    public static ASBBindingConfig[] toBindingConfigs(EList<?> ebindingConfigs) {
        int size = ebindingConfigs.size();
		// An empty list yields null rather than a zero-length array, unlike the array overload,
		// which keeps a zero-length array.
		if (size == 0)
            return null;
        ASBBindingConfig[] bindingConfigs = new ASBBindingConfig[size];
        for (int i = 0; i < size; i++)
            bindingConfigs[i] = toBindingConfig((com.melreza.asb.persistence.registration.ASBBindingConfig)ebindingConfigs.get(i));
        return bindingConfigs;
    }
    
    /**
     * Converts the service binding configurations to their corresponding model binding 
     * configurations.
     */
    public static com.melreza.asb.persistence.registration.ASBBindingConfig[] fromBindingConfigs(RegistrationFactory factory, ASBBindingConfig[] bindingConfigs) throws ModelConverterException {
        if (bindingConfigs == null)
            return null;
        int size = bindingConfigs.length;
        com.melreza.asb.persistence.registration.ASBBindingConfig[] ebindingConfigs = new com.melreza.asb.persistence.registration.ASBBindingConfig[size];
        for (int i = 0; i < size; i++)
            ebindingConfigs[i] = fromBindingConfig(factory, bindingConfigs[i]);
        return ebindingConfigs;
    }
    
    /**
     * Converts the service binding configurations into a list of model binding 
     * configurations. The list is filled, not created.
     */
    public static void fromBindingConfigs(RegistrationFactory factory, ASBBindingConfig[] bindingConfigs, EList ebindingConfigs) throws ModelConverterException {
        if (bindingConfigs == null)
            return;
        int size = bindingConfigs.length;
        // The target list is cleared only after the null check, so a null input leaves existing
        // entries untouched, while an empty array removes them all.
        ebindingConfigs.clear();
        for (int i = 0; i < size; i++)
            ebindingConfigs.add(fromBindingConfig(factory, bindingConfigs[i]));
    }

    /**
     * Converts the model configuration property to a service configuration property.
     */
    public static ConfigProperty toConfigProperty(com.melreza.asb.persistence.registration.ConfigProperty econfigProp) {
        ConfigProperty configProp = new ConfigProperty();
        copyItemDetails(econfigProp, configProp);
        configProp.setValue(econfigProp.getValue());
        return configProp;
    }

    /**
     * Converts the service configuration property to a model configuration property.
     */
    public static com.melreza.asb.persistence.registration.ConfigProperty fromConfigProperty(RegistrationFactory factory, ConfigProperty configProp) throws ModelConverterException {
        com.melreza.asb.persistence.registration.ConfigProperty econfigProp = factory.createConfigProperty();
        copyItemDetails(configProp, econfigProp, "ConfigProperty");
        // A property with a null or empty value is rejected, because a model property must carry a
        // value.
        if (!Args.textHasContent(configProp.getValue()))
            throw new ModelConverterException(Strings_CommonServices.E_MODEL_CONVERTER_CONFIG_PROPERTY_HAS_NO_VALUE, new Object[] {configProp.getName()}, null);
        econfigProp.setValue(configProp.getValue());
        return econfigProp;
    }

    /**
     * Converts the model configuration properties to their corresponding service configuration properties.
     */
    public static ConfigProperty[] toConfigProperties(com.melreza.asb.persistence.registration.ConfigProperty[] econfigProps) {
        if (econfigProps == null)
            return null;
        int size = econfigProps.length;
        ConfigProperty[] configProps = new ConfigProperty[size];
        for (int i = 0; i < size; i++)
            configProps[i] = toConfigProperty(econfigProps[i]);
        return configProps;
    }

    /**
     * Converts the model configuration properties from a list to their 
     * corresponding service configuration properties in an array.
     */
    public static ConfigProperty[] toConfigProperties(EList<?> econfigProps) {
        int size = econfigProps.size();
		if (size == 0)
        	return null;
        ConfigProperty[] configProps = new ConfigProperty[size];
        for (int i = 0; i < size; i++)
            configProps[i] = toConfigProperty((com.melreza.asb.persistence.registration.ConfigProperty)econfigProps.get(i));
        return configProps;
    }
    
    /**
     * Converts the service configuration properties to their corresponding model configuration properties.
     */
    public static com.melreza.asb.persistence.registration.ConfigProperty[] fromConfigProperties(RegistrationFactory factory, ConfigProperty[] configProps) throws ModelConverterException {
        if (configProps == null)
            return null;
        int size = configProps.length;
        com.melreza.asb.persistence.registration.ConfigProperty[] econfigProps = new com.melreza.asb.persistence.registration.ConfigProperty[size];
        for (int i = 0; i < size; i++)
            econfigProps[i] = fromConfigProperty(factory, configProps[i]);
        return econfigProps;
    }
 
    /**
     * Converts the service configuration properties to a list of model configuration properties.
     * The list is filled, not created.
     */
    public static void fromConfigProperties(RegistrationFactory factory, ConfigProperty[] configProps, EList econfigProps) throws ModelConverterException {
        if (configProps == null)
            return;
        int size = configProps.length;
        // Clearing before adding replaces the model properties outright; if a conversion throws
        // midway, the list is left holding only the entries added so far.
        econfigProps.clear();
        for (int i = 0; i < size; i++)
            econfigProps.add(fromConfigProperty(factory, configProps[i]));
    }

    /**
     * Converts the model application to a service application.
     */
    public static ASBApplication toASBApplication(com.melreza.asb.persistence.registration.ASBApplication eapplication) {
        ASBApplication app = new ASBApplication();
        copyItemDetails(eapplication, app);
        app.setVersion(eapplication.getVersion());
        app.setInstallDate(eapplication.getInstallDate());
        app.setType(eapplication.getType());
        app.setComponents(toASBApplications(eapplication.getComponents()));
        app.setProperties(toConfigProperties(eapplication.getProps()));
        return app;
    }

    /**
     * Converts the service application to a model application.
     */
    public static com.melreza.asb.persistence.registration.ASBApplication fromASBApplication(RegistrationFactory factory, ASBApplication application) throws ModelConverterException {
        com.melreza.asb.persistence.registration.ASBApplication eapp = factory.createASBApplication();
        // The type string only appears in the "has no name" error message.
        copyItemDetails(application, eapp, "ASBAppliction");
        // Version and install date are both required for an application, checked in that order, so
        // a missing version is reported first.
        if (!Args.textHasContent(application.getVersion()))
            throw new ModelConverterException(Strings_CommonServices.E_MODEL_CONVERTER_APPLICATION_HAS_NO_VERSION, new Object[] {application.getName()}, null);
        eapp.setVersion(application.getVersion());
        if (application.getInstallDate() == null)
            throw new ModelConverterException(Strings_CommonServices.E_MODEL_CONVERTER_APPLICATION_HAS_NO_INSTALL_DATE, new Object[] {application.getName()}, null);
        eapp.setInstallDate(application.getInstallDate());
        eapp.setType(application.getType());
        // Components are converted recursively, so a nested application missing a name, version or
        // install date fails the whole conversion.
        fromASBApplications(factory, application.getComponents(), eapp.getComponents());
        fromConfigProperties(factory, application.getProperties(), eapp.getProps());
        return eapp;
    }

    /**
     * Converts the model applications to their corresponding service applications.
     */
    public static ASBApplication[] toASBApplications(com.melreza.asb.persistence.registration.ASBApplication[] eapplications) {
        if (eapplications == null)
            return null;
        int size = eapplications.length;
        ASBApplication[] apps = new ASBApplication[size];
        for (int i = 0; i < size; i++)
            apps[i] = toASBApplication(eapplications[i]);
        return apps;
    }

    /**
     * Converts the model applications from a list to their corresponding
     * service applications in an array.
     */
    public static ASBApplication[] toASBApplications(EList eapplications) {
        int size = eapplications.size();
		if (size == 0)
        	return null;
        ASBApplication[] apps = new ASBApplication[size];
        for (int i = 0; i < size; i++)
            apps[i] = toASBApplication((com.melreza.asb.persistence.registration.ASBApplication)eapplications.get(i));
        return apps;
    }
    
    /**
     * Converts the service applications to their corresponding model applications.
     */
    public static com.melreza.asb.persistence.registration.ASBApplication[] fromASBApplications(RegistrationFactory factory, ASBApplication[] applications) throws ModelConverterException {
        if (applications == null)
            return null;
        int size = applications.length;
        com.melreza.asb.persistence.registration.ASBApplication[] eapps = new com.melreza.asb.persistence.registration.ASBApplication[size];
        for (int i = 0; i < size; i++)
            eapps[i] = fromASBApplication(factory, applications[i]);
        return eapps;
    }

    /**
     * Converts the service applications to a list of model applications. The list is filled, not created.
     */
    public static void fromASBApplications(RegistrationFactory factory, ASBApplication[] applications, EList eapplications) throws ModelConverterException {
        if (applications == null)
            return;
        int size = applications.length;
        eapplications.clear();
        for (int i = 0; i < size; i++)
            eapplications.add(fromASBApplication(factory, applications[i]));
    }

    /**
     * Converts the model node to a service node.
     */
    public static ASBNode toASBNode(com.melreza.asb.persistence.registration.ASBNode enode) {
        ASBNode node = new ASBNode();
        copyItemDetails(enode, node);
        node.setLocation(enode.getLocation());
        node.setVersion(enode.getVersion());
        node.setInstallDate(enode.getInstallDate());
        EList eapps = enode.getApplications();
        node.setRegisteredApplications(toASBApplications(eapps));
        node.setProperties(toConfigProperties(enode.getProps()));
        return node;
    }

    /**
     * Converts the service node to a model node.
     */
    public static com.melreza.asb.persistence.registration.ASBNode fromASBNode(RegistrationFactory factory, ASBNode node) throws ModelConverterException {
        com.melreza.asb.persistence.registration.ASBNode enode = factory.createASBNode();
        copyItemDetails(node, enode, "ASBNode");
        // Location is the only required field on a node; version and install date are copied even
        // when null.
        if (!Args.textHasContent(node.getLocation()))
            throw new ModelConverterException(Strings_CommonServices.E_MODEL_CONVERTER_NODE_HAS_NO_LOCATION, new Object[] {node.getName()}, null);
        enode.setLocation(node.getLocation());
        enode.setVersion(node.getVersion());
        enode.setInstallDate(node.getInstallDate());
        fromASBApplications(factory, node.getRegisteredApplications(), enode.getApplications());
        fromConfigProperties(factory, node.getProperties(), enode.getProps());
        return enode;
    }

    /**
     * Converts the model nodes to their corresponding service nodes.
     */
    public static ASBNode[] toASBNodes(com.melreza.asb.persistence.registration.ASBNode[] enodes) {
        if (enodes == null)
            return null;
        int size = enodes.length;
        ASBNode[] nodes = new ASBNode[size];
        for (int i = 0; i < size; i++)
            nodes[i] = toASBNode(enodes[i]);
        return nodes;
    }

    /**
     * Converts the model nodes from a list to their corresponding
     * service nodes in an array.
     */
    public static ASBNode[] toASBNodes(EList enodes) {
        int size = enodes.size();
        if (size == 0)
        	return null;
        ASBNode[] nodes = new ASBNode[size];
        for (int i = 0; i < size; i++)
            nodes[i] = toASBNode((com.melreza.asb.persistence.registration.ASBNode)enodes.get(i));
        return nodes;
    }

    /**
     * Converts the service nodes to their corresponding model nodes.
     */
    public static com.melreza.asb.persistence.registration.ASBNode[] fromASBNodes(RegistrationFactory factory, ASBNode[] nodes) throws ModelConverterException {
        if (nodes == null)
            return null;
        int size = nodes.length;
        com.melreza.asb.persistence.registration.ASBNode[] enodes = new com.melreza.asb.persistence.registration.ASBNode[size];
        for (int i = 0; i < size; i++)
            enodes[i] = fromASBNode(factory, nodes[i]);
        return enodes;
    }
 
    /*
     * Converts the service nodes to a list of model nodes. The list is filled, not created.
     */
    public static void fromASBNodes(RegistrationFactory factory, ASBNode[] nodes, EList enodes) throws ModelConverterException {
        if (nodes == null)
            return;
        int size = nodes.length;
        enodes.clear();
        for (int i = 0; i < size; i++)
            enodes.add(fromASBNode(factory, nodes[i]));
    }

    /**
     * Converts the model server to a service server.
     */
    public static ASBServer toASBServer(com.melreza.asb.persistence.registration.ASBServer eserver) {
        ASBServer server = new ASBServer();
        copyItemDetails(eserver, server);
        server.setServerType(toServerType(eserver.getType()));
        server.setVersion(eserver.getVersion());
        server.setInstallDate(eserver.getInstallDate());
        server.setRegisteredNodes(toASBNodes(eserver.getNodes()));
        server.setRegisteredApplications(toASBApplications(eserver.getApplications()));
        server.setBindings(toBindingConfigs(eserver.getBindings()));
        server.setConfigProperties(toConfigProperties(eserver.getProps()));
        return server;
    }

    /**
     * Converts the service server to a model server.
     */
    public static com.melreza.asb.persistence.registration.ASBServer fromASBServer(RegistrationFactory factory, ASBServer server) throws ModelConverterException {
        com.melreza.asb.persistence.registration.ASBServer eserver = factory.createASBServer();
        copyItemDetails(server, eserver, "ASBServer");
        eserver.setType(fromServerType(server.getServerType()));
        eserver.setVersion(server.getVersion());
        eserver.setInstallDate(server.getInstallDate());
        // The service server's own bindings are converted into the model server's binding list.
        fromBindingConfigs(factory, server.getBindings(), eserver.getBindings());
        fromASBNodes(factory, server.getRegisteredNodes(), eserver.getNodes());
        fromASBApplications(factory, server.getRegisteredApplications(), eserver.getApplications());
        fromConfigProperties(factory, server.getConfigProperties(), eserver.getProps());
        return eserver;
    }

    /**
     * Copies the information from the model details to the service details.
     */
    private static void copyItemDetails(ItemDetails edetails, com.ibm.iis.isf.util.service.ItemDetails details) {
        // Model-to-service copying does no validation; null fields are carried over as they are.
        details.setID(edetails.getId());
        details.setName(edetails.getName());
        details.setDisplayName(edetails.getDisplayName());
        details.setDescription(edetails.getDescription());
    }
    
    /**
     * Copies the information from the service details to the model details.
     * The item type is for use in error messages.
     */
    private static void copyItemDetails(com.ibm.iis.isf.util.service.ItemDetails details, ItemDetails edetails, String type) throws ModelConverterException {
        // The name check comes before any field is copied, so a nameless item throws before the
        // model object is changed.
        if (!Args.textHasContent(details.getName()))
            throw new ModelConverterException(Strings_CommonServices.E_MODEL_CONVERTER_ITEM_HAS_NO_NAME, new Object[] {type}, null);
        edetails.setId(details.getID());
        edetails.setName(details.getName());
        edetails.setDisplayName(details.getDisplayName());
        edetails.setDescription(details.getDescription());
    }

    /**
     * Converts from an array of model application types to an array of service
     * application types.
     */
    public static ASBApplicationType[] toASBApplicationTypes(RegistrationFactory factory, com.melreza.asb.persistence.registration.ASBApplicationType[] eappTypes) throws ModelConverterException {
        // A null or empty array gives null; the factory argument is not used.
        if ((eappTypes == null) || (eappTypes.length == 0)) {
            return null;
        }
        ASBApplicationType[] appTypes = new ASBApplicationType[eappTypes.length];
        for (int i = 0, size = appTypes.length; i < size; i++) {
            appTypes[i] = toASBApplicationType(eappTypes[i]);
        }
        return appTypes;
    }
    
    /**
     * Converts from an array of service application types to a list of model
     * application types.
     */
    public static void fromASBApplicationTypes(RegistrationFactory factory ,ASBApplicationType[] appTypes, EList eappTypes) throws ModelConverterException {
        if (appTypes  == null) return;
        int size = appTypes.length;
        eappTypes.clear();
        for (int i = 0; i < size; i++) {
            eappTypes.add(fromASBApplicationType(factory, appTypes[i]));
        }
    }

    /**
     * Converts from a model application type to a service application type.
     */
    public static ASBApplicationType toASBApplicationType(com.melreza.asb.persistence.registration.ASBApplicationType eapplicationType) {
        // Name and description go through the constructor; display name and ID are set afterwards.
        ASBApplicationType appType = new ASBApplicationType(eapplicationType.getName(), eapplicationType.getDescription());
        appType.setDisplayName(eapplicationType.getDisplayName());
        appType.setID(eapplicationType.getId());
        return appType;
    }
    
    /**
     * Converts from a service application type to a model application type.
     */
    public static com.melreza.asb.persistence.registration.ASBApplicationType fromASBApplicationType(RegistrationFactory factory, ASBApplicationType applicationType) throws ModelConverterException {
        com.melreza.asb.persistence.registration.ASBApplicationType eappType = factory.createASBApplicationType();
        // Only the shared item details are copied, so an application type without a name is
        // rejected.
        copyItemDetails(applicationType, eappType, "ASBApplicationType");
        return eappType;
    }
    
    /**
     * Converts a model server type to a service server type.
     */
    private static ASBServerType toServerType(com.melreza.asb.persistence.registration.ASBServerType eserverType) {
        switch(eserverType.getValue()) {
            case 1 :
                return ASBServerType.LIBERTY;
            case 3 :
                return ASBServerType.WEBSPHERE;
            default :
                // Only values 1 and 3 are mapped; any other stored value is treated as impossible
                // and fails with an AssertionError instead of a checked exception.
                throw new AssertionError(eserverType.getValue());
        }       
    }
    
    /**
     * Converts a service server type to a model server type.
     */
    private static com.melreza.asb.persistence.registration.ASBServerType fromServerType(ASBServerType serverType) throws ModelConverterException {
        // A null type is reported with the same invalid-type message, showing null as its
        // parameter.
        if (serverType == null)
            throw new ModelConverterException(Strings_CommonServices.E_MODEL_CONVERTER_INVALID_SERVER_TYPE, new Object[] {serverType}, null);
        if (serverType.equals(ASBServerType.WEBSPHERE))
            return com.melreza.asb.persistence.registration.ASBServerType.WEBSPHERE_LITERAL;
        else if (serverType.equals(ASBServerType.LIBERTY))
            return com.melreza.asb.persistence.registration.ASBServerType.JBOSS_LITERAL;
        else
            throw new ModelConverterException(Strings_CommonServices.E_MODEL_CONVERTER_INVALID_SERVER_TYPE, new Object[] {serverType}, null);
    }
    
    /**
     * Converts a model binding type to a service binding type.
     */
    private static ASBBindingType toBindingType(com.melreza.asb.persistence.registration.ASBBindingType ebindingType) {
        // EJB, value 1, is the only binding type mapped; anything else raises an AssertionError.
        switch(ebindingType.getValue()) {
            case 1 :
                return ASBBindingType.EJB;
            default :
                throw new AssertionError(ebindingType.getValue());
        }       
    }
    
    /**
     * Converts a service binding type to a model binding type.
     */
    private static com.melreza.asb.persistence.registration.ASBBindingType fromBindingType(ASBBindingType bindingType) throws ModelConverterException {
        // Null and unknown binding types both produce the same checked exception.
        if (bindingType == null)
            throw new ModelConverterException(Strings_CommonServices.E_MODEL_CONVERTER_INVALID_BINDING_TYPE, new Object[] {bindingType}, null);
        if (bindingType.equals(ASBBindingType.EJB))
            return com.melreza.asb.persistence.registration.ASBBindingType.EJB_LITERAL;
        else
            throw new ModelConverterException(Strings_CommonServices.E_MODEL_CONVERTER_INVALID_BINDING_TYPE, new Object[] {bindingType}, null);
    }
}
