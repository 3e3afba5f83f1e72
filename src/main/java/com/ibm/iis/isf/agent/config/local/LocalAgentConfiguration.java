/*
 * Wraps an AgentConfiguration implementation obtained from LocalServiceFactory so that every call
 * first passes a role check and then runs inside the current server's transaction manager. Each
 * method follows the same three steps. It calls SessionManager.checkAccess with a role list, then
 * passes runUnderTransaction an anonymous TransactionalAction that forwards the same arguments to
 * _service, then casts the returned Object back to the interface's return type. Lookups and
 * listings allow the SuiteUser role, while every call that adds, removes, enables, disables or
 * updates configuration lists SuiteAdmin, ISDAdministrator and ISDOperator. Exceptions a method
 * declares are rethrown unchanged, and any other Throwable is wrapped in a RemoteException that
 * keeps the original as its cause.
 */
package com.ibm.iis.isf.agent.config.local;

import com.ibm.iis.isf.agent.config.AgentConfiguration;
import com.ibm.iis.isf.agent.config.AgentConfigurationException;
import com.ibm.iis.isf.agent.config.AgentHandler;
import com.ibm.iis.isf.agent.config.AgentMetaData;
import com.ibm.iis.isf.agent.config.HandlerMetaData;
import com.ibm.iis.isf.agent.config.HandlerType;
import com.ibm.iis.isf.agent.config.HandlerTypeAgentMetaData;
import com.ibm.iis.isf.agent.config.HandlerTypeNotFoundException;
import com.ibm.iis.isf.agent.config.RouterMetaData;
import com.ibm.iis.isf.j2ee.J2EEFactory;
import com.ibm.iis.isf.j2ee.transaction.TransactionalAction;
import com.ibm.iis.isf.security.SessionManager;
import com.ibm.iis.isf.service.impl.LocalServiceFactory;

import java.rmi.RemoteException;
import java.util.Properties;

/**
 * Implements AgentConfiguration itself, so code holding the interface can use it in place of the
 * delegate. Each method forwards to the delegate method with the same name and argument list,
 * adding only the access check, the transaction and the exception handling.
 */
public class LocalAgentConfiguration implements AgentConfiguration
{
  /**
   * The delegate that does the real work. It is assigned only in the constructor and read by every
   * anonymous action through the enclosing instance, so it is fixed for the lifetime of this
   * object.
   */
  private AgentConfiguration _service;
  
  public LocalAgentConfiguration ()
  {
    // Looks the implementation up by the AgentConfiguration interface class and casts the untyped
    // result. If the lookup yields an object of another type, the ClassCastException is thrown
    // here at construction rather than on the first call. A null result would pass the cast
    // unchanged.
    _service = (AgentConfiguration)LocalServiceFactory.getInstance().getServiceImpl(AgentConfiguration.class);
  }
  
