package com.ibm.iis.isf.scheduling.server.impl;

import com.melreza.asb.persistence.scheduling.SchedulingFactory;
import com.ibm.iis.isf.sandbox.SandboxType;
import com.ibm.iis.isf.sandbox.SandboxWrapper;
import com.ibm.iis.isf.sandbox.SandboxWrapperFactory;
import com.ibm.iis.isf.sandbox.XMetaException;
import com.ibm.iis.isf.scheduling.Component;
import com.ibm.iis.isf.scheduling.DateSelector;
import com.ibm.iis.isf.scheduling.SchedulingView;
import com.ibm.iis.isf.scheduling.SchedulingViewNotFoundException;
import com.ibm.iis.isf.scheduling.TaskExecutionFilter;
import com.ibm.iis.isf.scheduling.TaskExecutionName;
import com.ibm.iis.isf.scheduling.TaskExecutionStatus;
import com.ibm.iis.isf.scheduling.TaskSchedule;
import com.ibm.iis.isf.scheduling.TaskScheduleComponentNotFoundException;
import com.ibm.iis.isf.scheduling.TaskScheduleName;
import com.ibm.iis.isf.scheduling.TaskScheduleOrigin;
import com.ibm.iis.isf.scheduling.TaskScheduleStatus;
import com.ibm.iis.isf.scheduling.TaskScheduleTopicNotFoundException;
import com.ibm.iis.isf.scheduling.Topic;
import com.ibm.iis.isf.util.common.Args;
import com.ibm.iis.ds4j.impl.TextFormat;
import com.ibm.iis.xmeta.client.option.LoadObjectsByRidOptions;
import com.ibm.iis.xmeta.client.option.ObjectQueryOptions;
import com.ibm.iis.xmeta.client.option.ValueQueryOptions;
import com.ibm.iis.xmeta.util.ForUpdate;
import com.ibm.iis.xmeta.util.ProxyStrategy;
import com.ibm.iis.xmeta.util.ProxyStrategyOptions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;

import org.eclipse.emf.ecore.EObject;

/**
 * This class handles all CRUD operations for the SchedulingView types.
 */
class SchedulingViewDAO {
    
    /** Query options with a controlled proxy depth of 5. */
    private static ObjectQueryOptions _qo_CONTROLLED_DEPTH_5; 
    /** Load options with a controlled proxy inflation depth of 5. */
    private static LoadObjectsByRidOptions _qbro_CONTROLLED_DEPTH_5;
    
    private final SandboxType _sandboxType;
    private final TaskScheduleDAO _taskScheduleDAO;
    
    // select x from x in SchedulingView where x.shared = true
    private static final String SELECT_SHARED_SCHEDULING_VIEWS_XMQL =
        "select x from x in SchedulingView where x.shared = true";
    
    // select x from x in SchedulingView where{*0}{?@} or{.} x.viewOwner like "{0}"{.}
    // {0} = OWNER1
    private static final String SELECT_SCHEDULING_VIEWS_BY_USERS_XMQL =
        "select x from x in SchedulingView where{*0}{?@} or{.} x.viewOwner like \"{0}\"{.}";
    
    // x.displayName like "{0}"
    // {0} = DISPLAY_NAME
    private static final String DISPLAY_NAME_CLAUSE =
    	"x.displayName like \"{0}\"";
    
    // x.description like "{0}"
    // {0} = DESCRIPTION
    private static final String DESCRIPTION_CLAUSE =
    	"x.description like \"{0}\"";
    
    // {*0}{?@} or {.}x.creator like "{0}"{.}
    // {0} = CREATOR1
    private static final String CREATOR_LIST_CLAUSE =
    	"{*0}{?@} or {.}x.creator like \"{0}\"{.}";
    
    // {*0}{?@} or {.}x.status = {0}{.}
    // {0} = schedule status value
    private static final String STATUS_LIST_CLAUSE =
        "{*0}{?@} or {.}x.status = {0}{.}";
    
    // {?0}x.creationDate >= timestamp "{0}"{.}{?1}{?0} and {.}x.creationDate <= timestamp "{1}"{.}
    // {0}  = lower timestamp
    // {1}  = upper timestamp
    private static final String CREATION_DATE_CLAUSE =
    	"{?0}x.creationDate >= timestamp \"{0}\"{.}{?1}{?0} and {.}x.creationDate <= timestamp \"{1}\"{.}";
    
    // {?0}x->origin->component.name = "{0}"{?1} and {:}{?2} and {.}{.}{.}{?1}x->origin->topic.name = "{1}"{?2} and {.}{.}{?2}x->origin.attachedObject = "{2}"{.}
    // {0} = component name
    // {1} = topic name
    // {2} = attached object
    private static final String ORIGIN_CLAUSE =
    	"{?0}x->origin->component.name = \"{0}\"{?1} and {:}{?2} and {.}{.}{.}{?1}x->origin->topic.name = \"{1}\"{?2} and {.}{.}{?2}x->origin.attachedObject = \"{2}\"{.}";
    
    // {*0}{?@} or {.}{0}{.}
    // {0} = {?0}x->origin->component.name = "{0}"{?1} and {:}{?2} and {.}{.}{.}{?1}x->origin->topic.name = "{1}"{?2} and {.}{.}{?2}x->origin.attachedObject = "{2}"{.}
    private static final String ORIGIN_LIST_CLAUSE =
    	"{*0}{?@} or {.}{0}{.}";
    
    // ({*0}{?@} or {.}te.status = {0}{.})
    // {0} = execution status value
    private static final String EXECUTION_STATUS_LIST_CLAUSE =
    	"({*0}{?@} or {.}te.status = {0}{.})";
    
    // {*0}{?@} and {.}{0}{.}
    // {0} = execution filter clause
    private static final String EXECUTION_FILTER_CLAUSE =
    	"{*0}{?@} and {.}{0}{.}";
    
    // ({?0}te.lastStatusUpdate >= timestamp "{0}"{.}{?1}{?0} and {.}te.lastStatusUpdate <= timestamp "{1}"{.})
    // {0}  = lower timestamp
    // {1}  = upper timestamp
    private static final String LAST_STATUS_UPDATE_CLAUSE =
    	"({?0}te.lastStatusUpdate >= timestamp \"{0}\"{.}{?1}{?0} and {.}te.lastStatusUpdate <= timestamp \"{1}\"{.})";
    
    // ({?0}te.executionDate >= timestamp "{0}"{.}{?1}{?0} and {.}te.executionDate <= timestamp "{1}"{.})
    // {0}  = lower timestamp
    // {1}  = upper timestamp
    private static final String EXECUTION_DATE_CLAUSE =
    	"({?0}te.executionDate >= timestamp \"{0}\"{.}{?1}{?0} and {.}te.executionDate <= timestamp \"{1}\"{.})";
    
    // rid(x) = "{0}"
    // {0} = schedule id
    private static final String SCHEDULE_ID_CLAUSE = 
		"rid(x) = \"{0}\"";
    
    // select distinct x from {?0}te in TaskExecution, x in te->taskSchedule{:}x in TaskSchedule{.}{*1}{?@} and{:} where{.} ({0}){.} order by x.displayName
    // {0} = whether TaskExecution is accessed
    // {1} = where clauses
    private static final String SELECT_TASKSCHEDULE_FROM_VIEW_XMQL =
    	"select distinct x from {?0}te in TaskExecution, x in te->taskSchedule{:}x in TaskSchedule{.}{*1}{?@} and{:} where{.} ({0}){.} order by x.displayName";
    
