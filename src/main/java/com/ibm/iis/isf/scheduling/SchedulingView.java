/*
 * Serializable saved query over task schedules and their executions. One group of fields describes
 * the view itself: identifier, view display name and description, shared flag, owner and creation
 * date. The other group holds the criteria: schedule display name and description, creators,
 * schedule statuses, origins, execution statuses, and DateSelector ranges for creation, last
 * status update and execution. SchedulingService takes it as a filter and stores it as a saved
 * view. Arrays and selectors are kept as passed in, with no copying.
 */
package com.ibm.iis.isf.scheduling;

import java.io.Serializable;
import java.util.Date;

public class SchedulingView
implements Serializable
{
    /**
     * Set only through the full constructor; no setter exists, and the shorter constructors leave
     * it null.
     */
    private String _viewIdentifier;
    private String _viewDisplayName;
    private String _viewDescription;
    /**
     * From here on, the fields are filter criteria, distinct from the view's own display name and
     * description above.
     */
    private String _displayName;
    private String _description;
    private String[] _creators;
    private TaskScheduleStatus[] _scheduleStatuses;
    private DateSelector _creationDate;
    private TaskScheduleOrigin[] _scheduleOrigins;
    private TaskExecutionStatus[] _executionStatuses;
    private DateSelector _lastStatusUpdate;
    private DateSelector _executionDate;
    /**
     * Defaults to false in the shorter constructors.
     */
    private boolean _sharedView;
    /**
     * Like the identifier, only the full constructor sets it, and there is no setter.
     */
    private String _viewOwner;
    private Date _viewCreationDate;

    /**
     * Every criterion, view name and description is null.
     */
    public SchedulingView()
    {
        this((String)null, (String)null, (String)null, (String)null, (String[])null, (TaskScheduleStatus[])null, (DateSelector)null, (TaskScheduleOrigin[])null, (TaskExecutionStatus[])null, (DateSelector)null, (DateSelector)null);
    }

    public SchedulingView(String viewDisplayName, String viewDescription, String displayName, String description, String[] creators, TaskScheduleStatus[] scheduleStatuses, DateSelector creationDate, TaskScheduleOrigin[] scheduleOrigins, TaskExecutionStatus[] executionStatuses, DateSelector lastStatusUpdate, DateSelector executionDate)
    {
        // Leaves the identifier and owner null and the view unshared.
        this((String)null, viewDisplayName, viewDescription, displayName, description, creators, scheduleStatuses, creationDate, scheduleOrigins, executionStatuses, lastStatusUpdate, executionDate, false, (String)null);
    }

    public SchedulingView(String viewIdentifier, String viewDisplayName, String viewDescription, String displayName, String description, String[] creators, TaskScheduleStatus[] scheduleStatuses, DateSelector creationDate, TaskScheduleOrigin[] scheduleOrigins, TaskExecutionStatus[] executionStatuses, DateSelector lastStatusUpdate, DateSelector executionDate, boolean sharedView, String viewOwner)
    {
        _viewIdentifier = viewIdentifier;
        _viewDisplayName = viewDisplayName;
        _viewDescription = viewDescription;
        _displayName = displayName;
        _description = description;
        _creators = creators;
        _scheduleStatuses = scheduleStatuses;
        _creationDate = creationDate;
        _scheduleOrigins = scheduleOrigins;
        _executionStatuses = executionStatuses;
        _lastStatusUpdate = lastStatusUpdate;
        _executionDate = executionDate;
        _sharedView = sharedView;
        _viewOwner = viewOwner;
        // Always starts null whatever is passed in; it can only be set later through
        // setViewCreationDate.
        _viewCreationDate = null;
    }

    public String getViewIdentifier()
    {
        return _viewIdentifier;
    }

    public String getViewDisplayName()
    {
        return _viewDisplayName;
    }

    public void setViewDisplayName(String viewDisplayName)
    {
        _viewDisplayName = viewDisplayName;
    }

    public String getViewDescription()
    {
        return _viewDescription;
    }

    public void setViewDescription(String viewDescription)
    {
        _viewDescription = viewDescription;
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

    public String[] getCreators()
    {
        return _creators;
    }

    public void setCreators(String[] creators)
    {
        _creators = creators;
    }

    public TaskScheduleStatus[] getScheduleStatuses()
    {
        return _scheduleStatuses;
    }

    public void setScheduleStatuses(TaskScheduleStatus[] scheduleStatuses)
    {
        _scheduleStatuses = scheduleStatuses;
    }

    public DateSelector getCreationDate()
    {
        return _creationDate;
    }

    public void setCreationDate(DateSelector creationDate)
    {
        _creationDate = creationDate;
    }

    public TaskScheduleOrigin[] getScheduleOrigins()
    {
        return _scheduleOrigins;
    }

    public void setScheduleOrigins(TaskScheduleOrigin[] scheduleOrigins)
    {
        _scheduleOrigins = scheduleOrigins;
    }

    public TaskExecutionStatus[] getExecutionStatuses()
    {
        return _executionStatuses;
    }

    public void setExecutionStatuses(TaskExecutionStatus[] executionStatuses)
    {
        _executionStatuses = executionStatuses;
    }

    public DateSelector getLastStatusUpdate()
    {
        return _lastStatusUpdate;
    }

    public void setLastStatusUpdate(DateSelector lastStatusUpdate)
    {
        _lastStatusUpdate = lastStatusUpdate;
    }

    public DateSelector getExecutionDate()
    {
        return _executionDate;
    }

    public void setExecutionDate(DateSelector executionDate)
    {
        _executionDate = executionDate;
    }

    public boolean isSharedView()
    {
        return _sharedView;
    }

    public void setSharedView(boolean sharedView)
    {
        _sharedView = sharedView;
    }

    public String getViewOwner()
    {
        return _viewOwner;
    }

    public Date getViewCreationDate()
    {
        return _viewCreationDate;
    }

    public void setViewCreationDate(Date viewCreationDate)
    {
        _viewCreationDate = viewCreationDate;
    }

    static final long serialVersionUID = 1L;
}
