package com.ibm.iis.web.helper;

/**
 * Connector properties that serialise as a Properties XML document. common, connection and usage
 * must be set before toString, or it throws NullPointerException.
 */
public class Properties {
    Common common;
    Connection connection;
    Usage usage;

    public Properties(){
    }

    public Properties(Common common, Connection connection, Usage usage){
        this.common = common;
        this.connection = connection;
        this.usage = usage;
    }
    /**
     * @return the common
     */
    public Common getCommon() {
        return common;
    }
    /**
     * @param common the common to set
     */
    public void setCommon(Common common) {
        this.common = common;
    }
    /**
     * @return the connection
     */
    public Connection getConnection() {
        return connection;
    }
    /**
     * @param connection the connection to set
     */
    public void setConnection(Connection connection) {
        this.connection = connection;
    }
    /**
     * @return the usage
     */
    public Usage getUsage() {
        return usage;
    }
    /**
     * @param usage the usage to set
     */
    public void setUsage(Usage usage) {
        this.usage = usage;
    }

    public String toString(){
        StringBuffer str = new StringBuffer();
        
        // The declaration says UTF-16, although this method returns a Java String and does not
        // encode any bytes.
        str.append("<?xml version='1.0' encoding='UTF-16'?>");
        str.append("<Properties version='1.1'>");
        str.append(this.common.toString());
        str.append(this.connection.toString());
        str.append(this.usage.toString());
        str.append("</Properties>");
        
        return str.toString();
    }
    
}