    // {0} = whether TaskExecution is accessed
    // {1} = where clauses
    private static final String SELECT_TASKSCHEDULENAME_FROM_VIEW_REPORT_XMQL =
    	"select rid(x), x.displayName, x.description, x.creator, x.isCreatorSystemUser, x.creationDate, x.lastModificationDate, x.counterId, x->origin.attachedObject, x->origin->topic.name, x->origin->topic.displayName, x->origin->topic.description, x->origin->component.name, x->origin->component.displayName, x->origin->component.description, x.status from x in TaskSchedule where rid(x) in ( select rid(x) from {?0}te in TaskExecution, x in te->taskSchedule left outer join o in x->origin{:}x in TaskSchedule left outer join o in x->origin{.}{*1}{?@} and{:} where{.} ({0}){.} ) order by x.displayName";
    
    // {1} = where clauses
    private static final String SELECT_TASKEXECUTION_REPORT_XMQL =
    	"select te.errorMessage, te.errorStackTrace, te.executionDate, te.executionID, te.executionResult, te.executionTime, te.executionUserId, te.isExecutionSystemUser, te.lastStatusUpdate, te.progress, te.scheduledExecutionDate, te.status, x.displayName, rid(te->taskSchedule), te->task.cancellable, te->task.progressMonitorable  from te in TaskExecution, x in te->taskSchedule {*1}{?@} and{:} where{.} ({0}){.} order by te.executionDate";
    
    /**
     * Timestamps in generated XMQL are rendered with this pattern; it has no milliseconds or zone,
     * so dates are truncated to whole seconds in the formatter's default time zone.
     */
    private static final String TIMESTAMP_PATTERN = "yyyy-MM-dd HH:mm:ss";
    /**
     * SimpleDateFormat is not thread-safe; this single static instance is shared by every caller
     * of getDateSelection, which formats only while holding the instance's lock.
     */
    private static final SimpleDateFormat TIMESTAMP_FORMAT =
        new SimpleDateFormat(TIMESTAMP_PATTERN);
    
    /**
     * Static initializer.
     */
    static {
        // One options object drives both the object-query and the load-by-rid settings, so a depth
        // change here affects every read that uses either constant.
        ProxyStrategyOptions pso;
        pso = new ProxyStrategyOptions();
        pso.setControlledDepth(5);
        _qo_CONTROLLED_DEPTH_5 = new ObjectQueryOptions();
        _qo_CONTROLLED_DEPTH_5.setProxyStrategy(ProxyStrategy.CONTROLLED_DEPTH);
        _qo_CONTROLLED_DEPTH_5.setProxyOptions(pso);
        _qbro_CONTROLLED_DEPTH_5 = new LoadObjectsByRidOptions();
        _qbro_CONTROLLED_DEPTH_5.setProxyInflationStrategy(ProxyStrategy.CONTROLLED_DEPTH);
        _qbro_CONTROLLED_DEPTH_5.setProxyInflationOptions(pso);
    }
    
    /**
     * Constructor using default SandboxType.MANAGED_POJO.
     * @param taskScheduleDAO DAO for task schedules.
     */
    public SchedulingViewDAO(TaskScheduleDAO taskScheduleDAO) {
        this(taskScheduleDAO, SandboxType.MANAGED_POJO);
    }
    
    /**
     * Constructor that uses a given SandboxType.
     * @param taskScheduleDAO DAO for task schedules.
     * @param sandboxType Sandbox type to use.
     */
    public SchedulingViewDAO(TaskScheduleDAO taskScheduleDAO, SandboxType sandboxType) {
        _taskScheduleDAO = taskScheduleDAO;
        _sandboxType = sandboxType;
    }
    
    /**
     * Create a SchedulingView.
     * @param schedulingView SchedulingView that contains the properties
     * for the new view. The viewIdentifier can be null.
     * @param viewOwner Owner of the view or null.
     * @return ID of the new SchedulingView.
     * @throws TaskScheduleComponentNotFoundException
     * @throws TaskScheduleDAOException
     * @throws TaskScheduleTopicNotFoundException
     */
    public String createSchedulingView(SchedulingView schedulingView, String viewOwner)
	    throws TaskScheduleComponentNotFoundException,
	    	TaskScheduleDAOException,
	    	TaskScheduleTopicNotFoundException
	{
        SandboxWrapper sandbox;
        sandbox = SandboxWrapperFactory.createSandboxWrapper(_sandboxType);
        try {
            SchedulingFactory factory;
            factory = (SchedulingFactory)
                sandbox.getChangeTrackingFactory(SchedulingFactory.eINSTANCE);
            com.melreza.asb.persistence.scheduling.SchedulingView pSchedulingView;
            pSchedulingView = factory.createSchedulingView();
            // Populate input fields.
            pSchedulingView.setViewDisplayName(schedulingView.getViewDisplayName());
            pSchedulingView.setViewDescription(schedulingView.getViewDescription());
            pSchedulingView.setDisplayName(schedulingView.getDisplayName());
            pSchedulingView.setDescription(schedulingView.getDescription());
            String[] creators;
            creators = schedulingView.getCreators();
            int count;
            count = (creators == null) ? 0 : creators.length;
            if (creators != null) {
                for (int index = 0; index < count; ++index) {
                    String creator;
                    creator = creators[index];
                    // Null and empty creators are skipped so they do not become match-everything
                    // or empty patterns in later queries.
                    if (creator != null && creator.length() > 0) {
                        pSchedulingView.getCreators().add(creator);
                    }
                }
            }
            TaskScheduleStatus[] scheduleStatuses;
            scheduleStatuses = schedulingView.getScheduleStatuses();
            count = (scheduleStatuses == null) ? 0 : scheduleStatuses.length;
            if (scheduleStatuses != null) {
                for (int index = 0; index < count; ++index) {
                    TaskScheduleStatus scheduleStatus;
                    scheduleStatus = scheduleStatuses[index];
                    if (scheduleStatus != null) {
                        com.melreza.asb.persistence.scheduling.TaskScheduleStatus pScheduleStatus;
                        pScheduleStatus = Translator.getTaskScheduleStatus(scheduleStatus);
                        pSchedulingView.getScheduleStatuses().add(pScheduleStatus);
                    }
                }
            }
            DateSelector creationDate;
            creationDate = schedulingView.getCreationDate();
            if (creationDate != null) {
                pSchedulingView.setCreationDate(Translator.createDateSelector(creationDate, factory));
            }
            TaskScheduleOrigin[] origins;
            origins = schedulingView.getScheduleOrigins();
            count = (origins == null) ? 0 : origins.length;
            if (origins != null) {
                for (int index = 0; index < count; ++index) {
                    TaskScheduleOrigin origin;
                    origin = origins[index];
                    if (origin != null) {
                        com.melreza.asb.persistence.scheduling.TaskScheduleOrigin pOrigin;
                        // Origins are created in the same sandbox so they are saved with the view
                        // in one save call.
                        pOrigin = _taskScheduleDAO.createTaskScheduleOrigin(origin, sandbox, factory);
                        pSchedulingView.getScheduleOrigins().add(pOrigin);
                    }
                }
            }
            TaskExecutionStatus[] executionStatuses;
            executionStatuses = schedulingView.getExecutionStatuses();
            count = (executionStatuses == null) ? 0 : executionStatuses.length;
            if (executionStatuses != null) {
                for (int index = 0; index < count; ++index) {
                    TaskExecutionStatus executionStatus;
                    executionStatus = executionStatuses[index];
                    if (executionStatus != null) {
                        com.melreza.asb.persistence.scheduling.TaskExecutionStatus pExecutionStatus;
                        pExecutionStatus = Translator.getTaskExecutionStatus(executionStatus);
                        pSchedulingView.getExecutionStatuses().add(pExecutionStatus);
                    }
                }
            }
            DateSelector lastStatusUpdate;
            lastStatusUpdate = schedulingView.getLastStatusUpdate();
            if (lastStatusUpdate != null) {
                pSchedulingView.setLastStatusUpdate(Translator.createDateSelector(lastStatusUpdate, factory));
            }
            DateSelector executionDate;
            executionDate = schedulingView.getExecutionDate();
            if (executionDate != null) {
                pSchedulingView.setExecutionDate(Translator.createDateSelector(executionDate, factory));
            }
            
            pSchedulingView.setShared(schedulingView.isSharedView());
            pSchedulingView.setViewOwner(viewOwner);
            // The view creation date is always set by the server and is distinct from the
            // creationDate filter above.
            pSchedulingView.setViewCreationDate(new Date());
            
            sandbox.save();
            // The repository id is read after save, when the new object has been persisted.
            return pSchedulingView.get_xmeta_repos_object_id();
        } catch (XMetaException e) {
            throw new TaskScheduleDAOException(e);
        } finally {
            // The sandbox is released on every path, including exceptions and early returns.
            sandbox.release();
        }
    }
    
