/*
 * Builds the dispatch table for ReportingAdminService. The constructor puts one MethodCaller per
 * method into the inherited methodCallers map, keyed by the method name followed by its parameter
 * type names, each preceded by a dot. Overloaded methods get one key per signature, so the
 * argument types as well as the name pick the entry. Each callService casts the service and
 * arguments by position and returns the method's result, or null for void methods, which also
 * answer true from isVoidOutput. Methods with no parameters use the bare name as key and answer
 * true from isVoidInput.
 */
package com.ibm.iis.isf.reporting.javahttp;

import com.ibm.iis.isf.reporting.AttributeItem;
import com.ibm.iis.isf.reporting.CategoryItemType;
import com.ibm.iis.isf.reporting.QueryOptions;
import com.ibm.iis.isf.reporting.ReportTemplatePackageDetails;
import com.ibm.iis.isf.reporting.ReportTemplateProperty;
import com.ibm.iis.isf.reporting.ReportingAdminService;
import com.ibm.iis.isf.reporting.ReportingItemDetails;
import com.ibm.iis.isf.reporting.ReportingServiceConfigurationDetails;
import com.ibm.iis.isf.scheduling.Timer;
import com.ibm.iis.isf.security.acl.Acl;
import com.ibm.iis.isf.service.impl.AbstractServiceCaller;
import com.ibm.iis.isf.service.impl.MethodCaller;

import java.util.Date;

/**
 * Java HTTP transport caller for ReportingAdminService.
 */
