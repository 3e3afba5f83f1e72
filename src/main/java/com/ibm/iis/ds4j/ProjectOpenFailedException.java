package com.ibm.iis.ds4j;

/**
 * Thrown when a project could not be opened.
 */
public class ProjectOpenFailedException
    extends ProjectException
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Default constructor.
     * @param e {@link Exception} based exception that caused project open to fail
     * @param project Reference on instance of project which failed to open.
     */
    public ProjectOpenFailedException(Exception e, Project project)
    {
        // Reads project.getName(), so project must be non-null.
        super(e, project, Strings.E_PROJECT_OPEN_FAILED, project.getName());
    }
}