    /**
     * Read the specified SchedulingView.
     * @param schedulingViewId Identifies the SchedulingView of interest.
     * @return Information from the specified SchedulingView or null if the SchedulingView
     * is not found.
     * @throws TaskScheduleDAOException If an unexpected exception occurs.
     */
    public SchedulingView readSchedulingView(
	        String schedulingViewId)
	    throws TaskScheduleDAOException
	{
        com.melreza.asb.persistence.scheduling.SchedulingView pSchedulingView;
        pSchedulingView = null;
        
        SandboxWrapper sandbox;
        sandbox = SandboxWrapperFactory.createSandboxWrapper(_sandboxType);
        try {
            pSchedulingView = (com.melreza.asb.persistence.scheduling.SchedulingView)
                sandbox.loadEObjectsByRid(schedulingViewId,
                        "http:///com/melreza/asb/persistence/1.0/scheduling.ecore",
                        _qbro_CONTROLLED_DEPTH_5);
            // A missing id yields null here rather than an exception, unlike the update path.
            if (pSchedulingView == null) {
            	return null;
            }
            return Translator.buildSchedulingViewTO(pSchedulingView);
        } catch (XMetaException e) {
            throw new TaskScheduleDAOException(e);
        } finally {
            sandbox.release();
        }
    }
     
    /**
     * Update the specified SchedulingView. All input fields that are null will
     * be ignored.
     * @param schedulingViewId ID of the SchedulingView to update.
     * @param schedulingView SchedulingView containing the fields to update.
     * @throws SchedulingViewNotFoundException If the specified SchedulingView cannot be found.
     * @throws TaskScheduleComponentNotFoundException
     * @throws TaskScheduleDAOException If an unexpected exception occurs.
     * @throws TaskScheduleTopicNotFoundException
     */
    public void updateSchedulingView(
    		String schedulingViewId, SchedulingView schedulingView)
	    throws SchedulingViewNotFoundException,
    		TaskScheduleComponentNotFoundException,
    		TaskScheduleDAOException,
    		TaskScheduleTopicNotFoundException
	{
        writeSchedulingView(schedulingViewId, schedulingView, false);
    }
        
    /**
     * Replace the specified SchedulingView.
     * @param schedulingViewId ID of the SchedulingView to replace.
     * @param schedulingView SchedulingView that defines the new values.
     * @throws SchedulingViewNotFoundException If the specified SchedulingView cannot be found.
     * @throws TaskScheduleComponentNotFoundException
     * @throws TaskScheduleDAOException If an unexpected exception occurs.
     * @throws TaskScheduleTopicNotFoundException
     */
    public void replaceSchedulingView(
    		String schedulingViewId, SchedulingView schedulingView)
	    throws SchedulingViewNotFoundException,
    		TaskScheduleComponentNotFoundException,
    		TaskScheduleDAOException,
    		TaskScheduleTopicNotFoundException
	{
        writeSchedulingView(schedulingViewId, schedulingView, true);
    }
    
