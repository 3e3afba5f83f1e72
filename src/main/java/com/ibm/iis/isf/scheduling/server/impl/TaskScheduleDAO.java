package com.ibm.iis.isf.scheduling.server.impl;

import com.melreza.asb.persistence.scheduling.SchedulingFactory;
import com.melreza.asb.persistence.scheduling.TaskExecutionStatus;
import com.ibm.iis.isf.j2ee.J2EEFactory;
import com.ibm.iis.isf.j2ee.J2EEServerException;
import com.ibm.iis.isf.persistence.iisconfig.AttributeItem;
import com.ibm.iis.isf.persistence.iisconfig.IisconfigFactory;
import com.ibm.iis.isf.sandbox.DAOQueryHelper;
import com.ibm.iis.isf.sandbox.DataAccessException;
import com.ibm.iis.isf.sandbox.IQueryResult;
import com.ibm.iis.isf.sandbox.SandboxType;
import com.ibm.iis.isf.sandbox.SandboxWrapper;
import com.ibm.iis.isf.sandbox.SandboxWrapperFactory;
import com.ibm.iis.isf.sandbox.XMetaException;
import com.ibm.iis.isf.scheduling.Component;
import com.ibm.iis.isf.scheduling.DateSelector;
import com.ibm.iis.isf.scheduling.RunningTaskNotFoundException;
import com.ibm.iis.isf.scheduling.SchedulingConfiguration;
import com.ibm.iis.isf.scheduling.Task;
import com.ibm.iis.isf.scheduling.TaskExecution;
import com.ibm.iis.isf.scheduling.TaskExecutionFilter;
import com.ibm.iis.isf.scheduling.TaskExecutionName;
import com.ibm.iis.isf.scheduling.TaskSchedule;
import com.ibm.iis.isf.scheduling.TaskScheduleComponentNotFoundException;
import com.ibm.iis.isf.scheduling.TaskScheduleName;
import com.ibm.iis.isf.scheduling.TaskScheduleNotFoundException;
import com.ibm.iis.isf.scheduling.TaskScheduleOrigin;
import com.ibm.iis.isf.scheduling.TaskScheduleStatus;
import com.ibm.iis.isf.scheduling.TaskScheduleTopicNotFoundException;
import com.ibm.iis.isf.scheduling.Timer;
import com.ibm.iis.isf.scheduling.Topic;
import com.ibm.iis.isf.scheduling.resources.Constants;
import com.ibm.iis.isf.util.common.Args;
import com.ibm.iis.ds4j.impl.TextFormat;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;
import com.ibm.iis.xmeta.client.option.DeleteByRidOptions;
import com.ibm.iis.xmeta.client.option.LoadObjectsByRidOptions;
import com.ibm.iis.xmeta.client.option.ObjectQueryOptions;
import com.ibm.iis.xmeta.client.option.ValueQueryOptions;
import com.ibm.iis.xmeta.util.ForUpdate;
import com.ibm.iis.xmeta.util.ProxyStrategy;
import com.ibm.iis.xmeta.util.ProxyStrategyOptions;

import java.rmi.AccessException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Data Access Object for all tasks object used by the task-service.
 */
public class TaskScheduleDAO {

  /**
   * Returns a String representation of a valid xmeta query to get the IDs of all task schedules.
   */
  private static final String SELECT_ALL_TASKSCHEDULE_ID_XMQL =
      "select rid(x) from x in TaskSchedule";

  /**
   * Returns the IDs of all unfinished task schedules
   */
  private static final String SELECT_ALL_UNFINISHED_TASKSCHEDULE_ID_XMQL =
      "select rid(x) from x in TaskSchedule where x.status <> 3";

  /**
   * Returns a String representation of a valid xmeta query to get all running task executions.
   */
  private static final String SELECT_ALL_RUNNING_TASKEXECUTIONS_XMQL =
      "select x from x in TaskExecution where x.status = 1";

  /**
   * Returns a String representation of a valid xmeta query to get all running task executions
   * whose execution ID matches the given pattern.
   */
  private static final String SELECT_ALL_RUNNING_TASKEXECUTIONS_BY_NODE_XMQL =
      "select x from x in TaskExecution where x.executionID like \"{0}\" and x.status = 1";

  /**
   * Returns a String representation of a valid xmeta query to get TaskSchedule based on the display
   * name.
   */
  private static final String SELECT_TASKSCHEDULE_BYDISPLAYNAME_XMQL =
      "select x from x in TaskSchedule where x.displayName like \"{0}\"";

  /**
   * Returns a String representation of a valid xmeta query to get SchedulingConfiguration.
   */
  private static final String SELECT_ALL_SCHEDULINGCONFIGURATION_XMQL =
      "select x from x in SchedulingConfiguration";

  /**
   * Returns a String representation of a valid xmeta query to get the component based on the
   * component name.
   */
  private static final String SELECT_COMPONENT_BY_NAME_XMQL =
      "select x from x in Component where x.name = \"{0}\"";

  /**
   * Returns a String representation of a valid xmeta query to count all of the task executions
   * under a giving schedule and counter id.
   */
  private static final String SELECT_TASKEXECUTIONCOUNT =
      "select count(*) from te in TaskExecution where rid(te->taskSchedule)=\"{0}\" "
          + "and te.scheduleCounterId={1}";

  /**
   * Gets the specific task execution
   */
  private static final String SELECT_TASKEXECUTION_BY_EXECUTIONID =
      "select te from te in TaskExecution where te.executionID=\"{0}\"";

  /**
   * Returns a String representation of a valid xmeta query to retrieve the taskSchedule ID based on
   * the task execution's executionID
   */
  private static final String SELECT_TASKSCHEDULERID_BY_EXECUTIONID =
      "select rid(te->taskSchedule) from te in TaskExecution where te.executionID = \"{0}\"";

  /**
   * Returns a String representation of a valid xmeta query to retrieve a TaskExecution based on the
   * task schedule ID.
   */
  private static final String SELECT_TASKEXECUTION_BY_SCHEDULEID =
      "select te from te in TaskExecution where rid(te->taskSchedule)=\"{0}\"";

  /**
   * Returns a String representation of a valid xmeta query to get the taskcount by status based on
   * the task schedule ID.
   */
  private static final String SELECT_TASKCOUNTS =
      "select te.status, count(*) from te in TaskExecution where rid(te->taskSchedule)=\"{0}\""
          + " group by te.status";

  /**
   * XMQL query to retrieve the last scheduled execution date
   */
  private static final String GET_LAST_SCHEDULED_EXECUTION_DATE =
      "select x from x in AttributeItem" + " where x.name =\"{0}\"";

  /**
   * Variable prefix for last execution date
   */
  private final static String LAST_SCHEDULED_EXECUTION_DATE_KEY_PREFIX = "lastScheduledExecutionDate-";

  /**
   * Whether the current server is clustered; determined on first use
   */
  private static Boolean IS_CLUSTERED = null;

  /**
   * Name of the local server when clustered
   */
  private static String NODE_NAME = null;

  /**
   * Query options loading objects up to a controlled depth of 5
   */
  private ObjectQueryOptions controlledDepthOptions = null;

  private static final String SELECT_TASKSCHEDULENAME_BY_IDS_REPORT_XMQL =
      "select rid(x), x.displayName, x.description, x.creator, x.isCreatorSystemUser, "
          + "x.creationDate, x.lastModificationDate, x.counterId, o.attachedObject, "
          + "o->topic.name, o->topic.displayName, o->topic.description, "
          + "o->component.name, o->component.displayName, o->component.description, "
          + "x.status from x in TaskSchedule left outer join o in x->origin where rid(x) in ( {0} ) "
          + "order by x.displayName";

  private static final String SELECT_TASKSCHEDULE_BY_SCHEDULEID_XMQL =
      "select x from x in TaskSchedule where rid(x)=\"{0}\"";


  /**
   * Returns the name of the local server if the server is clustered, determining it on first use.
   * 
   * @return String
   */
  private synchronized static String getNodeName() {
    // The node name is only resolved on a clustered server, and stays null otherwise. A lookup
    // failure also leaves it null, so it is retried on the next call.
    if (isClustered()) {
      if (NODE_NAME == null) {
        try {
          NODE_NAME = J2EEFactory.getCurrentServer().getLocalServerName();
        } catch (J2EEServerException e) {
          System.out.println("Exception in TaskScheduleDAO initialization: " + e);
        }
      }
    }
    return NODE_NAME;
  }


  /**
   * Synchronized on the class so that concurrent first calls resolve the flag only once.
   */
  private synchronized static boolean isClustered() {
    // Resolved once and cached. If the server cannot be queried, the server is treated as not
    // clustered for the rest of the JVM's life.
    if (IS_CLUSTERED == null) {
      try {
        IS_CLUSTERED = new Boolean(J2EEFactory.getCurrentServer().isClustered());
      } catch (J2EEServerException e) {
        System.out.println("Exception in TaskScheduleDAO initialization: " + e);
        IS_CLUSTERED = new Boolean(false);
      }
    }
    return IS_CLUSTERED.booleanValue();
  }

  /**
   * Mapper for retrieving Components for a TaskSchedule report
   */
  private static final DAOQueryHelper.Mapper REPORT_COMPONENT_MAPPER =
      new DAOQueryHelper.Mapper("rid(x), x.name, x.displayName, x.description") {
        public Object mapResult(Object res) {
          Object[] atts = (Object[]) res;
          // rid col = 0, name col = 1, displayName col = 2, description col = 3
          return new Object[] {
              (String) atts[0], // rid column
              new Component((String) atts[1], (String) atts[2], (String) atts[3])
          // data columns
          };
        }


        @SuppressWarnings("unchecked")
        public Object mapResultSet(Collection col) {
          // Maps the component rid to its Component. A later row with the same rid replaces an
          // earlier one, and null rows are skipped.
          HashMap cos = new HashMap();
          if (col != null && col.size() > 0) {
            Iterator iter = col.iterator();
            int i = 0;
            while (iter.hasNext()) {
              Object res = iter.next();
              if (res != null) {
                Object[] r = (Object[]) mapResult(res);
                cos.put(r[0], r[1]);
              }
              i++;
            }
          }
          return cos;
        }
      };

