/*
 * Implements the reporting console service on the client side by turning each interface method
 * into a call to the inherited callOperation. Each call passes a fixed operation path, the
 * arguments passed through getWrapper, and a flag that is true only for the two void refresh
 * methods. Every path is /checked/, the interface name, then the method name followed by the
 * dot-separated simple type names of its parameters, so overloads map to distinct paths. Results
 * come back as Object and are cast to the declared return type. Each method rethrows its declared
 * checked exceptions unchanged and wraps any other Throwable in a RemoteException that keeps the
 * original message and cause.
 */
package com.ibm.iis.isf.reporting.javahttp;

import javax.security.auth.login.LoginException;

/**
 * Client stub that forwards ReportingConsoleService calls over the Java HTTP binding.
 */
 
public class JavaHttpReportingConsoleService extends com.ibm.iis.isf.binding.javahttp.runtime.JavaHttpServiceCreator implements
        com.ibm.iis.isf.reporting.ReportingConsoleService {

  /**
   * Context root returned by getContextRoot; the exporter and importer stubs in this package carry
   * the same literal, so the three stubs share one root only while the literals match.
   */
  final public static String CONTEXT_ROOT="/ibm/iis/isf/javahttp";

  public String getContextRoot() {
    return JavaHttpReportingConsoleService.CONTEXT_ROOT;
  }

    public com.ibm.iis.isf.reporting.CategoryItem[]
    addReportAndResultsCategory(java.lang.String _categoryPath) throws com.ibm.iis.isf.reporting.ReportingException, java.rmi.RemoteException {
      Object ret=null;
      try {
        // The suffix after the method name lists the parameter types, here one String, so the
        // string must be kept in step with the method signature.
        ret = callOperation("/checked/com.ibm.iis.isf.reporting.ReportingConsoleService/addReportAndResultsCategory.String",new Object[] {
        getWrapper(_categoryPath),
        },false);
        // A null result casts to null without error; a result of another type throws
        // ClassCastException inside the try, reaches the Throwable branch and reaches the caller
        // as a RemoteException.
        return (com.ibm.iis.isf.reporting.CategoryItem[])
          (com.ibm.iis.isf.reporting.CategoryItem[])
          ret;  } catch(com.ibm.iis.isf.reporting.ReportingException e) {
        // ReportingException is declared by this method, so it is passed on as is instead of being
        // wrapped by the Throwable branch below.
        throw e;
      } catch(java.rmi.RemoteException e) {
        throw e;
      } catch(Throwable e) {
        // Anything undeclared, including runtime exceptions and errors, is wrapped so the method
        // throws only its declared types; getMessage may be null, while the cause keeps the full
        // stack trace.
        throw new java.rmi.RemoteException(e.getMessage(),e);
      }
    }

    public com.ibm.iis.isf.reporting.CategoryItem
    deleteCategory(java.lang.String _categoryId) throws com.ibm.iis.isf.reporting.ReportingException, java.rmi.RemoteException {
      Object ret=null;
      try {
        ret = callOperation("/checked/com.ibm.iis.isf.reporting.ReportingConsoleService/deleteCategory.String",new Object[] {
        getWrapper(_categoryId),
        },false);
        return (com.ibm.iis.isf.reporting.CategoryItem)
          ret;  } catch(com.ibm.iis.isf.reporting.ReportingException e) {
        throw e;
      } catch(java.rmi.RemoteException e) {
        throw e;
      } catch(Throwable e) {
        throw new java.rmi.RemoteException(e.getMessage(),e);
      }
    }

    public com.ibm.iis.isf.reporting.CategoryItem
    deleteCategory(java.lang.String _categoryId,
        boolean _deleteElements) throws com.ibm.iis.isf.reporting.ReportingException, java.rmi.RemoteException {
      Object ret=null;
      try {
        // The extra .boolean in the path keeps this overload distinct from the one-argument
        // deleteCategory, and the primitive goes through getWrapper like the String.
        ret = callOperation("/checked/com.ibm.iis.isf.reporting.ReportingConsoleService/deleteCategory.String.boolean",new Object[] {
        getWrapper(_categoryId),
        getWrapper(_deleteElements),
        },false);
        return (com.ibm.iis.isf.reporting.CategoryItem)
          ret;  } catch(com.ibm.iis.isf.reporting.ReportingException e) {
        throw e;
      } catch(java.rmi.RemoteException e) {
        throw e;
      } catch(Throwable e) {
        throw new java.rmi.RemoteException(e.getMessage(),e);
      }
    }

    public com.ibm.iis.isf.reporting.CategoryItem[]
    modifyCategories(com.ibm.iis.isf.reporting.CategoryItem[] _categoryItems) throws com.ibm.iis.isf.reporting.ReportingException, java.rmi.RemoteException {
      Object ret=null;
      try {
        // Array parameter types are written with percent-encoded brackets, so CategoryItem[]
        // becomes CategoryItem%5B%5D in the path.
        ret = callOperation("/checked/com.ibm.iis.isf.reporting.ReportingConsoleService/modifyCategories.CategoryItem%5B%5D",new Object[] {
        getWrapper(_categoryItems),
        },false);
        return (com.ibm.iis.isf.reporting.CategoryItem[])
          (com.ibm.iis.isf.reporting.CategoryItem[])
          ret;  } catch(com.ibm.iis.isf.reporting.ReportingException e) {
        throw e;
      } catch(java.rmi.RemoteException e) {
        throw e;
      } catch(Throwable e) {
        throw new java.rmi.RemoteException(e.getMessage(),e);
      }
    }

    public void refreshTemplateCategoryCache() throws java.rmi.RemoteException {
      try {
        // No arguments are sent, so null stands in for the argument array, and the flag is true as
        // for every void operation in these stubs; the returned value is discarded.
        callOperation("/checked/com.ibm.iis.isf.reporting.ReportingConsoleService/refreshTemplateCategoryCache",null,true);
        return ;
      } catch(java.rmi.RemoteException e) {
        throw e;
      } catch(Throwable e) {
        throw new java.rmi.RemoteException(e.getMessage(),e);
      }
    }

    public void refreshReportCategoryCache() throws java.rmi.RemoteException {
      try {
        // Same call pattern as refreshTemplateCategoryCache, aimed at the report category cache
        // operation.
        callOperation("/checked/com.ibm.iis.isf.reporting.ReportingConsoleService/refreshReportCategoryCache",null,true);
        return ;
      } catch(java.rmi.RemoteException e) {
        throw e;
      } catch(Throwable e) {
        throw new java.rmi.RemoteException(e.getMessage(),e);
      }
    }

    public com.ibm.iis.isf.reporting.console.CategoryList
    getTemplateCategoryCache() throws java.rmi.RemoteException {
      Object ret=null;
      try {
        // Only RemoteException is declared here, so any failure of the call or of the CategoryList
        // cast reaches the caller as one.
        ret = callOperation("/checked/com.ibm.iis.isf.reporting.ReportingConsoleService/getTemplateCategoryCache",null,false);
        return (com.ibm.iis.isf.reporting.console.CategoryList)
          ret;  } catch(java.rmi.RemoteException e) {
        throw e;
      } catch(Throwable e) {
        throw new java.rmi.RemoteException(e.getMessage(),e);
      }
    }

    public com.ibm.iis.isf.reporting.console.CategoryList
    getReportCategoryCache() throws java.rmi.RemoteException {
      Object ret=null;
      try {
        ret = callOperation("/checked/com.ibm.iis.isf.reporting.ReportingConsoleService/getReportCategoryCache",null,false);
        return (com.ibm.iis.isf.reporting.console.CategoryList)
          ret;  } catch(java.rmi.RemoteException e) {
        throw e;
      } catch(Throwable e) {
        throw new java.rmi.RemoteException(e.getMessage(),e);
      }
    }

    public java.lang.String getReportingHomeURL() throws java.rmi.RemoteException {
      Object ret=null;
      try {
        ret = callOperation("/checked/com.ibm.iis.isf.reporting.ReportingConsoleService/getReportingHomeURL",null,false);
        return (java.lang.String)
          ret;  } catch(java.rmi.RemoteException e) {
        throw e;
      } catch(Throwable e) {
        throw new java.rmi.RemoteException(e.getMessage(),e);
      }
    }

    public java.lang.String getReportingHomeSilentLoginURL() throws LoginException, java.rmi.RemoteException {
      Object ret=null;
      try {
        ret = callOperation("/checked/com.ibm.iis.isf.reporting.ReportingConsoleService/getReportingHomeSilentLoginURL",null,false);
        return (java.lang.String)
          ret;  } catch(LoginException e) {
        throw e;
      } catch(java.rmi.RemoteException e) {
        throw e;
      } catch(Throwable e) {
        throw new java.rmi.RemoteException(e.getMessage(),e);
      }
    }

    public com.ibm.iis.isf.reporting.CategoryItem[]
    getRecentReports() throws java.rmi.RemoteException {
      Object ret=null;
      try {
        ret = callOperation("/checked/com.ibm.iis.isf.reporting.ReportingConsoleService/getRecentReports",null,false);
        return (com.ibm.iis.isf.reporting.CategoryItem[])
          (com.ibm.iis.isf.reporting.CategoryItem[])
          ret;  } catch(java.rmi.RemoteException e) {
        throw e;
      } catch(Throwable e) {
        throw new java.rmi.RemoteException(e.getMessage(),e);
      }
    }

    public com.ibm.iis.isf.reporting.ReportDetails[]
    getReportsForReportTemplate(java.lang.String _reportTemplate) throws java.rmi.RemoteException {
      Object ret=null;
      try {
        // The single String selects the report template; unlike the category methods the result is
        // cast to an array of ReportDetails.
        ret = callOperation("/checked/com.ibm.iis.isf.reporting.ReportingConsoleService/getReportsForReportTemplate.String",new Object[] {
        getWrapper(_reportTemplate),
        },false);
        return (com.ibm.iis.isf.reporting.ReportDetails[])
          (com.ibm.iis.isf.reporting.ReportDetails[])
          ret;  } catch(java.rmi.RemoteException e) {
        throw e;
      } catch(Throwable e) {
        throw new java.rmi.RemoteException(e.getMessage(),e);
      }
    }


}