    /**
     * Update or replace the specified SchedulingView.
     * @param schedulingViewId ID of the SchedulingView to update.
     * @param schedulingView SchedulingView containing the fields to update.
     * @param replaceAll If false, update the specified SchedulingView.
     * Otherwise, replace the specified SchedulingView.
     * All input fields that are null will be ignored if update.
     * @throws SchedulingViewNotFoundException If the specified SchedulingView cannot be found.
     * @throws TaskScheduleComponentNotFoundException
     * @throws TaskScheduleDAOException If an unexpected exception occurs.
     * @throws TaskScheduleTopicNotFoundException
     */
    private void writeSchedulingView(
    		String schedulingViewId, SchedulingView schedulingView,
    		boolean replaceAll)
    	throws SchedulingViewNotFoundException,
    		TaskScheduleComponentNotFoundException,
    		TaskScheduleDAOException,
    		TaskScheduleTopicNotFoundException
    {
        SandboxWrapper sandbox;
        sandbox = SandboxWrapperFactory.createSandboxWrapper(_sandboxType);
        try {
            SchedulingFactory factory;
            factory = (SchedulingFactory)
                sandbox.getChangeTrackingFactory(SchedulingFactory.eINSTANCE);
            LoadObjectsByRidOptions qbrOptions;
            qbrOptions = new LoadObjectsByRidOptions();
            // ForUpdate.ALL loads the view for modification so the changes below are persisted by
            // save.
            qbrOptions.setForUpdate(ForUpdate.ALL);
            com.melreza.asb.persistence.scheduling.SchedulingView pSchedulingView;
            pSchedulingView = (com.melreza.asb.persistence.scheduling.SchedulingView)
                sandbox.loadEObjectsByRid(schedulingViewId,
                        "http:///com/melreza/asb/persistence/1.0/scheduling.ecore",
                        qbrOptions);
            if (pSchedulingView == null) {
                throw new SchedulingViewNotFoundException(schedulingViewId);
            }
            // Now, update the SchedulingView that was read.
            if (replaceAll ||
            		schedulingView.getViewDisplayName() != null) {
	            pSchedulingView.setViewDisplayName(schedulingView.getViewDisplayName());
            }
            if (replaceAll ||
            		schedulingView.getViewDescription() != null) {
	            pSchedulingView.setViewDescription(schedulingView.getViewDescription());
            }
            if (replaceAll ||
            		schedulingView.getDisplayName() != null) {
            	pSchedulingView.setDisplayName(schedulingView.getDisplayName());
            }
            if (replaceAll ||
            		schedulingView.getDescription() != null) {
            	pSchedulingView.setDescription(schedulingView.getDescription());
            }
            // Shared is a boolean and cannot be null, so even a partial update always overwrites
            // it.
            pSchedulingView.setShared(schedulingView.isSharedView());
            String[] creators;
            creators = schedulingView.getCreators();
            if (replaceAll ||
            		creators != null) {
            	// The creator list is cleared only on replace or when creators were given, so a
            	// partial update with null creators keeps the stored ones; an empty array clears
            	// them.
            	pSchedulingView.getCreators().clear();
            }
            int count;
            count = (creators == null) ? 0 : creators.length;
            if (creators != null) {
                for (int index = 0; index < count; ++index) {
                    String creator;
                    creator = creators[index];
                    // Unlike createSchedulingView, empty-string creators are kept here; only null
                    // entries are skipped.
                    if (creator != null) {
                        pSchedulingView.getCreators().add(creator);
                    }
                }
            }
            TaskScheduleStatus[] scheduleStatuses;
            scheduleStatuses = schedulingView.getScheduleStatuses();
            if (replaceAll ||
            		scheduleStatuses != null) {
            	pSchedulingView.getScheduleStatuses().clear();
            }
            count = (scheduleStatuses == null) ? 0 : scheduleStatuses.length;
            if (scheduleStatuses != null) {
                for (int index = 0; index < count; ++index) {
                    TaskScheduleStatus scheduleStatus;
                    scheduleStatus = scheduleStatuses[index];
                    if (scheduleStatus != null) {
                    	pSchedulingView.getScheduleStatuses().add(
                    			Translator.getTaskScheduleStatus(scheduleStatus));
                    }
                }
            }
            DateSelector creationDate;
            creationDate = schedulingView.getCreationDate();
            // A null date selector means "leave unchanged" on update but "remove" on replace.
            if (creationDate == null) {
            	if (replaceAll &&
            			pSchedulingView.getCreationDate() != null) {
            		sandbox.markForDelete(pSchedulingView.getCreationDate());
            	}
            } else {
            	// The old selector object is marked for deletion before being replaced so it is
            	// not left orphaned in the repository.
            	if (pSchedulingView.getCreationDate() != null) {
            		sandbox.markForDelete(pSchedulingView.getCreationDate());
            	}
            	pSchedulingView.setCreationDate(Translator.createDateSelector(creationDate, factory));
            }
            TaskScheduleOrigin[] origins;
            origins = schedulingView.getScheduleOrigins();
            if (replaceAll ||
            		origins != null) {
            	// Old origins are deleted as objects, not merely unlinked, because each view owns
            	// its own origin objects created by createTaskScheduleOrigin.
            	sandbox.markForDelete(pSchedulingView.getScheduleOrigins());
            }
            count = (origins == null) ? 0 : origins.length;
            if (origins != null) {
                for (int index = 0; index < count; ++index) {
                    TaskScheduleOrigin origin;
                    origin = origins[index];
                    if (origin != null) {
                        com.melreza.asb.persistence.scheduling.TaskScheduleOrigin pOrigin;
                        pOrigin = _taskScheduleDAO.createTaskScheduleOrigin(origin, sandbox, factory);
                        pSchedulingView.getScheduleOrigins().add(pOrigin);
                    }
                }
            }
            TaskExecutionStatus[] executionStatuses;
            executionStatuses = schedulingView.getExecutionStatuses();
            if (replaceAll ||
            		executionStatuses != null) {
            	pSchedulingView.getExecutionStatuses().clear();
            }
            count = (executionStatuses == null) ? 0 : executionStatuses.length;
            if (executionStatuses != null) {
                for (int index = 0; index < count; ++index) {
                    TaskExecutionStatus executionStatus;
                    executionStatus = executionStatuses[index];
                    if (executionStatus != null) {
                    	pSchedulingView.getExecutionStatuses().add(
                    			Translator.getTaskExecutionStatus(executionStatus));
                    }
                }
            }
            DateSelector lastStatusUpdate;
            lastStatusUpdate = schedulingView.getLastStatusUpdate();
            if (lastStatusUpdate == null) {
            	if (replaceAll &&
            			pSchedulingView.getLastStatusUpdate() != null) {
            		sandbox.markForDelete(pSchedulingView.getLastStatusUpdate());
            	}
            } else {
            	if (pSchedulingView.getLastStatusUpdate() != null) {
            		sandbox.markForDelete(pSchedulingView.getLastStatusUpdate());
            	}
            	pSchedulingView.setLastStatusUpdate(Translator.createDateSelector(lastStatusUpdate, factory));
            }
            DateSelector executionDate;
            executionDate = schedulingView.getExecutionDate();
            if (executionDate == null) {
            	if (replaceAll &&
            			pSchedulingView.getExecutionDate() != null) {
            		sandbox.markForDelete(pSchedulingView.getExecutionDate());
            	}
            } else {
            	if (pSchedulingView.getExecutionDate() != null) {
            		sandbox.markForDelete(pSchedulingView.getExecutionDate());
            	}
            	pSchedulingView.setExecutionDate(Translator.createDateSelector(executionDate, factory));
            }
            
            sandbox.save();
        } catch (XMetaException e) {
            throw new TaskScheduleDAOException(e);
        } finally {
            sandbox.release();
        }
    }
    
    /**
     * Delete the specified SchedulingView. Usually, the caller
     * should be the owner. However, an administrator can delete any
     * SchedulingView.
     * @param schedulingViewIds IDs of the SchedulingViews to delete.
     * @param user User deleting the SchedulingView.
     * @param admin If true, the caller is an administrator and may
     * delete any SchedulingView. Otherwise, only delete SchedulingViews
     * for which the user is the owner.
     * @throws TaskScheduleDAOException If an unexpected exception occurs.
     */
    public void deleteSchedulingViews(String[] schedulingViewIds,
    		String user, boolean admin)
	    throws TaskScheduleDAOException
	{
        int count;
        count = (schedulingViewIds == null) ? 0 : schedulingViewIds.length;
        // A null or empty id array returns before any sandbox is created.
        if (count <= 0) {
        	return;
        }
        
        SandboxWrapper sandbox;
        sandbox = SandboxWrapperFactory.createSandboxWrapper(_sandboxType);
        try {
            ArrayList<String> idList;
            idList = new ArrayList<String>(count);
            if (schedulingViewIds != null) {
                for (int index = 0; index < count; ++index) {
                	idList.add(schedulingViewIds[index]);
                }
            }
            LoadObjectsByRidOptions qbrOptions;
            qbrOptions = new LoadObjectsByRidOptions();
            qbrOptions.setForUpdate(ForUpdate.ALL);
            List<EObject> scheduleList;
            scheduleList = sandbox.loadEObjectsByRid(idList,
                    "http:///com/melreza/asb/persistence/1.0/scheduling.ecore",
                    qbrOptions);
            // Administrators delete every loaded view; other users delete only views whose owner
            // equals them exactly, and views with no owner are never deleted by a non-admin.
            if (admin) {
            	sandbox.markForDelete(scheduleList);
            } else {
                ListIterator<EObject> li;
                li = scheduleList.listIterator();
                ArrayList<com.melreza.asb.persistence.scheduling.SchedulingView> filteredScheduleList;
                filteredScheduleList = new ArrayList<com.melreza.asb.persistence.scheduling.SchedulingView>();
                while (li.hasNext()) {
                    com.melreza.asb.persistence.scheduling.SchedulingView tschedulingView;
                    tschedulingView = (com.melreza.asb.persistence.scheduling.SchedulingView)
                        li.next();
                    // Only add if user is the owner.
                    if (tschedulingView.getViewOwner() != null
                    		&& tschedulingView.getViewOwner().equals(user)) {
                        filteredScheduleList.add(tschedulingView);
                    }
                }
                // Ids the user does not own are skipped without error, so callers cannot tell
                // which deletes happened.
                if (filteredScheduleList.size() > 0) {
                	sandbox.markForDelete(filteredScheduleList);
                }
            }
            
            sandbox.save();
        } catch (XMetaException e) {
            throw new TaskScheduleDAOException(e);
        } finally {
            sandbox.release();
        }
    }
    
    /**
     * Find shared SchedulingViews.
     * @return All the shared SchedulingViews. An empty array will be returned
     * if no shared SchedulingView exists.
     * @throws TaskScheduleDAOException If an unexpected exception occurs.
     */
    public SchedulingView[] findSharedSchedulingViews() throws TaskScheduleDAOException {
        
		SchedulingView[] schedulingViews;
        SandboxWrapper sandbox;        
        sandbox = SandboxWrapperFactory.createSandboxWrapper(_sandboxType);
        try {
            List<?> list = null;
            
            list = sandbox.executeObjectQuery(SELECT_SHARED_SCHEDULING_VIEWS_XMQL, 
                    "http:///com/melreza/asb/persistence/1.0/scheduling.ecore", _qo_CONTROLLED_DEPTH_5).getAll();
            
            schedulingViews = Translator.buildSchedulingViewTOs(list);
        } catch (XMetaException e) {
            throw new TaskScheduleDAOException(e);
        } finally {
            sandbox.release();
        }
        // Callers always get an array, never null, even when the translator returns null.
        return (schedulingViews == null) ? new SchedulingView[0] : schedulingViews;
    }    
    