  /**
   * Mapper for retrieving Topics for a TaskSchedule report
   */
  private static final DAOQueryHelper.Mapper REPORT_TOPIC_MAPPER =
      new DAOQueryHelper.Mapper("x.name, x.displayName, x.description, rid(x->component)") {
        public Object mapResult(Object res) {
          Object[] atts = (Object[]) res;
          // rid col = 3, name col = 0, displayName col = 1, description col = 2
          return new Object[] {
              (String) atts[3], // rid column
              new Topic((String) atts[0], (String) atts[1], (String) atts[2])
          // data columns
          };
        }


        /*
         * returns a HashMap of ArrayList of Topic items keyed by the componentRid
         */
        @SuppressWarnings("unchecked")
        public Object mapResultSet(Collection col) {
          // Groups topics by the rid of their owning component. This is the key getComponents uses
          // to attach topics to components.
          HashMap tops = new HashMap();
          if (col != null && col.size() > 0) {
            Iterator iter = col.iterator();
            int i = 0;
            while (iter.hasNext()) {
              Object res = iter.next();
              if (res != null) {
                // The topic rows put the component rid in column 3, not column 0, because the
                // select lists it last.
                Object[] r = (Object[]) mapResult(res);
                ArrayList l = (ArrayList) tops.get(r[0]);
                if (l == null)
                  l = new ArrayList();
                l.add(r[1]);
                tops.put(r[0], l);
              }
              i++;
            }
          }
          return tops;
        }
      };

  private static final DAOQueryHelper TASKSCHEDULE_RID_BYRID_QUERY = new DAOQueryHelper(
      "getTaskScheduleRidByRId", "http:///com/melreza/asb/persistence/1.0/scheduling.ecore",
      "select rid(x) from x in TaskSchedule where rid(x) = \"{0}\"",
      DAOQueryHelper.REPORT_STRING_MAPPER);

  // queries used to retrieve components and their topics
  private static final DAOQueryHelper REPORT_COMPONENT_QUERY = new DAOQueryHelper(
      "reportQueryComponent", "http:///com/melreza/asb/persistence/1.0/scheduling.ecore",
      "select " + REPORT_COMPONENT_MAPPER.getSelect() + " from x in Component",
      REPORT_COMPONENT_MAPPER);
  private static final DAOQueryHelper REPORT_TOPIC_QUERY =
      new DAOQueryHelper("reportQueryTopic", "http:///com/melreza/asb/persistence/1.0/scheduling.ecore",
          "select " + REPORT_TOPIC_MAPPER.getSelect() + " from x in Topic", REPORT_TOPIC_MAPPER);

  /**
   * Sandbox type used by this DAO
   */
  private final SandboxType sandboxType;

  /**
   * Creates new instance.
   */
  public TaskScheduleDAO() {
    this(SandboxType.MANAGED_POJO);
  }

  /**
   * Creates new instance.
   */
  public TaskScheduleDAO(SandboxType sandboxType) {
    this.sandboxType = sandboxType;
    // initializing limited depth options object used by several queries below
    controlledDepthOptions = new ObjectQueryOptions();
    controlledDepthOptions.setProxyStrategy(ProxyStrategy.CONTROLLED_DEPTH);
    ProxyStrategyOptions pso = new ProxyStrategyOptions();
    // Query results reached through this shared options object inflate references up to depth 5.
    pso.setControlledDepth(5);
    controlledDepthOptions.setProxyOptions(pso);
  }

  // == Component operations ==


  /**
   * Creates new component w/ or w/o topics in XMETA from the in memory representation.
   */
  public void createComponent(Component component) throws TaskScheduleDAOException {
    if (component == null)
      return;
    SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
    try {
      SchedulingFactory factory =
          (SchedulingFactory) sandbox.getChangeTrackingFactory(SchedulingFactory.eINSTANCE);
      // create component
      com.melreza.asb.persistence.scheduling.Component pComponent =
          findComponentByName(sandbox, component.getName(), true);
      // create the component if it does not yet exist
      if (pComponent == null) {
        pComponent = Translator.createComponent(component, factory);
        // A null translation aborts quietly before save, so nothing is persisted.
        if (pComponent == null)
          return;
      }
      // create associated topics if available
      createTopics(pComponent, component.getTopics(), factory);
      sandbox.save();
    } catch (XMetaException ex) {
      throw new TaskScheduleDAOException(ex);
    } finally {
      sandbox.release();
    }
  }

  @SuppressWarnings("unchecked")
  private void createTopics(com.melreza.asb.persistence.scheduling.Component pComponent,
      Topic[] topics, SchedulingFactory factory) {
    // A null or empty topic array adds nothing.
    int count = topics == null ? 0 : topics.length;
    if (count == 0) {
      return;
    }

    List<com.melreza.asb.persistence.scheduling.Topic> list = pComponent.getTopics();

    HashMap<String, com.melreza.asb.persistence.scheduling.Topic> existingTopics = new HashMap();
    com.melreza.asb.persistence.scheduling.Topic pTopic = null;

    // The existing topic names are indexed first so that a duplicate name in the request is not
    // added a second time.
    if (list != null && list.size() > 0) {
      for (int i = 0; i < list.size(); i++) {
        pTopic = list.get(i);
        if (pTopic != null && pTopic.getName() != null) {
          existingTopics.put(pTopic.getName(), pTopic);
        }
      }
    }

    // create associated topics if available
    if (topics != null) {
      for (int index = 0; index < count; index++) {
        if (topics[index] != null && topics[index].getName() != null) {

          String name = topics[index].getName();
          // Only topics whose names are not yet present are created. Topics with a null name, or
          // null entries, are skipped.
          if (existingTopics.get(name) == null) {
            pTopic = Translator.createTopic(topics[index], factory);
            pTopic.setComponent(pComponent);
            // A component with a null topic list gets new topic objects linked through
            // setComponent but not added to a list here.
            if (list != null)
              list.add(pTopic);
          }
        }
      }
    }
  }

  /**
   * Retrieves the existing components.
   */
  public Component[] getComponents() throws TaskScheduleDAOException {
    SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
    try {
      // retrieve components
      HashMap cos = (HashMap) REPORT_COMPONENT_QUERY.query(null, sandbox);

      // retrieve topics associated to those components
      HashMap tops = (HashMap) REPORT_TOPIC_QUERY.query(null, sandbox);

      // merge components and topics
      ArrayList<Object> res = new ArrayList<Object>();
      // A component without topics is still returned, simply with no topics set.
      for (Iterator iter = cos.keySet().iterator(); iter.hasNext();) {
        String coRid = (String) iter.next();
        Component co = (Component) cos.get(coRid);

        // merge component with its topics
        if (co != null) {
          // merge component with topics
          ArrayList l = (ArrayList) tops.get(coRid);
          if (l != null) {
            // Each topic is linked back to its component object so that callers can navigate from
            // topic to component.
            Topic[] ts = (Topic[]) l.toArray(new Topic[l.size()]);
            for (int i = 0; i < ts.length; i++) {
              ts[i].setComponent(co);
            }
            co.setTopics(ts);
          }
          res.add(co);
        }
      }
      return res.toArray(new Component[res.size()]);
    } catch (XMetaException ex) {
      throw new TaskScheduleDAOException(ex);
    } finally {
      sandbox.release();
    }
  }

  /**
   * Retrieves a component by its name.
   * 
   * @param sandbox
   * @param name name of the component to be retrieved
   * @param forUpdate not used; the component is always checked out for update
   * @return component or <code>null</code> if the component was not found
   * @throws XMetaException
   */
  @SuppressWarnings("unchecked")
  private com.melreza.asb.persistence.scheduling.Component findComponentByName(
      SandboxWrapper sandbox, String name, boolean forUpdate) throws XMetaException {
    // A null or empty name returns null without querying.
    if (name == null || name.length() == 0)
      return null;

    ObjectQueryOptions options = new ObjectQueryOptions();
    options.setForUpdate(ForUpdate.ALL);
    options.setProxyStrategy(ProxyStrategy.CONTAINMENT_ONLY);
    // The name is used as an exact match: wildcard conversion is turned off and the value is
    // escaped before it goes into the quoted literal. Only the first match is returned.
    List list =
        sandbox
            .executeObjectQuery(
                TextFormat.format(SELECT_COMPONENT_BY_NAME_XMQL,
                    Args.convertToXMQL(Args.convertWildcard(false, name))),
                "http:///com/melreza/asb/persistence/1.0/scheduling.ecore", options).getAll();
    int count = list == null ? 0 : list.size();
    return list != null
        ? (count > 0 ? (com.melreza.asb.persistence.scheduling.Component) list.get(0) : null)
        : null;

  }

  private com.melreza.asb.persistence.scheduling.Topic findTopicByName(String name,
      Collection<com.melreza.asb.persistence.scheduling.Topic> collection) {
    int count = collection == null ? 0 : collection.size();
    if (count <= 0) {
      return null;
    }
    if (collection != null) {
      Iterator<com.melreza.asb.persistence.scheduling.Topic> iterator = collection.iterator();
      int index = 0;
      while (iterator.hasNext()) {
        Object item = iterator.next();
        com.melreza.asb.persistence.scheduling.Topic pTopic =
            (com.melreza.asb.persistence.scheduling.Topic) item;
        if (name.equals(pTopic.getName()))
          return pTopic;
        index++;
      }
    }
    return null;

  }

  // === TaskSchedule operations ===


  /**
   * Creates task schedule in XMETA from the in memory representation.
   */
  public TaskSchedule createTaskSchedule(String displayName, String description, String creator,
      boolean isCreatorSystemUser, TaskScheduleOrigin origin, Timer timer, Task task,
      TaskScheduleStatus status) throws TaskScheduleComponentNotFoundException,
      TaskScheduleDAOException, TaskScheduleTopicNotFoundException {
    SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
    com.melreza.asb.persistence.scheduling.TaskSchedule pTaskSchedule = null;
    try {
      SchedulingFactory factory =
          (SchedulingFactory) sandbox.getChangeTrackingFactory(SchedulingFactory.eINSTANCE);
      pTaskSchedule = factory.createTaskSchedule();
      pTaskSchedule.setDisplayName(displayName);
      pTaskSchedule.setDescription(description);
      pTaskSchedule.setCreator(creator);
      pTaskSchedule.setIsCreatorSystemUser(isCreatorSystemUser);
      Date now = new Date();
      pTaskSchedule.setCreationDate(now);
      pTaskSchedule.setLastModificationDate(now);
      if (timer != null)
        pTaskSchedule.setTimer(Translator.createTimer(timer, factory));
      pTaskSchedule.setTask(Translator.createTask(task, factory));
      pTaskSchedule.setStatus(Translator.getTaskScheduleStatus(status));
      // The first counting generation is 1. updateTaskSchedule increments it on each timer change,
      // and -1 is reserved for one-time executions.
      pTaskSchedule.setCounterId(1);

      com.melreza.asb.persistence.scheduling.TaskScheduleOrigin pOrigin =
          createTaskScheduleOrigin(origin, sandbox, factory);
      if (pOrigin != null) {
        pTaskSchedule.setOrigin(pOrigin);
      }

      sandbox.save();
    } catch (XMetaException ex) {
      throw new TaskScheduleDAOException(ex);
    } finally {
      sandbox.release();
    }
    // The object id is assigned by the save. The schedule is reloaded through readTaskSchedule so
    // that the caller gets the persisted state.
    return readTaskSchedule(pTaskSchedule.get_xmeta_repos_object_id());
  }

