/*
 * Holds a server's description on top of ItemDetails: its type, configuration properties,
 * registered nodes and applications, binding configurations, version and install date. Each
 * accessor returns or stores the given reference as is, so the arrays and the Date are shared with
 * the caller rather than copied.
 */
package com.ibm.iis.isf.registration;

import com.ibm.iis.isf.util.service.ItemDetails;

import java.util.Date;

/**
 * ASBServer.java - This class is used to allow clients to define a server that will be
 * round-tripped though the public operations offered by ASBService.
 */
public class ASBServer extends ItemDetails {
    static final long serialVersionUID = 1;

    private ASBServerType serverType;
    private ConfigProperty[] configProperties;
    /**
     * Null until set, so this getter and the other array getters return null rather than an empty
     * array when nothing was stored.
     */
    private ASBNode[] registeredNodes;
    private ASBBindingConfig[] bindings;
    private ASBApplication[] registeredApplications;
    private String version;
    /**
     * A mutable Date held by reference: if a caller changes the object after setInstallDate, this
     * server's value changes too.
     */
    private Date installDate;

    public Date getInstallDate() {
        return installDate;
    }

    public void setInstallDate(Date installDate) {
        this.installDate = installDate;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public ConfigProperty[] getConfigProperties() {
        return configProperties;
    }

    public void setConfigProperties(ConfigProperty[] configProperties) {
        this.configProperties = configProperties;
    }

    public ASBBindingConfig[] getBindings() {
        return bindings;
    }

    public void setBindings(ASBBindingConfig[] bindings) {
        this.bindings = bindings;
    }

    public ASBServerType getServerType() {
        return serverType;
    }

    public void setServerType(ASBServerType serverType) {
        this.serverType = serverType;
    }

    public ASBNode[] getRegisteredNodes() {
        return registeredNodes;
    }

    public void setRegisteredNodes(ASBNode[] registeredNodes) {
        this.registeredNodes = registeredNodes;
    }

    public ASBApplication[] getRegisteredApplications() {
        return registeredApplications;
    }

    public void setRegisteredApplications(ASBApplication[] registeredApplications) {
        this.registeredApplications = registeredApplications;
    }
}
