/*
 * Maps each remotely callable method of AdminReportParameterRetrievalService to a MethodCaller,
 * put in the inherited methodCallers map under a key made of the method name followed by each
 * parameter's simple type name, joined by dots. Each caller casts the untyped service object to
 * the interface, casts the argument array back to the declared parameter types by position, and
 * invokes the matching method. getServiceName gives the interface name that every cast targets.
 */
package com.ibm.iis.isf.reporting.javahttp;

import com.ibm.iis.isf.reporting.AdminReportParameterRetrievalService;
import com.ibm.iis.isf.reporting.ReportParameter;
import com.ibm.iis.isf.reporting.ReportTemplateDetails;
import com.ibm.iis.isf.service.impl.AbstractServiceCaller;
import com.ibm.iis.isf.service.impl.MethodCaller;
import com.ibm.iis.isf.util.service.NameValueData;

/**
 * Java HTTP transport caller for AdminReportParameterRetrievalService.
 */
public class AdminReportParameterRetrievalServiceCaller extends AbstractServiceCaller
{
  /**
   * All six entries are put here. The keys are plain string literals, so renaming a service method
   * or changing a parameter type means editing the key and the casts by hand; the compiler checks
   * only the casts and the call.
   */
  public AdminReportParameterRetrievalServiceCaller()
  {
    // A one-parameter method becomes "methodName.TypeName", so this key names the single
    // ReportTemplateDetails argument.
    methodCallers.put("getSupplementalParameterInfoForTemplate.ReportTemplateDetails", new MethodCaller()
      {
        public Object callService(Object iService, Object[] iArgs) throws Throwable
        {
          // iArgs needs at least one element, and iArgs[0] must be a ReportTemplateDetails or
          // null; otherwise the index or the cast throws before the service is reached.
          return ((AdminReportParameterRetrievalService)iService).getSupplementalParameterInfoForTemplate((ReportTemplateDetails)iArgs[0]);
        }

        // False for every entry in this file, since each of these methods takes parameters.
        public boolean isVoidInput()
        {
          return false;
        }

        public boolean isVoidOutput()
        {
          return false;
        }
      });

    methodCallers.put("getParameterPossibleValues.ReportTemplateDetails.String.ReportParameter[]", new MethodCaller()
      {
        public Object callService(Object iService, Object[] iArgs) throws Throwable
        {
          // Arguments are read by position in the same order as the key: template details, a
          // String, then a ReportParameter array.
          return ((AdminReportParameterRetrievalService)iService).getParameterPossibleValues((ReportTemplateDetails)iArgs[0],(String)iArgs[1],(ReportParameter[])(ReportParameter[])iArgs[2]);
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

    methodCallers.put("getParameterSelectListValues.ReportTemplateDetails.String.ReportParameter[].String", new MethodCaller()
      {
        public Object callService(Object iService, Object[] iArgs) throws Throwable
        {
          // Like getParameterPossibleValues but with a fourth String at iArgs[3], so the array
          // must hold four elements.
          return ((AdminReportParameterRetrievalService)iService).getParameterSelectListValues((ReportTemplateDetails)iArgs[0],(String)iArgs[1],(ReportParameter[])(ReportParameter[])iArgs[2],(String)iArgs[3]);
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

    methodCallers.put("getMoreSelectListValues.ReportTemplateDetails.String.NameValueData[]", new MethodCaller()
      {
        public Object callService(Object iService, Object[] iArgs) throws Throwable
        {
          // The third argument is a NameValueData array rather than ReportParameter, which is why
          // this key ends in NameValueData[].
          return ((AdminReportParameterRetrievalService)iService).getMoreSelectListValues((ReportTemplateDetails)iArgs[0],(String)iArgs[1],(NameValueData[])(NameValueData[])iArgs[2]);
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

    methodCallers.put("getSupplementalParameterFormats.ReportTemplateDetails.ReportParameter[]", new MethodCaller()
      {
        public Object callService(Object iService, Object[] iArgs) throws Throwable
        {
          return ((AdminReportParameterRetrievalService)iService).getSupplementalParameterFormats((ReportTemplateDetails)iArgs[0],(ReportParameter[])(ReportParameter[])iArgs[1]);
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

    methodCallers.put("validateReportParameterValues.ReportTemplateDetails.ReportParameter[]", new MethodCaller()
      {
        public Object callService(Object iService, Object[] iArgs) throws Throwable
        {
          ((AdminReportParameterRetrievalService)iService).validateReportParameterValues((ReportTemplateDetails)iArgs[0],(ReportParameter[])(ReportParameter[])iArgs[1]);
          // validateReportParameterValues is void, so the caller returns null and isVoidOutput
          // below answers true.
          return null;
        }

        public boolean isVoidInput()
        {
          return false;
        }

        public boolean isVoidOutput()
        {
          // This is the only entry in this file that answers true here.
          return true;
        }
      });

  }

  public String getServiceName()
  {
    // Matches the fully qualified name of the interface that every callService above casts to.
    return "com.ibm.iis.isf.reporting.AdminReportParameterRetrievalService";
  }
}
