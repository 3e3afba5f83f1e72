/*
 * Serializable bean that carries an asset's id, rid, display name and asset type as plain strings,
 * set and read through paired accessors with no checks.
 */
package com.ibm.iis.isf.ai.security;

public class AssetDetails implements java.io.Serializable {
    static final long serialVersionUID = 1L;
    private String id;
    private String rid;
    private String displayName;
    private String assetType;

    /**
     * Every field stays null until its setter runs.
     */
    public AssetDetails() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getAssetType() {
        return assetType;
    }

    public void setAssetType(String assetType) {
        this.assetType = assetType;
    }
}
