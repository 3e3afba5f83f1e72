package com.ibm.iis.isf.reporting.uds;

import com.ibm.iis.isf.reporting.ReportingException;
import com.ibm.iis.isf.reporting.uds.util.UDSParameters;
import com.ibm.iis.isf.reporting.uds.util.UDSQueryParser;
import com.ibm.iis.isf.reporting.uds.util.Utilities;
import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import jet.datasource.JRUserDataSourceException;

/**
 * AbstractMappedParameterUDS
 * 
 * Abstract implementation of a UDS where the parameters are expected to
 * be passed through to the UDS in the getResultSet call as a serialized
 * map
 */
public abstract class AbstractMappedParameterUDS extends AbstractUDS {

  

  private static final String LOG_CLASSNAME = AbstractMappedParameterUDS.class.getName();
  private static final Logger logger = Logger.getLogger(LOG_CLASSNAME);
  
  /**
   * Set on every successful getResultSetImpl call and closed by releaseConcreteResultSet; stays
   * null until a result set has been obtained.
   */
  private ResultSet rs;

  /**
   * The method for concrete UDS implementations to obtain the ResultSet
   * based on the input parameter string.
   * 
   * @param params        deserialized map of parameter values populating the required values into the map
   * @return              the ResultSet as obtained by the UDS implementation
   * @throws ReportingException
   */
  public abstract ResultSet getConcreteResultSet(Map<Object, Object> params) throws ReportingException;

  
  @SuppressWarnings("unused")
  public void releaseAbstractionObjects() {
    // no action required by default
  }
  
  
  /**
   * {@inheritDoc}
   */
  public void releaseConcreteResultSet() throws ReportingException {
    // close the result set on further action
    try {
      // rs is null if getResultSet never succeeded, so calling this before a successful fetch ends
      // in a NullPointerException rather than a ReportingException.
      rs.close();
    }
    catch (SQLException se) {
      // A SQLException on close is rethrown as a ReportingException carrying its message and
      // trace, which releaseResultSet then wraps for the reporting engine.
      ErrorMessage eMessage = Strings_CommonServices.E_FAILED_TO_RELEASE_RESULTSET;
      String trace = Utilities.getExceptionMessageAndTrace(se);
      throw new ReportingException(eMessage.getText(trace));
    }
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public final ResultSet getConcreteResultSet(String udsParamString) throws ReportingException {
    // Final and always null, so subclasses cannot bypass the map-based path; all fetching goes
    // through getConcreteResultSet(Map).
    return null;
    
  }

  @Override
  public final ResultSet getResultSet(final String udsParamString) throws JRUserDataSourceException {    
  
    // trace entry
    final String LOG_METHODNAME = "getResultSetImpl";
    if (logger.isLoggable(Level.FINER)) {
      logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, udsParamString);
    }
    
    try {
      // The work runs on the shared executor and this thread blocks in get() until it finishes, so
      // the caller still sees a synchronous call whose state (rs, userDefinedParams,
      // performLogout) is set on another thread.
      return Utilities.getExecutorService().submit(new Callable<ResultSet>() {
          @Override
          public ResultSet call() throws Exception {
              return getResultSetImpl(udsParamString);
          }
      }).get();
    } catch (InterruptedException e) {
      final JRUserDataSourceException t = new JRUserDataSourceException(e.getMessage());
      if (logger.isLoggable(Level.FINER)) {
        logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, t);
      }
      throw t;
    } catch (ExecutionException e) {
  
      // A JRUserDataSourceException thrown inside the task is passed on unchanged; any other cause
      // is reduced to its message, so its stack trace is not carried over.
      if (e.getCause() != null)
      {
        JRUserDataSourceException t;
        if (e.getCause() instanceof JRUserDataSourceException)
        {
          t = (JRUserDataSourceException)e.getCause();
        }
        else
        {
          t = new JRUserDataSourceException(e.getCause().getMessage());
        }
        if (logger.isLoggable(Level.FINER)) {
              logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, t);
        }
        throw t;
      }
      else
      {
        // With no cause, the ExecutionException's own message is used instead.
        final JRUserDataSourceException t = new JRUserDataSourceException(e.getMessage());
        if (logger.isLoggable(Level.FINER)) {
                logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, t);
        }
        throw t;
      }
    } 
          
  
  }

  /**
   * Runs on the executor thread; it validates the parameter string, makes sure a session exists,
   * then asks the subclass for the result set.
   */
  private ResultSet getResultSetImpl(String udsParamString) throws JRUserDataSourceException {    
        
    // trace entry
    String LOG_METHODNAME = "getResultSetImpl";
    if (logger.isLoggable(Level.FINER)) {
      logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, udsParamString);
    }
  
    // check if the user defined parameter string was not provided
    if (UDSQueryParser.isNullOrEmpty(udsParamString)) {
        
      // log error and throw exception
      JRUserDataSourceException e = new JRUserDataSourceException(Strings_CommonServices.E_UDS_PARAMETER_STRING_NOT_PROVIDED.getText());
      if (logger.isLoggable(Level.FINER)) {
        logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, e);
      }
      throw e;
    }
    
    // parse the parameter string into key value pairs
    userDefinedParams = Utilities.tokeniseKeyValues(udsParamString);
    
    // Missing user id is allowed here and passed on as null; only an explicitly empty value is
    // rejected below.
    String userId = (String) userDefinedParams.get(UDSParameters.USER_ID);
    
    // check that the userId is not set to empty
    if (userId != null && userId.length() <= 0) {
      JRUserDataSourceException e = new JRUserDataSourceException(Strings_CommonServices.E_USER_ID_ATTRIBUTE_NOT_DEFINED_IN_UDS.getText(udsParamString));
      if (logger.isLoggable(Level.FINER)) {
        logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, e);
      }
      throw e;
    }

    // touchSession failing for any reason is taken as no valid session, and the code authenticates
    // with the parsed user id instead of failing.
    try {
      // verify that we are using a valid session and it has not expired
      getAuthService().touchSession();
    }
    catch (Exception e) {
      if (logger.isLoggable(Level.FINER)) {
        logger.logp(Level.FINER, LOG_CLASSNAME, LOG_METHODNAME, "Session no authenticated (" + e.getMessage() + "), authenticating now...");
      }
      // The returned flag records whether this call logged in, so the finally block below knows to
      // log out again.
      performLogout = Utilities.authenticateUser(userId, this, udsParamString);
    }
    
    try {


      // get the result set from the concrete implementation
      this.rs = getConcreteResultSet(userDefinedParams);

      if (logger.isLoggable(Level.FINER)) {
        logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, rs);
      }

      return rs;
    }
    
    catch (ReportingException re) {
      
      // The ReportingException is logged with its full trace before being turned into the
      // exception type the reporting engine expects.
      ErrorMessage eMessage = Strings_CommonServices.E_FAILED_TO_GET_RESULTSET;
      Object[] parameters = new Object[] { Utilities.getExceptionMessageAndTrace(re) };
      logHelper.error(eMessage, parameters, re);
      JRUserDataSourceException e = new JRUserDataSourceException(eMessage.getText(parameters));
      if (logger.isLoggable(Level.FINER)) {
        logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, e);
      }
      throw e;
    }
    finally {
      // if we created an authentication service, destroy is now        
      if (performLogout) {
        // Logout runs whether the fetch succeeded or failed; its errors are ignored and the flag
        // is always cleared so a later release does not log out twice.
        try {
          getAuthService().logout();
        } catch (Exception e) {
          // no login, so don't try logging out
        }
        finally {
          performLogout = false;
        }
      }
    }
  } // getResultSetImpl

}