  /**
   * Method used by TaskSchedule creation or to update existing TaskSchedule with a new TaskScheduleOrigin
   */
  protected com.melreza.asb.persistence.scheduling.TaskScheduleOrigin createTaskScheduleOrigin(
      TaskScheduleOrigin origin, SandboxWrapper sandbox, SchedulingFactory factory)
      throws TaskScheduleComponentNotFoundException, TaskScheduleDAOException,
      TaskScheduleTopicNotFoundException {
    String name;
    // get origin
    if (origin == null)
      return null;

    // The origin is created even when it names no component. A component or topic name that is
    // given must exist, otherwise the matching NotFound exception is thrown.
    com.melreza.asb.persistence.scheduling.TaskScheduleOrigin pOrigin =
        Translator.createTaskScheduleOrigin(origin, factory);

    // get origin's component
    {
      Component component = origin.getComponent();
      name = component == null ? null : component.getName();
      // An empty component name counts as absent, so the origin keeps no component or topic.
      if (name != null && name.length() > 0) {
        // find component by name
        com.melreza.asb.persistence.scheduling.Component pComponent;
        try {
          pComponent = findComponentByName(sandbox, name, true);
        } catch (XMetaException ex) {
          throw new TaskScheduleDAOException(ex);
        }
        if (pComponent == null)
          throw new TaskScheduleComponentNotFoundException(name);

        // component was found: get origin's topic
        Topic topic = origin.getTopic();
        name = topic == null ? null : topic.getName();
        // A topic is only looked up inside the component that was found. A topic of the same name
        // under another component does not match.
        if (name != null && name.length() > 0) {
          // find topic in component by name
          com.melreza.asb.persistence.scheduling.Topic pTopic =
              findTopicByName(name, pComponent.getTopics());
          if (pTopic == null)
            throw new TaskScheduleTopicNotFoundException(name, component);
          pOrigin.setTopic(pTopic);
        }
        pOrigin.setComponent(pComponent);
      }
    }
    return pOrigin;
  }


  /**
   * Updates existing TaskSchedule in XMETA from the in memory representation.
   */
  public TaskSchedule updateTaskSchedule(String scheduleId, String displayName,
      String description, Timer timer, Task task, TaskScheduleStatus status)
      throws TaskScheduleDAOException {
    com.melreza.asb.persistence.scheduling.TaskSchedule pTaskSchedule = null;
    SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
    try {
      SchedulingFactory factory =
          (SchedulingFactory) sandbox.getChangeTrackingFactory(SchedulingFactory.eINSTANCE);
      LoadObjectsByRidOptions options = new LoadObjectsByRidOptions();
      options.setForUpdate(ForUpdate.ALL);
      options.setProxyInflationStrategy(ProxyStrategy.CONTAINMENT_ONLY);
      pTaskSchedule =
          (com.melreza.asb.persistence.scheduling.TaskSchedule) sandbox.loadEObjectsByRid(
              scheduleId, "http:///com/melreza/asb/persistence/1.0/scheduling.ecore", options);
      // An unknown schedule id yields null, not an exception, and nothing is saved.
      if (pTaskSchedule == null)
        return null;
      if (displayName != null)
        pTaskSchedule.setDisplayName(displayName);
      if (description != null)
        pTaskSchedule.setDescription(description);
      // A null timer or task leaves the stored one unchanged. A new one replaces the old object,
      // and the old one is marked for deletion so it does not stay behind in the repository.
      if (timer != null) {
        // delete the old timer from the database if it exists
        if (pTaskSchedule.getTimer() != null) {
          sandbox.markForDelete(pTaskSchedule.getTimer());
        }
        pTaskSchedule.setTimer(Translator.createTimer(timer, factory));
        // increment counterId if there has been a change in schedule
        pTaskSchedule.setCounterId(pTaskSchedule.getCounterId() + 1);
      }
      if (task != null) {
        // delete the old task from the database if it exists
        if (pTaskSchedule.getTask() != null) {
          sandbox.markForDelete(pTaskSchedule.getTask());
        }
        pTaskSchedule.setTask(Translator.createTask(task, factory));
      }
      // Unlike the other arguments, the status is always written, even when the caller passes the
      // current value.
      pTaskSchedule.setStatus(Translator.getTaskScheduleStatus(status));
      pTaskSchedule.setLastModificationDate(new Date());
      sandbox.save();
    } catch (XMetaException ex) {
      throw new TaskScheduleDAOException(ex);
    } finally {
      sandbox.release();
    }
    // The updated schedule is read back in a fresh sandbox after this one is released, so the
    // result reflects the saved state.
    return readTaskSchedule(scheduleId);
  }


  /**
   * Retrieves taskSchedule
   * 
   * @param scheduleId ID of the TaskSchedule to be retrieved
   * @return task schedule or <code>null</code> if no object was found.
   * @throws TaskScheduleDAOException
   */
  public TaskSchedule readTaskSchedule(String scheduleId) throws TaskScheduleDAOException {
    com.melreza.asb.persistence.scheduling.TaskSchedule pTaskSchedule = null;
    SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
    try {
      pTaskSchedule =
          (com.melreza.asb.persistence.scheduling.TaskSchedule) sandbox.loadEObjectsByRid(
              scheduleId, "http:///com/melreza/asb/persistence/1.0/scheduling.ecore",
              LoadObjectsByRidOptions.CONTAINMENT_ONLY);
      if (pTaskSchedule == null)
        return null;
      return Translator.buildTaskScheduleTO(this, pTaskSchedule);
    } catch (XMetaException ex) {
      throw new TaskScheduleDAOException(ex);
    } finally {
      sandbox.release();
    }
  }


  /**
   * Deletes task for current state XMETA.
   */

  public TaskSchedule[] deleteTaskSchedules(String scheduleIds[]) throws TaskScheduleDAOException {
    TaskSchedule taskSchedules[] = null;
    if (scheduleIds != null && scheduleIds.length > 0) {
      SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
      try {

        // fill arraylist with the strings
        ArrayList<String> idList = new ArrayList<String>(scheduleIds.length);
        for (int i = 0; i < scheduleIds.length; i++) {
          idList.add(scheduleIds[i]);
        }

        // XMETA load schedules
        LoadObjectsByRidOptions options = new LoadObjectsByRidOptions();
        options.setForUpdate(ForUpdate.ALL);
        options.setProxyInflationStrategy(ProxyStrategy.ROOT_ONLY);
        @SuppressWarnings("unchecked")
        List<?> scheduleList =
            sandbox.loadEObjectsByRid(idList,
                "http:///com/melreza/asb/persistence/1.0/scheduling.ecore", options);

        // mark for deletion all task schedules
        if (scheduleList != null && scheduleList.size() > 0) {
          // prune out null entries because loadEObjectsByRid can return nulls in the list
          List filteredList = new ArrayList();
          for (int i = 0; i < scheduleList.size(); i++) {
            if (scheduleList.get(i) != null) {
              filteredList.add(scheduleList.get(i));
            }
          }

          // Transfer objects are built before anything is marked for deletion, so the caller gets
          // the state of the schedules as it was just before the delete.
          taskSchedules = Translator.buildTaskScheduleTOs(this, filteredList);

          // delete the task executions of the schedules
          deleteTaskExecutions(sandbox, filteredList);

          // delete task schedules
          sandbox.markForDelete(filteredList);
        }

        sandbox.save();
      } catch (XMetaException ex) {
        throw new TaskScheduleDAOException(ex);
      } finally {
        sandbox.release();
      }
    }
    // An empty array is returned when the input is null or empty, or when none of the ids loaded.
    return taskSchedules == null ? new TaskSchedule[0] : taskSchedules;
  }

  /**
   * Deletes task executions for the given task schedules
   * @param sandbox to execute delete
   * @param scheduleList of task schedules to delete executions by
   * @throws XMetaException
   */
  private void deleteTaskExecutions(SandboxWrapper sandbox, List<?> scheduleList)
      throws XMetaException {
    for (Iterator<?> iter = scheduleList.iterator(); iter.hasNext();) {
      com.melreza.asb.persistence.scheduling.TaskSchedule schedule =
          (com.melreza.asb.persistence.scheduling.TaskSchedule) iter.next();

      ObjectQueryOptions options = new ObjectQueryOptions();
      options.setForUpdate(ForUpdate.ALL);
      options.setProxyStrategy(ProxyStrategy.ROOT_ONLY);
      // Executions are loaded for update and root-only, which is enough to mark them for deletion
      // without inflating their references.
      List executionList =
          sandbox.executeObjectQuery(
              TextFormat.format(SELECT_TASKEXECUTION_BY_SCHEDULEID,
                  schedule.get_xmeta_repos_object_id()),
              "http:///com/melreza/asb/persistence/1.0/scheduling.ecore", options).getAll();

      sandbox.markForDelete(executionList);
    }

  }


  /**
   * Find all tasks schedule IDs.
   * 
   * @return an empty array if no object was found
   */
  public String[] findAllTaskScheduleIds() throws TaskScheduleDAOException {
    SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
    try {
      try {
        List<?> list = null;
        list =
            sandbox.executeValueQuery(SELECT_ALL_TASKSCHEDULE_ID_XMQL,
                "http:///com/melreza/asb/persistence/1.0/scheduling.ecore",
                ValueQueryOptions.DEFAULT).getAll();

        if (list == null || list.size() <= 0)
          return new String[0];
        String[] ids = new String[list.size()];
        for (int i = 0; i < ids.length; i++) {
          ids[i] = (String) ((Object[]) list.get(i))[0];
        }
        return ids;
      } catch (XMetaException ex) {
        throw new TaskScheduleDAOException(ex);
      }
    } finally {
      sandbox.release();
    }
  }

  /**
   * Find all unfinished tasks schedule IDs.
   * 
   * @return an empty array if no object was found
   */
  public String[] findAllUnfinishedTaskScheduleIds() throws TaskScheduleDAOException {
    SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
    try {
      try {
        List<?> list = null;
        list =
            sandbox.executeValueQuery(SELECT_ALL_UNFINISHED_TASKSCHEDULE_ID_XMQL,
                "http:///com/melreza/asb/persistence/1.0/scheduling.ecore",
                ValueQueryOptions.DEFAULT).getAll();

        if (list == null || list.size() <= 0)
          return new String[0];
        String[] ids = new String[list.size()];
        for (int i = 0; i < ids.length; i++) {
          ids[i] = (String) ((Object[]) list.get(i))[0];
        }
        return ids;
      } catch (XMetaException ex) {
        throw new TaskScheduleDAOException(ex);
      }
    } finally {
      sandbox.release();
    }
  }


