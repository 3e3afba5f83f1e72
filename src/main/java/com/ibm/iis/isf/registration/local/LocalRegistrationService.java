/*
 * Exposes the registration operations of a RegistrationService delegate, fetched once from the
 * local service factory, behind a role check and a container transaction. Each public method
 * follows the same three steps. First it calls SessionManager.checkAccess with a single role. Then
 * it calls runUnderTransaction(true, ...) with an anonymous TransactionalAction whose run forwards
 * the call and its arguments to the shared _service, and casts the returned Object back to the
 * interface's return type. Exceptions from these steps are sorted by catch clauses: the checked
 * types a method declares and RemoteException are rethrown as they are, and any other Throwable
 * becomes a RemoteException that carries it as cause. The methods share no state but the delegate,
 * and none of them has to be called before another.
 */
package com.ibm.iis.isf.registration.local;

import com.ibm.iis.isf.j2ee.J2EEFactory;
import com.ibm.iis.isf.j2ee.transaction.TransactionalAction;
import com.ibm.iis.isf.registration.ASBApplication;
import com.ibm.iis.isf.registration.ASBApplicationException;
import com.ibm.iis.isf.registration.ASBApplicationOnServerException;
import com.ibm.iis.isf.registration.ASBApplicationType;
import com.ibm.iis.isf.registration.ASBNode;
import com.ibm.iis.isf.registration.ASBNodeException;
import com.ibm.iis.isf.registration.ASBServer;
import com.ibm.iis.isf.registration.ASBServerException;
import com.ibm.iis.isf.registration.ApplicationAlreadyRegisteredException;
import com.ibm.iis.isf.registration.ApplicationAlreadyRegisteredOnServerException;
import com.ibm.iis.isf.registration.ApplicationNotFoundException;
import com.ibm.iis.isf.registration.ApplicationNotFoundOnServerException;
import com.ibm.iis.isf.registration.ApplicationTypeAlreadyRegisteredException;
import com.ibm.iis.isf.registration.ApplicationTypeDependencyException;
import com.ibm.iis.isf.registration.ApplicationTypeNotRegisteredException;
import com.ibm.iis.isf.registration.ConfigProperty;
import com.ibm.iis.isf.registration.NodeAlreadyRegisteredException;
import com.ibm.iis.isf.registration.NodeNotFoundException;
import com.ibm.iis.isf.registration.RegistrationService;
import com.ibm.iis.isf.registration.ServerAlreadyRegisteredException;
import com.ibm.iis.isf.registration.ServerNotFoundException;
import com.ibm.iis.isf.security.SessionManager;
import com.ibm.iis.isf.service.impl.LocalServiceFactory;

import java.rmi.RemoteException;

/**
 * Implements every RegistrationService method by delegation, so callers can hold it as the
 * interface type. Access is split by kind of method: each get or is method asks for SuiteUser, and
 * each method that registers, unregisters, sets or resets asks for SuiteAdmin.
 */
