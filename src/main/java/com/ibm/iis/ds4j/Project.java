package com.ibm.iis.ds4j;

import com.ibm.iis.ds4j.impl.CategoryImpl;
import com.ibm.iis.ds4j.impl.JobImpl;
import com.ibm.iis.ds4j.impl.JobInvocationInfoImpl;
import com.ibm.iis.ds4j.impl.ProjectImpl;
import com.ibm.iis.ds4j.impl.SubroutineException;
import com.ibm.iis.ds4j.wrapper.ProjectWrapper;

import java.util.ArrayList;

/**
 * Interface of a project residing on DataStage server.
 */
public abstract class Project
{
    /**
     * Threshold for getJobInvocationInfo: servers at 7.5 or later return all invocations in one
     * call.
     */
    private static final float DATASTAGE_7_5 = (float) 7.5;

    protected Server    server;

    protected String    projectName;
    protected float     version;
    protected String    installTag;


    /**
     * Opens the project for DataStage API functions calls.
     * If project is already opened, then it does nothing.
     */    
    public void open()
        throws HostNotRespondingException,
               ProjectOpenFailedException,
	           SessionConnectException
    {
        // Every Project is assumed to be a ProjectImpl; any other subclass fails this cast. A
        // second open on an open project is a no-op.
        if ( ! ((ProjectImpl)this).isOpened() )  {
            try {
                ProjectWrapper.openProject(this);
            }
            catch ( SubroutineException eSubroutine )  {
                // Only subroutine failures are wrapped. HostNotResponding and SessionConnect
                // exceptions pass through as declared.
                throw new ProjectOpenFailedException(eSubroutine, this);
            }
        }
    }


    /**
     * Closes the project and releases its connection handle.
     * If project is closed, then it does nothing.
     */
    public void close()
        throws SessionDisconnectException
    {
        // The handle is cleared only after closeProject returns. If closing throws, the project
        // still counts as open.
        if ( ((ProjectImpl)this).isOpened() )  {
            ProjectWrapper.closeProject(this);
            ((ProjectImpl)this).setConnectionHandle(null);
        }
    }
    
    
    /**
     * Indicates the parent DataStage Server.
     * @return The parent DataStage server to which is attached the project.
     */
    public Server getServer()
    {
        return server;
    }


    /**
     * Indicates the project name.
     * @return The name of the project.
     */
    public String getName()
    {
        return projectName;
    }


    /**
     * Indicates the DataStage version of the project server.
     * @return The version of the project.
     */
    public float getVersion()
    {
        // version is meaningful only while connected; reading it on a closed project is an Error,
        // not a checked exception.
        if ( ! ((ProjectImpl)this).isOpened() )  {
            throw new SessionNotConnectedError(getServer());
        }

        return version;
    }


    /**
     * Sets the version of the project.
     */
    public void setVersion(float version)
    {
        this.version = version;
    }
    

    /**
     * Indicates the installation tag of DataStage project server. The install
     * tag is useful for displaying in order to identify the project
     * installation.
     * 
     * @return Installation tag of the project as displayed in the project.
     */
    public String getInstallTag()
    {
        if ( ! ((ProjectImpl)this).isOpened() )  {
            throw new SessionNotConnectedError(getServer());
        }

        return installTag;
    }


    /**
     * Sets the install tag of the project.
     */
    public void setInstallTag(String installTag)
    {
        this.installTag = installTag;
    }


    /**
     * Retrieves the list of project jobs.
     * 
     * @return Array of strings, holding job names.
     */
    public String[] getJobNames()
        throws ProjectOpenFailedException,
               SessionNotConnectedError
    {
        if ( ! ((ProjectImpl)this).isOpened() )  {
            throw new SessionNotConnectedError(getServer());
        }

        // The list comes from the server on every call and is not cached.
        String[] jobNames;
        try {
            jobNames = ProjectWrapper.getJobList(this);
        }
        catch ( SubroutineException eSubroutine )  {
            throw new ProjectOpenFailedException(eSubroutine, this);
        }

        return jobNames;
    }


