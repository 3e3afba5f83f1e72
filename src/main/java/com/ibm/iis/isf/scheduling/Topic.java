/*
 * Describes a topic by internal name, display name and description, and can link the topic to a
 * Component.
 */
package com.ibm.iis.isf.scheduling;

import java.io.Serializable;

public final class Topic implements Serializable
{
    private String _name;
    private String _displayName;
    private String _description;
    /**
     * Write-only within this class: setComponent stores it, but no getter is provided, and it is
     * written along with the topic when the topic is serialized.
     */
    private Component _component;

    public Topic()
    {
    }

    /**
     * Leaves the component null; it is only set through setComponent.
     */
    public Topic(String name, String displayName, String description)
    {
        _name = name;
        _displayName = displayName;
        _description = description;
    }

    public String getName()                           { return _name; }
    public void   setName(String name)                { _name = name; }
    public String getDisplayName()                    { return _displayName; }
    public void   setDisplayName(String displayName)  { _displayName = displayName; }
    public String getDescription()                    { return _description; }
    public void   setDescription(String description)  { _description = description; }
    public void   setComponent(Component component)   { _component = component; }
}
