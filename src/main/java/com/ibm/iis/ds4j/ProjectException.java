package com.ibm.iis.ds4j;

/**
 * {@link Project} exception: thrown when project-bounded stuff fails (i.e. job-related, ...)
 */
public abstract class ProjectException
    extends DataStageException
{
    private static final long serialVersionUID = 1L;
    
    /** Instance of project causing exception. */
    private final Project project;

    /**
     * Default constructor.
     * @param project Project causing exception.
     * @param exceptionCode Code of exception bundled in Strings resource bundle.
     */
    public ProjectException(Project project, String exceptionCode)
    {
        super(exceptionCode);
        // project may be null here; getProject then returns null.
        this.project = project;
    }


    /**
     * Recurrent argument constructor.
     * @param project Project causing exception.
     * @param exceptionCode Code of exception bundled in Strings resource bundle.
     * @param exceptionArgument First exception argument which is used to format exception message.
     */
    public ProjectException(Project project, String exceptionCode, Object exceptionArgument)
    {
        // Same as the two-argument form, with one message argument forwarded for formatting.
        super(exceptionCode, exceptionArgument);
        this.project = project;
    }


    /**
     * Recurrent argument constructor.
     * @param project Project causing exception.
     * @param exceptionCode Code of exception bundled in Strings resource bundle.
     * @param exceptionArguments Array of exception arguments which are used to format exception message.
     */
    public ProjectException(Project project, String exceptionCode, Object[] exceptionArguments)
    {
        // The array elements fill the message placeholders in order.
        super(exceptionCode, exceptionArguments);
        this.project = project;
    }


    /**
     * Exception chaining constructor.
     * @param e Original exception.
     * @param project Project causing exception.
     * @param exceptionCode Code of exception bundled in Strings resource bundle.
     */
    public ProjectException(Exception e, Project project, String exceptionCode)
    {
        // Keeps the original exception as the cause and the project for getProject.
        super(e, exceptionCode);
        this.project = project;
    }


    /**
     * Exception chaining and argument constructor.
     * @param e Original exception.
     * @param project Project causing exception.
     * @param exceptionCode Code of exception bundled in Strings resource bundle.
     * @param exceptionArgument First exception argument which is used to format exception message.
     */
    public ProjectException(Exception e, Project project, String exceptionCode, Object exceptionArgument)
    {
        // Chaining form with one message argument.
        super(e, exceptionCode, exceptionArgument);
        this.project = project;
    }


    /**
     * Exception chaining and argument constructor.
     * @param e Original exception.
     * @param project Project causing exception.
     * @param exceptionCode Code of exception bundled in Strings resource bundle.
     * @param exceptionArguments Array of exception arguments which are used to format exception message.
     */
    public ProjectException(Exception e, Project project, String exceptionCode, Object[] exceptionArguments)
    {
        // Chaining form whose arguments fill the message placeholders in order.
        super(e, exceptionCode, exceptionArguments);
        this.project = project;
    }

    
    /** Returns the instance of project which caused exception. */
    public Project getProject()
    {
        return project;
    }
}