    /**
     * Retrieves the list of jobs which are children of the provided job category.
     * 
     * @param category Job category descriptior for which query job list
     * @return Array of strings, holding job names, or <tt>null</tt> if there
     *         are no jobs under the category.
     */
    public String[] getJobNames(Category category)
        throws ProjectOpenFailedException,
               SessionNotConnectedError
    {
        if ( ! ((ProjectImpl)this).isOpened() )  {
            throw new SessionNotConnectedError(getServer());
        }

        Category[] children = null;
        try {
            // The final argument true asks for the whole subtree, so jobs in nested categories are
            // included. The result is filtered to leaves below.
            children = ProjectWrapper.getJobCategoryList(this, category, true);
        }
        catch ( SubroutineException eSubroutine )  {
            throw new ProjectOpenFailedException(eSubroutine, this);
        }
        
        // May return null when no leaf is found, unlike the other overloads.
        return getJobNames(children);
    }

    /**
     * Retrieves the list of jobs which are children of the provided job category.
     * 
     * @param categoryPath Path of job caregory for which query job list
     * @return Array of strings, holding job names.
     */
    public String[] getJobNames(CategoryPath categoryPath)
        throws ProjectOpenFailedException,
               SessionNotConnectedError
    {
        if ( ! ((ProjectImpl)this).isOpened() )  {
            throw new SessionNotConnectedError(getServer());
        }

        String[] jobNames = null;
        try {
            jobNames = ProjectWrapper.getJobList(this, categoryPath);
        }
        catch ( SubroutineException eSubroutine )  {
            throw new ProjectOpenFailedException(eSubroutine, this);
        }

        return jobNames;
    }


    /**
     * Retrieves string-based names of a list of jobs.
     * @param categories Descriptors of listed jobs.
     * @return Array of strings, holding job names.  Otherwise <tt>null</tt>
     *         if no category is a leaf.
     */
    private final static String[] getJobNames(Category[] categories)
    {
        // The first pass counts leaves so the array can be sized exactly; the second pass fills
        // it.
        int jobCount = 0;
        int categoryCount = (categories == null) ? 0 : categories.length;
        for ( int categoryNumber = 0; categoryNumber < categoryCount; categoryNumber++ )  {
            // For each category belonging to list, check if it is a leaf of the
            // job category tree. If it is a leaf, then it corresponds to a job
            // reference and job count is incremented.
            if ( ((CategoryImpl)categories[categoryNumber]).isLeaf() )  {
                // Category element is a leaf
                jobCount++;
            }
        }

        String[] jobNames = null;
        if ( jobCount > 0 )  {
            // At least one category element is a leaf hence is an attached job
            // Allocate vector of job names
            jobNames = new String[jobCount];

            if ( categories != null )  {
                // Records job names, hence scan category list and track categories
                // which corresponds to leaves of job category tree.
                for ( int categoryNumber = 0; categoryNumber < categoryCount; categoryNumber++ )  {
                    if ( ((CategoryImpl)categories[categoryNumber]).isLeaf() )  {
                        // Category element is a leaf
                        // Store element name
                        jobNames[jobNames.length - jobCount] = categories[categoryNumber].getName();

                        // Decrement leaf number
                        jobCount--;
                    }
                }
            }
        }

        return jobNames;
    }


    /**
     * Open an instance of a job. The job instance will allow to execute this
     * job of this name.
     * 
     * @param name          The name of the job to be open.
     * @return An instance of the job that reaches the job status / execution.
     */
    public Job openJob(String name)
        throws JobAccessFailedException
    {
        return openJob(name, (String)null);
    }


    /**
     * Open an instance of a job instance. The job instance will allow to
     * execute the job instance given by job name and invocation identifier,
     * either single or multi-instance invocation.
     * 
     * @param name          The name of the job to be open.
     * @param invocationId Invocation identifier of job's instance to be open.
     * @return An instance of the job that reaches the job status / execution.
     */
    public Job openJob(String name, String invocationId)
    	throws JobAccessFailedException
    {
        // A new JobImpl is built on every call. The caller owns the returned job and must close
        // it, for example through closeJob.
        Job job = new JobImpl(this, name, invocationId);
        job.open();
        return job;
    }
    
    
	public void closeJob(Job job) throws JobAccessFailedException
	{
		job.close();
	}
    
    
    /**
     * Attach an instance of a job. The job instance will allow to execute this
     * job of this name.
     * 
     * @param name          The name of the job to be attached.
     * @return An instance of the job that reaches the job status / execution.
     */
    public Job attachJob(String name)
        throws JobAccessFailedException
    {
        return attachJob(name, (String)null);
    }