  /**
   * Returns whatever the delegate's getConfiguredTypes gives for the agent id. The id is not
   * checked in this layer, so null or unknown ids are handled however the delegate handles them.
   */
  public HandlerType[] getConfiguredTypes (final String _agentId) throws AgentConfigurationException, RemoteException
  {
    // This is a read, so only SuiteUser is listed. Methods that change configuration below use the
    // three-role list instead, and the two lists must stay in step if roles change.
    String[] rolesAllowed = {"SuiteUser"};
    // Called before the try block, so anything the access check throws reaches the caller directly
    // instead of being wrapped into RemoteException. If it throws, the transaction call is never
    // reached and the delegate is never touched.
    SessionManager.checkAccess(rolesAllowed);

    Object returnObj = null;
    try
    {
      // The anonymous action can read _agentId only because the parameter is final. The delegate
      // call happens inside run, so it executes within runUnderTransaction rather than before it.
      // The first argument is true here, as in every method of this class.
      returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
        public Object run() throws Exception {
          return _service.getConfiguredTypes(_agentId);
        }
      });
      // The cast sits inside the try, so a result of the wrong type would surface as a
      // ClassCastException and be wrapped by the Throwable clause. A null result passes the cast
      // and is returned as null.
      return (HandlerType[])(HandlerType[])returnObj;
    }
    catch (AgentConfigurationException exp)
    {
      // The declared exception types are caught before Throwable so they leave unchanged. Without
      // these clauses, the final clause would wrap them and callers catching
      // AgentConfigurationException would never see one.
      throw exp;
    }
    catch (RemoteException exp)
    {
      throw exp;
    }
    catch (Throwable exp)
    {
      // Anything else, including runtime exceptions and errors, becomes a RemoteException whose
      // cause is the original, so its stack trace is kept. The message is copied from the original
      // and is null if the original had none.
      throw new RemoteException(exp.getMessage(), exp);
    }
  }
  
  /**
   * This method declares HandlerTypeNotFoundException rather than AgentConfigurationException, so
   * that is the checked type rethrown unchanged here. Any exception that is neither of the two
   * declared types ends up wrapped in RemoteException.
   */
  public HandlerType getHandlerType (final String _handlerTypeName) throws HandlerTypeNotFoundException, RemoteException
  {
    String[] rolesAllowed = {"SuiteUser"};
    SessionManager.checkAccess(rolesAllowed);

    Object returnObj = null;
    try
    {
      returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
        public Object run() throws Exception {
          return _service.getHandlerType(_handlerTypeName);
        }
      });
      return (HandlerType)(HandlerType)returnObj;
    }
    catch (HandlerTypeNotFoundException exp)
    {
      throw exp;
    }
    catch (RemoteException exp)
    {
      throw exp;
    }
    catch (Throwable exp)
    {
      throw new RemoteException(exp.getMessage(), exp);
    }
  }
  
  /**
   * Keyed by agent id and returns an array. getHandlerTypeAgent below instead takes a single
   * handler type agent id and returns one record.
   */
  public HandlerTypeAgentMetaData[] getHandlerTypeAgents (final String _agentId) throws AgentConfigurationException, RemoteException
  {
    String[] rolesAllowed = {"SuiteUser"};
    SessionManager.checkAccess(rolesAllowed);

    Object returnObj = null;
    try
    {
      returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
        public Object run() throws Exception {
          return _service.getHandlerTypeAgents(_agentId);
        }
      });
      return (HandlerTypeAgentMetaData[])(HandlerTypeAgentMetaData[])returnObj;
    }
    catch (AgentConfigurationException exp)
    {
      throw exp;
    }
    catch (RemoteException exp)
    {
      throw exp;
    }
    catch (Throwable exp)
    {
      throw new RemoteException(exp.getMessage(), exp);
    }
  }
  
  /**
   * Same read pattern as the methods above, returning one HandlerTypeAgentMetaData. A null result
   * from the delegate is returned as null.
   */
  public HandlerTypeAgentMetaData getHandlerTypeAgent (final String _handlerTypeAgentId) throws AgentConfigurationException, RemoteException
  {
    String[] rolesAllowed = {"SuiteUser"};
    SessionManager.checkAccess(rolesAllowed);

    Object returnObj = null;
    try
    {
      returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
        public Object run() throws Exception {
          return _service.getHandlerTypeAgent(_handlerTypeAgentId);
        }
      });
      return (HandlerTypeAgentMetaData)returnObj;
    }
    catch (AgentConfigurationException exp)
    {
      throw exp;
    }
    catch (RemoteException exp)
    {
      throw exp;
    }
    catch (Throwable exp)
    {
      throw new RemoteException(exp.getMessage(), exp);
    }
  }
  
  /**
   * This changes configuration, so the access check uses the three-role list shared by every
   * mutating method in this class.
   */
  public void enableHandlerTypeAgent (final String _handlerTypeAgentId) throws AgentConfigurationException, RemoteException
  {
    String[] rolesAllowed = {"SuiteAdmin" , "ISDAdministrator", "ISDOperator"};
    SessionManager.checkAccess(rolesAllowed);

    try
    {
      // The value returned by runUnderTransaction is ignored. run returns null only because
      // TransactionalAction.run must return an Object.
      J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
        public Object run() throws Exception {
          _service.enableHandlerTypeAgent(_handlerTypeAgentId);
          return null;
        }
      });
    }
    catch (AgentConfigurationException exp)
    {
      throw exp;
    }
    catch (RemoteException exp)
    {
      throw exp;
    }
    catch (Throwable exp)
    {
      throw new RemoteException(exp.getMessage(), exp);
    }
  }
  
  /**
   * Mirror of enableHandlerTypeAgent with identical roles and exception handling. The two differ
   * only in which delegate method run calls.
   */
  public void disableHandlerTypeAgent (final String _handlerTypeAgentId) throws AgentConfigurationException, RemoteException
  {
    String[] rolesAllowed = {"SuiteAdmin" , "ISDAdministrator", "ISDOperator"};
    SessionManager.checkAccess(rolesAllowed);

    try
    {
      J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
        public Object run() throws Exception {
          _service.disableHandlerTypeAgent(_handlerTypeAgentId);
          return null;
        }
      });
    }
    catch (AgentConfigurationException exp)
    {
      throw exp;
    }
    catch (RemoteException exp)
    {
      throw exp;
    }
    catch (Throwable exp)
    {
      throw new RemoteException(exp.getMessage(), exp);
    }
  }
  
  /**
   * Read keyed by agent id. The handler array is cast from the untyped transaction result and
   * passed back as the delegate returned it.
   */
  public HandlerMetaData[] getConfiguredHandlers (final String _agentId) throws AgentConfigurationException, RemoteException
  {
    String[] rolesAllowed = {"SuiteUser"};
    SessionManager.checkAccess(rolesAllowed);

    Object returnObj = null;
    try
    {
      returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
        public Object run() throws Exception {
          return _service.getConfiguredHandlers(_agentId);
        }
      });
      return (HandlerMetaData[])(HandlerMetaData[])returnObj;
    }
    catch (AgentConfigurationException exp)
    {
      throw exp;
    }
    catch (RemoteException exp)
    {
      throw exp;
    }
    catch (Throwable exp)
    {
      throw new RemoteException(exp.getMessage(), exp);
    }
  }
  
  /**
   * Looks a router up by id under SuiteUser. findRouterByName further down does the same by name
   * and returns the same type.
   */
  public RouterMetaData getRouterMetaData (final String _routerId) throws AgentConfigurationException, RemoteException
  {
    String[] rolesAllowed = {"SuiteUser"};
    SessionManager.checkAccess(rolesAllowed);

    Object returnObj = null;
    try
    {
      returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
        public Object run() throws Exception {
          return _service.getRouterMetaData(_routerId);
        }
      });
      return (RouterMetaData)returnObj;
    }
    catch (AgentConfigurationException exp)
    {
      throw exp;
    }
    catch (RemoteException exp)
    {
      throw exp;
    }
    catch (Throwable exp)
    {
      throw new RemoteException(exp.getMessage(), exp);
    }
  }
  
  /**
   * Returns the agent identifiers the delegate reports for the router. The String array is cast
   * and returned without any filtering in this layer.
   */
  public String[] getAgentsForRouter (final String _routerId) throws AgentConfigurationException, RemoteException
  {
    String[] rolesAllowed = {"SuiteUser"};
    SessionManager.checkAccess(rolesAllowed);

    Object returnObj = null;
    try
    {
      returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
        public Object run() throws Exception {
          return _service.getAgentsForRouter(_routerId);
        }
      });
      return (String[])(String[])returnObj;
    }
    catch (AgentConfigurationException exp)
    {
      throw exp;
    }
    catch (RemoteException exp)
    {
      throw exp;
    }
    catch (Throwable exp)
    {
      throw new RemoteException(exp.getMessage(), exp);
    }
  }
  
  /**
   * Router-keyed read, like getAgentsForRouter, but returning AgentHandler records instead of
   * plain strings.
   */
  public AgentHandler[] getAgentHandlersForRouter (final String _routerId) throws AgentConfigurationException, RemoteException
  {
    String[] rolesAllowed = {"SuiteUser"};
    SessionManager.checkAccess(rolesAllowed);

    Object returnObj = null;
    try
    {
      returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
        public Object run() throws Exception {
          return _service.getAgentHandlersForRouter(_routerId);
        }
      });
      return (AgentHandler[])(AgentHandler[])returnObj;
    }
    catch (AgentConfigurationException exp)
    {
      throw exp;
    }
    catch (RemoteException exp)
    {
      throw exp;
    }
    catch (Throwable exp)
    {
      throw new RemoteException(exp.getMessage(), exp);
    }
  }
  
  /**
   * The first of two overloads, looking an agent up by id. The next one looks it up by server name
   * and port, and both use the same roles and error handling.
   */
  public AgentMetaData getAgentMetaData (final String _agentId) throws AgentConfigurationException, RemoteException
  {
    String[] rolesAllowed = {"SuiteUser"};
    SessionManager.checkAccess(rolesAllowed);

    Object returnObj = null;
    try
    {
      returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
        public Object run() throws Exception {
          return _service.getAgentMetaData(_agentId);
        }
      });
      return (AgentMetaData)returnObj;
    }
    catch (AgentConfigurationException exp)
    {
      throw exp;
    }
    catch (RemoteException exp)
    {
      throw exp;
    }
    catch (Throwable exp)
    {
      throw new RemoteException(exp.getMessage(), exp);
    }
  }
  
  /**
   * Looks an agent up by host and port. Both values are captured by the action and passed to the
   * delegate overload that takes them.
   */
  public AgentMetaData getAgentMetaData (final String _serverName, final int _port) throws AgentConfigurationException, RemoteException
  {
    String[] rolesAllowed = {"SuiteUser"};
    SessionManager.checkAccess(rolesAllowed);

    Object returnObj = null;
    try
    {
      returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
        public Object run() throws Exception {
          // The int port is captured like the strings. No range check is done here, so zero,
          // negative or out-of-range values go straight to the delegate.
          return _service.getAgentMetaData(_serverName, _port);
        }
      });
      return (AgentMetaData)returnObj;
    }
    catch (AgentConfigurationException exp)
    {
      throw exp;
    }
    catch (RemoteException exp)
    {
      throw exp;
    }
    catch (Throwable exp)
    {
      throw new RemoteException(exp.getMessage(), exp);
    }
  }
  
  /**
   * Returns the String the delegate gives back for the added agent, cast from the transaction
   * result. If anything throws, no value is returned.
   */
  public String addAgent (final AgentMetaData _metaData) throws AgentConfigurationException, RemoteException
  {
    String[] rolesAllowed = {"SuiteAdmin" , "ISDAdministrator", "ISDOperator"};
    SessionManager.checkAccess(rolesAllowed);

    Object returnObj = null;
    try
    {
      // The metadata object is handed to the delegate as the same reference. This layer does not
      // validate it, so a null argument reaches the delegate as null.
      returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
        public Object run() throws Exception {
          return _service.addAgent(_metaData);
        }
      });
      return (String)returnObj;
    }
    catch (AgentConfigurationException exp)
    {
      throw exp;
    }
    catch (RemoteException exp)
    {
      throw exp;
    }
    catch (Throwable exp)
    {
      throw new RemoteException(exp.getMessage(), exp);
    }
  }
  
  /**
   * Mutating call with no result. The agent id is forwarded under the three administrative roles,
   * and run returns null as the action requires.
   */
  public void removeAgent (final String _agentId) throws AgentConfigurationException, RemoteException
  {
    String[] rolesAllowed = {"SuiteAdmin" , "ISDAdministrator", "ISDOperator"};
    SessionManager.checkAccess(rolesAllowed);

    try
    {
      J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
        public Object run() throws Exception {
          _service.removeAgent(_agentId);
          return null;
        }
      });
    }
    catch (AgentConfigurationException exp)
    {
      throw exp;
    }
    catch (RemoteException exp)
    {
      throw exp;
    }
    catch (Throwable exp)
    {
      throw new RemoteException(exp.getMessage(), exp);
    }
  }
  
  /**
   * Registers a whole HandlerType object through the delegate. No validation happens in this
   * layer, so a null type reaches the delegate as null.
   */
  public void addHandlerType (final HandlerType _type) throws AgentConfigurationException, RemoteException
  {
    String[] rolesAllowed = {"SuiteAdmin" , "ISDAdministrator", "ISDOperator"};
    SessionManager.checkAccess(rolesAllowed);

    try
    {
      J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
        public Object run() throws Exception {
          _service.addHandlerType(_type);
          return null;
        }
      });
    }
    catch (AgentConfigurationException exp)
    {
      throw exp;
    }
    catch (RemoteException exp)
    {
      throw exp;
    }
    catch (Throwable exp)
    {
      throw new RemoteException(exp.getMessage(), exp);
    }
  }
  
  /**
   * Removal is keyed by type name, not by a HandlerType object as addHandlerType is.
   */
  public void removeHandlerType (final String _typeName) throws AgentConfigurationException, RemoteException
  {
    String[] rolesAllowed = {"SuiteAdmin" , "ISDAdministrator", "ISDOperator"};
    SessionManager.checkAccess(rolesAllowed);

    try
    {
      J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
        public Object run() throws Exception {
          _service.removeHandlerType(_typeName);
          return null;
        }
      });
    }
    catch (AgentConfigurationException exp)
    {
      throw exp;
    }
    catch (RemoteException exp)
    {
      throw exp;
    }
    catch (Throwable exp)
    {
      throw new RemoteException(exp.getMessage(), exp);
    }
  }
  
  /**
   * The first of two overloads. The _enable flag passes through unchanged, so this single method
   * covers both enabling and disabling, and the String result comes from the delegate.
   */
  public String enableHandlerType (final String _typeName, final String _agentId, final boolean _enable) throws AgentConfigurationException, RemoteException
  {
    String[] rolesAllowed = {"SuiteAdmin" , "ISDAdministrator", "ISDOperator"};
    SessionManager.checkAccess(rolesAllowed);

    Object returnObj = null;
    try
    {
      returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
        public Object run() throws Exception {
          // All three arguments, including the primitive boolean, are final so the anonymous
          // action can capture them.
          return _service.enableHandlerType(_typeName, _agentId, _enable);
        }
      });
      return (String)returnObj;
    }
    catch (AgentConfigurationException exp)
    {
      throw exp;
    }
    catch (RemoteException exp)
    {
      throw exp;
    }
    catch (Throwable exp)
    {
      throw new RemoteException(exp.getMessage(), exp);
    }
  }
  
  /**
   * Same as the three-argument overload but also forwards a Properties object. It is passed as the
   * same reference, and null is not intercepted here.
   */
  public String enableHandlerType (final String _typeName, final String _agentId, final boolean _enable, final Properties _properties) throws AgentConfigurationException, RemoteException
  {
    String[] rolesAllowed = {"SuiteAdmin" , "ISDAdministrator", "ISDOperator"};
    SessionManager.checkAccess(rolesAllowed);

    Object returnObj = null;
    try
    {
      returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
        public Object run() throws Exception {
          return _service.enableHandlerType(_typeName, _agentId, _enable, _properties);
        }
      });
      return (String)returnObj;
    }
    catch (AgentConfigurationException exp)
    {
      throw exp;
    }
    catch (RemoteException exp)
    {
      throw exp;
    }
    catch (Throwable exp)
    {
      throw new RemoteException(exp.getMessage(), exp);
    }
  }
  
  /**
   * The argument order here is Properties before the boolean, the reverse of enableHandlerType.
   * The forwarding call keeps the same order, so any change to the signature must change both.
   */
  public String addHandlerTypeAgent (final String _typeName, final String _agentId, final Properties _properties, final boolean _enable) throws AgentConfigurationException, RemoteException
  {
    String[] rolesAllowed = {"SuiteAdmin" , "ISDAdministrator", "ISDOperator"};
    SessionManager.checkAccess(rolesAllowed);

    Object returnObj = null;
    try
    {
      returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
        public Object run() throws Exception {
          // Arguments are forwarded in declaration order. Swapping _properties and _enable would
          // not compile, because their types differ.
          return _service.addHandlerTypeAgent(_typeName, _agentId, _properties, _enable);
        }
      });
      return (String)returnObj;
    }
    catch (AgentConfigurationException exp)
    {
      throw exp;
    }
    catch (RemoteException exp)
    {
      throw exp;
    }
    catch (Throwable exp)
    {
      throw new RemoteException(exp.getMessage(), exp);
    }
  }
  
  /**
   * Takes the id of a single handler type agent record, like enableHandlerTypeAgent and
   * disableHandlerTypeAgent above.
   */
  public void removeHandlerTypeAgent (final String _handlerTypeAgentId) throws AgentConfigurationException, RemoteException
  {
    String[] rolesAllowed = {"SuiteAdmin" , "ISDAdministrator", "ISDOperator"};
    SessionManager.checkAccess(rolesAllowed);

    try
    {
      J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
        public Object run() throws Exception {
          _service.removeHandlerTypeAgent(_handlerTypeAgentId);
          return null;
        }
      });
    }
    catch (AgentConfigurationException exp)
    {
      throw exp;
    }
    catch (RemoteException exp)
    {
      throw exp;
    }
    catch (Throwable exp)
    {
      throw new RemoteException(exp.getMessage(), exp);
    }
  }
  
  /**
   * Adds a router from its metadata and returns the String the delegate produces, under the
   * administrative roles.
   */
  public String addRouter (final RouterMetaData _metaData) throws AgentConfigurationException, RemoteException
  {
    String[] rolesAllowed = {"SuiteAdmin" , "ISDAdministrator", "ISDOperator"};
    SessionManager.checkAccess(rolesAllowed);

    Object returnObj = null;
    try
    {
      returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
        public Object run() throws Exception {
          return _service.addRouter(_metaData);
        }
      });
      return (String)returnObj;
    }
    catch (AgentConfigurationException exp)
    {
      throw exp;
    }
    catch (RemoteException exp)
    {
      throw exp;
    }
    catch (Throwable exp)
    {
      throw new RemoteException(exp.getMessage(), exp);
    }
  }
  
  /**
   * Update counterpart of addRouter. It takes the same RouterMetaData type but returns nothing.
   */
  public void updateRouter (final RouterMetaData _metaData) throws AgentConfigurationException, RemoteException
  {
    String[] rolesAllowed = {"SuiteAdmin" , "ISDAdministrator", "ISDOperator"};
    SessionManager.checkAccess(rolesAllowed);

    try
    {
      J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
        public Object run() throws Exception {
          _service.updateRouter(_metaData);
          return null;
        }
      });
    }
    catch (AgentConfigurationException exp)
    {
      throw exp;
    }
    catch (RemoteException exp)
    {
      throw exp;
    }
    catch (Throwable exp)
    {
      throw new RemoteException(exp.getMessage(), exp);
    }
  }
  
  /**
   * Takes a router id and an agent id plus an enable flag. The String result is whatever the
   * delegate returns for that pairing.
   */
  public String enableRouterForAgent (final String _routerId, final String _agentId, final boolean _enable) throws AgentConfigurationException, RemoteException
  {
    String[] rolesAllowed = {"SuiteAdmin" , "ISDAdministrator", "ISDOperator"};
    SessionManager.checkAccess(rolesAllowed);

    Object returnObj = null;
    try
    {
      returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
        public Object run() throws Exception {
          return _service.enableRouterForAgent(_routerId, _agentId, _enable);
        }
      });
      return (String)returnObj;
    }
    catch (AgentConfigurationException exp)
    {
      throw exp;
    }
    catch (RemoteException exp)
    {
      throw exp;
    }
    catch (Throwable exp)
    {
      throw new RemoteException(exp.getMessage(), exp);
    }
  }
  
  /**
   * Properties-carrying overload of enableRouterForAgent. Unlike addHandlerTypeAgent, the boolean
   * comes before the Properties here.
   */
  public String enableRouterForAgent (final String _routerId, final String _agentId, final boolean _enable, final Properties _properties) throws AgentConfigurationException, RemoteException
  {
    String[] rolesAllowed = {"SuiteAdmin" , "ISDAdministrator", "ISDOperator"};
    SessionManager.checkAccess(rolesAllowed);

    Object returnObj = null;
    try
    {
      returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
        public Object run() throws Exception {
          return _service.enableRouterForAgent(_routerId, _agentId, _enable, _properties);
        }
      });
      return (String)returnObj;
    }
    catch (AgentConfigurationException exp)
    {
      throw exp;
    }
    catch (RemoteException exp)
    {
      throw exp;
    }
    catch (Throwable exp)
    {
      throw new RemoteException(exp.getMessage(), exp);
    }
  }
  
  /**
   * Takes a single router agent id rather than the router and agent pair that enableRouterForAgent
   * uses.
   */
  public void disableRouterAgent (final String _routerAgentId) throws AgentConfigurationException, RemoteException
  {
    String[] rolesAllowed = {"SuiteAdmin" , "ISDAdministrator", "ISDOperator"};
    SessionManager.checkAccess(rolesAllowed);

    try
    {
      J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
        public Object run() throws Exception {
          _service.disableRouterAgent(_routerAgentId);
          return null;
        }
      });
    }
    catch (AgentConfigurationException exp)
    {
      throw exp;
    }
    catch (RemoteException exp)
    {
      throw exp;
    }
    catch (Throwable exp)
    {
      throw new RemoteException(exp.getMessage(), exp);
    }
  }
  
  /**
   * Removes a router by id with the administrative roles. Like the other void methods, the
   * transaction result is discarded.
   */
  public void removeRouter (final String _routerId) throws AgentConfigurationException, RemoteException
  {
    String[] rolesAllowed = {"SuiteAdmin" , "ISDAdministrator", "ISDOperator"};
    SessionManager.checkAccess(rolesAllowed);

    try
    {
      J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
        public Object run() throws Exception {
          _service.removeRouter(_routerId);
          return null;
        }
      });
    }
    catch (AgentConfigurationException exp)
    {
      throw exp;
    }
    catch (RemoteException exp)
    {
      throw exp;
    }
    catch (Throwable exp)
    {
      throw new RemoteException(exp.getMessage(), exp);
    }
  }
  
  /**
   * Name-based counterpart of getRouterMetaData. A null result from the delegate is returned as
   * null.
   */
  public RouterMetaData findRouterByName (final String _routerName) throws AgentConfigurationException, RemoteException
  {
    String[] rolesAllowed = {"SuiteUser"};
    SessionManager.checkAccess(rolesAllowed);

    Object returnObj = null;
    try
    {
      returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
        public Object run() throws Exception {
          return _service.findRouterByName(_routerName);
        }
      });
      return (RouterMetaData)returnObj;
    }
    catch (AgentConfigurationException exp)
    {
      throw exp;
    }
    catch (RemoteException exp)
    {
      throw exp;
    }
    catch (Throwable exp)
    {
      throw new RemoteException(exp.getMessage(), exp);
    }
  }
  
  /**
   * Declares only RemoteException, so there is no AgentConfigurationException clause. Every
   * exception other than RemoteException is wrapped by the final clause, whatever the delegate
   * raised.
   */
  public String[] findAgentsByHandlerType (final String _handlerType) throws RemoteException
  {
    String[] rolesAllowed = {"SuiteUser"};
    SessionManager.checkAccess(rolesAllowed);

    Object returnObj = null;
    try
    {
      returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
        public Object run() throws Exception {
          return _service.findAgentsByHandlerType(_handlerType);
        }
      });
      return (String[])(String[])returnObj;
    }
    catch (RemoteException exp)
    {
      // The only checked type rethrown unchanged in this method.
      throw exp;
    }
    catch (Throwable exp)
    {
      throw new RemoteException(exp.getMessage(), exp);
    }
  }
  
  /**
   * Same two-clause handling as findAgentsByHandlerType, keyed by an application id.
   */
  public String[] findRoutersByApplicationId (final String _applicationId) throws RemoteException
  {
    String[] rolesAllowed = {"SuiteUser"};
    SessionManager.checkAccess(rolesAllowed);

    Object returnObj = null;
    try
    {
      returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
        public Object run() throws Exception {
          return _service.findRoutersByApplicationId(_applicationId);
        }
      });
      return (String[])(String[])returnObj;
    }
    catch (RemoteException exp)
    {
      throw exp;
    }
    catch (Throwable exp)
    {
      throw new RemoteException(exp.getMessage(), exp);
    }
  }
  
  /**
   * Takes no parameters, so the action captures nothing but the enclosing instance, which it needs
   * to read _service.
   */
  public AgentMetaData[] getAllAgentsMetaData () throws RemoteException
  {
    String[] rolesAllowed = {"SuiteUser"};
    SessionManager.checkAccess(rolesAllowed);

    Object returnObj = null;
    try
    {
      returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
        public Object run() throws Exception {
          return _service.getAllAgentsMetaData();
        }
      });
      return (AgentMetaData[])(AgentMetaData[])returnObj;
    }
    catch (RemoteException exp)
    {
      throw exp;
    }
    catch (Throwable exp)
    {
      throw new RemoteException(exp.getMessage(), exp);
    }
  }
  
  /**
   * Parameterless listing of routers with the same handling as getAllAgentsMetaData.
   */
  public RouterMetaData[] getAllRoutersMetaData () throws RemoteException
  {
    String[] rolesAllowed = {"SuiteUser"};
    SessionManager.checkAccess(rolesAllowed);

    Object returnObj = null;
    try
    {
      returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
        public Object run() throws Exception {
          return _service.getAllRoutersMetaData();
        }
      });
      return (RouterMetaData[])(RouterMetaData[])returnObj;
    }
    catch (RemoteException exp)
    {
      throw exp;
    }
    catch (Throwable exp)
    {
      throw new RemoteException(exp.getMessage(), exp);
    }
  }
  
  /**
   * Parameterless listing returning type names as strings, read under SuiteUser.
   */
  public String[] getAllRegisteredHandlerTypes () throws RemoteException
  {
    String[] rolesAllowed = {"SuiteUser"};
    SessionManager.checkAccess(rolesAllowed);

    Object returnObj = null;
    try
    {
      returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
        public Object run() throws Exception {
          return _service.getAllRegisteredHandlerTypes();
        }
      });
      return (String[])(String[])returnObj;
    }
    catch (RemoteException exp)
    {
      throw exp;
    }
    catch (Throwable exp)
    {
      throw new RemoteException(exp.getMessage(), exp);
    }
  }
  
  /**
   * Although it declares only RemoteException, this method changes configuration and so uses the
   * three-role list. Every failure other than RemoteException reaches the caller wrapped.
   */
  public void updateRouterForAgent (final String _agentRouterId, final Properties _props) throws RemoteException
  {
    String[] rolesAllowed = {"SuiteAdmin" , "ISDAdministrator", "ISDOperator"};
    SessionManager.checkAccess(rolesAllowed);

    try
    {
      J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
        public Object run() throws Exception {
          _service.updateRouterForAgent(_agentRouterId, _props);
          return null;
        }
      });
    }
    catch (RemoteException exp)
    {
      throw exp;
    }
    catch (Throwable exp)
    {
      throw new RemoteException(exp.getMessage(), exp);
    }
  }
  
  /**
   * Declares both AgentConfigurationException and RemoteException, unlike updateRouterForAgent
   * above. It therefore keeps the three-clause handling, and both arguments go to the delegate
   * unchanged.
   */
  public void updateHandlerTypeForAgent (final String _id, final Properties _props) throws AgentConfigurationException, RemoteException
  {
    String[] rolesAllowed = {"SuiteAdmin" , "ISDAdministrator", "ISDOperator"};
    SessionManager.checkAccess(rolesAllowed);

    try
    {
      J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
        public Object run() throws Exception {
          _service.updateHandlerTypeForAgent(_id, _props);
          return null;
        }
      });
    }
    catch (AgentConfigurationException exp)
    {
      throw exp;
    }
    catch (RemoteException exp)
    {
      throw exp;
    }
    catch (Throwable exp)
    {
      throw new RemoteException(exp.getMessage(), exp);
    }
  }
  
}
