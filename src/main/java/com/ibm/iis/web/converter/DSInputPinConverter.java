package com.ibm.iis.web.converter;

import ASCLModel.Link;

import DataStageX.DSInputPin;
import DataStageX.DSLink;
import DataStageX.DSMetaBag;
import DataStageX.DataStageXFactory;

import java.util.Iterator;

import org.apache.commons.json.JSONObject;
import org.eclipse.emf.ecore.EObject;

/**
 * Converter for JSON<->EMF.
 * 
 */
public class DSInputPinConverter extends BaseConverter {

    /**
     * Reference to its parent job converter instance.
     */
    private DSJobDefConverter dsJobDefConverter = null;
    
    /**
     * Reference to its parent shared container converter instance.
     */
    private DSSharedContainerDefConverter dsSharedContainerDefConverter = null;
    
    /**
     * Get the reference to DSJobDefConverter.
     * @return the reference to DSJobDefConverter.
     */
    public DSJobDefConverter getDSJobDefConverter() {
        return dsJobDefConverter;
    }

    /**
     * Set the parent job converter.
     * @param dsJobDefConverter the parent job converter
     */
    public void setDSJobDefConverter(DSJobDefConverter dsJobDefConverter) {
        this.dsJobDefConverter = dsJobDefConverter;
    }
    
    /**
     * Get the reference to DSSharedContainerDefConverter.
     * @return the reference to DSSharedContainerDefConverter.
     */
    public DSSharedContainerDefConverter getDSSharedContainerDefConverter() {
        return dsSharedContainerDefConverter;
    }

    /**
     * Set the parent shared container converter.
     * @param dsSharedContainerDefConverter the parent shared container converter.
     */
    public void setDSSharedContainerDefConverter(DSSharedContainerDefConverter dsSharedContainerDefConverter) {
        this.dsSharedContainerDefConverter = dsSharedContainerDefConverter;
    }

    @Override
    protected void generateContentsJson(EObject eObj, JSONObject rstJson) throws Exception {
        DSInputPin dsInputPin = (DSInputPin)eObj;

        DSMetaBagConverter dsMetaBagConverter = new DSMetaBagConverter();
        dsMetaBagConverter.attachToJson(dsInputPin.getHas_DSMetaBag(), null, rstJson);
    }

    @Override
    protected void generateCrossRelationshipsJson(EObject eObj, JSONObject rstJson) throws Exception {
        DSInputPin dsInputPin = (DSInputPin)eObj;

        // Only the target link is written, as its repository ID rather than a nested object.
        Link dsLink = dsInputPin.getIsTargetOf_Link();
        if (dsLink != null) {
            // Concatenating with "" turns a null ID into the text "null", so the length check
            // below excludes only an empty ID.
            String dsLinkRid = "" + dsLink.eGet(dsLink.eClass().getEStructuralFeature("_xmeta_repos_object_id"));
            if(dsLinkRid.length() > 0) {
                rstJson.put("isTargetOf_Link", dsLinkRid);
            }
        }
    }
    
    /**
     * Transform the DSInputPin JSON format data to EMF format.
     * @param dsInputPinJson JSON format data
     * @return EMF format data
     * @throws Exception 
     */
    @Override
    public DSInputPin toEObject(JSONObject dsInputPinJson) throws Exception {

        // Null input yields null, not an empty object.
        DSInputPin dsInputPin = null;
        if(dsInputPinJson == null){
            return dsInputPin;
        }

        // Create the EMF DSInputPin object
        dsInputPin = DataStageXFactory.eINSTANCE.createDSInputPin();
        // The repository ID is read up front for cache registration after the loop; getString
        // fails if the key is absent.
        String dsInputPinRid = dsInputPinJson.getString("_xmeta_repos_object_id");
        boolean needRegisterToCache = false;
        
        Iterator<String> keys = dsInputPinJson.keySet().iterator();
        String key = null;
        Object value = null;
        while (keys.hasNext()) {
            key = keys.next();
            value = dsInputPinJson.get(key);
            if(value == null){
                continue;
            }
            // The metabag is contained content and is converted with the same parent converters so
            // its nested references resolve.
            if(key.equals("DSMetaBag")){
                JSONObject dsMetaBagJson = (JSONObject)value;
                DSMetaBagConverter dsMetaBagConverter = new DSMetaBagConverter();
                dsMetaBagConverter.setDSJobDefConverter(dsJobDefConverter);
                dsMetaBagConverter.setDSSharedContainerDefConverter(dsSharedContainerDefConverter);
                DSMetaBag dsMetaBag = dsMetaBagConverter.toEObject(dsMetaBagJson);
                dsInputPin.setHas_DSMetaBag(dsMetaBag);
            } else if (key.equals("isTargetOf_Link")) {
                EObject dsLink = null;
                // The job converter takes precedence over the shared container converter; with
                // neither set the link stays unresolved.
                if(dsJobDefConverter != null){
                    // The value is cast to String, since the link is stored as a single ID, not an
                    // array.
                    dsLink = dsJobDefConverter.getEObjectByRid((String)value);
                }
                else if(dsSharedContainerDefConverter != null){
                    dsLink = dsSharedContainerDefConverter.getEObjectByRid((String)value);
                }
                
                if(dsLink != null){
                    dsInputPin.setIsTargetOf_Link((DSLink)dsLink);
                }
                else{
                    // An unresolved link is left unset; the pin is registered instead so it can be
                    // found once the link is converted.
                    needRegisterToCache = true;
                }
            }
            else {
                // For each pair, we try to do the corresponding process.
                if(!key.startsWith("_xmeta")){
                    key = key.substring(0,1).toUpperCase() + key.substring(1);
                }
                setEObjectProperties(dsInputPin,key,value);
            }
        }
        
        // To handle "recursive relationship with missing nodes"
        if(needRegisterToCache){
            if(dsJobDefConverter != null){
                dsJobDefConverter.addToRidToEObjectMap(dsInputPinRid, dsInputPin);
            }
            else if(dsSharedContainerDefConverter != null){
                dsSharedContainerDefConverter.addToRidToEObjectMap(dsInputPinRid, dsInputPin);
            }
        }
        
        return dsInputPin;
    }
}
