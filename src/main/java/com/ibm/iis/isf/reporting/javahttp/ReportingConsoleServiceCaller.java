/*
 * Dispatch table for ReportingConsoleService, filled in the constructor with one MethodCaller per
 * method under a key made of the method name and its dot-separated parameter type names. Each
 * callService casts the untyped service and arguments by position, calls the method and hands back
 * its result. The two cache refresh methods return nothing, so their callers return null and
 * answer true from both isVoidInput and isVoidOutput. getServiceName returns the interface name
 * that the casts target.
 */
package com.ibm.iis.isf.reporting.javahttp;

import com.ibm.iis.isf.reporting.CategoryItem;
import com.ibm.iis.isf.reporting.ReportingConsoleService;
import com.ibm.iis.isf.service.impl.AbstractServiceCaller;
import com.ibm.iis.isf.service.impl.MethodCaller;

/**
 * Java HTTP transport caller for ReportingConsoleService.
 */
public class ReportingConsoleServiceCaller extends AbstractServiceCaller
{
  public ReportingConsoleServiceCaller()
  {
    // Takes one String, and only iArgs[0] is read.
    methodCallers.put("addReportAndResultsCategory.String", new MethodCaller()
      {
        public Object callService(Object iService, Object[] iArgs) throws Throwable
        {
          return ((ReportingConsoleService)iService).addReportAndResultsCategory((String)iArgs[0]);
        }

        public boolean isVoidInput()
        {
          return false;
        }

        public boolean isVoidOutput()
        {
          return false;
        }
      });

    methodCallers.put("deleteCategory.String", new MethodCaller()
      {
        public Object callService(Object iService, Object[] iArgs) throws Throwable
        {
          return ((ReportingConsoleService)iService).deleteCategory((String)iArgs[0]);
        }

        public boolean isVoidInput()
        {
          return false;
        }

        public boolean isVoidOutput()
        {
          return false;
        }
      });

    // Second deleteCategory signature. The added flag in iArgs[1] is unwrapped with
    // booleanValue(), so it must be a non-null Boolean. For example, args {"c", Boolean.TRUE}
    // belong under "deleteCategory.String.boolean" and call deleteCategory("c", true), while {"c"}
    // alone belongs under "deleteCategory.String".
    methodCallers.put("deleteCategory.String.boolean", new MethodCaller()
      {
        public Object callService(Object iService, Object[] iArgs) throws Throwable
        {
          return ((ReportingConsoleService)iService).deleteCategory((String)iArgs[0],((Boolean)iArgs[1]).booleanValue());
        }

        public boolean isVoidInput()
        {
          return false;
        }

        public boolean isVoidOutput()
        {
          return false;
        }
      });

    // The argument must already be a CategoryItem array; the cast does not convert any other
    // collection type.
    methodCallers.put("modifyCategories.CategoryItem[]", new MethodCaller()
      {
        public Object callService(Object iService, Object[] iArgs) throws Throwable
        {
          return ((ReportingConsoleService)iService).modifyCategories((CategoryItem[])(CategoryItem[])iArgs[0]);
        }

        public boolean isVoidInput()
        {
          return false;
        }

        public boolean isVoidOutput()
        {
          return false;
        }
      });

    // No input and no output, so iArgs is never touched and null is returned.
    methodCallers.put("refreshTemplateCategoryCache", new MethodCaller()
      {
        public Object callService(Object iService, Object[] iArgs) throws Throwable
        {
          ((ReportingConsoleService)iService).refreshTemplateCategoryCache();
          return null;
        }

        public boolean isVoidInput()
        {
          return true;
        }

        public boolean isVoidOutput()
        {
          return true;
        }
      });

    methodCallers.put("refreshReportCategoryCache", new MethodCaller()
      {
        public Object callService(Object iService, Object[] iArgs) throws Throwable
        {
          ((ReportingConsoleService)iService).refreshReportCategoryCache();
          return null;
        }

        public boolean isVoidInput()
        {
          return true;
        }

        public boolean isVoidOutput()
        {
          return true;
        }
      });

    // The parameterless getters from here through getRecentReports use the bare name as key and
    // ignore iArgs. Unlike the refresh entries, they return the service's value.
    methodCallers.put("getTemplateCategoryCache", new MethodCaller()
      {
        public Object callService(Object iService, Object[] iArgs) throws Throwable
        {
          return ((ReportingConsoleService)iService).getTemplateCategoryCache();
        }

        public boolean isVoidInput()
        {
          return true;
        }

        public boolean isVoidOutput()
        {
          return false;
        }
      });

    methodCallers.put("getReportCategoryCache", new MethodCaller()
      {
        public Object callService(Object iService, Object[] iArgs) throws Throwable
        {
          return ((ReportingConsoleService)iService).getReportCategoryCache();
        }

        public boolean isVoidInput()
        {
          return true;
        }

        public boolean isVoidOutput()
        {
          return false;
        }
      });

    methodCallers.put("getReportingHomeURL", new MethodCaller()
      {
        public Object callService(Object iService, Object[] iArgs) throws Throwable
        {
          return ((ReportingConsoleService)iService).getReportingHomeURL();
        }

        public boolean isVoidInput()
        {
          return true;
        }

        public boolean isVoidOutput()
        {
          return false;
        }
      });

    methodCallers.put("getReportingHomeSilentLoginURL", new MethodCaller()
      {
        public Object callService(Object iService, Object[] iArgs) throws Throwable
        {
          return ((ReportingConsoleService)iService).getReportingHomeSilentLoginURL();
        }

        public boolean isVoidInput()
        {
          return true;
        }

        public boolean isVoidOutput()
        {
          return false;
        }
      });

    methodCallers.put("getRecentReports", new MethodCaller()
      {
        public Object callService(Object iService, Object[] iArgs) throws Throwable
        {
          return ((ReportingConsoleService)iService).getRecentReports();
        }

        public boolean isVoidInput()
        {
          return true;
        }

        public boolean isVoidOutput()
        {
          return false;
        }
      });

    // The only getter with an argument, so isVoidInput is false and the String is read from
    // iArgs[0].
    methodCallers.put("getReportsForReportTemplate.String", new MethodCaller()
      {
        public Object callService(Object iService, Object[] iArgs) throws Throwable
        {
          return ((ReportingConsoleService)iService).getReportsForReportTemplate((String)iArgs[0]);
        }

        public boolean isVoidInput()
        {
          return false;
        }

        public boolean isVoidOutput()
        {
          return false;
        }
      });

  }

  public String getServiceName()
  {
    // Fully qualified name of the interface that every callService above casts the service to.
    return "com.ibm.iis.isf.reporting.ReportingConsoleService";
  }
}
