package com.ibm.iis.ds4j;

/** Interface of job link information. */
public abstract class LinkInfo
{
    /** Stage associated with current link information descriptor. */
    protected Stage stage;
    
    
    /** Name of link on which link information is linked. */
    protected String name;


    /** Description of link. */
    protected String description;

    
    /** Number of rows. */
    protected Integer rowCount;


    /** Last error at time link information retrieval. */
    protected String lastError;

    
    /** Last DBMS code at time link information retrieval. */
    protected String lastDBMSCode;


    /** SQL state at time link information retrieval. */
    protected String sqlState;


    /** Returns stage associated with current link information descriptor. */
    public Stage getStage()
    {
        return stage;
    }


    /** Returns the name of link on which link information is linked. */
    public String getName()
    {
        return name;
    }
    

    /** Returns link description. */
    public String getDescription()
    {
        return description;
    }


    /**
     * Return the link's row count.
     * @return Link's row count or {@link Integer#MIN_VALUE} if it is unreachable.
     */
    public int getRowCount()
    {
        // A null rowCount means the count could not be read. Integer.MIN_VALUE stands for that, so
        // callers must test for it before using the value as a count.
        return (rowCount == null) ? Integer.MIN_VALUE :rowCount.intValue();
    }
 

    /** Returns the last error DataStage logged during link execution. */
    public String getLastError()
    {
        return lastError;
    }

    
    /**
     * Returns the last DBMS error logged when accessing database-related job
     * origin or target.
     */
    public String getLastDBMSCode()
    {
        return lastDBMSCode;
    }


    /**
     * Returns SQL state at time the info was retrieved
     * @return SQL state at time the link information was retrieved.
     */
    public String getSQLState()
    {
        return sqlState;
    }
}