public class LocalRegistrationService
  implements RegistrationService
{
  /**
   * Delegate that does the registration work. It is assigned only in the constructor and
   * afterwards only read, from inside the TransactionalAction bodies, so the null initializer is
   * replaced before any method can use it.
   */
  private RegistrationService _service = null;

  /**
   * Resolves the implementation for the RegistrationService interface from the local service
   * factory singleton. Construction therefore depends on that factory being ready. No role check
   * or transaction guards construction itself.
   */
  public LocalRegistrationService ()
  {
    // The cast lets the factory's result be used through the interface. An object that does not
    // implement RegistrationService fails here with a ClassCastException, not at its first use. A
    // null result is stored as it is; each later call would then fail inside run with a
    // NullPointerException, which the Throwable catch turns into a RemoteException.
    _service = (RegistrationService) LocalServiceFactory.getInstance().getServiceImpl( RegistrationService.class);
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ibm.iis.isf.registration.RegistrationService#getBaseASBServerConfiguration()
   */
  public ASBServer getBaseASBServerConfiguration () throws RemoteException
  {
    // This read-only lookup asks for SuiteUser only. The roles array is local and built afresh on
    // each call, so no call can alter the roles seen by another.
    final String[] rolesAllowed = { "SuiteUser" };

    // The role check runs before and outside the try, so whatever checkAccess throws reaches the
    // caller untouched by the catch clauses below. A caller who fails it never reaches
    // runUnderTransaction, so no transaction is started for it.
    SessionManager.checkAccess( rolesAllowed);

    // Declared ahead of the try so the value assigned inside can feed the cast. If
    // runUnderTransaction throws, no return is reached and this variable is never read.
    Object returnObj = null;
    try {
      // Every method passes true here and wraps its delegate call in an anonymous
      // TransactionalAction. The value handed back is cast to the delegate's result type below, so
      // the code relies on it being what run returned. The anonymous class reaches _service
      // because it is an inner class of this instance.
      returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction( true, 
          new TransactionalAction() {
            public Object run () throws Exception
            {
              // Runs inside the transaction call. Because run is declared to throw Exception, any
              // failure from the delegate can leave it, and the catch clauses below sort whatever
              // reaches them.
              return _service.getBaseASBServerConfiguration();
            }
          });
      // The cast sits inside the try, so an object of the wrong type surfaces as a
      // ClassCastException and is wrapped by the Throwable catch into a RemoteException. A null
      // result passes the cast and is returned as null.
      return (ASBServer) returnObj;
    }
    catch (RemoteException exp) {
      // RemoteException must be caught ahead of Throwable: a Throwable clause above it would make
      // this clause unreachable, which Java rejects at compile time. Catching it first also passes
      // a RemoteException on as itself instead of nesting it inside a second one.
      throw exp; 
    }
    catch (Throwable exp) {
      // Everything else, including unchecked exceptions and Errors, becomes a RemoteException with
      // the same message and the original as cause. Example: an IllegalStateException with message
      // "x" reaches the caller as a RemoteException whose detail message is "x" and whose getCause
      // is that IllegalStateException. RemoteException.getMessage then also appends the nested
      // exception's text. A throwable with no message gives a null detail message, but the cause
      // is still kept.
      throw new RemoteException( exp.getMessage(), exp);
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ibm.iis.isf.registration.RegistrationService#getASBServerConfiguration()
   */
  public ASBServer getASBServerConfiguration () throws RemoteException
  {
    // Same SuiteUser check, transaction and casting as the base configuration lookup above. The
    // two methods differ only in which delegate method run calls.
    final String[] rolesAllowed = { "SuiteUser" };

    SessionManager.checkAccess( rolesAllowed);

    Object returnObj = null;
    try {
      returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction( true, 
          new TransactionalAction() {
            public Object run () throws Exception
            {
              return _service.getASBServerConfiguration();
            }
          });
      // Only RemoteException is declared here, so a delegate failure of any checked type reaches
      // the caller wrapped by the Throwable catch, not under its own type.
      return (ASBServer) returnObj;
    }
    catch (RemoteException exp) {
      throw exp; 
    }
    catch (Throwable exp) {
      throw new RemoteException( exp.getMessage(), exp);
    }
 }

  /*
   * (non-Javadoc)
   * 
   * @see com.ibm.iis.isf.registration.RegistrationService#setASBServerConfiguration(com.ibm.iis.isf.registration.ASBServer)
   */
  public void setASBServerConfiguration (final ASBServer _server) throws ServerAlreadyRegisteredException,
      ASBServerException, RemoteException
  {
    // Changing the server configuration needs SuiteAdmin, while the two lookups above accept
    // SuiteUser.
    final String[] rolesAllowed = { "SuiteAdmin" };

    SessionManager.checkAccess( rolesAllowed);

    try {
      // The result of runUnderTransaction is ignored. The delegate method is void, so run returns
      // null only to satisfy its Object return type.
      J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction( true, 
          new TransactionalAction() {
            public Object run () throws Exception
            {
              // _server is captured from the final parameter. The delegate receives the reference
              // the caller passed, with no copy or check made here, so a null argument goes on to
              // the delegate.
              _service.setASBServerConfiguration( _server);
              return null;
            }
          });
    }
    catch (ServerAlreadyRegisteredException exp) {
      // Rethrown as is so the caller sees the declared type. Without this clause, the Throwable
      // catch would turn it into a RemoteException and callers could no longer catch it by type.
      throw exp;
    }
    catch (ASBServerException exp) {
      throw exp;
    }
    catch (RemoteException exp) {
      throw exp; 
    }
    catch (Throwable exp) {
      throw new RemoteException( exp.getMessage(), exp);
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ibm.iis.isf.registration.RegistrationService#resetASBServerConfiguration()
   */
  public void resetASBServerConfiguration () throws ServerNotFoundException, RemoteException
  {
    // Takes no argument and needs SuiteAdmin. Any change to stored state is made by the delegate,
    // inside the same kind of transaction call as the other writes.
    final String[] rolesAllowed = { "SuiteAdmin" };

    SessionManager.checkAccess( rolesAllowed);

    try {
      J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction( true, 
          new TransactionalAction() {
            public Object run () throws Exception
            {
              _service.resetASBServerConfiguration();
              return null;
            }
          });
    }
    catch (ServerNotFoundException exp) {
      // ServerNotFoundException is the only checked failure passed through by type. A different
      // checked exception from the delegate would arrive as a RemoteException.
      throw exp;
    }
    catch (RemoteException exp) {
      throw exp; 
    }
    catch (Throwable exp) {
      throw new RemoteException( exp.getMessage(), exp);
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ibm.iis.isf.registration.RegistrationService#setASBServerVersion(java.lang.String)
   */
  public void setASBServerVersion (final String _version) throws ServerNotFoundException, RemoteException
  {
    // _version is declared final so the anonymous TransactionalAction can read it. The string goes
    // to the delegate unchanged; null and empty values are not filtered here.
    final String[] rolesAllowed = { "SuiteAdmin" };

    SessionManager.checkAccess( rolesAllowed);

    try {
      J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction( true, 
          new TransactionalAction() {
            public Object run () throws Exception
            {
              _service.setASBServerVersion( _version);
              return null;
            }
          });
    }
    catch (ServerNotFoundException exp) {
      // Trace: if the delegate throws ServerNotFoundException and the transaction call lets it
      // through unchanged, this clause hands that same object to the caller.
      throw exp;
    }
    catch (RemoteException exp) {
      throw exp; 
    }
    catch (Throwable exp) {
      throw new RemoteException( exp.getMessage(), exp);
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ibm.iis.isf.registration.RegistrationService#isNodeRegistered(java.lang.String)
   */
  public boolean isNodeRegistered (final String _nodeName) throws RemoteException
  {
    final String[] rolesAllowed = { "SuiteUser" };

    SessionManager.checkAccess( rolesAllowed);

    Object returnObj = null;
    try {
      returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction( true, 
          new TransactionalAction() {
            public Object run () throws Exception
            {
              // run has to return an Object, so the primitive boolean is boxed with
              // Boolean.valueOf. valueOf never yields null, so the unboxing below cannot meet a
              // null as long as the value comes back unchanged.
              return Boolean.valueOf( _service.isNodeRegistered( _nodeName));
            }
          });
      // Unboxes the transaction's result: a delegate answer of true travels as Boolean.TRUE and is
      // returned as true. An object of any other type would fail the cast and leave as a
      // RemoteException.
      return ( (Boolean) returnObj).booleanValue();
    }
    catch (RemoteException exp) {
      throw exp; 
    }
    catch (Throwable exp) {
      throw new RemoteException( exp.getMessage(), exp);
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ibm.iis.isf.registration.RegistrationService#getRegisteredNodes()
   */
  public ASBNode[] getRegisteredNodes () throws RemoteException
  {
    final String[] rolesAllowed = { "SuiteUser" };

    SessionManager.checkAccess( rolesAllowed);

    Object returnObj = null;
    try {
      returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction( true, 
          new TransactionalAction() {
            public Object run () throws Exception
            {
              // Returns the delegate's array reference as it is. Whether it may be empty or null
              // is up to the delegate, and this wrapper passes either case through the cast.
              return _service.getRegisteredNodes ();
            }
          });
      return (ASBNode[]) returnObj;
    }
    catch (RemoteException exp) {
      throw exp; 
    }
    catch (Throwable exp) {
      throw new RemoteException( exp.getMessage(), exp);
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ibm.iis.isf.registration.RegistrationService#getRegisteredNodes(java.lang.String)
   */
  public ASBNode[] getRegisteredNodes (final String _appType)
      throws ApplicationTypeNotRegisteredException, RemoteException
  {
    // This overload filters by application type name. It adds
    // ApplicationTypeNotRegisteredException to the failures passed through by type.
    final String[] rolesAllowed = { "SuiteUser" };

    SessionManager.checkAccess( rolesAllowed);

    Object returnObj = null;
    try {
      returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction( true, 
          new TransactionalAction() {
            public Object run () throws Exception
            {
              return _service.getRegisteredNodes( _appType);
            }
          });
      return (ASBNode[]) returnObj;
    }
    catch (ApplicationTypeNotRegisteredException exp) {
      // Passed on unchanged so a caller can tell an unregistered type apart from other failures,
      // which all end up as RemoteException.
      throw exp;
    }
    catch (RemoteException exp) {
      throw exp; 
    }
    catch (Throwable exp) {
      throw new RemoteException( exp.getMessage(), exp);
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ibm.iis.isf.registration.RegistrationService#getRegisteredNode(java.lang.String)
   */
  public ASBNode getRegisteredNode (final String _nodeName) throws NodeNotFoundException, RemoteException
  {
    final String[] rolesAllowed = { "SuiteUser" };

    SessionManager.checkAccess( rolesAllowed);

    Object returnObj = null;
    try {
      returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction( true, 
          new TransactionalAction() {
            public Object run () throws Exception
            {
              // Looks up one node by name. Unlike isNodeRegistered, this method declares
              // NodeNotFoundException, and the catch below passes that type through instead of
              // wrapping it.
              return _service.getRegisteredNode( _nodeName);
            }
          });
      return (ASBNode) returnObj;
    }
    catch (NodeNotFoundException exp) {
      throw exp;
    }
    catch (RemoteException exp) {
      throw exp; 
    }
    catch (Throwable exp) {
      throw new RemoteException( exp.getMessage(), exp);
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ibm.iis.isf.registration.RegistrationService#registerNode(com.ibm.iis.isf.registration.ASBNode)
   */
  public void registerNode (final ASBNode _node)
    throws NodeAlreadyRegisteredException, ASBNodeException, ServerNotFoundException, RemoteException
  {
    // Registering a node needs SuiteAdmin. Each of its three declared checked failures has its own
    // pass-through clause ahead of RemoteException.
    final String[] rolesAllowed = { "SuiteAdmin" };

    SessionManager.checkAccess( rolesAllowed);

    try {
      J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction( true, 
          new TransactionalAction() {
            public Object run () throws Exception
            {
              // The ASBNode object is handed to the delegate inside the transaction. This wrapper
              // reads none of its fields.
              _service.registerNode( _node);
              return null;
            }
          });
    }
    catch (NodeAlreadyRegisteredException exp) {
      throw exp;
    }
    catch (ASBNodeException exp) {
      throw exp;
    }
    catch (ServerNotFoundException exp) {
      // With this clause, each of the three declared types, including a missing server, reaches
      // the caller under its own name rather than as a RemoteException.
      throw exp;
    }
    catch (RemoteException exp) {
      throw exp; 
    }
    catch (Throwable exp) {
      throw new RemoteException( exp.getMessage(), exp);
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ibm.iis.isf.registration.RegistrationService#unregisterNode(java.lang.String)
   */
  public void unregisterNode (final String _nodeName) throws NodeNotFoundException, ServerNotFoundException, RemoteException
  {
    final String[] rolesAllowed = { "SuiteAdmin" };

    SessionManager.checkAccess( rolesAllowed);

    try {
      J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction( true, 
          new TransactionalAction() {
            public Object run () throws Exception
            {
              // Removal is by name only. The two pass-through clauses below cover the two declared
              // not-found types, for the node and for the server.
              _service.unregisterNode( _nodeName);
              return null;
            }
          });
    }
    catch (NodeNotFoundException exp) {
      throw exp;
    }
    catch (ServerNotFoundException exp) {
      throw exp;
    }
    catch (RemoteException exp) {
      throw exp; 
    }
    catch (Throwable exp) {
      throw new RemoteException( exp.getMessage(), exp);
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ibm.iis.isf.registration.RegistrationService#isApplicationRegistered(java.lang.String, java.lang.String)
   */
  public boolean isApplicationRegistered (final String _nodeName, final String _appName)
      throws NodeNotFoundException, RemoteException
  {
    // This node-scoped check also declares NodeNotFoundException. An exception of that type is not
    // converted to a boolean here but passed on to the caller.
    final String[] rolesAllowed = { "SuiteUser" };

    SessionManager.checkAccess( rolesAllowed);

    Object returnObj = null;
    try {
      returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction( true, 
          new TransactionalAction() {
            public Object run () throws Exception
            {
              // Both names are forwarded in the order given. The answer is boxed for the same
              // reason as in isNodeRegistered and unboxed below.
              return Boolean.valueOf( _service.isApplicationRegistered( _nodeName, _appName));
            }
          });
      return ( (Boolean) returnObj).booleanValue();
    }
    catch (NodeNotFoundException exp) {
      throw exp;
    }
    catch (RemoteException exp) {
      throw exp; 
    }
    catch (Throwable exp) {
      throw new RemoteException( exp.getMessage(), exp);
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ibm.iis.isf.registration.RegistrationService#getRegisteredApplication(java.lang.String, java.lang.String)
   */
  public ASBApplication getRegisteredApplication (final String _nodeName, final String _appName)
      throws ApplicationNotFoundException, NodeNotFoundException, RemoteException
  {
    final String[] rolesAllowed = { "SuiteUser" };

    SessionManager.checkAccess( rolesAllowed);

    Object returnObj = null;
    try {
      returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction( true, 
          new TransactionalAction() {
            public Object run () throws Exception
            {
              // The node name and the application name go to the delegate together in a single
              // transaction call.
              return _service.getRegisteredApplication( _nodeName, _appName);
            }
          });
      return (ASBApplication) returnObj;
    }
    catch (ApplicationNotFoundException exp) {
      // The two not-found types are passed through separately, so a caller can tell a missing
      // application from a missing node.
      throw exp;
    }
    catch (NodeNotFoundException exp) {
      throw exp;
    }
    catch (RemoteException exp) {
      throw exp; 
    }
    catch (Throwable exp) {
      throw new RemoteException( exp.getMessage(), exp);
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ibm.iis.isf.registration.RegistrationService#getRegisteredApplications(java.lang.String)
   */
  public ASBApplication[] getRegisteredApplications (final String _nodeName)
      throws NodeNotFoundException, RemoteException
  {
    final String[] rolesAllowed = { "SuiteUser" };

    SessionManager.checkAccess( rolesAllowed);

    Object returnObj = null;
    try {
      returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction( true, 
          new TransactionalAction() {
            public Object run () throws Exception
            {
              // Returns the delegate's array for the named node. No copy is made here.
              return _service.getRegisteredApplications( _nodeName);
            }
          });
      return (ASBApplication[]) returnObj;
    }
    catch (NodeNotFoundException exp) {
      throw exp;
    }
    catch (RemoteException exp) {
      throw exp; 
    }
    catch (Throwable exp) {
      throw new RemoteException( exp.getMessage(), exp);
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ibm.iis.isf.registration.RegistrationService#getRegisteredApplications(java.lang.String, java.lang.String)
   */
  public ASBApplication[] getRegisteredApplications (final String _nodeName, final String _appType)
      throws NodeNotFoundException, ApplicationTypeNotRegisteredException, RemoteException
  {
    // Node name and type name filter together. The catch clauses pass through both the node
    // not-found failure and the type not-registered failure.
    final String[] rolesAllowed = { "SuiteUser" };

    SessionManager.checkAccess( rolesAllowed);

    Object returnObj = null;
    try {
      returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction( true, 
          new TransactionalAction() {
            public Object run () throws Exception
            {
              return _service.getRegisteredApplications( _nodeName, _appType);
            }
          });
      return (ASBApplication[]) returnObj;
    }
    catch (NodeNotFoundException exp) {
      throw exp;
    }
    catch (ApplicationTypeNotRegisteredException exp) {
     throw exp;
    }
    catch (RemoteException exp) {
      throw exp; 
    }
    catch (Throwable exp) {
      throw new RemoteException( exp.getMessage(), exp);
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ibm.iis.isf.registration.RegistrationService#registerApplication(java.lang.String, com.ibm.iis.isf.registration.ASBApplication)
   */
  public void registerApplication (final String _nodeName, final ASBApplication _application)
      throws ApplicationAlreadyRegisteredException, NodeNotFoundException, ASBApplicationException,
      ApplicationTypeNotRegisteredException, RemoteException
  {
    // Node-scoped registration needs SuiteAdmin. It declares four checked failures, and each has
    // its own clause so none is wrapped.
    final String[] rolesAllowed = { "SuiteAdmin" };

    SessionManager.checkAccess( rolesAllowed);

    try {
    J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction( true, 
        new TransactionalAction() {
          public Object run () throws Exception
          {
            // _nodeName and _application are captured as final parameters and handed over
            // unchanged. This wrapper does not check whether the node exists before the call.
            _service.registerApplication( _nodeName, _application);
            return null;
          }
        });
    }
    catch (ApplicationAlreadyRegisteredException exp) {
      // Unlike reRegisterApplication, this method declares ApplicationAlreadyRegisteredException
      // and passes it through here.
      throw exp;
    }
    catch (NodeNotFoundException exp) {
      throw exp;
    }
    catch (ASBApplicationException exp) {
      throw exp;
    }
    catch (ApplicationTypeNotRegisteredException exp) {
      throw exp;
    }
    catch (RemoteException exp) {
      throw exp; 
    }
    catch (Throwable exp) {
      throw new RemoteException( exp.getMessage(), exp);
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ibm.iis.isf.registration.RegistrationService#reRegisterApplication(java.lang.String, com.ibm.iis.isf.registration.ASBApplication)
   */
  public void reRegisterApplication (final String _nodeName, final ASBApplication _application)
      throws NodeNotFoundException, ASBApplicationException, ApplicationTypeNotRegisteredException, RemoteException
  {
    final String[] rolesAllowed = { "SuiteAdmin" };

    SessionManager.checkAccess( rolesAllowed);

   try {
    J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction( true, 
        new TransactionalAction() {
          public Object run () throws Exception
          {
            // Same arguments and transaction as registerApplication, but forwarded to the
            // delegate's reRegisterApplication. No already-registered failure is declared or
            // caught here.
            _service.reRegisterApplication( _nodeName, _application);
            return null;
          }
        });
   }
   catch (NodeNotFoundException exp) {
      throw exp;
    }
    catch (ASBApplicationException exp) {
      throw exp;
    }
    catch (ApplicationTypeNotRegisteredException exp) {
      throw exp;
    }
    catch (RemoteException exp) {
      throw exp; 
    }
    catch (Throwable exp) {
      throw new RemoteException( exp.getMessage(), exp);
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ibm.iis.isf.registration.RegistrationService#unregisterApplication(java.lang.String, java.lang.String)
   */
  public void unregisterApplication (final String _nodeName, final String _appName)
      throws ApplicationNotFoundException, NodeNotFoundException, RemoteException
  {
    final String[] rolesAllowed = { "SuiteAdmin" };

    SessionManager.checkAccess( rolesAllowed);

    try {
      J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction( true, 
          new TransactionalAction() {
            public Object run () throws Exception
            {
              // Forwards the node and application names. Either declared not-found type from the
              // delegate is passed on by the clauses below.
              _service.unregisterApplication( _nodeName, _appName);
              return null;
            }
          });
     }
    catch (ApplicationNotFoundException exp) {
      throw exp;
    }
    catch (NodeNotFoundException exp) {
      throw exp;
    }
    catch (RemoteException exp) {
      throw exp; 
    }
    catch (Throwable exp) {
      throw new RemoteException( exp.getMessage(), exp);
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ibm.iis.isf.registration.RegistrationService#getConfigProperties(java.lang.String, java.lang.String)
   */
  public ConfigProperty[] getConfigProperties (final String _nodeName, final String _appName)
      throws ApplicationNotFoundException, NodeNotFoundException, RemoteException
  {
    final String[] rolesAllowed = { "SuiteUser" };

    SessionManager.checkAccess( rolesAllowed);

    Object returnObj = null;
    try {
      returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction( true, 
          new TransactionalAction() {
            public Object run () throws Exception
            {
              // Reading properties needs only SuiteUser, while the matching setConfigProperties
              // needs SuiteAdmin. The array is returned through the cast without change.
              return _service.getConfigProperties( _nodeName, _appName);
            }
          });
      return (ConfigProperty[]) returnObj;
    }
    catch (ApplicationNotFoundException exp) {
      throw exp;
    }
    catch (NodeNotFoundException exp) {
      throw exp;
    }
    catch (RemoteException exp) {
      throw exp; 
    }
    catch (Throwable exp) {
      throw new RemoteException( exp.getMessage(), exp);
    }
  }

  /*
  * (non-Javadoc)
  * 
  * @see com.ibm.iis.isf.registration.RegistrationService#setConfigProperties(java.lang.String, java.lang.String, com.ibm.iis.isf.registration.ConfigProperty[])
  */
 public void setConfigProperties (final String _nodeName, final String _appName, final ConfigProperty[] _props)
     throws ApplicationNotFoundException, NodeNotFoundException, ASBApplicationException, RemoteException
 {
   // Writes a whole array of properties in one delegate call, so all of the delegate's work for
   // the entries happens inside a single runUnderTransaction.
   final String[] rolesAllowed = { "SuiteAdmin" };

   SessionManager.checkAccess( rolesAllowed);

    try {
      J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction( true, 
          new TransactionalAction() {
            public Object run () throws Exception
            {
              // The array reference itself is passed. An empty or null array is not rejected by
              // this wrapper.
              _service.setConfigProperties( _nodeName, _appName, _props);
              return null;
            }
          });
    }
   catch (ApplicationNotFoundException exp) {
     throw exp;
   }
   catch (NodeNotFoundException exp) {
     throw exp;
   }
   catch (ASBApplicationException exp) {
     // ASBApplicationException is declared for this write but not for the read methods. It is
     // passed through like the two not-found types.
     throw exp;
   }
   catch (RemoteException exp) {
     throw exp; 
   }
   catch (Throwable exp) {
     throw new RemoteException( exp.getMessage(), exp);
   }
 }
 
 /*
  * (non-Javadoc)
  * 
  * @see com.ibm.iis.isf.registration.RegistrationService#getConfigProperty(java.lang.String, java.lang.String, java.lang.String)
  */
 public ConfigProperty getConfigProperty (final String _nodeName, final String _appName, final String _propName)
     throws ApplicationNotFoundException, NodeNotFoundException, RemoteException
 {
   final String[] rolesAllowed = { "SuiteUser" };

   SessionManager.checkAccess( rolesAllowed);

  Object returnObj = null;
  try {
    returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction( true, 
        new TransactionalAction() {
          public Object run () throws Exception
          {
            // Reads a single property, addressed by node, application and property name, which are
            // forwarded in that order.
            return _service.getConfigProperty( _nodeName, _appName, _propName);
          }
        });
    return (ConfigProperty) returnObj;
  }
  catch (ApplicationNotFoundException exp) {
    throw exp;
  }
  catch (NodeNotFoundException exp) {
    throw exp;
  }
  catch (RemoteException exp) {
    throw exp; 
  }
  catch (Throwable exp) {
    throw new RemoteException( exp.getMessage(), exp);
  }
}

/*
* (non-Javadoc)
* 
* @see com.ibm.iis.isf.registration.RegistrationService#setConfigProperty(java.lang.String, java.lang.String, com.ibm.iis.isf.registration.ConfigProperty)
*/
public void setConfigProperty (final String _nodeName, final String _appName, final ConfigProperty _prop)
   throws ApplicationNotFoundException, NodeNotFoundException, ASBApplicationException, RemoteException
{
  final String[] rolesAllowed = { "SuiteAdmin" };

  SessionManager.checkAccess( rolesAllowed);

  try {
    J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction( true, 
        new TransactionalAction() {
          public Object run () throws Exception
          {
            // The property is passed as an object with no separate name argument. The delegate
            // receives the caller's reference unchanged.
            _service.setConfigProperty( _nodeName, _appName, _prop);
            return null;
          }
        });
  }
  catch (ApplicationNotFoundException exp) {
   throw exp;
 }
 catch (NodeNotFoundException exp) {
   throw exp;
 }
 catch (ASBApplicationException exp) {
   throw exp;
 }
 catch (RemoteException exp) {
   throw exp; 
 }
 catch (Throwable exp) {
   throw new RemoteException( exp.getMessage(), exp);
 }
}

  /*
   * (non-Javadoc)
   * 
   * @see com.ibm.iis.isf.registration.RegistrationService#isApplicationRegistered(java.lang.String)
   */
  public boolean isApplicationRegistered (final String _appName) throws RemoteException
  {
    // This server-scoped overload takes only the application name. It declares no not-found type,
    // so every failure other than RemoteException reaches the caller wrapped.
    final String[] rolesAllowed = { "SuiteUser" };

    SessionManager.checkAccess( rolesAllowed);

    Object returnObj = null;
    try {
      returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction( true, 
          new TransactionalAction() {
            public Object run () throws Exception
            {
              return Boolean.valueOf( _service.isApplicationRegistered( _appName));
            }
          });
      return ( (Boolean) returnObj).booleanValue();
    }
    catch (RemoteException exp) {
      throw exp; 
    }
    catch (Throwable exp) {
      throw new RemoteException( exp.getMessage(), exp);
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ibm.iis.isf.registration.RegistrationService#getRegisteredApplication(java.lang.String)
   */
  public ASBApplication getRegisteredApplication (final String _appName)
      throws ApplicationNotFoundOnServerException, RemoteException
  {
    final String[] rolesAllowed = { "SuiteUser" };

    SessionManager.checkAccess( rolesAllowed);

    Object returnObj = null;
    try {
      returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction( true, 
          new TransactionalAction() {
            public Object run () throws Exception
            {
              // This single-name overload declares ApplicationNotFoundOnServerException instead of
              // the node-level not-found types, and that is the type passed through below.
              return _service.getRegisteredApplication( _appName);
            }
          });
      return (ASBApplication) returnObj;
    }
    catch (ApplicationNotFoundOnServerException exp) {
      throw exp;
    }
    catch (RemoteException exp) {
      throw exp; 
    }
    catch (Throwable exp) {
      throw new RemoteException( exp.getMessage(), exp);
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ibm.iis.isf.registration.RegistrationService#getRegisteredApplications()
   */
  public ASBApplication[] getRegisteredApplications () throws RemoteException
  {
    final String[] rolesAllowed = { "SuiteUser" };

    SessionManager.checkAccess( rolesAllowed);

    Object returnObj = null;
    try {
      returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction( true, 
          new TransactionalAction() {
            public Object run () throws Exception
            {
              // Without a filter, this returns whatever array the delegate builds. Only
              // RemoteException is declared, so any checked failure arrives wrapped.
              return _service.getRegisteredApplications ();
            }
          });
      return (ASBApplication[]) returnObj;
    }
    catch (RemoteException exp) {
      throw exp; 
    }
    catch (Throwable exp) {
      throw new RemoteException( exp.getMessage(), exp);
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ibm.iis.isf.registration.RegistrationService#getRegisteredApplicationsByType(java.lang.String)
   */
  public ASBApplication[] getRegisteredApplicationsByType (final String _appType)
      throws ApplicationTypeNotRegisteredException, RemoteException
  {
    final String[] rolesAllowed = { "SuiteUser" };

    SessionManager.checkAccess( rolesAllowed);

    Object returnObj = null;
    try {
      returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction( true, 
          new TransactionalAction() {
            public Object run () throws Exception
            {
              // Filters by type name alone, with no node. ApplicationTypeNotRegisteredException is
              // the one checked type passed through.
              return _service.getRegisteredApplicationsByType( _appType);
            }
          });
      return (ASBApplication[]) returnObj;
    }
    catch (ApplicationTypeNotRegisteredException exp) {
     throw exp;
    }
    catch (RemoteException exp) {
      throw exp; 
    }
    catch (Throwable exp) {
      throw new RemoteException( exp.getMessage(), exp);
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ibm.iis.isf.registration.RegistrationService#registerApplication(com.ibm.iis.isf.registration.ASBApplication)
   */
  public void registerApplication (final ASBApplication _application)
      throws ApplicationAlreadyRegisteredOnServerException, ASBApplicationOnServerException,
      ApplicationTypeNotRegisteredException, RemoteException
  {
    // Server-level registration needs SuiteAdmin, as its node-level overload does. The exceptions
    // it declares carry the OnServer suffix instead of the node-level names.
    final String[] rolesAllowed = { "SuiteAdmin" };

    SessionManager.checkAccess( rolesAllowed);

    try {
    J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction( true, 
        new TransactionalAction() {
          public Object run () throws Exception
          {
            // Only the application object is passed. No node name reaches the delegate from this
            // overload.
            _service.registerApplication( _application);
            return null;
          }
        });
    }
    catch (ApplicationAlreadyRegisteredOnServerException exp) {
      throw exp;
    }
    catch (ASBApplicationOnServerException exp) {
      throw exp;
    }
    catch (ApplicationTypeNotRegisteredException exp) {
      throw exp;
    }
    catch (RemoteException exp) {
      throw exp; 
    }
    catch (Throwable exp) {
      throw new RemoteException( exp.getMessage(), exp);
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ibm.iis.isf.registration.RegistrationService#reRegisterApplication(com.ibm.iis.isf.registration.ASBApplication)
   */
  public void reRegisterApplication (final ASBApplication _application)
      throws ASBApplicationOnServerException, ApplicationTypeNotRegisteredException, RemoteException
  {
    final String[] rolesAllowed = { "SuiteAdmin" };

    SessionManager.checkAccess( rolesAllowed);

   try {
    J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction( true, 
        new TransactionalAction() {
          public Object run () throws Exception
          {
            // Server-level counterpart of reRegisterApplication(nodeName, application). Its two
            // declared checked types are passed through.
            _service.reRegisterApplication( _application);
            return null;
          }
        });
   }
    catch (ASBApplicationOnServerException exp) {
      throw exp;
    }
    catch (ApplicationTypeNotRegisteredException exp) {
      throw exp;
    }
    catch (RemoteException exp) {
      throw exp; 
    }
    catch (Throwable exp) {
      throw new RemoteException( exp.getMessage(), exp);
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ibm.iis.isf.registration.RegistrationService#unregisterApplication(java.lang.String)
   */
  public void unregisterApplication (final String _appName) throws ApplicationNotFoundOnServerException, RemoteException
  {
    final String[] rolesAllowed = { "SuiteAdmin" };

    SessionManager.checkAccess( rolesAllowed);

    try {
      J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction( true, 
          new TransactionalAction() {
            public Object run () throws Exception
            {
              // Removes an application by name at server level.
              // ApplicationNotFoundOnServerException is the one checked failure kept by type.
              _service.unregisterApplication( _appName);
              return null;
            }
          });
     }
    catch (ApplicationNotFoundOnServerException exp) {
      throw exp;
    }
    catch (RemoteException exp) {
      throw exp; 
    }
    catch (Throwable exp) {
      throw new RemoteException( exp.getMessage(), exp);
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ibm.iis.isf.registration.RegistrationService#getConfigProperties(java.lang.String)
   */
  public ConfigProperty[] getConfigProperties (final String _appName)
      throws ApplicationNotFoundOnServerException, RemoteException
  {
    final String[] rolesAllowed = { "SuiteUser" };

    SessionManager.checkAccess( rolesAllowed);

    Object returnObj = null;
    try {
      returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction( true, 
          new TransactionalAction() {
            public Object run () throws Exception
            {
              // Reads the property array of a server-level application by name alone. A missing
              // application can come back as ApplicationNotFoundOnServerException, which is
              // rethrown.
              return _service.getConfigProperties( _appName);
            }
          });
      return (ConfigProperty[]) returnObj;
    }
    catch (ApplicationNotFoundOnServerException exp) {
      throw exp;
    }
    catch (RemoteException exp) {
      throw exp; 
    }
    catch (Throwable exp) {
      throw new RemoteException( exp.getMessage(), exp);
    }
  }

  /*
  * (non-Javadoc)
  * 
  * @see com.ibm.iis.isf.registration.RegistrationService#setConfigProperties(java.lang.String, com.ibm.iis.isf.registration.ConfigProperty[])
  */
 public void setConfigProperties (final String _appName, final ConfigProperty[] _props)
     throws ApplicationNotFoundOnServerException, ASBApplicationOnServerException, RemoteException
 {
   final String[] rolesAllowed = { "SuiteAdmin" };

   SessionManager.checkAccess( rolesAllowed);

    try {
      J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction( true, 
          new TransactionalAction() {
            public Object run () throws Exception
            {
              // Like the node-level setConfigProperties, the whole array goes to the delegate in
              // one transaction call. Here the two failures passed through are the OnServer types.
              _service.setConfigProperties( _appName, _props);
              return null;
            }
          });
    }
   catch (ApplicationNotFoundOnServerException exp) {
     throw exp;
   }
   catch (ASBApplicationOnServerException exp) {
     throw exp;
   }
   catch (RemoteException exp) {
     throw exp; 
   }
   catch (Throwable exp) {
     throw new RemoteException( exp.getMessage(), exp);
   }
 }
 
 /*
  * (non-Javadoc)
  * 
  * @see com.ibm.iis.isf.registration.RegistrationService#getConfigProperty(java.lang.String, java.lang.String)
  */
 public ConfigProperty getConfigProperty (final String _appName, final String _propName)
     throws ApplicationNotFoundOnServerException, RemoteException
 {
   final String[] rolesAllowed = { "SuiteUser" };

   SessionManager.checkAccess( rolesAllowed);

  Object returnObj = null;
  try {
    returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction( true, 
        new TransactionalAction() {
          public Object run () throws Exception
          {
            // Reads one property by application and property name. The result is cast to
            // ConfigProperty inside the try, so a type mismatch becomes a RemoteException.
            return _service.getConfigProperty( _appName, _propName);
          }
        });
    return (ConfigProperty) returnObj;
  }
  catch (ApplicationNotFoundOnServerException exp) {
    throw exp;
  }
  catch (RemoteException exp) {
    throw exp; 
  }
  catch (Throwable exp) {
    throw new RemoteException( exp.getMessage(), exp);
  }
}
 
/*
* (non-Javadoc)
* 
* @see com.ibm.iis.isf.registration.RegistrationService#setConfigProperty(java.lang.String, com.ibm.iis.isf.registration.ConfigProperty)
*/
public void setConfigProperty (final String _appName, final ConfigProperty _prop)
  throws ApplicationNotFoundOnServerException, ASBApplicationOnServerException, RemoteException
{
 final String[] rolesAllowed = { "SuiteAdmin" };

 SessionManager.checkAccess( rolesAllowed);

 try {
   J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction( true, 
       new TransactionalAction() {
         public Object run () throws Exception
         {
           // Writes one property object for the named application with SuiteAdmin. The OnServer
           // not-found and application exceptions are rethrown unchanged below.
           _service.setConfigProperty( _appName, _prop);
           return null;
         }
       });
 }
catch (ApplicationNotFoundOnServerException exp) {
  throw exp;
}
catch (ASBApplicationOnServerException exp) {
  throw exp;
}
catch (RemoteException exp) {
  throw exp; 
}
catch (Throwable exp) {
  throw new RemoteException( exp.getMessage(), exp);
}
}

  /*
   * (non-Javadoc)
   * 
   * @see com.ibm.iis.isf.registration.RegistrationService#isApplicationTypeRegistered(java.lang.String)
   */
  public boolean isApplicationTypeRegistered (final String _name)
      throws RemoteException
  {
    final String[] rolesAllowed = { "SuiteUser" };

    SessionManager.checkAccess( rolesAllowed);

    Object returnObj = null;
    try {
      returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction( true, 
          new TransactionalAction() {
            public Object run () throws Exception
            {
              // Boxed for the Object-returning run and unboxed after the call, as in the other
              // boolean checks. Trace: a delegate answer of false returns Boolean.FALSE and then
              // false.
              return Boolean.valueOf( _service.isApplicationTypeRegistered( _name));
            }
          });
      return ( (Boolean) returnObj).booleanValue();
    }
    catch (RemoteException exp) {
      throw exp; 
    }
    catch (Throwable exp) {
      throw new RemoteException( exp.getMessage(), exp);
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ibm.iis.isf.registration.RegistrationService#getRegisteredApplicationType(java.lang.String)
   */
  public ASBApplicationType getRegisteredApplicationType (final String _name)
      throws ApplicationTypeNotRegisteredException, RemoteException
  {
    final String[] rolesAllowed = { "SuiteUser" };

    SessionManager.checkAccess( rolesAllowed);

    Object returnObj = null;
    try {
      returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction( true, 
          new TransactionalAction() {
            public Object run () throws Exception
            {
              // Fetches one application type by name. ApplicationTypeNotRegisteredException from
              // the delegate is passed on by the clause below.
              return _service.getRegisteredApplicationType( _name);
            }
          });
      return (ASBApplicationType) returnObj;
    }
    catch (ApplicationTypeNotRegisteredException exp) {
      throw exp;
    }
    catch (RemoteException exp) {
      throw exp; 
    }
    catch (Throwable exp) {
      throw new RemoteException( exp.getMessage(), exp);
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ibm.iis.isf.registration.RegistrationService#getRegisteredApplicationTypes(java.lang.String[])
   */
  public ASBApplicationType[] getRegisteredApplicationTypes (final String[] _names)
      throws ApplicationTypeNotRegisteredException, RemoteException
  {
    final String[] rolesAllowed = { "SuiteUser" };

    SessionManager.checkAccess( rolesAllowed);

    Object returnObj = null;
    try {
      returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction( true, 
          new TransactionalAction() {
            public Object run () throws Exception
            {
              // All requested names go to the delegate in one call within one transaction call.
              // The declared ApplicationTypeNotRegisteredException is passed through.
              return _service.getRegisteredApplicationTypes( _names);
            }
          });
      return (ASBApplicationType[]) returnObj;
    }
    catch (ApplicationTypeNotRegisteredException exp) {
      throw exp;
    }
    catch (RemoteException exp) {
      throw exp; 
    }
    catch (Throwable exp) {
      throw new RemoteException( exp.getMessage(), exp);
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ibm.iis.isf.registration.RegistrationService#getAllRegisteredApplicationTypes()
   */
  public ASBApplicationType[] getAllRegisteredApplicationTypes () throws RemoteException
  {
    final String[] rolesAllowed = { "SuiteUser" };

    SessionManager.checkAccess( rolesAllowed);

    Object returnObj = null;
    try {
      returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction( true, 
          new TransactionalAction() {
            public Object run () throws Exception
            {
              // Returns the delegate's array of all registered types. Only RemoteException is
              // declared, so other checked failures arrive wrapped.
              return _service.getAllRegisteredApplicationTypes();
            }
          });
      return (ASBApplicationType[]) returnObj;
    }
    catch (RemoteException exp) {
      throw exp; 
    }
    catch (Throwable exp) {
      throw new RemoteException( exp.getMessage(), exp);
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ibm.iis.isf.registration.RegistrationService#getAllRegisteredApplicationTypeNames()
   */
  public String[] getAllRegisteredApplicationTypeNames () throws RemoteException
  {
    final String[] rolesAllowed = { "SuiteUser" };

    SessionManager.checkAccess( rolesAllowed);

    Object returnObj = null;
    try {
      returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction( true, 
          new TransactionalAction() {
            public Object run () throws Exception
            {
              return _service.getAllRegisteredApplicationTypeNames();
            }
          });
      // Cast to String[]: this returns names only, while getAllRegisteredApplicationTypes returns
      // ASBApplicationType objects.
      return (String[]) returnObj;
    }
    catch (RemoteException exp) {
      throw exp; 
    }
    catch (Throwable exp) {
      throw new RemoteException( exp.getMessage(), exp);
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ibm.iis.isf.registration.RegistrationService#registerApplicationType(com.ibm.iis.isf.registration.ASBApplicationType)
   */
  public void registerApplicationType (final ASBApplicationType _appType)
      throws ApplicationTypeAlreadyRegisteredException, RemoteException
  {
    final String[] rolesAllowed = { "SuiteAdmin" };

    SessionManager.checkAccess( rolesAllowed);

    try {
    J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction( true, 
        new TransactionalAction() {
          public Object run () throws Exception
          {
            // Registers a single type with SuiteAdmin. A duplicate surfaces as
            // ApplicationTypeAlreadyRegisteredException, which is passed through.
            _service.registerApplicationType( _appType);
            return null;
          }
        });
    }
    catch (ApplicationTypeAlreadyRegisteredException exp) {
      throw exp;
    }
    catch (RemoteException exp) {
      throw exp; 
    }
    catch (Throwable exp) {
      throw new RemoteException( exp.getMessage(), exp);
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ibm.iis.isf.registration.RegistrationService#registerApplicationTypes(com.ibm.iis.isf.registration.ASBApplicationType[])
   */
  public void registerApplicationTypes (final ASBApplicationType[] _appTypes)
      throws ApplicationTypeAlreadyRegisteredException, RemoteException
  {
    final String[] rolesAllowed = { "SuiteAdmin" };

    SessionManager.checkAccess( rolesAllowed);

    try {
    J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction( true, 
        new TransactionalAction() {
          public Object run () throws Exception
          {
            // The whole array goes to the delegate in one call inside one transaction call, so
            // whatever the delegate writes for the array shares that transaction.
            _service.registerApplicationTypes( _appTypes);
            return null;
          }
        });
    }
    catch (ApplicationTypeAlreadyRegisteredException exp) {
      throw exp;
    }
    catch (RemoteException exp) {
      throw exp; 
    }
    catch (Throwable exp) {
      throw new RemoteException( exp.getMessage(), exp);
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ibm.iis.isf.registration.RegistrationService#unregisterApplicationType(java.lang.String)
   */
  public void unregisterApplicationType (final String _name)
      throws ApplicationTypeNotRegisteredException, ApplicationTypeDependencyException, RemoteException
  {
    final String[] rolesAllowed = { "SuiteAdmin" };

    SessionManager.checkAccess( rolesAllowed);

    try {
      J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction( true, 
          new TransactionalAction() {
            public Object run () throws Exception
            {
              _service.unregisterApplicationType( _name);
              return null;
            }
          });
     }
    catch (ApplicationTypeNotRegisteredException exp) {
      throw exp;
    }
    catch (ApplicationTypeDependencyException exp) {
      // ApplicationTypeDependencyException is declared by exactly the three methods that
      // unregister types, and each of them passes it through.
      throw exp;
    }
    catch (RemoteException exp) {
      throw exp; 
    }
    catch (Throwable exp) {
      throw new RemoteException( exp.getMessage(), exp);
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ibm.iis.isf.registration.RegistrationService#unregisterApplicationTypes(java.lang.String[])
   */
  public void unregisterApplicationTypes (final String[] _names)
      throws ApplicationTypeNotRegisteredException, ApplicationTypeDependencyException, RemoteException
  {
    final String[] rolesAllowed = { "SuiteAdmin" };

    SessionManager.checkAccess( rolesAllowed);

    try {
      J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction( true, 
          new TransactionalAction() {
            public Object run () throws Exception
            {
              // Unregisters several types by name in one delegate call. Both declared failure
              // types are rethrown as they are.
              _service.unregisterApplicationTypes( _names);
              return null;
            }
          });
     }
    catch (ApplicationTypeNotRegisteredException exp) {
      throw exp;
    }
    catch (ApplicationTypeDependencyException exp) {
      throw exp;
    }
    catch (RemoteException exp) {
      throw exp; 
    }
    catch (Throwable exp) {
      throw new RemoteException( exp.getMessage(), exp);
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ibm.iis.isf.registration.RegistrationService#unregisterAllApplicationTypes()
   */
  public void unregisterAllApplicationTypes () throws ApplicationTypeDependencyException, RemoteException
  {
    // Takes no argument and declares no not-registered type, only the dependency failure, which is
    // passed through below.
    final String[] rolesAllowed = { "SuiteAdmin" };

    SessionManager.checkAccess( rolesAllowed);

    try {
      J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction( true, 
          new TransactionalAction() {
            public Object run () throws Exception
            {
              _service.unregisterAllApplicationTypes();
              return null;
            }
          });
     }
    catch (ApplicationTypeDependencyException exp) {
      throw exp;
    }
    catch (RemoteException exp) {
      throw exp; 
    }
    catch (Throwable exp) {
      throw new RemoteException( exp.getMessage(), exp);
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ibm.iis.isf.registration.RegistrationService#isRepositoryRegistered(java.lang.String)
   */
  public boolean isRepositoryRegistered (final String _reposName) throws RemoteException
  {
    final String[] rolesAllowed = { "SuiteUser" };

    SessionManager.checkAccess( rolesAllowed);

    Object returnObj = null;
    try {
      returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction( true, 
          new TransactionalAction() {
            public Object run () throws Exception
            {
              // Checks a repository name with SuiteUser. The boolean is boxed for run and unboxed
              // after the transaction call.
              return Boolean.valueOf( _service.isRepositoryRegistered( _reposName));
            }
          });
      return ( (Boolean) returnObj).booleanValue();
    }
    catch (RemoteException exp) {
      throw exp; 
    }
    catch (Throwable exp) {
      throw new RemoteException( exp.getMessage(), exp);
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ibm.iis.isf.registration.RegistrationService#getNamesOfRegisteredRepositories()
   */
  public String[] getNamesOfRegisteredRepositories () throws RemoteException
  {
    final String[] rolesAllowed = { "SuiteUser" };

    SessionManager.checkAccess( rolesAllowed);

    Object returnObj = null;
    try {
      returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction( true, 
          new TransactionalAction() {
            public Object run () throws Exception
            {
              // Returns the delegate's array of repository names, cast to String[].
              return _service.getNamesOfRegisteredRepositories ();
            }
          });
      return (String[]) returnObj;
    }
    catch (RemoteException exp) {
      throw exp; 
    }
    catch (Throwable exp) {
      throw new RemoteException( exp.getMessage(), exp);
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ibm.iis.isf.registration.RegistrationService#getConnectionConfigForRegisteredRepository(java.lang.String, java.lang.String)
   */
  public String getConnectionConfigForRegisteredRepository (final String _name, final String _configTemplate)
      throws RemoteException
  {
    final String[] rolesAllowed = { "SuiteUser" };

    SessionManager.checkAccess( rolesAllowed);

    Object returnObj = null;
    try {
      returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction( true, 
          new TransactionalAction() {
            public Object run () throws Exception
            {
              // Both strings go to the delegate unchanged. The returned configuration is cast to
              // String, so a null from the delegate is returned as null.
              return _service.getConnectionConfigForRegisteredRepository( _name, _configTemplate);
            }
          });
      return (String) returnObj;
    }
    catch (RemoteException exp) {
      throw exp; 
    }
    catch (Throwable exp) {
      throw new RemoteException( exp.getMessage(), exp);
    }
  }
}
