/*
 * Holds the result of a code generation call: a Boolean success flag, a REST API name, and a map
 * of extra named properties. The with-methods assign like the setters but return the same instance
 * so calls can be chained.
 */
package com.ibm.iis.cognition.core;

import com.ibm.iis.cognition.helper.IRtmonLog;
import com.ibm.iis.cognition.helper.RtmonLog;

import java.util.HashMap;
import java.util.Map;

public class EngineCodeGen {

    /**
     * Boxed Boolean, so it stays null until set, and unboxing it before then throws.
     */
    private Boolean succeeded;
    private String restApiName;
    /**
     * Created with the object, so getAdditionalProperties never returns null; putting an existing
     * name replaces its value.
     */
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();
    private IRtmonLog _log = new RtmonLog();

    /**
     * No args constructor
     * 
     */
    public EngineCodeGen() {
    }

    /**
     * 
     * @param succeeded
     * @param restApiName
     */
    public EngineCodeGen(Boolean succeeded, String restApiName) {
        super();
        this.succeeded = succeeded;
        this.restApiName = restApiName;
    }

    public Boolean getSucceeded() {
        return succeeded;
    }

    public void setSucceeded(Boolean succeeded) {
        this.succeeded = succeeded;
    }

    /**
     * Returns this, e.g. new EngineCodeGen().withSucceeded(true).withRestApiName(name).
     */
    public EngineCodeGen withSucceeded(Boolean succeeded) {
        this.succeeded = succeeded;
        return this;
    }

    public String getRestApiName() {
        return restApiName;
    }

    public void setRestApiName(String restApiName) {
        this.restApiName = restApiName;
    }

    public EngineCodeGen withRestApiName(String restApiName) {
        this.restApiName = restApiName;
        return this;
    }

    /**
     * Returns the live map, so caller changes show up here.
     */
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public EngineCodeGen withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

}
