package com.ibm.iis.ds4j;

/**
 * Thrown when the job could not be retrieved from a project.
 */
public class ProjectGetJobException
    extends ProjectException
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Default constructor.
     * @param e {@link Exception} based exception that caused job retrieval to fail
     * @param project Reference on instance of project from which the job could not be retrieved.
     * @param name Name of job which could not be retrieved.
     */
    public ProjectGetJobException(Exception e, Project project, String name)
    {
        // name may be null, as in the bulk invocation fetch; project must be non-null because its
        // name is read.
        super(e, project, Strings.E_PROJECT_GET_JOB, new Object[] {project.getName(), name});
    }
}