    /**
     * Attach an instance of a job instance. The job instance will allow to
     * execute the job instance given by job name and invocation identifier,
     * either single or multi-instance invocation.
     * 
     * @param name          The name of the job to be attached.
     * @param invocationId Invocation identifier of job's instance to be attach.
     * @return An instance of the job that reaches the job status / execution.
     */
    public Job attachJob(String name, String invocationId)
    	throws JobAccessFailedException
    {
        // The caller owns the returned job and must release it with detachJob.
        Job job = new JobImpl(this, name, invocationId);
        job.attach();
        return job;
    }
    
    
	public void detachJob(Job job) throws JobAccessFailedException
	{
		job.detach();
	}
	

	/**
     * Returns whole tree of job category under currently opened project.
     * @throws SessionNotConnectedError Thrown if the session is not opened.
     * @throws ProjectOpenFailedException Project could not be open.
     */
	public Category getJobCategoryTree()
        throws ProjectOpenFailedException,
               SessionNotConnectedError
	{
        if ( ! ((ProjectImpl)this).isOpened() )  {
            throw new SessionNotConnectedError(getServer());
        }

        // Root level
		Category root = new CategoryImpl(this);

		try {	        
        // The tree is built one level per server call. A failure anywhere aborts the whole tree
        // and no partial result is returned.
        getJobCategoryList(root);
		}
		catch ( SubroutineException eSubroutine )  {
			throw new ProjectOpenFailedException(eSubroutine, this);
		}

		return root;
    }
    
    
    /**
     * Internal routine for building recursively the job category tree starting
     * from parameter category descriptor.
     * @param parent Category descriptor from which children will be expanded.
     * @throws SubroutineException Thrown when DSJ subroutine call failed.
     */
    private void getJobCategoryList(Category parent)
        throws SubroutineException
    {
        // Recursion continues until a category has no children. A null children array ends that
        // branch.
        getJobCategoryList(parent, true);
    }


    /**
	 * Internal routine for building the job category tree starting
	 * from parameter category descriptor.
	 * @param parent Category descriptor from which children will be expanded.
     * @param recursive <tt>true</tt> will build category tree recursively on parent/child relation.
	 * @throws SubroutineException Thrown when DSJ subroutine call failed.
	 */
    private void getJobCategoryList(Category parent, boolean recursive)
        throws SubroutineException
    {
		// Fetch array of subordinate category
		Category[] children = ProjectWrapper.getJobCategoryList(this, parent, false);

		// Store parent's child list
		((CategoryImpl)parent).setChildren(children);

        if ( recursive )  {
            int childCount = (children == null) ? 0 : children.length;

            // Build children subtrees
            if ( children != null )  {
		        for ( int childNumber = 0; childNumber < childCount; childNumber++ )  {
                    getJobCategoryList(children[childNumber]);
		        }
            }
        }
    }
    
    
    /**
	 * Retrieves the names of the categories under the passed category.
	 * 
	 * @param categoryPath  Path to the category from which one wants to retrieve categories. 
	 * @return String[] of category names
	 * 
	 * @throws SessionNotConnectedError Thrown if the session is not opened.
	 * @throws ProjectOpenFailedException
	 */
	public String[] getCategoryNames(CategoryPath categoryPath)
		 throws ProjectOpenFailedException 
	{
        if ( ! ((ProjectImpl)this).isOpened() )  {
            throw new SessionNotConnectedError(getServer());
        }

        String[] categories = null;
    	
    	try {
			categories = ProjectWrapper.getCategoryList(this, categoryPath);		
		} catch (SubroutineException eSubroutine) {
			throw new ProjectOpenFailedException(eSubroutine, this);
		}
	
		return categories;
	}


	/**
	 * A subroutine failure is wrapped with the subroutine name for the message. An unopened
	 * project raises an Error before any call is made.
	 */
	public Object[] callSubroutine(String subrName, Object[] args)
		throws SubroutineCallException, 
			   SessionNotConnectedError 
	{		
        if ( ! ((ProjectImpl)this).isOpened() )  {
            throw new SessionNotConnectedError(getServer());
        }

        Object[] rslt = null;
    	
    	try {
    		rslt = ProjectWrapper.callSubroutine(this, subrName, args);		
		} catch (SubroutineException eSubroutine) {
			throw new SubroutineCallException(eSubroutine,subrName,this);
		}
	
		return rslt;
	}

    /** 
     * Imports jobs from an exported executable file.
     * @param XMLFullFilePath Path of the export file
     * @param overwrite Overwrite existing job (if existing)
     * @param jobNames Array of list of jobs to import
     * @param auditBuff Audit report buffer
     * @return Status code of the import operation.
     */
    public int importJobExecutable(String XMLFullFilePath, boolean overwrite, String[] jobNames, StringBuffer auditBuff) 
        throws CommandException
    {
    	// The return code comes straight from the server, and auditBuff receives the audit report
    	// text.
    	return ProjectWrapper.importJobExecutable(this,XMLFullFilePath,overwrite,jobNames,auditBuff);
    }

