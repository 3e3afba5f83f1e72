package com.ibm.iis.isf.reporting.uds;

import com.ibm.iis.isf.reporting.ReportingException;
import com.ibm.iis.isf.reporting.server.impl.SharedServiceReportParameterRetrievalServiceBean;
import com.ibm.iis.isf.reporting.uds.util.Utilities;
import com.ibm.iis.isf.security.auth.AuthenticationService;
import com.ibm.iis.isf.service.ServiceFactory;
import com.ibm.iis.isf.service.ServiceNotFoundException;
import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.logging.JavaLogHelper;
import com.ibm.iis.isf.util.logging.LogHelper;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

import java.sql.ResultSet;
import java.util.Map;

import jet.datasource.JRUserDataSource;
import jet.datasource.JRUserDataSourceException;

/**
 * AbstractUDS
 * 
 * Abstract implementation of a User Defined Datasource
 */
public abstract class AbstractUDS implements JRUserDataSource {

  // Log helper
  protected static final LogHelper logHelper = new JavaLogHelper(SharedServiceReportParameterRetrievalServiceBean.class
          .getName());

  /**
   * Filled from the parsed parameter string for each getResultSet call and cleared to null once
   * the result set is released.
   */
  protected Map<Object, Object> userDefinedParams = null;
  /**
   * Created lazily by getAuthService and then reused for the life of this instance.
   */
  private AuthenticationService authService = null;

  // Flag to indicate that the authentication service was created by this UDS and should be destroyed
  protected boolean performLogout = false;
  
 
  /**
   * Obtains the ResultSet from the concrete implementation for the given
   * user-defined parameter string.
   * 
   * @param udsParamString
   *          a string holding user-defined parameters
   * @return a ResultSet
   * @throws ReportingException
   */
  public abstract ResultSet getConcreteResultSet(String udsParamString) throws ReportingException;
  
  
  /**
   * Retrieve the result set based on the input parameters passed to the UDS. This
   * method also deals with logging into the UDS if required.
   * 
   * @param udsParamString    UDS parameters in serialized string format
   * @return                  the result set based on the UDS query
   * 
   * @throws JRUserDataSourceException
   */
  @Override
  public abstract ResultSet getResultSet(String udsParamString)
	throws JRUserDataSourceException;

  

  /**
   * Implementation of the JRUserDataSource#releaseResultSet()
   * 
   * Serves as a bridge between the JRUserDataSource API and abstract API defined here. A
   * {@link ReportingException} raised by the abstract API is wrapped in a {@link JRUserDataSourceException}.
   * 
   * @throws JRUserDataSourceException
   */

  @SuppressWarnings("unused")
  public final void releaseResultSet() throws JRUserDataSourceException {

    try {
      // Logs out only when this instance authenticated and the flag is still set; errors from
      // logout are swallowed so that releasing the result set still happens.
      if (performLogout) {
        try {
          authService.logout();
        } catch (Exception e) {
          // no login, so don't try logging out
        }
      }
      
      // release the result set from the concrete implementation
      releaseConcreteResultSet();
      
      // release any other abstraction objects if any
      releaseAbstractionObjects();

      // Cleared only after both release steps succeed; if either throws, the previous parameter
      // map is kept.
      userDefinedParams = null;
    }
    catch (ReportingException re) {
      // Only ReportingException is converted here; a runtime exception from the release methods
      // propagates unchanged.
      ErrorMessage eMessage = Strings_CommonServices.E_FAILED_TO_RELEASE_RESULTSET;
      Object[] parameters = new Object[] { Utilities.getExceptionMessageAndTrace(re) };
      logHelper.log(eMessage, parameters, re);
      throw new JRUserDataSourceException(eMessage.getText(parameters));
    }
  }

  public abstract void releaseConcreteResultSet() throws ReportingException;
  public abstract void releaseAbstractionObjects();
  
  public AuthenticationService getAuthService() throws ServiceNotFoundException {
   
    // Looked up from the ServiceFactory on first use only; later calls return the cached instance.
    if (authService == null) {
      authService = ServiceFactory.getInstance().getService(AuthenticationService.class);
    }
    
    return authService;
  }
}