    /**
     * Find SchedulingViews owned by the specified user(s).
     * @param users Find only SchedulingViews for which one of these users is the owner.
     * The entries of the array are converted in place to XMQL patterns.
     * @return All the SchedulingViews owned by the specified user(s).
     * An empty array will be returned if 
     * a) no user(s) has been specified or 
     * b) no matching SchedulingView exists.
     * @throws TaskScheduleDAOException If an unexpected exception occurs.
     */
    public SchedulingView[] findSchedulingViewsByUser(String[] users)
	    throws TaskScheduleDAOException {
	    int count;
	    count = (users == null) ? 0 : users.length;
	    if (count <= 0) 
	    	return new SchedulingView[0];

		SchedulingView[] schedulingViews = null;
        if (users != null) {            
            for (int index = 0; index < count; ++index) {
                // The caller's array is overwritten in place with escaped patterns; calling twice
                // with the same array would convert already converted values.
                users[index] = 
                		Args.convertToXMQL(Args.convertWildcard(true, users[index]));
            }
        }
        
		SandboxWrapper sandbox;        
        sandbox = SandboxWrapperFactory.createSandboxWrapper(_sandboxType);
        try {
            List<?> list = null;
            
            // The whole array is passed as argument 0 so the {*0} loop emits one like-comparison
            // per user, joined with " or ".
            String query = TextFormat.format(SELECT_SCHEDULING_VIEWS_BY_USERS_XMQL, new Object[] {users});
            
            list = sandbox.executeObjectQuery(query, 
                    "http:///com/melreza/asb/persistence/1.0/scheduling.ecore", _qo_CONTROLLED_DEPTH_5).getAll();
            
            schedulingViews = Translator.buildSchedulingViewTOs(list);
        } catch (XMetaException e) {
            throw new TaskScheduleDAOException(e);
        } finally {
            sandbox.release();
        }
        return (schedulingViews == null) ? new SchedulingView[0] : schedulingViews;
    }
    
    
    /**
     * Return the TaskSchedules selected by the specified SchedulingView.
     * @param schedulingView The SchedulingView of interest.
     * @return  array of TaskSchedule or null if cannot be built.
     * @throws TaskScheduleDAOException 
     */
    public TaskSchedule[] executeSchedulingView(SchedulingView schedulingView) throws TaskScheduleDAOException	{
        
    	String query  = buildQueryFromView(schedulingView);
		// A null view produces no query and null is returned, unlike the empty array returned when
		// the query finds nothing.
		if (query == null) return null;
		
        List<?> list = null;
        TaskSchedule[] taskSchedules = null;
        SandboxWrapper sandbox;        
        sandbox = SandboxWrapperFactory.createSandboxWrapper(_sandboxType);
        try {            
            list = sandbox.executeObjectQuery(query.toString(), 
                    "http:///com/melreza/asb/persistence/1.0/scheduling.ecore", _qo_CONTROLLED_DEPTH_5).getAll();            

            taskSchedules = Translator.buildTaskScheduleTOs(_taskScheduleDAO, list);            
        } catch (XMetaException e) {
            throw new TaskScheduleDAOException(e);
        } finally {
            sandbox.release();
        }
        return (taskSchedules == null) ? new TaskSchedule[0] : taskSchedules;        

	}
    
    
    /**
     * Return the TaskExecutionNames for the specified schedule.
     * @param scheduleId ID of the schedule for which to return the TaskExecutionNames.
     * @param filter Filter for the TaskExecutions.
     * @return array of TaskExecutionName or null if cannot be built.
     * @throws TaskScheduleDAOException 
     */
    public TaskExecutionName[] findTaskExecutionNames(String scheduleId, TaskExecutionFilter filter) 
    		throws TaskScheduleDAOException	{
        
        // A filter max of zero or less means no result limit.
        int max = filter != null ? filter.getMax() : 0;
        String query = buildQueryFromScheduleIdsFilter(scheduleId, filter);
		if (query == null) return null;
		
        List<?> list = null;
        TaskExecutionName[] taskExecutionNames = null;
        SandboxWrapper sandbox;        
        sandbox = SandboxWrapperFactory.createSandboxWrapper(_sandboxType);
        try {            
            ValueQueryOptions qo = new ValueQueryOptions();
            if (max > 0) {
                qo.setMaxResults(max);
            }
            list = sandbox.executeValueQuery(query.toString(), 
                    "http:///com/melreza/asb/persistence/1.0/scheduling.ecore", qo).getAll();  

            taskExecutionNames = Translator.buildTaskExecutionNameTOs(list);
        } catch (XMetaException e) {
            throw new TaskScheduleDAOException(e);
        } finally {
            sandbox.release();
        }
        return (taskExecutionNames == null) ? new TaskExecutionName[0] : taskExecutionNames;        

	}   
    
    
    /**
     * Return the TaskExecutionNames for the specified SchedulingView.
     * @param schedulingView The SchedulingView of interest.
     * @param filter Filter for the TaskExecutions.
     * @return array of TaskExecutionName or null if cannot be built.
     * @throws TaskScheduleDAOException 
     */
    public TaskExecutionName[] findTaskExecutionNames(SchedulingView schedulingView, TaskExecutionFilter filter) 
    		throws TaskScheduleDAOException	{
        
        int max = filter != null ? filter.getMax() : 0;
        String query = buildTaskExecutionQueryFromViewFilter(schedulingView, filter);
		if (query == null) return null;
		
        List<?> list = null;
        TaskExecutionName[] taskExecutionNames = null;
        SandboxWrapper sandbox;        
        sandbox = SandboxWrapperFactory.createSandboxWrapper(_sandboxType);
        try {            
            ValueQueryOptions qo = new ValueQueryOptions();
            if (max > 0) {
                qo.setMaxResults(max);
            }
            list = sandbox.executeValueQuery(query.toString(), 
                    "http:///com/melreza/asb/persistence/1.0/scheduling.ecore", qo).getAll();  

            taskExecutionNames = Translator.buildTaskExecutionNameTOs(list);
        } catch (XMetaException e) {
            throw new TaskScheduleDAOException(e);
        } finally {
            sandbox.release();
        }
        return (taskExecutionNames == null) ? new TaskExecutionName[0] : taskExecutionNames;        

	}    
    

    /**
     * Return the TaskScheduleNames selected by the specified SchedulingView.
     * @param schedulingView The SchedulingView of interest.
     * @return array of TaskScheduleNames or null if cannot be built.
     * @throws TaskScheduleDAOException 
     */
    public TaskScheduleName[] findTaskScheduleNames(SchedulingView schedulingView) throws TaskScheduleDAOException	{
        
    	// The report template selects columns by value, so a value query is used instead of an
    	// object query.
    	String query  = buildQueryFromViewFilter(schedulingView, null, null, SELECT_TASKSCHEDULENAME_FROM_VIEW_REPORT_XMQL);
		if (query == null) return null;
		
        List<?> list = null;
        TaskScheduleName[] taskScheduleNames = null;
        SandboxWrapper sandbox;        
        sandbox = SandboxWrapperFactory.createSandboxWrapper(_sandboxType);
        try {            
            list = sandbox.executeValueQuery(query.toString(), 
                    "http:///com/melreza/asb/persistence/1.0/scheduling.ecore", ValueQueryOptions.DEFAULT).getAll();            

            taskScheduleNames = Translator.buildTaskScheduleNameTOs(_taskScheduleDAO, list);            
        } catch (XMetaException e) {
            throw new TaskScheduleDAOException(e);
        } finally {
            sandbox.release();
        }
        return (taskScheduleNames == null) ? new TaskScheduleName[0] : taskScheduleNames;        

	}
    