  /**
   * Find all tasks schedules given IDs.
   * 
   * @return an empty array if no object was found
   */
  public TaskSchedule[] findTaskSchedulesById(String[] scheduleIds) throws TaskScheduleDAOException {
    TaskSchedule[] taskSchedules;
    int count = scheduleIds == null ? 0 : scheduleIds.length;
    if (count <= 0)
      return new TaskSchedule[0];
    SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
    try {
      ArrayList<String> idList = new ArrayList<String>(count);
      if (scheduleIds != null) {
        for (int index = 0; index < count; index++) {
          // Null and empty ids are left out of the load.
          if (scheduleIds[index] != null && scheduleIds[index].length() > 0) {
            idList.add(scheduleIds[index]);
          }
        }
      }
      @SuppressWarnings("unchecked")
      List<?> scheduleList = null;
      scheduleList =
          sandbox.loadEObjectsByRid(idList,
              "http:///com/melreza/asb/persistence/1.0/scheduling.ecore",
              LoadObjectsByRidOptions.CONTAINMENT_ONLY);
      taskSchedules = Translator.buildTaskScheduleTOs(this, scheduleList);
    } catch (XMetaException ex) {
      throw new TaskScheduleDAOException(ex);
    } finally {
      sandbox.release();
    }
    return taskSchedules == null ? new TaskSchedule[0] : taskSchedules;
  }

  /**
   * Find all tasks schedule names given IDs.
   * 
   * @return an empty array if no object was found
   */
  public TaskScheduleName[] findTaskScheduleNamesById(String[] scheduleIds)
      throws TaskScheduleDAOException {
    int count = scheduleIds == null ? 0 : scheduleIds.length;
    int num = 100;
    if (count <= 0)
      return new TaskScheduleName[0];
    TaskScheduleName tsns[] = new TaskScheduleName[count];
    TaskScheduleName result[] = null;
    String ids[] = new String[num];
    int j = 0;
    int found = 0;
    // Ids are queried in batches of at most 100 so that the "rid(x) in (...)" list of each query
    // stays bounded. Worked example: 250 ids give batches at offsets 0, 100 and 200 with sizes
    // 100, 100 and 50.
    for (int i = 0; i < count; i = Math.min(i + num, count)) {
      j = Math.min(num, count - i);
      // The last, shorter batch needs an array of its exact size. Otherwise stale ids from the
      // previous batch would be copied into the query as well.
      if (j < 100)
        ids = new String[j];
      System.arraycopy(scheduleIds, i, ids, 0, j);
      result = queryTaskScheduleNamesById(ids);
      if (result != null && result.length > 0) {
        System.arraycopy(result, 0, tsns, found, result.length);
        found += result.length;
      }
    }
    if (found < count)
      tsns = Arrays.copyOf(tsns, found);
    return tsns;
  }

  /**
   * Used by the findTaskScheduleNamesById() to query 100 records at a time
   */
  @SuppressWarnings("unchecked")
  private TaskScheduleName[] queryTaskScheduleNamesById(String[] scheduleIds)
      throws TaskScheduleDAOException {
    TaskScheduleName[] taskScheduleNames;
    SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
    try {
      List list = null;
      String query =
          TextFormat.format(SELECT_TASKSCHEDULENAME_BY_IDS_REPORT_XMQL,
              new Object[] {convertArrayToString(scheduleIds) });
      list =
          sandbox.executeValueQuery(query,
              "http:///com/melreza/asb/persistence/1.0/scheduling.ecore",
              ValueQueryOptions.DEFAULT).getAll();
      taskScheduleNames = Translator.buildTaskScheduleNameTOs(this, list);
    } catch (XMetaException e) {
      throw new TaskScheduleDAOException(e);
    } finally {
      sandbox.release();
    }
    return taskScheduleNames == null ? new TaskScheduleName[0] : taskScheduleNames;
  }

  /**
   * Retrieves the TaskSchedule given the TaskScheduleId
   * 
   * @param scheduleId TaskScheduleId to be retrieved
   * @return TaskSchedule or <code>null</code> if the object was not found
   * @throws TaskScheduleDAOException
   */
  @SuppressWarnings("unchecked")
  public TaskSchedule getTaskScheduleById(String scheduleId) throws TaskScheduleDAOException {
    // A null id returns null without opening a sandbox.
    if (scheduleId == null)
      return null;

    SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
    try {
      return Translator.buildTaskScheduleTO(this,
          (com.melreza.asb.persistence.scheduling.TaskSchedule) sandbox.loadEObjectsByRid(
              scheduleId, "http:///com/melreza/asb/persistence/1.0/scheduling.ecore",
              LoadObjectsByRidOptions.ROOT_ONLY));
    } catch (XMetaException ex) {
      throw new TaskScheduleDAOException(ex);
    } finally {
      sandbox.release();
    }
  }

  /**
   * Find all tasks schedules whose display name matches the given expression, which may contain
   * wildcards.
   * 
   * @return an empty array if no object was found
   */
  @SuppressWarnings("unchecked")
  public TaskSchedule[] findTaskSchedulesByDisplayName(String displayName)
      throws TaskScheduleDAOException {
    TaskSchedule[] taskSchedules;
    // build xmql expression
    displayName = com.ibm.iis.isf.util.common.Args.convertToXMQL(Args
        .convertWildcard(true, displayName));
    SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
    try {
      List list = null;
      list =
          sandbox.executeObjectQuery(
              TextFormat.format(SELECT_TASKSCHEDULE_BYDISPLAYNAME_XMQL,
                  new Object[] {displayName }),
              "http:///com/melreza/asb/persistence/1.0/scheduling.ecore", controlledDepthOptions)
              .getAll();
      taskSchedules = Translator.buildTaskScheduleTOs(this, list);
    } catch (XMetaException ex) {
      throw new TaskScheduleDAOException(ex);
    } finally {
      sandbox.release();
    }
    return taskSchedules == null ? new TaskSchedule[0] : taskSchedules;
  }

  /**
   * Changes status of the tasks in the doc archive based on IDs.
   */

  public String[] setTaskSchedulesStatus(String[] scheduleIds, TaskScheduleStatus status)
      throws TaskScheduleDAOException {
    ArrayList<String> updatedSchedules = new ArrayList<String>();
    com.melreza.asb.persistence.scheduling.TaskScheduleStatus pStatus =
        Translator.getTaskScheduleStatus(status);
    com.melreza.asb.persistence.scheduling.TaskScheduleStatus finished =
        com.melreza.asb.persistence.scheduling.TaskScheduleStatus.FINISHED_LITERAL;
    com.melreza.asb.persistence.scheduling.TaskScheduleStatus stopped =
        com.melreza.asb.persistence.scheduling.TaskScheduleStatus.STOPPED_LITERAL;

    // fill arraylist with the strings
    ArrayList<String> idList = new ArrayList<String>(scheduleIds.length);
    for (int i = 0; i < scheduleIds.length; i++) {
      idList.add(scheduleIds[i]);
    }
    SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
    try {
      LoadObjectsByRidOptions options = new LoadObjectsByRidOptions();
      options.setForUpdate(ForUpdate.ALL);
      options.setProxyInflationStrategy(ProxyStrategy.ROOT_ONLY);
      List<?> scheduleList =
          sandbox.loadEObjectsByRid(idList,
              "http:///com/melreza/asb/persistence/1.0/scheduling.ecore", options);

      // update the status of all loaded task schedules
      if (scheduleList != null && scheduleList.size() > 0) {

        for (Iterator<?> iter = scheduleList.iterator(); iter.hasNext();) {

          com.melreza.asb.persistence.scheduling.TaskSchedule pTaskSchedule =
              (com.melreza.asb.persistence.scheduling.TaskSchedule) iter.next();

          if (pTaskSchedule != null) {
            // Nothing is written when the status is already the requested one. The id is still
            // reported as updated.
            if (!pTaskSchedule.getStatus().equals(pStatus)) {
              // do not change the status to stopped if ts was previously finished
              // e.g. ts is running a one time event and we want to finish the execution
              if (pTaskSchedule.getStatus().equals(finished) && pStatus.equals(stopped)) {
                // no op
              } else {
                pTaskSchedule.setStatus(pStatus);
              }
            }
            // The returned ids cover every loaded schedule, including those whose status was left
            // unchanged. Ids that failed to load are null entries and are skipped.
            updatedSchedules.add(pTaskSchedule.get_xmeta_repos_object_id());
          }

        }
        sandbox.save();
      }
    } catch (XMetaException ex) {
      throw new TaskScheduleDAOException(ex);
    } finally {
      sandbox.release();
    }

    return updatedSchedules.toArray(new String[0]);
  }

  // === TaskExecution operations ===

  /**
   * Adds TaskExecution to the TaskScheduleDocArchive
   * 
   * @return the number of executions still allowed by the timer's repeat count; a negative value
   *         if the scheduled execution would exceed the repeat count, in which case the task
   *         execution is not added to the task schedule
   * @exception TaskScheduleNotFoundException
   */
  public int addRunningTask(TaskExecution taskExecution, boolean oneTimeExecution)
      throws TaskScheduleNotFoundException, TaskScheduleDAOException {
    com.melreza.asb.persistence.scheduling.TaskSchedule pTaskSchedule = null;
    com.melreza.asb.persistence.scheduling.TaskExecution pTaskExecution = null;
    // The count stays at Integer.MAX_VALUE when no repeat limit applies: a one-time execution, no
    // timer, or a repeatCount of 0 or less. Callers therefore see "unlimited" rather than a
    // remaining count.
    int executionCount = Integer.MAX_VALUE;
    SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);

    try {

      // have to fetch the parent task schedule in order to set the counterid
      LoadObjectsByRidOptions options = new LoadObjectsByRidOptions();
      options.setForUpdate(ForUpdate.ALL);
      options.setProxyInflationStrategy(ProxyStrategy.ROOT_ONLY);
      pTaskSchedule =
          (com.melreza.asb.persistence.scheduling.TaskSchedule) sandbox.loadEObjectsByRid(
              taskExecution.getScheduleId(),
              "http:///com/melreza/asb/persistence/1.0/scheduling.ecore", options);
      if (pTaskSchedule == null)

        throw new TaskScheduleNotFoundException(taskExecution.getScheduleId());

      // get the current execution count for the current counterId
      // and repeat count to check for the case where the scheduled execution will exceed
      // the total allowed repeat count for the task
      if (!oneTimeExecution && pTaskSchedule.getTimer() != null
          && pTaskSchedule.getTimer().getRepeatCount() > 0) {
        // The count only covers executions stored under the schedule's current counterId. Because
        // updateTaskSchedule bumps the counterId whenever the timer changes, a new timer starts
        // counting its repeats from zero.
        int currentExecutionCount =
            getTaskExecutionCount(pTaskSchedule.get_xmeta_repos_object_id(),
                pTaskSchedule.getCounterId()) + 1; // +1 because the current execution has not been
        // added yet
        int repeatCount = pTaskSchedule.getTimer().getRepeatCount();
        // Worked example: repeatCount 5 with 4 stored executions for this counterId gives
        // currentExecutionCount 5 and a result of 0, so this run is allowed and is the last one.
        // With 5 already stored the result is -1, and the method returns before anything is
        // created or saved.
        executionCount = repeatCount - currentExecutionCount;

        if (executionCount < 0) {
          // exceeded repeat count
          return executionCount;
        }

      }
      pTaskExecution =
          Translator.createTaskExecution(
              taskExecution,
              oneTimeExecution ? -1 : pTaskSchedule.getCounterId(),
              (SchedulingFactory) sandbox.getChangeTrackingFactory(SchedulingFactory.eINSTANCE));

      // add task to TaskSchedule collection
      pTaskExecution.setTaskSchedule(pTaskSchedule);

      sandbox.save();
    } catch (XMetaException ex) {
      throw new TaskScheduleDAOException(ex);
    } finally {
      sandbox.release();
    }

