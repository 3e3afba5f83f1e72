/*
 * Holds six integer connector session settings and renders them as a Session XML fragment. The
 * constructor sets all six, each setter changes one, and none checks a range. toString reads the
 * values through the getters, so the text reflects them at call time.
 */
package com.ibm.iis.web.helper;

class Session {

    private int isolationLevel;
    private int autocommitMode;
    private int arraySize;
    private int failOnSizeMismatch;
    private int failOnTypeMismatch;
    private int failOnCodePageMismatch;
    
    public Session(int isolationLevel, int autocommitMode, 
            int arraySize, int failOnSizeMismatch, int failOnTypeMismatch, 
            int failOnCodePageMismatch){
        
        this.isolationLevel = isolationLevel;
        this.autocommitMode = autocommitMode;
        this.arraySize = arraySize;
        this.failOnSizeMismatch = failOnSizeMismatch;
        this.failOnTypeMismatch = failOnTypeMismatch;
        this.failOnCodePageMismatch = failOnCodePageMismatch;
    }
    
    /**
     * @return the isolationLevel
     */
    public int getIsolationLevel() {
        return isolationLevel;
    }
    /**
     * @param isolationLevel the isolationLevel to set
     */
    public void setIsolationLevel(int isolationLevel) {
        this.isolationLevel = isolationLevel;
    }
    /**
     * @return the autocommitMode
     */
    public int getAutocommitMode() {
        return autocommitMode;
    }
    /**
     * @param autocommitMode the autocommitMode to set
     */
    public void setAutocommitMode(int autocommitMode) {
        this.autocommitMode = autocommitMode;
    }
    /**
     * @return the arraySize
     */
    public int getArraySize() {
        return arraySize;
    }
    /**
     * @param arraySize the arraySize to set
     */
    public void setArraySize(int arraySize) {
        this.arraySize = arraySize;
    }
    /**
     * @return the failOnSizeMismatch
     */
    public int getFailOnSizeMismatch() {
        return failOnSizeMismatch;
    }
    /**
     * @param failOnSizeMismatch the failOnSizeMismatch to set
     */
    public void setFailOnSizeMismatch(int failOnSizeMismatch) {
        this.failOnSizeMismatch = failOnSizeMismatch;
    }
    /**
     * @return the failOnTypeMismatch
     */
    public int getFailOnTypeMismatch() {
        return failOnTypeMismatch;
    }
    /**
     * @param failOnTypeMismatch the failOnTypeMismatch to set
     */
    public void setFailOnTypeMismatch(int failOnTypeMismatch) {
        this.failOnTypeMismatch = failOnTypeMismatch;
    }
    /**
     * @return the failOnCodePageMismatch
     */
    public int getFailOnCodePageMismatch() {
        return failOnCodePageMismatch;
    }
    /**
     * @param failOnCodePageMismatch the failOnCodePageMismatch to set
     */
    public void setFailOnCodePageMismatch(int failOnCodePageMismatch) {
        this.failOnCodePageMismatch = failOnCodePageMismatch;
    }
    
    public String toString(){
        StringBuffer str = new StringBuffer();
        
        str.append("<Session>");
        // Each value is written inside CDATA as its decimal int, so 0 gives <IsolationLevel
        // type='int'><![CDATA[0]]></IsolationLevel>.
        str.append("<IsolationLevel type='int'><![CDATA["+getIsolationLevel()+"]]></IsolationLevel>");
        str.append("<AutocommitMode type='int'><![CDATA["+getAutocommitMode()+"]]></AutocommitMode>");
        str.append("<ArraySize type='int'><![CDATA["+getArraySize()+"]]></ArraySize>");
        // The three fail-on settings are grouped under SchemaReconciliation and tagged
        // type='bool'. The text written is still the stored int, for example 1, not true or false.
        str.append("<SchemaReconciliation>");
        str.append("<FailOnSizeMismatch type='bool'><![CDATA["+getFailOnSizeMismatch()+"]]></FailOnSizeMismatch>");
        str.append("<FailOnTypeMismatch type='bool'><![CDATA["+getFailOnTypeMismatch()+"]]></FailOnTypeMismatch>");
        str.append("<FailOnCodePageMismatch type='bool'><![CDATA["+getFailOnCodePageMismatch()+"]]></FailOnCodePageMismatch>");
        str.append("</SchemaReconciliation>");
        str.append("</Session>");
        
        return str.toString();
    }
}