    /**
     * Returns all the SchedulingViews for the specified IDs.
     * @param schedulingViewIds The IDs of the SchedulingViews to return.
     * @return Information for the specified SchedulingViews. An empty array
     * will be returned if the no SchedulingViews where found.
     * @throws TaskScheduleDAOException If an unexpected exception occurs.
     */
    public SchedulingView[] findSchedulingViewsById(String[] schedulingViewIds)
	        throws TaskScheduleDAOException
	{
		SchedulingView[] schedulingViews;
		schedulingViews = null;
		
        int count;
        count = (schedulingViewIds == null) ? 0 : schedulingViewIds.length;
        if (count <= 0) {
        	return new SchedulingView[0];
        }
        
        SandboxWrapper sandbox;
        sandbox = SandboxWrapperFactory.createSandboxWrapper(_sandboxType);
        
        try {
            ArrayList<String> idList;
            idList = new ArrayList<String>(count);
            if (schedulingViewIds != null) {
                for (int index = 0; index < count; ++index) {
                	idList.add(schedulingViewIds[index]);
                }
            }
            
            List<?> schedulingViewList = null;
            schedulingViewList = sandbox.loadEObjectsByRid(idList,
                    "http:///com/melreza/asb/persistence/1.0/scheduling.ecore",
                    LoadObjectsByRidOptions.ROOT_ONLY);
            
            schedulingViews = Translator.buildSchedulingViewTOs(schedulingViewList);
        } catch (XMetaException e) {
            throw new TaskScheduleDAOException(e);
        } finally {
            sandbox.release();
        }
        return (schedulingViews == null) ? new SchedulingView[0] : schedulingViews;        
    }
    
    /**
     * Build the query used to return TaskExecutions when given a schedule id
     * and TaskExecutionFilter parameters.
     * @param scheduleId ID of the schedule.
     * @param filter TaskExecutionFilter content of the filter.
     * @return the query string built from the schedule id and TaskExecutionFilter parameters.
     * @throws TaskScheduleDAOException
     */
    public static String buildQueryFromScheduleIdsFilter(String scheduleId, TaskExecutionFilter filter)
        throws TaskScheduleDAOException {
        return buildQueryFromViewFilter(null, scheduleId, filter, SELECT_TASKEXECUTION_REPORT_XMQL);
    }    
    
    /**
     * Build the query used to execute the schedules when given the SchedulingView's filter parameters.
     * @param schedulingView SchedulingView to build the query string for.
     * @return the query string built from the SchedulingView parameters.
     * @throws TaskScheduleDAOException
     */
    public static String buildQueryFromView(SchedulingView schedulingView)
        throws TaskScheduleDAOException {
        return buildQueryFromViewFilter(schedulingView, null, null, SELECT_TASKSCHEDULE_FROM_VIEW_XMQL);
    }
     
    /**
     * Build the query used to return TaskExecutions for TaskSchedules when given the SchedulingView's filter parameters 
     * and TaskExecutionFilter parameters.
     * @param schedulingView SchedulingView to build the query string for.    
     * @param filter TaskExecutionFilter content of the filter.
     * @return the query string built from the SchedulingView and TaskExecutionFilter parameters.
     * @throws TaskScheduleDAOException
     */
    public static String buildTaskExecutionQueryFromViewFilter(SchedulingView schedulingView, TaskExecutionFilter filter)
        throws TaskScheduleDAOException {
        return buildQueryFromViewFilter(schedulingView, null, filter, SELECT_TASKEXECUTION_REPORT_XMQL);
    }    
    
    /**
     * Build the query used to return or execute the schedules when given the SchedulingView's filter parameters.
     * @param schedulingView SchedulingView to build the query string for.
     * @param scheduleId ID of the schedule or null.     
     * @param filter TaskExecutionFilter content of the filter.
     * @param queryTemplate Template of the query to format.
     * @return the query string built from the SchedulingView and filter parameters,
     * or null if neither is given.
     * @throws TaskScheduleDAOException
     */
	private static String buildQueryFromViewFilter(SchedulingView schedulingView, String scheduleId, TaskExecutionFilter filter, String queryTemplate)
	        throws TaskScheduleDAOException {
	    // Nothing to query if no view, schedule id or filter is given.
	    if (schedulingView == null && filter == null && scheduleId == null) return null;
		ArrayList<String> querySet = null;
	    ArrayList<Integer> querySetInt = null;
		
	    String displayName = null;
	    String description = null;
	    String[] creators = null;
	    TaskScheduleStatus[] scheduleStatuses = null;
	    DateSelector creationDate = null;	    
	    TaskScheduleOrigin[] scheduleOrigins = null;
	    TaskExecutionStatus[] executionStatuses = null;
	    DateSelector lastStatusUpdate = null;
	    DateSelector executionDate = null;
	    
	    // If SchedulingView is set, then extract the parameters 
	    if (schedulingView != null) {	        
	        displayName = schedulingView.getDisplayName();
	        description = schedulingView.getDescription();
	        creators = schedulingView.getCreators();
	        scheduleStatuses = schedulingView.getScheduleStatuses();
	        creationDate = schedulingView.getCreationDate();
	        scheduleOrigins = schedulingView.getScheduleOrigins();
	        executionStatuses = schedulingView.getExecutionStatuses();
	        lastStatusUpdate = schedulingView.getLastStatusUpdate();
	        executionDate = schedulingView.getExecutionDate();	        
	    }

	    boolean accessTaskExecution = false;

	    // Collect the "where" clauses.
	    ArrayList<String> whereClauses = new ArrayList<String>();
        
        // Check DisplayName
        if (displayName != null) {
            whereClauses.add(TextFormat.format(DISPLAY_NAME_CLAUSE,
            										   new Object[] {Args.convertToXMQL(Args.convertWildcard(true, displayName))}));
        }

	    // Check Description
	    if (description != null) {
	    	whereClauses.add(TextFormat.format(DESCRIPTION_CLAUSE,
	    											   new Object[] {Args.convertToXMQL(Args.convertWildcard(true, description))}));
	    }
	    
	    // Check Creator
	    querySet = buildQueryFromCreators(creators);
	    if (querySet != null && querySet.size() > 0) {
	        String clause;
	        clause = TextFormat.format(CREATOR_LIST_CLAUSE, new Object[] {querySet});
	        whereClauses.add(clause);
	    }
	    
	    // Check the TaskScheduleStatus
	    querySet = buildQueryFromTaskScheduleStatuses(scheduleStatuses);
	    if (querySet != null && querySet.size() > 0) {
	        String clause;
	        clause = TextFormat.format(STATUS_LIST_CLAUSE, new Object[] {querySet});
	        whereClauses.add(clause);
	    }
	    
	    // Check the origin fields.
	    querySet = buildQueryFromTaskScheduleOrigins(scheduleOrigins);
	    if (querySet != null && querySet.size() > 0) {
	        String clause;
	        clause = TextFormat.format(ORIGIN_LIST_CLAUSE, new Object[] {querySet});
	        whereClauses.add(clause);
	    }
	    
	    // Check the TaskExecutionStatus
	    accessTaskExecution = (executionStatuses == null ? 0 : executionStatuses.length) > 0;
	    querySetInt = buildQueryFromTaskExecutionStatuses(executionStatuses);
	    
	    if (querySetInt != null && querySetInt.size() > 0) {
	        String clause;
	        clause = TextFormat.format(EXECUTION_STATUS_LIST_CLAUSE, new Object[] {querySetInt});
	        whereClauses.add(clause);
	    }
	    
	    // Check the CreationDate, LastStatusUpdate and executionDate
	    String creationDateClause;
	    String lastStatusUpdateClause;
	    String executionDateClause;
	    
	    creationDateClause = getDateSelection(creationDate, CREATION_DATE_CLAUSE);
	    lastStatusUpdateClause = getDateSelection(lastStatusUpdate, LAST_STATUS_UPDATE_CLAUSE);
	    executionDateClause = getDateSelection(executionDate, EXECUTION_DATE_CLAUSE);
	    
	    // The LastStatusUpdate and executionDate clauses need access to TaskExecution.
	    if (creationDateClause != null) {
	    	whereClauses.add(creationDateClause);
	    }
	    
	    if (lastStatusUpdateClause != null) {
	        // The lastStatusUpdate and executionDate clauses refer to the te alias,
	        // which exists only when the template is told to join TaskExecution; without this flag
	        // the query would reference an undefined name.
	        accessTaskExecution = true;
	        whereClauses.add(lastStatusUpdateClause);
	    }
	    
	    if (executionDateClause != null) {
	        accessTaskExecution = true;
	        whereClauses.add(executionDateClause);
	    }
	    
	    // Check id
        if (scheduleId != null) {
            String clause;
            // The id is escaped for XMQL but not wildcard-converted, so it must match exactly.
            clause = TextFormat.format(SCHEDULE_ID_CLAUSE, new Object[] {Args.convertToXMQL(scheduleId)});
            whereClauses.add(clause);
        }
        
	    // Check the Filter
	    querySet = TaskScheduleDAO.buildQueryFromTaskExecutionFilter(filter);
	    if (querySet != null && querySet.size() > 0) {
	        String clause;
	        clause = TextFormat.format(EXECUTION_FILTER_CLAUSE, new Object[] {querySet});
	        whereClauses.add(clause);
	    }	    
	    
	    String query  = null;
	    
	    // Argument 0 becomes the {?0} switch in the template: when true the query ranges over
	    // TaskExecution joined to its taskSchedule, otherwise over TaskSchedule alone. Argument 1
	    // is the list of where clauses joined with " and "; an empty list drops the where keyword
	    // entirely.
	    query = TextFormat.format(queryTemplate, new Object[] {new Boolean(accessTaskExecution), whereClauses});
	    
	    return query;
	}        
    
