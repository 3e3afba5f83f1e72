/*
 * Pairs a name with an arbitrary value so that a task can be handed named arguments.
 */
package com.ibm.iis.isf.scheduling;

import java.io.Serializable;

public class TaskArgument implements Serializable
{
    static final long serialVersionUID = 1L;

    private String name;
    /**
     * The whole object can only be written with Java serialization if this value is itself
     * serializable at run time; otherwise writing fails with NotSerializableException.
     */
    private Object value;

    public TaskArgument()
    {
    }

    public TaskArgument(String name, Object value)
    {
        this.name = name;
        this.value = value;
    }

    public String getName()              { return name; }
    public void   setName(String name)   { this.name = name; }
    public Object getValue()             { return value; }
    public void   setValue(Object value) { this.value = value; }
}