public class ReportingAdminServiceCaller extends AbstractServiceCaller
{
  /**
   * Keys are string literals, so a renamed method or a changed parameter type needs its key and
   * casts updated by hand; only the casts and calls are checked by the compiler.
   */
  public ReportingAdminServiceCaller()
  {
    // First of two deployReportTemplatePackage overloads. This one takes the package content as a
    // byte array and the next takes it as a String; the trailing type in the key tells them apart.
    methodCallers.put("deployReportTemplatePackage.ReportTemplateProperty[].byte[]", new MethodCaller()
      {
        public Object callService(Object iService, Object[] iArgs) throws Throwable
        {
          // iArgs[0] is the property array and iArgs[1] the package bytes. A String in iArgs[1]
          // would throw ClassCastException here, so that form has to go through the .String entry
          // instead.
          return ((ReportingAdminService)iService).deployReportTemplatePackage((ReportTemplateProperty[])(ReportTemplateProperty[])iArgs[0],(byte[])(byte[])iArgs[1]);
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

    methodCallers.put("deployReportTemplatePackage.ReportTemplateProperty[].String", new MethodCaller()
      {
        public Object callService(Object iService, Object[] iArgs) throws Throwable
        {
          // Same properties argument as above, but the second argument is cast to String.
          return ((ReportingAdminService)iService).deployReportTemplatePackage((ReportTemplateProperty[])(ReportTemplateProperty[])iArgs[0],(String)iArgs[1]);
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

    // Only iArgs[0] is read; any extra elements in the array are ignored.
    methodCallers.put("undeployReportTemplatePackage.String", new MethodCaller()
      {
        public Object callService(Object iService, Object[] iArgs) throws Throwable
        {
          return ((ReportingAdminService)iService).undeployReportTemplatePackage((String)iArgs[0]);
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

    // redeployReportTemplatePackage is overloaded the same way: String then byte[] here, and
    // String then String in the next entry.
    methodCallers.put("redeployReportTemplatePackage.String.byte[]", new MethodCaller()
      {
        public Object callService(Object iService, Object[] iArgs) throws Throwable
        {
          return ((ReportingAdminService)iService).redeployReportTemplatePackage((String)iArgs[0],(byte[])(byte[])iArgs[1]);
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

    methodCallers.put("redeployReportTemplatePackage.String.String", new MethodCaller()
      {
        public Object callService(Object iService, Object[] iArgs) throws Throwable
        {
          return ((ReportingAdminService)iService).redeployReportTemplatePackage((String)iArgs[0],(String)iArgs[1]);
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

    // Both arguments are cast without null checks, and casting null succeeds in Java, so null
    // values pass through to the service unchanged.
    methodCallers.put("findReportTemplatePackagesByQuery.ReportTemplatePackageDetails.String", new MethodCaller()
      {
        public Object callService(Object iService, Object[] iArgs) throws Throwable
        {
          return ((ReportingAdminService)iService).findReportTemplatePackagesByQuery((ReportTemplatePackageDetails)iArgs[0],(String)iArgs[1]);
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

    // deployCustomCodePackage mirrors the template package pair, with one key for byte[] content
    // and one for String.
    methodCallers.put("deployCustomCodePackage.byte[]", new MethodCaller()
      {
        public Object callService(Object iService, Object[] iArgs) throws Throwable
        {
          return ((ReportingAdminService)iService).deployCustomCodePackage((byte[])(byte[])iArgs[0]);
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

    methodCallers.put("deployCustomCodePackage.String", new MethodCaller()
      {
        public Object callService(Object iService, Object[] iArgs) throws Throwable
        {
          return ((ReportingAdminService)iService).deployCustomCodePackage((String)iArgs[0]);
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

    // Note the capital D in reDeployCustomCodePackage. The key repeats the method's exact
    // spelling, which differs from redeployReportTemplatePackage above.
    methodCallers.put("reDeployCustomCodePackage.String.byte[]", new MethodCaller()
      {
        public Object callService(Object iService, Object[] iArgs) throws Throwable
        {
          return ((ReportingAdminService)iService).reDeployCustomCodePackage((String)iArgs[0],(byte[])(byte[])iArgs[1]);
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

    methodCallers.put("reDeployCustomCodePackage.String.String", new MethodCaller()
      {
        public Object callService(Object iService, Object[] iArgs) throws Throwable
        {
          return ((ReportingAdminService)iService).reDeployCustomCodePackage((String)iArgs[0],(String)iArgs[1]);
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

    methodCallers.put("undeployCustomCodePackage.String", new MethodCaller()
      {
        public Object callService(Object iService, Object[] iArgs) throws Throwable
        {
          return ((ReportingAdminService)iService).undeployCustomCodePackage((String)iArgs[0]);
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

    methodCallers.put("findCustomCodePackagesByName.String", new MethodCaller()
      {
        public Object callService(Object iService, Object[] iArgs) throws Throwable
        {
          return ((ReportingAdminService)iService).findCustomCodePackagesByName((String)iArgs[0]);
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

    methodCallers.put("exportReportTemplatePackageContents.String", new MethodCaller()
      {
        public Object callService(Object iService, Object[] iArgs) throws Throwable
        {
          return ((ReportingAdminService)iService).exportReportTemplatePackageContents((String)iArgs[0]);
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

    // No parameters, so the key is the bare method name and iArgs is never read; an empty or null
    // array has no effect here.
    methodCallers.put("purgeAllReportFiles", new MethodCaller()
      {
        public Object callService(Object iService, Object[] iArgs) throws Throwable
        {
          return ((ReportingAdminService)iService).purgeAllReportFiles();
        }

        public boolean isVoidInput()
        {
          // True here and for the other two parameterless entries,
          // updateReportStatusForExpiredReports and updateParameterValuesInExistingReports.
          return true;
        }

        public boolean isVoidOutput()
        {
          return false;
        }
      });

    methodCallers.put("updateReportStatusForExpiredReports", new MethodCaller()
      {
        public Object callService(Object iService, Object[] iArgs) throws Throwable
        {
          return ((ReportingAdminService)iService).updateReportStatusForExpiredReports();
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

    // Two Date arguments are taken from iArgs[0] and iArgs[1]. The casts check only the type, so
    // the dates reach the service in the order given, with no check on them here.
    methodCallers.put("deleteReportResultsByDate.Date.Date", new MethodCaller()
      {
        public Object callService(Object iService, Object[] iArgs) throws Throwable
        {
          return ((ReportingAdminService)iService).deleteReportResultsByDate((Date)iArgs[0],(Date)iArgs[1]);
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

    methodCallers.put("deleteReportResultsByUser.String", new MethodCaller()
      {
        public Object callService(Object iService, Object[] iArgs) throws Throwable
        {
          return ((ReportingAdminService)iService).deleteReportResultsByUser((String)iArgs[0]);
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

    methodCallers.put("deleteReportResultsByProductID.String", new MethodCaller()
      {
        public Object callService(Object iService, Object[] iArgs) throws Throwable
        {
          return ((ReportingAdminService)iService).deleteReportResultsByProductID((String)iArgs[0]);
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

    // Needs a String array; a single String in iArgs[0] fails the cast rather than being wrapped
    // into an array.
    methodCallers.put("deleteReportTemplates.String[]", new MethodCaller()
      {
        public Object callService(Object iService, Object[] iArgs) throws Throwable
        {
          return ((ReportingAdminService)iService).deleteReportTemplates((String[])(String[])iArgs[0]);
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

    // scheduleExpiredReportResultDeletion is void, so its caller returns null and answers true
    // from isVoidOutput.
    methodCallers.put("scheduleExpiredReportResultDeletion.Timer", new MethodCaller()
      {
        public Object callService(Object iService, Object[] iArgs) throws Throwable
        {
          ((ReportingAdminService)iService).scheduleExpiredReportResultDeletion((Timer)iArgs[0]);
          return null;
        }

        public boolean isVoidInput()
        {
          return false;
        }

        public boolean isVoidOutput()
        {
          return true;
        }
      });

    methodCallers.put("findReportingEngineConfigDetails.String", new MethodCaller()
      {
        public Object callService(Object iService, Object[] iArgs) throws Throwable
        {
          return ((ReportingAdminService)iService).findReportingEngineConfigDetails((String)iArgs[0]);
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

    // Overload with an extra flag. The Boolean in iArgs[1] is unwrapped with booleanValue(), so a
    // null there throws NullPointerException before the service is called. For example, args
    // {"name", Boolean.FALSE} belong under this key and lead to
    // findReportingEngineConfigDetails("name", false).
    methodCallers.put("findReportingEngineConfigDetails.String.boolean", new MethodCaller()
      {
        public Object callService(Object iService, Object[] iArgs) throws Throwable
        {
          return ((ReportingAdminService)iService).findReportingEngineConfigDetails((String)iArgs[0],((Boolean)iArgs[1]).booleanValue());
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

    methodCallers.put("modifyReportingEngineAttributes.String.AttributeItem[].boolean", new MethodCaller()
      {
        public Object callService(Object iService, Object[] iArgs) throws Throwable
        {
          // Here the Boolean in iArgs[2] is passed as the object itself, without the
          // booleanValue() call that the findReportingEngineConfigDetails overload above uses.
          return ((ReportingAdminService)iService).modifyReportingEngineAttributes((String)iArgs[0],(AttributeItem[])(AttributeItem[])iArgs[1],(Boolean)iArgs[2]);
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

    // Void, like the other entries whose callService returns null:
    // scheduleExpiredReportResultDeletion, modifyReportingServiceConfiguration,
    // updateParameterValuesInExistingReports and updateFontMap.
    methodCallers.put("replaceLogoImageForTemplatePackage.String.byte[]", new MethodCaller()
      {
        public Object callService(Object iService, Object[] iArgs) throws Throwable
        {
          ((ReportingAdminService)iService).replaceLogoImageForTemplatePackage((String)iArgs[0],(byte[])(byte[])iArgs[1]);
          return null;
        }

        public boolean isVoidInput()
        {
          return false;
        }

        public boolean isVoidOutput()
        {
          return true;
        }
      });

    // Like modifyReportingEngineAttributes, this entry passes its Boolean, iArgs[1], as an object
    // rather than unwrapping it.
    methodCallers.put("modifyReportingServiceConfiguration.ReportingServiceConfigurationDetails.boolean", new MethodCaller()
      {
        public Object callService(Object iService, Object[] iArgs) throws Throwable
        {
          ((ReportingAdminService)iService).modifyReportingServiceConfiguration((ReportingServiceConfigurationDetails)iArgs[0],(Boolean)iArgs[1]);
          return null;
        }

        public boolean isVoidInput()
        {
          return false;
        }

        public boolean isVoidOutput()
        {
          return true;
        }
      });

    // The only entry in this file with both isVoidInput and isVoidOutput true: no argument is read
    // and null is returned.
    methodCallers.put("updateParameterValuesInExistingReports", new MethodCaller()
      {
        public Object callService(Object iService, Object[] iArgs) throws Throwable
        {
          ((ReportingAdminService)iService).updateParameterValuesInExistingReports();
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

    methodCallers.put("updateFontMap.String.byte[]", new MethodCaller()
      {
        public Object callService(Object iService, Object[] iArgs) throws Throwable
        {
          ((ReportingAdminService)iService).updateFontMap((String)iArgs[0],(byte[])(byte[])iArgs[1]);
          return null;
        }

        public boolean isVoidInput()
        {
          return false;
        }

        public boolean isVoidOutput()
        {
          return true;
        }
      });

    // Three arguments are cast from positions 0 to 2: item details, a CategoryItemType array, and
    // QueryOptions.
    methodCallers.put("findInvisibleReportingItemDetailsByQuery.ReportingItemDetails.CategoryItemType[].QueryOptions", new MethodCaller()
      {
        public Object callService(Object iService, Object[] iArgs) throws Throwable
        {
          return ((ReportingAdminService)iService).findInvisibleReportingItemDetailsByQuery((ReportingItemDetails)iArgs[0],(CategoryItemType[])(CategoryItemType[])iArgs[1],(QueryOptions)iArgs[2]);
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

    // recoverInvisibleReportingItemDetails has two signatures. This one takes details, an Acl and
    // a CategoryItemType array; the next takes a String array and an Acl.
    methodCallers.put("recoverInvisibleReportingItemDetails.ReportingItemDetails.Acl.CategoryItemType[]", new MethodCaller()
      {
        public Object callService(Object iService, Object[] iArgs) throws Throwable
        {
          return ((ReportingAdminService)iService).recoverInvisibleReportingItemDetails((ReportingItemDetails)iArgs[0],(Acl)iArgs[1],(CategoryItemType[])(CategoryItemType[])iArgs[2]);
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

    methodCallers.put("recoverInvisibleReportingItemDetails.String[].Acl", new MethodCaller()
      {
        public Object callService(Object iService, Object[] iArgs) throws Throwable
        {
          // The argument order differs from the other overload: the array comes first and the Acl
          // second.
          return ((ReportingAdminService)iService).recoverInvisibleReportingItemDetails((String[])(String[])iArgs[0],(Acl)iArgs[1]);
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
    // Matches the interface that every callService in this constructor casts the service to.
    return "com.ibm.iis.isf.reporting.ReportingAdminService";
  }
}
