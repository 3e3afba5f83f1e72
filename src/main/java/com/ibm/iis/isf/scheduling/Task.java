/*
 * Serializable description of work to run: the name of a service, the arguments to pass it, and
 * three flags for running in the background, allowing cancel and reporting progress. The
 * no-argument constructor gives a null service, null arguments and all flags false.
 */
package com.ibm.iis.isf.scheduling;

import java.io.Serializable;

public class Task
implements Serializable
{
    static final long serialVersionUID = 1L;
    /**
     * Name of the service to call.
     */
    private String serviceName;
    /**
     * Stored as given; getTaskArguments returns this same array, so changing its elements through
     * the getter changes this task.
     */
    private TaskArgument[] taskArguments;
    /**
     * These three flags are plain stored booleans with no checks between them. For example,
     * cancelable can be true while background is false.
     */
    private boolean background;
    private boolean cancelable;
    private boolean progressMonitorable;

    public Task()
    {
        serviceName = null;
        taskArguments = null;
        background = false;
        cancelable = false;
        progressMonitorable = false;
    }

    /**
     * Every value is stored without validation, so a null service name or null arguments are
     * accepted.
     */
    public Task(String serviceName, TaskArgument[] taskArguments, boolean background, boolean cancelable, boolean progressMonitorable)
    {
        this.serviceName = serviceName;
        this.taskArguments = taskArguments;
        this.background = background;
        this.cancelable = cancelable;
        this.progressMonitorable = progressMonitorable;
    }

    public String getServiceName()
    {
        return serviceName;
    }

    public TaskArgument[] getTaskArguments()
    {
        return taskArguments;
    }

    public boolean isBackground()
    {
        return background;
    }

    public boolean isCancelable()
    {
        return cancelable;
    }

    public boolean isProgressMonitorable()
    {
        return progressMonitorable;
    }

    public void setServiceName(String serviceName)
    {
        this.serviceName = serviceName;
    }

    public void setTaskArguments(TaskArgument[] taskArguments)
    {
        this.taskArguments = taskArguments;
    }

    public void setBackground(boolean background)
    {
        this.background = background;
    }

    public void setCancelable(boolean cancelable)
    {
        this.cancelable = cancelable;
    }

    public void setProgressMonitorable(boolean progressMonitorable)
    {
        this.progressMonitorable = progressMonitorable;
    }
}