    /**
     * Convert creators to an ArrayList.
     * @param creators array of creators to be converted.
     * @return a collection of creators.  Null is returned if creators array is null or empty.
     */
    private static ArrayList<String> buildQueryFromCreators(String[] creators) {
        
        ArrayList<String> querySet = null;
        
	    int creatorCount;
	    creatorCount = (creators == null) ? 0 : creators.length;
	    if (creators != null) {
	        for (int creatorIndex = 0; creatorIndex < creatorCount; ++creatorIndex) {
	            String creator;
	            creator = creators[creatorIndex];
	            if (creator != null) {
	                if (querySet == null) {
	                    querySet = new ArrayList<String>();
	                }
	                // Each creator is wildcard-converted and then XMQL-escaped, and the clause
	                // compares with like, so a creator pattern can match many users.
	                querySet.add(Args.convertToXMQL(Args.convertWildcard(true, creator)));
	            }
	        }
	    }
	    return querySet;
	}
    
	
    /**
     * Convert TaskScheduleStatuses to an ArrayList.
     * @param scheduleStatuses array of TaskScheduleStatuses to be converted.
     * @return a collection of TaskScheduleStatuses.  Null is returned if scheduleStatuses array is null or empty.
     */
    private static ArrayList<String> buildQueryFromTaskScheduleStatuses(TaskScheduleStatus[] scheduleStatuses) {
        ArrayList<String> querySet = null;
        
	    int scheduleStatusCount;
	    scheduleStatusCount = (scheduleStatuses == null) ? 0 : scheduleStatuses.length;
	    if (scheduleStatuses != null) {
	        for (int scheduleStatusIndex = 0; scheduleStatusIndex < scheduleStatusCount; ++scheduleStatusIndex) {
	            TaskScheduleStatus scheduleStatus;
	            scheduleStatus = scheduleStatuses[scheduleStatusIndex];
	            if (scheduleStatus != null) {
	                int statusValue;
	                // These integers are the stored status codes written into STATUS_LIST_CLAUSE;
	                // a status outside the three listed is silently dropped from the filter.
	                if (scheduleStatus == TaskScheduleStatus.STARTED) {
	                    statusValue = 1;
	                } else if (scheduleStatus == TaskScheduleStatus.STOPPED) {
	                    statusValue = 2;
	                } else if (scheduleStatus == TaskScheduleStatus.FINISHED) {
	                    statusValue = 3;
	                } else {
	                    continue;
	                }
	                if (querySet == null) {
	                     querySet = new ArrayList<String>(); 
	                }
	                querySet.add(Integer.toString(statusValue));
	            }
	        }
	    }
	    return querySet;
	}

    
    /**
     * Convert TaskScheduleOrigins to an ArrayList of string definitions.
     * @param scheduleOrigins array of TaskScheduleOrigins to be converted.
     * @return a collection of TaskScheduleOrigins.  Null is returned if scheduleOrigins array is null or empty.
     */
    private static ArrayList<String> buildQueryFromTaskScheduleOrigins(TaskScheduleOrigin[] scheduleOrigins) {
        ArrayList<String> querySet = null;
        
	    int scheduleOriginCount;
	    scheduleOriginCount = (scheduleOrigins == null) ? 0 : scheduleOrigins.length;
	    if (scheduleOrigins != null) {
	        for (int scheduleOriginIndex = 0; scheduleOriginIndex < scheduleOriginCount; ++scheduleOriginIndex) {
	            TaskScheduleOrigin scheduleOrigin;
	            scheduleOrigin = scheduleOrigins[scheduleOriginIndex];
	            if (scheduleOrigin != null) {
	                Component component;
	                component = scheduleOrigin.getComponent();
	                String componentName;
	                componentName = (component == null) ? null : component.getName();
	                Topic topic;
	                topic = scheduleOrigin.getTopic();
	                String topicName;
	                topicName = (topic == null) ? null : topic.getName(); 
	                
	                // Add clause.
	                String clause;
				    // Wildcards are converted with false here, unlike names and creators, and each
				    // origin yields a conjunction of only the parts that are non-null; the
				    // template's nested {?n} guards insert " and " only between parts that are
				    // present.
				    clause = TextFormat.format(ORIGIN_CLAUSE, new Object[] {Args.convertToXMQL(Args.convertWildcard(false, componentName)),
				    				Args.convertToXMQL(Args.convertWildcard(false, topicName)), 
				    				Args.convertToXMQL(Args.convertWildcard(false, scheduleOrigin.getAttachedObject()))});	
				    
				    // If query is empty, then skip.
				    if (clause.length() <=0) {
				    	continue;
				    }
					    
				    // if no queries have been created, then create.
				    if (querySet == null) {
				    	querySet = new ArrayList<String>();
				    }
				    
				    // add the item to the array.
				    querySet.add(clause.toString());	                
	                
	            }
	        }
	    }
	    return querySet;
	}    
    
