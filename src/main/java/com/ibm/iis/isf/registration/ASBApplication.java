/*
 * Serializable bean that adds version data, child applications and configuration properties to
 * ItemDetails. Each setter stores the given reference directly, and each getter returns that same
 * reference.
 */
package com.ibm.iis.isf.registration;

import com.ibm.iis.isf.util.service.ItemDetails;

public class ASBApplication extends ItemDetails implements java.io.Serializable {
    static final long serialVersionUID = 1L;
    private String type;
    private String version;
    /**
     * The Date is kept as the caller's own object, so changing that object later also changes this
     * bean.
     */
    private java.util.Date installDate;
    /**
     * Components use this same type, so applications can nest into a tree; the array is stored as
     * passed, not copied.
     */
    private ASBApplication[] components;
    private ConfigProperty[] properties;

    public ASBApplication() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public ASBApplication[] getComponents() {
        return components;
    }

    public void setComponents(ASBApplication[] components) {
        this.components = components;
    }

    public ConfigProperty[] getProperties() {
        return properties;
    }

    public void setProperties(ConfigProperty[] properties) {
        this.properties = properties;
    }
}