    return executionCount;
  }

  /**
   * Retrieves the scheduleID from the taskExecution
   * 
   * @param pTaskExecution
   * @return the schedule ID or <code>null</code> if none was found
   * @throws TaskScheduleDAOException
   */
  @SuppressWarnings("unchecked")
  protected String getScheduleId(com.melreza.asb.persistence.scheduling.TaskExecution pTaskExecution)
      throws TaskScheduleDAOException {
    SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
    try {
      List list =
          sandbox.executeValueQuery(
              TextFormat.format(SELECT_TASKSCHEDULERID_BY_EXECUTIONID, new Object[] {pTaskExecution
                  .getExecutionID() }), "http:///com/melreza/asb/persistence/1.0/scheduling.ecore",
              ValueQueryOptions.DEFAULT).getAll();
      if (list == null || list.size() == 0)
        return null;
      // An execution ID is expected to identify one execution, so only the first row is used.
      Object rslt[] = (Object[]) list.iterator().next(); // should only one here
      return (String) rslt[0];
    } catch (XMetaException ex) {
      throw new TaskScheduleDAOException(ex);
    } finally {
      sandbox.release();
    }
  }

  @SuppressWarnings("unchecked")
  protected int getTaskExecutionCount(String scheduleId, int counterId)
      throws TaskScheduleDAOException {
    SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
    try {
      List list =
          sandbox.executeValueQuery(
              TextFormat.format(SELECT_TASKEXECUTIONCOUNT, new Object[] {
                  Args.convertToXMQL(String.valueOf(scheduleId)), String.valueOf(counterId) }),
              "http:///com/melreza/asb/persistence/1.0/scheduling.ecore", ValueQueryOptions.DEFAULT)
              .getAll();
      if (list == null || list.size() == 0)
        return 0;
      Object rslt[] = (Object[]) list.iterator().next(); // should only one here
      // count(*) comes back as a Long and is narrowed to int.
      return ((Long) rslt[0]).intValue();
    } catch (XMetaException ex) {
      throw new TaskScheduleDAOException(ex);
    } finally {
      sandbox.release();
    }
  }

  /**
   * Get the task execution counts by status.
   * 
   * @param scheduleId
   * @return counts indexed by status value, or <code>null</code> if there are no executions
   * @throws TaskScheduleDAOException
   */
  @SuppressWarnings("unchecked")
  protected int[] getTaskCounts(String scheduleId) throws TaskScheduleDAOException {
    SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
    try {
      List list =
          sandbox.executeValueQuery(
              TextFormat.format(SELECT_TASKCOUNTS,
                  new Object[] {Args.convertToXMQL(String.valueOf(scheduleId)) }),
              "http:///com/melreza/asb/persistence/1.0/scheduling.ecore",
              ValueQueryOptions.DEFAULT).getAll();

      // Null rather than an array of zeros is returned when the schedule has no executions.
      if (list == null || list.size() == 0)
        return null;

      // get the max status value defined in TaskExecutionStatus
      int maxValue = 1;
      for (Iterator<?> iter = TaskExecutionStatus.VALUES.iterator(); iter.hasNext();) {
        TaskExecutionStatus status = (TaskExecutionStatus) iter.next();
        if (status.getValue() > maxValue)
          maxValue = status.getValue();
      }

      // The array is indexed by the raw status value, so its length is the largest defined status
      // value plus one. maxValue starts at 1, which makes the length at least 2.
      int[] rtn = new int[maxValue + 1];

      // get the count for all statuses
      for (Iterator<?> iter1 = list.iterator(); iter1.hasNext();) {
        Object row[] = (Object[]) iter1.next();
        int status = ((Integer) row[0]).intValue();
        int count = ((Long) row[1]).intValue();
        // Counts are added rather than assigned, which sums any repeated rows for the same status.
        rtn[status] += count;
      }
      return rtn;

    } catch (XMetaException ex) {
      throw new TaskScheduleDAOException(ex);
    } finally {
      sandbox.release();
    }
  }

  /**
   * Completes the execution of running task, if the task is no longer running, nothing happens.
   * 
   * @throws TaskScheduleNotFoundException
   * @throws RunningTaskNotFoundException
   */

  public void completeRunningTask(String scheduleId, String executionId, Object executionResult,
      String errorMessage, String errorStackTrace, boolean admin, boolean owner, String user)
      throws TaskScheduleNotFoundException, RunningTaskNotFoundException, TaskScheduleDAOException,
      AccessException {
    SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);

    try {
      String[] rids =
          (String[]) TASKSCHEDULE_RID_BYRID_QUERY.query(
              new Object[] {com.ibm.iis.isf.util.common.Args.convertToXMQL(scheduleId) }, sandbox);

      // Exactly one matching rid is required for the schedule to count as found. Zero rows or an
      // unexpected duplicate both raise TaskScheduleNotFoundException.
      if (rids == null || rids.length != 1)
        throw new TaskScheduleNotFoundException(scheduleId);
      com.melreza.asb.persistence.scheduling.TaskExecution pTaskExecution = null;

      pTaskExecution = findTaskExecution(sandbox, executionId, true);

      if (pTaskExecution == null) {
        throw new RunningTaskNotFoundException(executionId, scheduleId);
      }

      // Completing an execution that is no longer running is a silent no-op. This lets a late
      // completion after a cancel or an abort pass without an error.
      if (pTaskExecution.getStatus() != TaskExecutionStatus.RUNNING_LITERAL) {
        return;
      }

      // check to see if the user has security authorization to complete task
      if (!admin && !owner && !user.equals(pTaskExecution.getExecutionUserId())) {
        throw new java.rmi.AccessException(Strings_CommonServices.E_USER_NOT_AUTHORIZED.getText());
      }

      // The outcome is chosen from the error arguments alone. Any error message or stack trace,
      // even with a result present, marks the execution as aborted.
      if (errorMessage == null && errorStackTrace == null) {
        pTaskExecution.setStatus(TaskExecutionStatus.FINISHED_LITERAL);
      } else {
        pTaskExecution.setStatus(TaskExecutionStatus.ABORTED_LITERAL);
      }
      Date now = new Date();
      pTaskExecution.setProgress(100);
      // Same accumulation as in the other status updates: the elapsed time since lastStatusUpdate
      // is added, then lastStatusUpdate moves to now.
      pTaskExecution.setExecutionTime(pTaskExecution.getExecutionTime() + now.getTime()
          - pTaskExecution.getLastStatusUpdate().getTime());
      pTaskExecution.setLastStatusUpdate(now);
      try {
        pTaskExecution.setExecutionResult(Translator.getStringFromValueObject(executionResult));
      } catch (Exception ex) {
        throw new TaskScheduleDAOException(ex);
      }
      pTaskExecution.setErrorMessage(errorMessage);
      pTaskExecution.setErrorStackTrace(errorStackTrace);
      sandbox.save();
    } catch (XMetaException ex) {
      throw new TaskScheduleDAOException(ex);
    } finally {
      sandbox.release();
    }
  }

  /**
   * Updates the execution of running task
   * 
   * @param scheduleId
   * @param executionId
   * @param status
   * @param progress
   * @throws TaskScheduleNotFoundException
   * @throws RunningTaskNotFoundException
   * @throws TaskScheduleDAOException
   */

  public void updateRunningTask(String scheduleId, String executionId,
      com.ibm.iis.isf.scheduling.TaskExecutionStatus status, int progress, boolean admin,
      boolean owner, String user) throws TaskScheduleNotFoundException,
      RunningTaskNotFoundException, TaskScheduleDAOException, AccessException {
    SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
    try {
      String[] rids =
          (String[]) TASKSCHEDULE_RID_BYRID_QUERY.query(
              new Object[] {com.ibm.iis.isf.util.common.Args.convertToXMQL(scheduleId) }, sandbox);
      if (rids == null || rids.length != 1)
        throw new TaskScheduleNotFoundException(scheduleId);
      com.melreza.asb.persistence.scheduling.TaskExecution pTaskExecution = null;

      // if user misspelled executionId, exception will be thrown
      pTaskExecution = findRunningTask(sandbox, executionId, scheduleId, true);

      // check to see if the user has security authorization to update task
      if (!admin && !owner && !user.equals(pTaskExecution.getExecutionUserId())) {
        throw new java.rmi.AccessException(Strings_CommonServices.E_USER_NOT_AUTHORIZED.getText());
      }

      pTaskExecution.setStatus(Translator.getTaskExecutionStatus(status));
      Date now = new Date();
      pTaskExecution.setProgress(progress);
      pTaskExecution.setExecutionTime(pTaskExecution.getExecutionTime() + now.getTime()
          - pTaskExecution.getLastStatusUpdate().getTime());
      pTaskExecution.setLastStatusUpdate(now);
      sandbox.save();
    } catch (XMetaException ex) {
      throw new TaskScheduleDAOException(ex);
    } finally {
      sandbox.release();
    }
  }

  /**
   * Cancel the execution of running task
   * 
   * @param scheduleId
   * @param executionId
   * @throws TaskScheduleNotFoundException
   * @throws RunningTaskNotFoundException
   * @throws TaskScheduleDAOException
   */

  public TaskExecution cancelRunningTask(String scheduleId, String executionId,
      Object executionResult, boolean admin, boolean owner, String user)
      throws TaskScheduleNotFoundException, RunningTaskNotFoundException, TaskScheduleDAOException,
      AccessException {
    // This sandbox is created with the factory's default type, not with this DAO's sandboxType as
    // the other operations are.
    SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper();
    try {
      String[] rids =
          (String[]) TASKSCHEDULE_RID_BYRID_QUERY.query(
              new Object[] {com.ibm.iis.isf.util.common.Args.convertToXMQL(scheduleId) }, sandbox);
      if (rids == null || rids.length != 1)
        throw new TaskScheduleNotFoundException(scheduleId);
      com.melreza.asb.persistence.scheduling.TaskExecution pTaskExecution = null;

      // if user misspelled executionId, exception will be thrown
      pTaskExecution = findRunningTask(sandbox, executionId, scheduleId, true);

      // check to see if the user has security authorization to cancel task
      if (!admin && !owner && !user.equals(pTaskExecution.getExecutionUserId())) {
        throw new java.rmi.AccessException(Strings_CommonServices.E_USER_NOT_AUTHORIZED.getText());
      }

      pTaskExecution.setStatus(TaskExecutionStatus.CANCELLED_LITERAL);
      Date now = new Date();
      pTaskExecution.setExecutionTime(pTaskExecution.getExecutionTime() + now.getTime()
          - pTaskExecution.getLastStatusUpdate().getTime());
      pTaskExecution.setLastStatusUpdate(now);
      try {
        pTaskExecution.setExecutionResult(Translator.getStringFromValueObject(executionResult));
      } catch (Exception ex) {
        throw new TaskScheduleDAOException(ex);
      }

      sandbox.save();
      return Translator.buildTaskExecutionTO(scheduleId, pTaskExecution);
    } catch (XMetaException ex) {
      throw new TaskScheduleDAOException(ex);
    } finally {
      sandbox.release();
    }
  }

  /**
   * Get Task Execution names from the Task Schedule Doc Archive with Filter used by getting
   * execution logs
   * 
   * @param scheduleId
   * @param filter
   * @return <code>TaskExecutionName[]</code> Task Execution names
   * @throws TaskScheduleNotFoundException
   * @throws TaskScheduleDAOException
   */
  public TaskExecutionName[] getTaskExecutionNames(String scheduleId, TaskExecutionFilter filter)
      throws TaskScheduleNotFoundException, TaskScheduleDAOException {
    SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
    IQueryResult res = null;
    int max = (filter != null ? filter.getMax() : 0);
    try {
      // updates the current sandbox to reload task executions
      sandbox.flushCache();

      // check whether task schedule exists
      String[] rids =
          (String[]) TASKSCHEDULE_RID_BYRID_QUERY.query(
              new Object[] {com.ibm.iis.isf.util.common.Args.convertToXMQL(scheduleId) }, sandbox);
      if (rids == null || rids.length != 1)
        throw new TaskScheduleNotFoundException(scheduleId);

      List<?> list = null;
      res =
          sandbox.executeObjectQuery(
              buildTaskExecutionQuery(new String[] {scheduleId }, filter, false),
              "http:///com/melreza/asb/persistence/1.0/scheduling.ecore", controlledDepthOptions);

      // With a positive max only the first max rows are fetched. The query orders by execution
      // date descending, so these are the most recent executions.
      if (max > 0 && res.hasNext()) {
        list = res.next(max);
      } else {
        list = res.getAll();
      }

      return Translator.buildTaskExecutionNameTOs(list);
    } catch (XMetaException ex) {
      throw new TaskScheduleDAOException(ex);
    } finally {
      sandbox.release();
    }
  }

  /**
   * Get Task Execution from the Task Schedule Doc Archive with Filter used by getting execution logs
   * 
   * @param scheduleId
   * @param filter
   * @return <code>TaskExecution[]</code> Task Execution with details
   * @throws TaskScheduleNotFoundException
   * @throws TaskScheduleDAOException
   */
  public TaskExecution[] getTaskExecutions(String scheduleId, TaskExecutionFilter filter)
      throws TaskScheduleNotFoundException, TaskScheduleDAOException {
    SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
    IQueryResult res = null;
    int max = (filter != null ? filter.getMax() : 0);
    try {
      // updates the current sandbox to reload task executions
      sandbox.flushCache();
      // check whether task schedule exists
      String[] rids =
          (String[]) TASKSCHEDULE_RID_BYRID_QUERY.query(
              new Object[] {com.ibm.iis.isf.util.common.Args.convertToXMQL(scheduleId) }, sandbox);
      if (rids == null || rids.length != 1)
        throw new TaskScheduleNotFoundException(scheduleId);

      List<?> list = null;

      res =
          sandbox.executeObjectQuery(
              buildTaskExecutionQuery(new String[] {scheduleId }, filter, false),
              "http:///com/melreza/asb/persistence/1.0/scheduling.ecore", controlledDepthOptions);

      if (max > 0 && res.hasNext()) {
        list = res.next(max);
      } else {
        list = res.getAll();
      }
      return Translator.buildTaskExecutionTOs(scheduleId, list);
    } catch (XMetaException ex) {
      throw new TaskScheduleDAOException(ex);
    } finally {
      sandbox.release();
    }
  }

  /**
   * Builds the query selecting task executions by their execution IDs
   * 
   * @param taskExecutionIds
   * @return String query
   */
  private static String buildTaskExecutionQueryById(String taskExecutionIds[]) {
    return buildTaskExecutionQueryById(taskExecutionIds, null, null, false);
  }

  /**
   * Builds the query selecting task executions by their execution IDs, optionally restricted to
   * the given statuses and to executions run or scheduled by the given user. Used when purging
   * task executions by executionID.
   */
  private static String buildTaskExecutionQueryById(String taskExecutionIds[], int statuses[],
      String userName, boolean rid) {
    StringBuffer query = new StringBuffer("");
    // The rid form is used for purging, where only ids are needed for deleteByRid. "distinct"
    // keeps the join with the schedule from returning the same execution twice.
    if (rid) {
      query.append("select distinct rid(te) ");
    } else {
      query.append("select distinct te ");
    }

    // Only when a user name is given does the query join the owning schedule. That lets the user
    // match either as the one who ran the execution or as the creator of its schedule.
    if (userName != null) {
      query.append("from te in TaskExecution, ts in te->taskSchedule where te.executionID in ");
    } else {
      query.append("from te in TaskExecution where te.executionID in ");
    }
    query.append(com.ibm.iis.isf.util.common.Args.toXMQLInArg(taskExecutionIds));

    if (statuses != null) {
      query.append(" and te.status in ").append(
          com.ibm.iis.isf.util.common.Args.toXMQLInArg(statuses));
    }
    if (userName != null) {
      query.append(" and ( te.executionUserId = \"" + com.ibm.iis.isf.util.common.Args.convertToXMQL(userName) + "\"");
      query.append(" or ts.creator = \"" + com.ibm.iis.isf.util.common.Args.convertToXMQL(userName) + "\")");
    }
    // followed by the order by clause
    query.append(" order by te.executionDate");
    return query.toString();
  }

  /**
   * Build Task Execution query based on filtering conditions
   * 
   * @param scheduleIds
   * @param filter
   * @param rid
   * @return String query
   * @throws TaskScheduleDAOException
   */
  private static String buildTaskExecutionQuery(String scheduleIds[], TaskExecutionFilter filter,
      boolean rid) throws TaskScheduleDAOException {
    StringBuffer query = new StringBuffer("");
    if (rid) {
      query.append("select rid(te) ");
    } else {
      query.append("select te ");
    }
    query.append("from te in TaskExecution where rid(te->taskSchedule) in ");
    query.append(com.ibm.iis.isf.util.common.Args.toXMQLInArg(scheduleIds));
    ArrayList<String> clauseList = buildQueryFromTaskExecutionFilter(filter);
    if (clauseList != null && clauseList.size() > 0) {
      // The pattern joins every clause in clauseList with " and " and prefixes the result with one
      // " and ". Worked example: [A, B] appends " and A and B" after the schedule rid restriction.
      String clause = TextFormat.format(" and {*0}{?@} and {.}{0}{.}", new Object[] {clauseList });
      query.append(clause);
    }
    // followed by the order by clause - execution date descending
    query.append(" order by te.executionDate desc");
    return query.toString();
  }

  /**
   * Converts the filter input object into an array of xmql queries
   * 
   * @param filter
   * @return ArrayList of query strings
   * @throws TaskScheduleDAOException
   */
  public static ArrayList<String> buildQueryFromTaskExecutionFilter(TaskExecutionFilter filter)
      throws TaskScheduleDAOException {
    DateSelector dateSelector;
    Date lowerDate, upperDate;
    com.ibm.iis.isf.scheduling.TaskExecutionStatus stats[];
    int statuses[] = null;
    String executionUserId = null;
    ArrayList<String> clauseList = null;

    // get filter if not null
    if (filter == null) {
      dateSelector = null;
    } else {
      // The filter's date selector is passed through Translator.adjustDateSelector before its
      // bounds are read. Either bound may be null, and a null bound adds no clause.
      dateSelector = Translator.adjustDateSelector(filter.getExecutionDate());
      stats = filter.getExecutionStatuses();
      if (stats != null && stats.length > 0) {
        statuses = new int[stats.length];
        for (int i = 0; i < statuses.length; i++) {
          statuses[i] = Translator.getTaskExecutionStatus(stats[i]).getValue();
        }
      }
      executionUserId = filter.getExecutionUserId();
    }

    // assign upper and lower dates if not null
    lowerDate = dateSelector == null ? null : dateSelector.getLowerDate();
    upperDate = dateSelector == null ? null : dateSelector.getUpperDate();

    // build query parts given filter
    if (statuses != null) {
      clauseList = new ArrayList<String>();
      clauseList.add("te.status in " + com.ibm.iis.isf.util.common.Args.toXMQLInArg(statuses));
    }

    if (lowerDate != null) {
      if (clauseList == null)
        clauseList = new ArrayList<String>();
      // Dates are compared as epoch milliseconds. This matches the numeric executionDate values in
      // the repository rather than a formatted date.
      clauseList.add("te.executionDate >= " + lowerDate.getTime());
    }
    if (upperDate != null) {
      if (clauseList == null)
        clauseList = new ArrayList<String>();
      clauseList.add("te.executionDate <= " + upperDate.getTime());
    }
    if (executionUserId != null) {
      if (clauseList == null)
        clauseList = new ArrayList<String>();
      // Wildcards in the user filter are converted to XMQL "like" syntax and then escaped, so the
      // user id can contain patterns but cannot break out of the quoted literal.
      clauseList.add("te.executionUserId like \""
          + Args.convertToXMQL(Args.convertWildcard(true, executionUserId)) + "\"");
    }
    // Returns null, not an empty list, when the filter restricts nothing. buildTaskExecutionQuery
    // checks for both null and empty.
    return clauseList;
  }

  /**
   * Complete all running tasks by marking them as aborted. On a clustered server only the
   * executions started on the local node are affected.
   * 
   * @return count of tasks completed.
   * @throws TaskScheduleDAOException if the tasks cannot be updated in the repository
   */
  @SuppressWarnings("unchecked")
  public int completeAllRunningTasks(String errorMessage) throws TaskScheduleDAOException {
    SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
    try {
      String query = null;
      // The node name is read before the clustered check so that both lazily cached statics are
      // initialised. A null or empty name falls back to all running executions in the repository.
      String nodeName = getNodeName();
      // determines if the current node is clustered and reacts accordingly
      // by matching the execution IDs prefixed with the name of the current node
      if ((isClustered()) && (nodeName != null) && (!(nodeName.length() <= 0))) {
        // escape the node name and append the '*' wildcard
        nodeName =
            com.ibm.iis.isf.util.common.Args.convertToXMQL(com.ibm.iis.isf.util.common.Args.convertWildcard(true, nodeName
                + "-" + "*"));
        query =
            TextFormat.format(SELECT_ALL_RUNNING_TASKEXECUTIONS_BY_NODE_XMQL,
                new Object[] {nodeName });
      } else {
        query = SELECT_ALL_RUNNING_TASKEXECUTIONS_XMQL;
      }

      ObjectQueryOptions options = new ObjectQueryOptions();
      options.setForUpdate(ForUpdate.ALL);
      options.setProxyStrategy(ProxyStrategy.ROOT_ONLY);
      List<?> list = null;
      list =
          sandbox.executeObjectQuery(query,
              "http:///com/melreza/asb/persistence/1.0/scheduling.ecore", options).getAll();

      // nothing to do if there are no running task executions
      if (list == null || list.size() <= 0)
        return 0;

      int count = 0;
      for (int i = 0; i < list.size(); i++) {
        com.melreza.asb.persistence.scheduling.TaskExecution pTaskExecution =
            (com.melreza.asb.persistence.scheduling.TaskExecution) list.get(i);
        if (pTaskExecution != null) {
          pTaskExecution.setStatus(TaskExecutionStatus.ABORTED_LITERAL);
          Date now = new Date();
          // Execution time accumulates in intervals. The time since the last status update is
          // added to the stored total, and lastStatusUpdate is reset to now so the next update
          // does not count this interval again.
          pTaskExecution.setExecutionTime(pTaskExecution.getExecutionTime() + now.getTime()
              - pTaskExecution.getLastStatusUpdate().getTime());
          pTaskExecution.setLastStatusUpdate(now);
          pTaskExecution.setErrorMessage(errorMessage);
          count++;
        }
      }

      sandbox.save();
      return count;
    } catch (XMetaException ex) {
      throw new TaskScheduleDAOException(ex);
    } finally {
      sandbox.release();
    }
  }

  /**
   * Get the most recent running executions of the task schedule
   * 
   * @param scheduleId
   * @param max
   * @return <code>TaskExecution[]</code>
   * @throws TaskScheduleNotFoundException
   * @throws TaskScheduleDAOException
   */
  public TaskExecution[] getRunningTasks(String scheduleId, int max)
      throws TaskScheduleNotFoundException, TaskScheduleDAOException {
    TaskExecutionFilter taskExecutionFilter = new TaskExecutionFilter();
    taskExecutionFilter.setMax(max);
    taskExecutionFilter.setExecutionStatuses(new com.ibm.iis.isf.scheduling.TaskExecutionStatus[] {com.ibm.iis.isf.scheduling.TaskExecutionStatus.RUNNING });
    return getTaskExecutions(scheduleId, taskExecutionFilter);
  }

  /**
   * Find all task executions given IDs.
   * 
   * @return an empty array if no object was found
   */
  public TaskExecution[] findTaskExecutionsById(String[] taskExecutionIds)
      throws TaskScheduleDAOException {
    TaskExecution[] taskExecutions = null;
    SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
    try {
      List<?> list = null;
      String query = buildTaskExecutionQueryById(taskExecutionIds);
      list =
          sandbox.executeObjectQuery(query,
              "http:///com/melreza/asb/persistence/1.0/scheduling.ecore", controlledDepthOptions)
              .getAll();
      if (list == null || list.size() <= 0)
        return new TaskExecution[0];

      taskExecutions = new TaskExecution[list.size()];
      for (int i = 0; i < taskExecutions.length; i++) {
        taskExecutions[i] =
            Translator.buildTaskExecutionTO(null,
                (com.melreza.asb.persistence.scheduling.TaskExecution) list.get(i));
      }
      return taskExecutions;
    } catch (XMetaException ex) {
      throw new TaskScheduleDAOException(ex);
    } finally {
      sandbox.release();
    }
  }

  /**
   * Get the most recent executed tasks of the task schedule
   * 
   * @param scheduleId
   * @param max
   * @return <code>TaskExecution[]</code>
   * @throws TaskScheduleNotFoundException
   * @throws TaskScheduleDAOException
   */
  public TaskExecution[] getExecutedTasks(String scheduleId, int max)
      throws TaskScheduleNotFoundException, TaskScheduleDAOException {
    TaskExecutionFilter taskExecutionFilter = new TaskExecutionFilter();
    taskExecutionFilter.setMax(max);
    taskExecutionFilter.setExecutionStatuses(new com.ibm.iis.isf.scheduling.TaskExecutionStatus[] {
        com.ibm.iis.isf.scheduling.TaskExecutionStatus.FINISHED, com.ibm.iis.isf.scheduling.TaskExecutionStatus.ABORTED,
        com.ibm.iis.isf.scheduling.TaskExecutionStatus.CANCELLED });
    return getTaskExecutions(scheduleId, taskExecutionFilter);
  }

  /**
   * Remove task execution logs from given task schedules based on date range
   * 
   * @param scheduleIds
   * @param fromDate
   * @param toDate
   * @throws TaskScheduleDAOException
   */
  @SuppressWarnings("unchecked")
  public void purgeExecutedTasks(String[] scheduleIds, Date fromDate, Date toDate)
      throws TaskScheduleDAOException {
    // the list of statuses that should be purged
    TaskExecutionFilter filter = new TaskExecutionFilter();
    // Purging by date is limited to terminal statuses, so running executions survive any date
    // range.
    filter.setExecutionStatuses(new com.ibm.iis.isf.scheduling.TaskExecutionStatus[] {
        com.ibm.iis.isf.scheduling.TaskExecutionStatus.FINISHED, com.ibm.iis.isf.scheduling.TaskExecutionStatus.ABORTED,
        com.ibm.iis.isf.scheduling.TaskExecutionStatus.CANCELLED });

    // transforms date to upper and lower boundaries
    filter.setExecutionDate(new DateSelector(fromDate, toDate));
    SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);

    try {
      List<?> list = null;
      // synchronized to prevent simultaneous delete statements
      synchronized (this) {
        list =
            sandbox.executeValueQuery(buildTaskExecutionQuery(scheduleIds, filter, true),
                "http:///com/melreza/asb/persistence/1.0/scheduling.ecore",
                ValueQueryOptions.DEFAULT).getAll();
        if (list != null && list.size() > 0) {
          // collect the RID of each returned row
          ArrayList ridList = new ArrayList();
          for (int i = 0; i < list.size(); i++) {
            // Only rows with a non-null rid are collected, and deleteByRid is skipped entirely
            // when nothing remains.
            if (list.get(i) != null && ((Object[]) list.get(i))[0] != null) {
              ridList.add(((Object[]) list.get(i))[0]);
            }
          }
          if (ridList.size() > 0) {
            sandbox.deleteByRid(ridList,
                "http:///com/melreza/asb/persistence/1.0/scheduling.ecore",
                DeleteByRidOptions.DEFAULT);
          }
        }
      }
    } catch (XMetaException ex) {
      throw new TaskScheduleDAOException(ex);
    } finally {
      sandbox.release();
    }
  }

  /**
   * Remove task execution logs from given task schedules based on execution IDs
   * 
   * @param executionIds
   * @param userName
   * @throws TaskScheduleDAOException
   */
  @SuppressWarnings("unchecked")
  public void purgeExecutedTasksById(String[] executionIds, String userName)
      throws TaskScheduleDAOException {
    SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
    // the list of statuses that should be purged
    com.ibm.iis.isf.scheduling.TaskExecutionStatus[] stats =
        {com.ibm.iis.isf.scheduling.TaskExecutionStatus.FINISHED,
            com.ibm.iis.isf.scheduling.TaskExecutionStatus.ABORTED,
            com.ibm.iis.isf.scheduling.TaskExecutionStatus.CANCELLED
        };
    int statuses[] = null;

    try {
      List list = null;

      // synchronized to prevent simultaneous delete statements
      synchronized (this) {
        // Translate the following statuses into integers
        statuses = new int[stats.length];
        for (int i = 0; i < statuses.length; i++) {
          statuses[i] = Translator.getTaskExecutionStatus(stats[i]).getValue();
        }

        // Only finished, aborted or cancelled executions are selected, so a running execution is
        // never purged by id. With a user name, the user must have run the execution or created
        // its schedule.
        String query = buildTaskExecutionQueryById(executionIds, statuses, userName, true);
        list =
            sandbox.executeValueQuery(query,
                "http:///com/melreza/asb/persistence/1.0/scheduling.ecore",
                ValueQueryOptions.DEFAULT).getAll();
        if (list != null && list.size() > 0) {
          // collect the RID of each returned row
          ArrayList ridList = new ArrayList();
          for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != null && ((Object[]) list.get(i))[0] != null) {
              ridList.add(((Object[]) list.get(i))[0]);
            }
          }
          if (ridList.size() > 0) {
            sandbox.deleteByRid(ridList,
                "http:///com/melreza/asb/persistence/1.0/scheduling.ecore",
                DeleteByRidOptions.DEFAULT);
          }
        }
      }
    } catch (XMetaException ex) {
      throw new TaskScheduleDAOException(ex);
    } finally {
      sandbox.release();
    }
  }

  /**
   * This API allows a client to retrieve the scheduling configuraion data from XMETA ISF.
   */
  public SchedulingConfiguration getSchedulingConfiguration() throws TaskScheduleDAOException {
    SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
    try {
      com.melreza.asb.persistence.scheduling.SchedulingConfiguration pConfig = null;
      List<?> list = null;
      list =
          sandbox.executeObjectQuery(SELECT_ALL_SCHEDULINGCONFIGURATION_XMQL,
              "http:///com/melreza/asb/persistence/1.0/scheduling.ecore",
              ObjectQueryOptions.ROOT_ONLY).getAll();

      // Check if the configuration fetched from XMETA ISF
      if (list == null || list.size() <= 0)
        // Return SchedulingConfiguration having default values
        return new SchedulingConfiguration(15, 5, 60000L);

      // Only the first stored configuration is used.
      pConfig = (com.melreza.asb.persistence.scheduling.SchedulingConfiguration) list.get(0);
      return new SchedulingConfiguration(pConfig.getThreadPoolCount(),
          pConfig.getThreadPoolPriority(), pConfig.getLateTimeWindow());
    } catch (XMetaException ex) {
      throw new TaskScheduleDAOException(ex);
    } finally {
      sandbox.release();
    }
  }

  /**
   * This API allows a client to persis the scheduling configuraion data in XMETA ISF.
   */
  public void setSchedulingConfiguration(SchedulingConfiguration config)
      throws TaskScheduleDAOException {
    SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
    try {
      com.melreza.asb.persistence.scheduling.SchedulingConfiguration pConfig = null;
      List<?> list = null;
      ObjectQueryOptions options = new ObjectQueryOptions();
      options.setForUpdate(ForUpdate.ALL);
      options.setProxyStrategy(ProxyStrategy.ROOT_ONLY);
      list =
          sandbox.executeObjectQuery(SELECT_ALL_SCHEDULINGCONFIGURATION_XMQL,
              "http:///com/melreza/asb/persistence/1.0/scheduling.ecore", options).getAll();

      // Check for existing configuration datafetched from XMETA ISF
      if (list != null && list.size() > 0) {
        // Existiing configuration data read from the config table
        pConfig = (com.melreza.asb.persistence.scheduling.SchedulingConfiguration) list.get(0);
      } else {
        // No existing configuration data. Generate new one
        pConfig =
            ((SchedulingFactory) sandbox.getChangeTrackingFactory(SchedulingFactory.eINSTANCE))
                .createSchedulingConfiguration();
      }

      // Setting the configuration values
      pConfig.setThreadPoolCount(config.getThreadPoolCount());
      pConfig.setThreadPoolPriority(config.getThreadPoolPriority());
      pConfig.setLateTimeWindow(config.getLateTimeWindow());

      sandbox.save();
    } catch (XMetaException ex) {
      throw new TaskScheduleDAOException(ex);
    } finally {
      sandbox.release();
    }
  }

  /**
   * This API allows a client to retrieve the last scheduled execution date
   * 
   * @param scheduleId
   * @return Date last execution date - null if no date if found
   * @throws TaskScheduleDAOException
   */
  @SuppressWarnings("unchecked")
  public Date getLastScheduledExecutionDate(String scheduleId) throws TaskScheduleDAOException {
    SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
    Date lastScheduledExecutionDate = null;
    AttributeItem pAttribItem;
    // The date is stored as a generic attribute item named with the prefix followed by the
    // schedule id. One item exists per schedule.
    StringBuffer key = new StringBuffer(LAST_SCHEDULED_EXECUTION_DATE_KEY_PREFIX);
    key.append(scheduleId);

    try {
      List list = null;
      list =
          sandbox.executeObjectQuery(
              TextFormat.format(GET_LAST_SCHEDULED_EXECUTION_DATE,
                  Args.convertToXMQL(key.toString())),
              "http:///com/ibm/iis/isf/persistence/1.0/iisconfig.ecore", controlledDepthOptions)
              .getAll();
      if (list != null && list.size() > 0) {
        pAttribItem = (AttributeItem) list.get(0);
        try {
          // A value that cannot be parsed is treated like a missing one and yields null.
          lastScheduledExecutionDate = Constants.DATE_FORMAT.parse(pAttribItem.getValue());
        } catch (Exception pe) {
          // an unparsable value yields no date
        }
      }
    } catch (XMetaException ex) {
      throw new TaskScheduleDAOException(ex);
    } finally {
      sandbox.release();
    }
    return lastScheduledExecutionDate;
  }

  /**
   * This API allows a client to save the last scheduled execution date
   * 
   * @param scheduleId
   * @param lastScheduledExecutionDate
   * @throws TaskScheduleDAOException
   */
  @SuppressWarnings("unchecked")
  public void setLastScheduledExecutionDate(String scheduleId, Date lastScheduledExecutionDate)
      throws TaskScheduleDAOException {
    SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
    AttributeItem pAttribItem;
    StringBuffer key = new StringBuffer(LAST_SCHEDULED_EXECUTION_DATE_KEY_PREFIX);
    key.append(scheduleId);

    try {
      List list = null;
      list =
          sandbox.executeObjectQuery(
              TextFormat.format(GET_LAST_SCHEDULED_EXECUTION_DATE,
                  Args.convertToXMQL(key.toString())),
              "http:///com/ibm/iis/isf/persistence/1.0/iisconfig.ecore", controlledDepthOptions)
              .getAll();
      // An existing attribute item is overwritten, so repeated calls keep a single item per
      // schedule.
      if (list != null && list.size() > 0) {
        pAttribItem = (AttributeItem) list.get(0);
      } else {
        pAttribItem =
            ((IisconfigFactory) sandbox.getChangeTrackingFactory(IisconfigFactory.eINSTANCE))
                .createAttributeItem();
      }

      // Set Name and value attributes of the AttributeItem
      pAttribItem.setName(key.toString());
      // The value is written with the same Constants.DATE_FORMAT used to parse it in
      // getLastScheduledExecutionDate.
      pAttribItem.setValue(Constants.DATE_FORMAT.format(lastScheduledExecutionDate));
      sandbox.save();

    } catch (XMetaException ex) {
      throw new TaskScheduleDAOException(ex);
    } finally {
      sandbox.release();
    }
    return;
  }

  /**
   * Gets Task schedule authentication user
   * 
   * @param scheduleId
   * @return user name used to generate task schedule
   */
  @SuppressWarnings("unchecked")
  public String getAuthenticationUser(String scheduleId) throws TaskScheduleDAOException {
    SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);

    try {
      List list = null;
      list =
          sandbox.executeObjectQuery(
              TextFormat.format(SELECT_TASKSCHEDULE_BY_SCHEDULEID_XMQL,
                  Args.convertToXMQL(String.valueOf(scheduleId))),
              "http:///com/melreza/asb/persistence/1.0/scheduling.ecore",
              ObjectQueryOptions.DEFAULT).getAll();

      // Null is returned unless exactly one schedule matches the id.
      if (list == null || list.size() != 1)
        return null;

      String users[] = new String[list.size()];
      int i = 0;

      if (list != null && list.size() > 0) {
        for (Iterator<?> iterator = list.iterator(); iterator.hasNext();) {
          Object item = iterator.next();
          if (item != null) {
            users[i] = ((com.melreza.asb.persistence.scheduling.TaskSchedule) item).get_xmeta_created_by_user();
            i++;
          }
        }
      }

      // This is the repository's created-by user of the schedule, which can differ from the
      // creator attribute set in createTaskSchedule.
      return users[0];

    } catch (XMetaException ex) {
      throw new TaskScheduleDAOException(ex);
    } finally {
      sandbox.release();
    }

  }



  /**
   * Finds and returns a running task for a given schedule and execution id. If the task cannot be
   * retrieved an exception is thrown.
   * 
   * @param sandbox
   * @param executionId execution id (executionID in TaskExecution)
   * @param scheduleId RID of the TaskSchedule
   * @param forUpdate if true the task execution is returned for update
   * @return a task execution object
   * @throws RunningTaskNotFoundException
   * @throws XMetaException
   */
  private static com.melreza.asb.persistence.scheduling.TaskExecution findRunningTask(
      SandboxWrapper sandbox, String executionId, String scheduleId, boolean forUpdate)
      throws RunningTaskNotFoundException, XMetaException {
    com.melreza.asb.persistence.scheduling.TaskExecution pTaskExecution = null;

    pTaskExecution = findTaskExecution(sandbox, executionId, TaskExecutionStatus.RUNNING_LITERAL, forUpdate);
    if (pTaskExecution == null) {
      throw new RunningTaskNotFoundException(executionId, scheduleId);
    }
    return pTaskExecution;
  }


  /**
   * Finds and returns a task execution for a given execution id. The task execution is returned
   * only if its status is the given status. If the task execution instance cannot be found, then
   * null is returned.
   * 
   * @param sandbox
   * @param executionId execution id (executionID in TaskExecution)
   * @param status expected status of the task execution
   * @param forUpdate if true the task execution is returned for update
   * @return a task execution object or null
   * @see #findTaskExecution(SandboxWrapper, String, boolean)
   */
  private static com.melreza.asb.persistence.scheduling.TaskExecution findTaskExecution(
      SandboxWrapper sandbox, String executionId, TaskExecutionStatus status, boolean forUpdate)
      throws XMetaException {
    com.melreza.asb.persistence.scheduling.TaskExecution pTaskExecution = null;
    pTaskExecution = findTaskExecution(sandbox, executionId, forUpdate);
    // An execution found with another status is reported as null, the same as one that does not
    // exist.
    if (pTaskExecution != null && pTaskExecution.getStatus() != status) {
      pTaskExecution = null;
    }

    return pTaskExecution;
  }

  /**
   * Finds and returns a TaskExecution instance given its execution id.
   * 
   * @param sandbox
   * @param executionId id (TaskExecution.executionID) of the task execution to be returned
   * @param forUpdate true if the task execution should come back for update, false otherwise
   * @return TaskExecution
   * @throws XMetaException
   */
  @SuppressWarnings("unchecked")
  private static com.melreza.asb.persistence.scheduling.TaskExecution findTaskExecution(
      SandboxWrapper sandbox, String executionId, boolean forUpdate) throws XMetaException {
    com.melreza.asb.persistence.scheduling.TaskExecution pTaskExecution = null;
    ObjectQueryOptions options = new ObjectQueryOptions();
    // For update, only the root object is loaded with a lock. Read-only lookups instead inflate
    // references up to depth 5.
    if (forUpdate) {
      options.setForUpdate(ForUpdate.ALL);
      options.setProxyStrategy(ProxyStrategy.ROOT_ONLY);
    } else {
      options.setProxyStrategy(ProxyStrategy.CONTROLLED_DEPTH);
      ProxyStrategyOptions pso = new ProxyStrategyOptions();
      pso.setControlledDepth(5);
      options.setProxyOptions(pso);
    }

    List taskExecutions = null;
    try {
      taskExecutions =
          sandbox.executeObjectQuery(
              TextFormat.format(SELECT_TASKEXECUTION_BY_EXECUTIONID,
                  new Object[] {Args.convertToXMQL(String.valueOf(executionId)) }),
              "http:///com/melreza/asb/persistence/1.0/scheduling.ecore", options)
              .getAll();
    } catch (DataAccessException e) {
      throw e;
    } catch (Exception e) {
      throw new XMetaException(e);
    }
    if (taskExecutions != null && taskExecutions.size() > 0) {
      Object obj = taskExecutions.iterator().next();
      // A non-execution element in the result is treated as an exception object and rethrown,
      // wrapped as an XMetaException.
      if (!(obj instanceof com.melreza.asb.persistence.scheduling.TaskExecution))
        throw new XMetaException((Exception) obj);
      pTaskExecution =
          (com.melreza.asb.persistence.scheduling.TaskExecution) taskExecutions.iterator().next();
    }

    return pTaskExecution;
  }

  /**
   * Joins the given strings into a comma separated list of quoted values
   * 
   * @param array
   * @return String
   */
  private String convertArrayToString(String array[]) {
    // TextFormat pattern that quotes each escaped id and separates the values with '", "'. Worked
    // example: ids a and b give "a", "b", ready for the "in ( {0} )" list of the report query.
    String pattern = "\"{*0}{?@}\", \"{.}{0}{.}\"";
    String escaped[] = new String[array.length];
    for (int i = 0; i < array.length; i++) {
      // Each id is escaped for XMQL before it is embedded in a double-quoted literal, so a quote
      // inside an id cannot end the literal early.
      escaped[i] = array[i] == null ? null : Args.convertToXMQL(array[i]);
    }
    Object parameters[] = new Object[] {escaped };
    TextFormat f = new TextFormat(pattern);
    return f.format(parameters);
  }

}