    /**
     * Convert TaskExecutionStatuses to an ArrayList.
     * @param executionStatuses array of TaskExecutionStatus to be converted.
     * @return a collection of TaskExecutionStatus.  Null is returned if executionStatuses array is null or empty.
     */
    private static ArrayList<Integer> buildQueryFromTaskExecutionStatuses(TaskExecutionStatus[] executionStatuses) {
        ArrayList<Integer> querySet = null;
        
	    int executionStatusCount;
	    executionStatusCount = (executionStatuses == null) ? 0 : executionStatuses.length;
	    if (executionStatuses != null) {
	        for (int executionStatusIndex = 0; executionStatusIndex < executionStatusCount; ++executionStatusIndex) {
	            TaskExecutionStatus executionStatus;
	            executionStatus = executionStatuses[executionStatusIndex];
	            if (executionStatus != null) {
	                int statusValue;
	                // Execution status codes differ from schedule status codes: 1 running, 2
	                // finished, 3 aborted, 4 cancelled. Any other status is dropped.
	                if (executionStatus == TaskExecutionStatus.RUNNING) {
	                    statusValue = 1;
	                } else if (executionStatus == TaskExecutionStatus.FINISHED) {
	                    statusValue = 2;
	                } else if (executionStatus == TaskExecutionStatus.ABORTED) {
	                    statusValue = 3;
	                } else if (executionStatus == TaskExecutionStatus.CANCELLED) {
	                    statusValue = 4;
	                } else {
	                    continue;
	                }
	                if (querySet == null) {
	                     querySet = new ArrayList<Integer>(); 
	                }
	                querySet.add(new Integer(statusValue));
	            }
	        }
	    }
	    return querySet;
	}
    
    
    /**
     * Output the contents of a SchedulingView.
     * @param schedulingView SchedulingView to be traced.
     * @return the trace as a String.
     */
    public static String buildTrace(SchedulingView schedulingView) {
        if (schedulingView == null) {
            return null;
        }
        
        // The trace pattern.
        String pattern;
        // Each {?n} section is printed only when its parameter is present.
        pattern = new String("{?0}viewIdentifier = {0}{.} " +
                "{?1}displayName = \"{1}\"{.} " +
                "{?2}description = \"{2}\"{.} " +
                "{?3}creators = [{*3}{?@}, {.}{0}{.}]{.} " +
                "{?4}scheduleStatuses = [{*4}{?@}, {.}{0}{.}]{.} " +
                "{?5}creationDate = {5}{.} " +
                "{?6}scheduleOrigins = [{*6}{?@}, {.}{0}{.}]{.} " +
                "{?7}executionStatuses = [{*7}{?@}, {.}{0}{.}]{.} " +
                "{?8}lastStatusUpdate = {8}{.} " +
                "{?9}executionDate = {9}{.} " + 
                "{?10}sharedView = {10}{.} " + 
                "{?11}viewOwner = {11}{.}");

        // Gather the input parameters for the trace pattern.
        String viewIdentifier;
        String displayName;
        String description;
        String[] creators;
        TaskScheduleStatus[] scheduleStatuses;
        DateSelector creationDate;
        TaskScheduleOrigin[] scheduleOrigins;
        TaskExecutionStatus[] executionStatuses;
        DateSelector lastStatusUpdate;
        DateSelector executionDate;
        boolean sharedView;
        String viewOwner;
        
        viewIdentifier = schedulingView.getViewIdentifier();
        displayName = schedulingView.getDisplayName();
        description = schedulingView.getDescription();
        creators = schedulingView.getCreators();
        scheduleStatuses = schedulingView.getScheduleStatuses();
        creationDate = schedulingView.getCreationDate();
        scheduleOrigins = schedulingView.getScheduleOrigins();
        executionStatuses = schedulingView.getExecutionStatuses();
        lastStatusUpdate = schedulingView.getLastStatusUpdate();
        executionDate = schedulingView.getExecutionDate();
        sharedView = schedulingView.isSharedView();
        viewOwner = schedulingView.getViewOwner();
        
        int count;
        count = (scheduleOrigins == null) ? 0 : scheduleOrigins.length;
        StringBuffer origins;
        origins = null;
        for (int index = 0; index < count; ++index) {
            if (origins == null) {
                origins = new StringBuffer();
            }
            if (scheduleOrigins != null) {
                // Origin traces are concatenated without a separator; a null entry appends "null".
                origins.append(buildTrace(scheduleOrigins[index]));
            }
        }
        
        // Format and return the pattern.
        Object[] parameters = new Object[] {
                viewIdentifier,
                displayName,
                description,
                creators,
                scheduleStatuses,
                buildTrace(creationDate),
                origins,
                executionStatuses,
                buildTrace(lastStatusUpdate),
                buildTrace(executionDate),
                new Boolean(sharedView),
                viewOwner,
        };
        return TextFormat.format(pattern, parameters);
    }
    
    /**
     * Build a trace string for a TaskScheduleOrigin.
     * @param taskScheduleOrigin TaskScheduleOrigin to trace.
     * @return A string pertaining to the TaskScheduleOrigin.
     */
    private static String buildTrace(TaskScheduleOrigin taskScheduleOrigin) {
        if (taskScheduleOrigin == null) {
            return null;
        }
        String pattern;
        pattern = new String("[{?0}component.name = {0}{.} " +
                "{?1}topic.name = {1}{.} " +
                "{?2}attachedObject = {2}{.}]");
        Object[] parameters;
        Component component;
        Topic topic;
        component = taskScheduleOrigin.getComponent();
        topic = taskScheduleOrigin.getTopic();
        // A missing component or topic is traced as absent.
        parameters = new Object[] {
                (component == null) ? null : component.getName(),
                (topic == null) ? null : topic.getName(),
                taskScheduleOrigin.getAttachedObject()
        };
        return TextFormat.format(pattern, parameters);
    }
    
    /**
     * Build a trace string for a DateSelector.
     * @param dateSelector DateSelector to trace.
     * @return A string pertaining to the DateSelector.
     */
    private static String buildTrace(DateSelector dateSelector) {
        if (dateSelector == null) {
            return null;
        }
        String pattern;
        pattern = "[{?0}lowerDate = {0}{.} " +
                "{?1}upperDate = {1}{.} " +
                "{?2}duration = {2}{.}]";
        Object[] parameters;
        parameters = new Object[] {
                dateSelector.getLowerDate(),
                dateSelector.getUpperDate(),
                dateSelector.getDuration(),
        };
        return TextFormat.format(pattern, parameters);
    }

    /**
     * Compute a date clause.
     * @param dateSelector Date selection with a lower and/or upper date.
     * @param pattern Pattern of the date filter
     * @return the date clause, or null if no date is selected.
     */
    private static String getDateSelection(DateSelector dateSelector, String pattern){
    	String clause = null;
    	if(dateSelector == null){
    		return clause;
    	}
    	
    	// The selector is normalized first, so a selector given only as a duration can still
    	// produce concrete lower and upper dates.
    	dateSelector = Translator.adjustDateSelector(dateSelector);
    	
	    Date lowerDate = dateSelector.getLowerDate();
	    Date upperDate = dateSelector.getUpperDate();
	    // Formatting goes through the shared static SimpleDateFormat; concurrent calls all use
	    // this one instance, so access to it is synchronized.
	    String lowerDateStr;
	    String upperDateStr;
	    synchronized (TIMESTAMP_FORMAT) {
	        lowerDateStr = lowerDate == null ? null : TIMESTAMP_FORMAT.format(lowerDate);
	        upperDateStr = upperDate == null ? null : TIMESTAMP_FORMAT.format(upperDate);
	    }

	    // If neither bound survives, no clause is produced, rather than an empty clause that would
	    // break the joined where list.
	    if (lowerDateStr != null || upperDateStr != null) {
	    	// Bounds are inclusive; for example lower 2000-01-01 00:00:00 alone yields only the >=
	    	// comparison, with no " and ".
	    	clause = TextFormat.format(pattern, new Object[] {lowerDateStr, upperDateStr});
	    }
	    
	    return clause;
    }

}
