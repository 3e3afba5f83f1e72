/*
 * Serializable bean that adds location, version, install date, registered applications and
 * properties to ItemDetails. Each setter keeps the given reference as is, and each getter returns
 * that same reference with no copying or checks.
 */
package com.ibm.iis.isf.registration;

import com.ibm.iis.isf.util.service.ItemDetails;

public class ASBNode extends ItemDetails implements java.io.Serializable {
    static final long serialVersionUID = 1L;
    private String location;
    private String version;
    /**
     * The caller's Date object is kept, so changes made to it later show through this bean.
     */
    private java.util.Date installDate;
    /**
     * Registered applications are ASBApplication beans, and each may hold its own components; the
     * array is kept as passed.
     */
    private ASBApplication[] registeredApplications;
    private ConfigProperty[] properties;

    public ASBNode() {
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public java.util.Date getInstallDate() {
        return installDate;
    }

    public void setInstallDate(java.util.Date installDate) {
        this.installDate = installDate;
    }

    public ASBApplication[] getRegisteredApplications() {
        return registeredApplications;
    }

    public void setRegisteredApplications(ASBApplication[] registeredApplications) {
        this.registeredApplications = registeredApplications;
    }

    public ConfigProperty[] getProperties() {
        return properties;
    }

    public void setProperties(ConfigProperty[] properties) {
        this.properties = properties;
    }
}