	public String getJobNameFromJobId(String jobId) throws ProjectGetJobException  {
		try {
			// Unlike most methods here, the open state is not checked first.
			return ProjectWrapper.getJobNameFromJobId(this, jobId);
		} catch (SubroutineException e) {
			throw new ProjectGetJobException(e, this, jobId);
		}
	}

	private JobInvocationInfo[] getJobInvocationInfo_7_5(CategoryPath parent) throws ProjectGetJobException {
		try {
			return ProjectWrapper.getAllInvocations(this, parent);
		} catch (SubroutineException e) {
			// No single job name applies, so null is passed as the name argument.
			throw new ProjectGetJobException(e, this, null);
		}
	}

	public JobInvocationInfo[] getJobInvocationInfo(
			CategoryPath parent) throws ProjectOpenFailedException, ProjectGetJobException {
		// From 7.5 on, all jobs, invocations and statuses are fetched in one call
		if (version >= DATASTAGE_7_5)  {
		    return getJobInvocationInfo_7_5(parent);
		}
		
		// if categoryPath is null, we will look on the root level
		// if parent is not null we scan category starting from the node designated by parent
		String[] jobNames = null;
		if (parent == null) {
			jobNames = getJobNames();
		} else {
			jobNames = getJobNames(parent);
		}

		// An empty array is returned, never null, when no jobs exist.
		if ( (jobNames == null) || (jobNames.length == 0) ) {
		  return new JobInvocationInfo[0];
		}

		JobInvocationInfo[] rslt = new JobInvocationInfo[jobNames.length];
		for (int job = 0;job < jobNames.length;job++) {
		  String jobName = jobNames[job];
		  int jobStatus = 0;
		  Job currJob = null;
		  
		  try {
		    currJob = openJob(jobName);
		    if (currJob != null) {
		      JobInfo info = currJob.getInfo(0);
		      jobStatus = info.getStatus();

		      // Create an invocation info object for each invocation, stripping the job name prefix
		      String[] ids = info.getInvocationList();
		      ArrayList<String> id2 = new ArrayList<String>();
		      
		      // Invocation ids come back as "job.id". The prefix is stripped, and an entry equal
		      // to the bare job name is skipped. For example, "Load.A" becomes "A".
		      String prefix = jobName+".";
		      int offset = prefix.length();
		      int i=0;
		      for (i = 0; i < ids.length; i++) {
				  if (!ids[i].equals(jobName)) {
					  if(ids[i].startsWith(prefix)){
						  id2.add(ids[i].substring(offset));
					  }else{
						  id2.add(ids[i]);
					  }
				  }
			  }
		      String[] idList = id2.toArray(new String[id2.size()]);
		      
		      int[] statusList = new int[idList.length];
		      for (i = 0; i < idList.length; i++) {
					// Each invocation opens and closes its own job handle, so a job with n
					// invocations makes n+1 opens.
					statusList[i] = getJobStatus(jobName,idList[i]); 
			  }
		      
		      rslt[job] = new JobInvocationInfoImpl(currJob.getName(), jobStatus, idList, statusList);
		    }
		  } catch (JobAccessFailedException e) {
		    // A job that cannot be opened or read still gets an entry, with empty lists, so rslt
		    // has no null slots for those jobs.
		    rslt[job] = new JobInvocationInfoImpl(jobName, jobStatus, new String[0], new int[0]);
		  } catch (JobGetInfoException e) {
			rslt[job] = new JobInvocationInfoImpl(jobName, jobStatus, new String[0], new int[0]);
		  } finally {
			// A close failure is ignored so that one job does not abort the listing.
			try {if (currJob != null) { currJob.close(); } } catch (JobAccessFailedException e) {}
		  }
		}
		
		return rslt;
	}
	
	public int getJobStatus(String jobName, String invocationId) {
		
		Job j;
		int rslt;
		try {
			j = openJob(jobName,invocationId);
			try {
				rslt = j.getStatus();
			} finally {
				if(j != null){
					j.close();
				}
			}
			
		} catch (JobException e) {
			// Any job failure, including on open, reports status 0, which cannot be told apart
			// from a real status 0.
			rslt = 0;
		}
		
		return rslt;
	}
}
