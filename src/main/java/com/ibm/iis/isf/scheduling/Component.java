/*
 * Serializable description of a component: a name, a display name, a description and an array of
 * Topic objects that belong to it. Topics are appended one at a time through addTopic, which also
 * points each topic back at this component. They can then be looked up by name or by display name
 * with a linear scan.
 */
package com.ibm.iis.isf.scheduling;

import java.io.Serializable;

public final class Component
implements Serializable
{
    private String _name;
    private String _displayName;
    private String _description;
    /**
     * Null until a topic is added or setTopics is called; the lookup and add methods treat null
     * the same as an empty array.
     */
    private Topic[] _topics;

    public Component()
    {
        this((String)null, (String)null, (String)null);
    }

    public Component(String name, String displayName, String description) {
        _name = name;
        _displayName = displayName;
        _description = description;
    }

    public String getName()
    {
        return _name;
    }

    public void setName(String name)
    {
        _name = name;
    }

    public String getDisplayName()
    {
        return _displayName;
    }

    public void setDisplayName(String displayName)
    {
        _displayName = displayName;
    }

    public String getDescription()
    {
        return _description;
    }

    public void setDescription(String description)
    {
        _description = description;
    }

    public Topic[] getTopics()
    {
        return _topics;
    }

    /**
     * Stores the given array as it is; unlike addTopic, it does not set the component on the
     * topics in it.
     */
    public void setTopics(Topic[] topics)
    {
        _topics = topics;
    }

    /**
     * A null topic is ignored. Otherwise a new array one slot longer is allocated and the old
     * entries are copied in, so adding to 2 topics gives length 3 with the new topic at index 2.
     * Duplicates are not checked.
     */
    public void addTopic(Topic topic)
    {
        if (topic != null)
        {
            Topic[] topics;
            int len = _topics == null ? 0 : _topics.length;
            if (len == 0)
            {
                topics = new Topic[1];
                topics[0] = topic;
                _topics = topics;
            }
            else
            {
                topics = _topics;
                _topics = new Topic[len + 1];
                System.arraycopy(topics, 0, _topics, 0, len);
                _topics[len] = topic;
            }
            topic.setComponent(this);
        }
    }

    /**
     * Returns the first topic whose name equals the argument, or null when there are no topics or
     * no match.
     */
    public Topic getTopicByName(String name)
    {
        int len = _topics == null ? 0 : _topics.length;
        for (int i=0; i<len; ++i)
        {
            Topic t = _topics[i];
            if (t.getName().equals(name))
                return t;
        }
        return null;
    }

    /**
     * Same first-match scan as getTopicByName, but compares display names.
     */
    public Topic getTopicByDisplayName(String displayName)
    {
        int len = _topics == null ? 0 : _topics.length;
        for (int i=0; i<len; ++i)
        {
            Topic t = _topics[i];
            if (t.getDisplayName().equals(displayName))
                return t;
        }
        return null;
    }

    static final long serialVersionUID = 1L;
}
