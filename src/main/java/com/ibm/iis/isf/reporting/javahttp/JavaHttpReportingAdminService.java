/*
 * Client-side proxy that carries out every ReportingAdminService operation by handing it to the
 * inherited callOperation as an operation path plus an argument array. Each method builds its path
 * from "/checked/", the interface name, the method name and its parameter type names, then wraps
 * each argument with getWrapper and casts the returned Object to the interface return type. Errors
 * are handled the same way throughout: exceptions the interface method declares are rethrown as
 * they are, and every other Throwable becomes a RemoteException that keeps the original message
 * and cause. Besides the constant context root the class declares no fields, so its methods can be
 * called in any order.
 */
package com.ibm.iis.isf.reporting.javahttp;

import com.ibm.iis.isf.binding.javahttp.runtime.JavaHttpServiceCreator;
import com.ibm.iis.isf.reporting.AttributeItem;
import com.ibm.iis.isf.reporting.CategoryItemType;
import com.ibm.iis.isf.reporting.CustomCodePackageDetails;
import com.ibm.iis.isf.reporting.QueryOptions;
import com.ibm.iis.isf.reporting.ReportResultDetails;
import com.ibm.iis.isf.reporting.ReportTemplateDetails;
import com.ibm.iis.isf.reporting.ReportTemplatePackageDetails;
import com.ibm.iis.isf.reporting.ReportTemplateProperty;
import com.ibm.iis.isf.reporting.ReportingAdminService;
import com.ibm.iis.isf.reporting.ReportingEngineConfigDetails;
import com.ibm.iis.isf.reporting.ReportingException;
import com.ibm.iis.isf.reporting.ReportingItemDetails;
import com.ibm.iis.isf.reporting.ReportingServiceConfigurationDetails;
import com.ibm.iis.isf.scheduling.Timer;
import com.ibm.iis.isf.scheduling.TimerWillNeverFireException;
import com.ibm.iis.isf.security.acl.Acl;

import java.rmi.RemoteException;
import java.util.Date;

/**
 * The transport work is done by the inherited callOperation and getWrapper; this class only maps
 * each interface method to one path string and one argument array.
 */
public class JavaHttpReportingAdminService extends JavaHttpServiceCreator implements ReportingAdminService {
  /**
   * Static and final, so every instance reports the same root through getContextRoot.
   */
  public static final String CONTEXT_ROOT	= "/ibm/iis/isf/javahttp";

  public String getContextRoot() {
    return CONTEXT_ROOT;
  }

  /**
   * Overloads share a method name, so the parameter type suffix keeps them apart: here the path
   * ends in ReportTemplateProperty%5B%5D.byte%5B%5D, where %5B%5D is the URL-encoded form of "[]",
   * while the archive-path overload ends in .String.
   */
  public ReportTemplatePackageDetails deployReportTemplatePackage(ReportTemplateProperty[] _templateProps, byte[] _templatePackageBytes )
  throws ReportingException, RemoteException
  {
// ret starts as null and is read only after callOperation returns, so this initial value is never
// what the method returns.
Object ret	= null;
	try {
	// Arguments are wrapped one by one and kept in the same order as the type names in the path,
	// templates first and package bytes second.
	ret =
	callOperation("/checked/com.ibm.iis.isf.reporting.ReportingAdminService/deployReportTemplatePackage.ReportTemplateProperty%5B%5D.byte%5B%5D", new Object[] {getWrapper(_templateProps), getWrapper(_templatePackageBytes) }, false);
	// The cast assumes the response is a ReportTemplatePackageDetails; any other type raises
	// ClassCastException, which the Throwable branch below turns into a RemoteException. A null
	// response passes the cast and is returned as null.
	return (ReportTemplatePackageDetails)ret;
	} catch (ReportingException e) {
		throw e;
	} catch (RemoteException e) {
		throw e;
	} catch (Throwable e) {
		throw new RemoteException (e.getMessage(), e);
	}
  }
  /**
   * Same operation as the byte-array overload, but it sends an archive path string in place of the
   * package bytes; only the last path segment differs.
   */
  public ReportTemplatePackageDetails deployReportTemplatePackage(ReportTemplateProperty[] _templateProps, String _archivePath )
  throws ReportingException, RemoteException
  {
Object ret	= null;
	try {
	ret =
	callOperation("/checked/com.ibm.iis.isf.reporting.ReportingAdminService/deployReportTemplatePackage.ReportTemplateProperty%5B%5D.String", new Object[] {getWrapper(_templateProps), getWrapper(_archivePath) }, false);
	return (ReportTemplatePackageDetails)ret;
	} catch (ReportingException e) {
		throw e;
	} catch (RemoteException e) {
		throw e;
	} catch (Throwable e) {
		throw new RemoteException (e.getMessage(), e);
	}
  }
  /**
   * Declares only RemoteException, so only that type passes through unchanged; any other checked
   * exception raised by callOperation, a ReportingException included, is wrapped by the Throwable
   * branch.
   */
  public ReportTemplatePackageDetails undeployReportTemplatePackage(String _reportTemplatePackageId )
  throws RemoteException
  {
Object ret	= null;
	try {
	ret =
	callOperation("/checked/com.ibm.iis.isf.reporting.ReportingAdminService/undeployReportTemplatePackage.String", new Object[] {getWrapper(_reportTemplatePackageId) }, false);
	return (ReportTemplatePackageDetails)ret;
	} catch (RemoteException e) {
		throw e;
	} catch (Throwable e) {
		throw new RemoteException (e.getMessage(), e);
	}
  }
  /**
   * The package id is sent first and the new content second, matching the .String.byte%5B%5D order
   * in the path.
   */
  public ReportTemplatePackageDetails redeployReportTemplatePackage(String _reportTemplatePackageId, byte[] _templatePackageBytes )
  throws ReportingException, RemoteException
  {
Object ret	= null;
	try {
	ret =
	callOperation("/checked/com.ibm.iis.isf.reporting.ReportingAdminService/redeployReportTemplatePackage.String.byte%5B%5D", new Object[] {getWrapper(_reportTemplatePackageId), getWrapper(_templatePackageBytes) }, false);
	return (ReportTemplatePackageDetails)ret;
	} catch (ReportingException e) {
		throw e;
	} catch (RemoteException e) {
		throw e;
	} catch (Throwable e) {
		throw new RemoteException (e.getMessage(), e);
	}
  }
  /**
   * Path-based variant of the redeploy above; both arguments are strings, so the path suffix is
   * .String.String.
   */
  public ReportTemplatePackageDetails redeployReportTemplatePackage(String _reportTemplatePackageId, String _archivePath )
  throws ReportingException, RemoteException
  {
Object ret	= null;
	try {
	ret =
	callOperation("/checked/com.ibm.iis.isf.reporting.ReportingAdminService/redeployReportTemplatePackage.String.String", new Object[] {getWrapper(_reportTemplatePackageId), getWrapper(_archivePath) }, false);
	return (ReportTemplatePackageDetails)ret;
	} catch (ReportingException e) {
		throw e;
	} catch (RemoteException e) {
		throw e;
	} catch (Throwable e) {
		throw new RemoteException (e.getMessage(), e);
	}
  }
  /**
   * _logicalOperator is forwarded as given; no check of its value happens on this side.
   */
  public ReportTemplatePackageDetails[] findReportTemplatePackagesByQuery(ReportTemplatePackageDetails _rtpDetails, String _logicalOperator )
  throws RemoteException
  {
Object ret	= null;
	try {
	ret =
	callOperation("/checked/com.ibm.iis.isf.reporting.ReportingAdminService/findReportTemplatePackagesByQuery.ReportTemplatePackageDetails.String", new Object[] {getWrapper(_rtpDetails), getWrapper(_logicalOperator) }, false);
	// The array result is cast directly, so an empty array or a null response reaches the caller
	// as it came back.
	return (ReportTemplatePackageDetails[])ret;
	} catch (RemoteException e) {
		throw e;
	} catch (Throwable e) {
		throw new RemoteException (e.getMessage(), e);
	}
  }
  /**
   * deployCustomCodePackage has a byte-array overload and a String overload; their paths end in
   * .byte%5B%5D and .String respectively.
   */
  public CustomCodePackageDetails deployCustomCodePackage(byte[] _customCodeBytes )
  throws ReportingException, RemoteException
  {
Object ret	= null;
	try {
	ret =
	callOperation("/checked/com.ibm.iis.isf.reporting.ReportingAdminService/deployCustomCodePackage.byte%5B%5D", new Object[] {getWrapper(_customCodeBytes) }, false);
	return (CustomCodePackageDetails)ret;
	} catch (ReportingException e) {
		throw e;
	} catch (RemoteException e) {
		throw e;
	} catch (Throwable e) {
		throw new RemoteException (e.getMessage(), e);
	}
  }
  public CustomCodePackageDetails deployCustomCodePackage(String _archivePath )
  throws ReportingException, RemoteException
  {
Object ret	= null;
	try {
	ret =
	callOperation("/checked/com.ibm.iis.isf.reporting.ReportingAdminService/deployCustomCodePackage.String", new Object[] {getWrapper(_archivePath) }, false);
	return (CustomCodePackageDetails)ret;
	} catch (ReportingException e) {
		throw e;
	} catch (RemoteException e) {
		throw e;
	} catch (Throwable e) {
		throw new RemoteException (e.getMessage(), e);
	}
  }
  /**
   * The path spells the method reDeployCustomCodePackage exactly as declared here, capital D
   * included, while the template redeploy above uses a lower-case d.
   */
  public CustomCodePackageDetails reDeployCustomCodePackage(String _customCodePackageId, byte[] _customCodeBytes )
  throws ReportingException, RemoteException
  {
Object ret	= null;
	try {
	ret =
	callOperation("/checked/com.ibm.iis.isf.reporting.ReportingAdminService/reDeployCustomCodePackage.String.byte%5B%5D", new Object[] {getWrapper(_customCodePackageId), getWrapper(_customCodeBytes) }, false);
	return (CustomCodePackageDetails)ret;
	} catch (ReportingException e) {
		throw e;
	} catch (RemoteException e) {
		throw e;
	} catch (Throwable e) {
		throw new RemoteException (e.getMessage(), e);
	}
  }
  public CustomCodePackageDetails reDeployCustomCodePackage(String _customCodePackageId, String _archivePath )
  throws ReportingException, RemoteException
  {
Object ret	= null;
	try {
	ret =
	callOperation("/checked/com.ibm.iis.isf.reporting.ReportingAdminService/reDeployCustomCodePackage.String.String", new Object[] {getWrapper(_customCodePackageId), getWrapper(_archivePath) }, false);
	return (CustomCodePackageDetails)ret;
	} catch (ReportingException e) {
		throw e;
	} catch (RemoteException e) {
		throw e;
	} catch (Throwable e) {
		throw new RemoteException (e.getMessage(), e);
	}
  }
  /**
   * Unlike undeployReportTemplatePackage, this undeploy declares ReportingException and so passes
   * it through unchanged.
   */
  public CustomCodePackageDetails undeployCustomCodePackage(String _customCodePackageId )
  throws ReportingException, RemoteException
  {
Object ret	= null;
	try {
	ret =
	callOperation("/checked/com.ibm.iis.isf.reporting.ReportingAdminService/undeployCustomCodePackage.String", new Object[] {getWrapper(_customCodePackageId) }, false);
	return (CustomCodePackageDetails)ret;
	} catch (ReportingException e) {
		throw e;
	} catch (RemoteException e) {
		throw e;
	} catch (Throwable e) {
		throw new RemoteException (e.getMessage(), e);
	}
  }
  public CustomCodePackageDetails[] findCustomCodePackagesByName(String _name)
  throws RemoteException
  {
Object ret	= null;
	try {
	ret =
	callOperation("/checked/com.ibm.iis.isf.reporting.ReportingAdminService/findCustomCodePackagesByName.String", new Object[] {getWrapper(_name) }, false);
	return (CustomCodePackageDetails[])ret;
	} catch (RemoteException e) {
		throw e;
	} catch (Throwable e) {
		throw new RemoteException (e.getMessage(), e);
	}
  }
  /**
   * Returns the response as a raw byte array with no copying or decoding on this side.
   */
  public byte[] exportReportTemplatePackageContents(String _rtpId )
  throws ReportingException, RemoteException
  {
Object ret	= null;
	try {
	ret =
	callOperation("/checked/com.ibm.iis.isf.reporting.ReportingAdminService/exportReportTemplatePackageContents.String", new Object[] {getWrapper(_rtpId) }, false);
	return (byte[])ret;
	} catch (ReportingException e) {
		throw e;
	} catch (RemoteException e) {
		throw e;
	} catch (Throwable e) {
		throw new RemoteException (e.getMessage(), e);
	}
  }
  /**
   * With no parameters, null is passed in place of an argument array, and the path carries no type
   * suffix.
   */
  public int purgeAllReportFiles()
  throws RemoteException
  {
Object ret	= null;
	try {
	ret =
	callOperation("/checked/com.ibm.iis.isf.reporting.ReportingAdminService/purgeAllReportFiles", null, false);
	// The Integer cast is unboxed to int; a null response throws NullPointerException here, which
	// the Throwable branch reports as a RemoteException rather than returning 0.
	return (Integer)ret;
	} catch (RemoteException e) {
		throw e;
	} catch (Throwable e) {
		throw new RemoteException (e.getMessage(), e);
	}
  }
  public int updateReportStatusForExpiredReports()
  throws RemoteException
  {
Object ret	= null;
	try {
	ret =
	callOperation("/checked/com.ibm.iis.isf.reporting.ReportingAdminService/updateReportStatusForExpiredReports", null, false);
	// Unboxed the same way as purgeAllReportFiles, so a count is returned only when the response
	// is a non-null Integer.
	return (Integer)ret;
	} catch (RemoteException e) {
		throw e;
	} catch (Throwable e) {
		throw new RemoteException (e.getMessage(), e);
	}
  }
  /**
   * Both dates are sent in from, to order; this side checks neither that _fromDate precedes
   * _toDate nor that either is non-null.
   */
  public ReportResultDetails[] deleteReportResultsByDate(Date _fromDate, Date _toDate)
  throws RemoteException
  {
Object ret	= null;
	try {
	ret =
	callOperation("/checked/com.ibm.iis.isf.reporting.ReportingAdminService/deleteReportResultsByDate.Date.Date", new Object[] {getWrapper(_fromDate), getWrapper(_toDate) }, false);
	return (ReportResultDetails[])ret;
	} catch (RemoteException e) {
		throw e;
	} catch (Throwable e) {
		throw new RemoteException (e.getMessage(), e);
	}
  }
  public ReportResultDetails[] deleteReportResultsByUser(String _userID)
  throws RemoteException
  {
Object ret	= null;
	try {
	ret =
	callOperation("/checked/com.ibm.iis.isf.reporting.ReportingAdminService/deleteReportResultsByUser.String", new Object[] {getWrapper(_userID) }, false);
	return (ReportResultDetails[])ret;
	} catch (RemoteException e) {
		throw e;
	} catch (Throwable e) {
		throw new RemoteException (e.getMessage(), e);
	}
  }
  /**
   * _productName is the value sent to the deleteReportResultsByProductID operation; it is
   * forwarded unchanged.
   */
  public ReportResultDetails[] deleteReportResultsByProductID(String _productName)
  throws RemoteException
  {
Object ret	= null;
	try {
	ret =
	callOperation("/checked/com.ibm.iis.isf.reporting.ReportingAdminService/deleteReportResultsByProductID.String", new Object[] {getWrapper(_productName) }, false);
	return (ReportResultDetails[])ret;
	} catch (RemoteException e) {
		throw e;
	} catch (Throwable e) {
		throw new RemoteException (e.getMessage(), e);
	}
  }
  /**
   * Sends the whole id array in one call, and the results come back as one array; the String%5B%5D
   * suffix marks the array parameter.
   */
  public ReportTemplateDetails[] deleteReportTemplates(String[] _reportTemplateIds )
  throws RemoteException
  {
Object ret	= null;
	try {
	ret =
	callOperation("/checked/com.ibm.iis.isf.reporting.ReportingAdminService/deleteReportTemplates.String%5B%5D", new Object[] {getWrapper(_reportTemplateIds) }, false);
	return (ReportTemplateDetails[])ret;
	} catch (RemoteException e) {
		throw e;
	} catch (Throwable e) {
		throw new RemoteException (e.getMessage(), e);
	}
  }
  /**
   * Value-returning methods in this class pass false as the third callOperation argument, and the
   * void ones, starting with this method, pass true.
   */
  public void scheduleExpiredReportResultDeletion(Timer _timer )
  throws TimerWillNeverFireException, RemoteException
  {
	try {
	callOperation("/checked/com.ibm.iis.isf.reporting.ReportingAdminService/scheduleExpiredReportResultDeletion.Timer", new Object[] {getWrapper(_timer) }, true);
			return;
	} catch (TimerWillNeverFireException e) {
		throw e;
	} catch (RemoteException e) {
		throw e;
	} catch (Throwable e) {
		throw new RemoteException (e.getMessage(), e);
	}
  }
  public ReportingEngineConfigDetails[] findReportingEngineConfigDetails(String _name)
  throws RemoteException
  {
Object ret	= null;
	try {
	ret =
	callOperation("/checked/com.ibm.iis.isf.reporting.ReportingAdminService/findReportingEngineConfigDetails.String", new Object[] {getWrapper(_name) }, false);
	return (ReportingEngineConfigDetails[])ret;
	} catch (RemoteException e) {
		throw e;
	} catch (Throwable e) {
		throw new RemoteException (e.getMessage(), e);
	}
  }
  /**
   * Overload that adds _startIfStopped; unlike the one-argument form it also declares
   * ReportingException, so that type is rethrown here but would be wrapped as a RemoteException
   * there.
   */
  public ReportingEngineConfigDetails[] findReportingEngineConfigDetails(String _name, boolean _startIfStopped)
  throws RemoteException, ReportingException
  {
Object ret	= null;
	try {
	ret =
	callOperation("/checked/com.ibm.iis.isf.reporting.ReportingAdminService/findReportingEngineConfigDetails.String.boolean", new Object[] {getWrapper(_name), getWrapper(_startIfStopped) }, false);
	return (ReportingEngineConfigDetails[])ret;
	} catch (ReportingException e) {
		throw e;
	} catch (RemoteException e) {
		throw e;
	} catch (Throwable e) {
		throw new RemoteException (e.getMessage(), e);
	}
  }
  /**
   * _tobeDeleted travels as the third wrapped argument, after the attribute array, matching the
   * .boolean at the end of the path.
   */
  public ReportingEngineConfigDetails modifyReportingEngineAttributes(String _recId, AttributeItem[] _attributes, boolean _tobeDeleted )
  throws ReportingException, RemoteException
  {
Object ret	= null;
	try {
	ret =
	callOperation("/checked/com.ibm.iis.isf.reporting.ReportingAdminService/modifyReportingEngineAttributes.String.AttributeItem%5B%5D.boolean", new Object[] {getWrapper(_recId), getWrapper(_attributes), getWrapper(_tobeDeleted) }, false);
	return (ReportingEngineConfigDetails)ret;
	} catch (ReportingException e) {
		throw e;
	} catch (RemoteException e) {
		throw e;
	} catch (Throwable e) {
		throw new RemoteException (e.getMessage(), e);
	}
  }
  /**
   * Void operation: the response value is ignored and only an exception reports failure.
   */
  public void replaceLogoImageForTemplatePackage(String _templatePackageId, byte[] _imageContents)
  throws ReportingException, RemoteException
  {
	try {
	callOperation("/checked/com.ibm.iis.isf.reporting.ReportingAdminService/replaceLogoImageForTemplatePackage.String.byte%5B%5D", new Object[] {getWrapper(_templatePackageId), getWrapper(_imageContents) }, true);
			return;
	} catch (ReportingException e) {
		throw e;
	} catch (RemoteException e) {
		throw e;
	} catch (Throwable e) {
		throw new RemoteException (e.getMessage(), e);
	}
  }
  /**
   * The configuration object and _deleteSpecifiedAttributes are sent together in one call, in that
   * order.
   */
  public void modifyReportingServiceConfiguration(ReportingServiceConfigurationDetails _rsConfig, boolean _deleteSpecifiedAttributes )
  throws ReportingException, RemoteException
  {
	try {
	callOperation("/checked/com.ibm.iis.isf.reporting.ReportingAdminService/modifyReportingServiceConfiguration.ReportingServiceConfigurationDetails.boolean", new Object[] {getWrapper(_rsConfig), getWrapper(_deleteSpecifiedAttributes) }, true);
			return;
	} catch (ReportingException e) {
		throw e;
	} catch (RemoteException e) {
		throw e;
	} catch (Throwable e) {
		throw new RemoteException (e.getMessage(), e);
	}
  }
  /**
   * No parameters and no result: null stands in for the argument array and true is passed as the
   * third argument.
   */
  public void updateParameterValuesInExistingReports()
  throws ReportingException, RemoteException
  {
	try {
	callOperation("/checked/com.ibm.iis.isf.reporting.ReportingAdminService/updateParameterValuesInExistingReports", null, true);
			return;
	} catch (ReportingException e) {
		throw e;
	} catch (RemoteException e) {
		throw e;
	} catch (Throwable e) {
		throw new RemoteException (e.getMessage(), e);
	}
  }
  /**
   * The engine name goes first and the font map bytes second, as in the .String.byte%5B%5D suffix.
   */
  public void updateFontMap(String _reportingEngine, byte[] _updatedFontMapXMLBytes )
  throws ReportingException, RemoteException
  {
	try {
	callOperation("/checked/com.ibm.iis.isf.reporting.ReportingAdminService/updateFontMap.String.byte%5B%5D", new Object[] {getWrapper(_reportingEngine), getWrapper(_updatedFontMapXMLBytes) }, true);
			return;
	} catch (ReportingException e) {
		throw e;
	} catch (RemoteException e) {
		throw e;
	} catch (Throwable e) {
		throw new RemoteException (e.getMessage(), e);
	}
  }
  /**
   * All three arguments, the QueryOptions object included, are wrapped and sent, and the path
   * names each parameter type in order.
   */
  public ReportingItemDetails[] findInvisibleReportingItemDetailsByQuery(ReportingItemDetails _riDetails, CategoryItemType[] _itemTypes, QueryOptions _qOptions )
  throws RemoteException
  {
Object ret	= null;
	try {
	ret =
	callOperation("/checked/com.ibm.iis.isf.reporting.ReportingAdminService/findInvisibleReportingItemDetailsByQuery.ReportingItemDetails.CategoryItemType%5B%5D.QueryOptions", new Object[] {getWrapper(_riDetails), getWrapper(_itemTypes), getWrapper(_qOptions) }, false);
	return (ReportingItemDetails[])ret;
	} catch (RemoteException e) {
		throw e;
	} catch (Throwable e) {
		throw new RemoteException (e.getMessage(), e);
	}
  }
  /**
   * First of two recoverInvisibleReportingItemDetails overloads: it selects items by a details
   * object and item types, and the Acl is sent as the middle argument.
   */
  public ReportingItemDetails[] recoverInvisibleReportingItemDetails(ReportingItemDetails _riDetails, Acl _reportAssetAcl, CategoryItemType[] _itemType )
  throws ReportingException, RemoteException
  {
Object ret	= null;
	try {
	ret =
	callOperation("/checked/com.ibm.iis.isf.reporting.ReportingAdminService/recoverInvisibleReportingItemDetails.ReportingItemDetails.Acl.CategoryItemType%5B%5D", new Object[] {getWrapper(_riDetails), getWrapper(_reportAssetAcl), getWrapper(_itemType) }, false);
	return (ReportingItemDetails[])ret;
	} catch (ReportingException e) {
		throw e;
	} catch (RemoteException e) {
		throw e;
	} catch (Throwable e) {
		throw new RemoteException (e.getMessage(), e);
	}
  }
  /**
   * Second overload: it selects items by an id array, and the Acl comes last, so its path suffix
   * is String%5B%5D.Acl.
   */
  public ReportingItemDetails[] recoverInvisibleReportingItemDetails(String[] _reportItemIds, Acl _reportAssetAcl )
  throws ReportingException, RemoteException
  {
Object ret	= null;
	try {
	ret =
	callOperation("/checked/com.ibm.iis.isf.reporting.ReportingAdminService/recoverInvisibleReportingItemDetails.String%5B%5D.Acl", new Object[] {getWrapper(_reportItemIds), getWrapper(_reportAssetAcl) }, false);
	return (ReportingItemDetails[])ret;
	} catch (ReportingException e) {
		throw e;
	} catch (RemoteException e) {
		throw e;
	} catch (Throwable e) {
		throw new RemoteException (e.getMessage(), e);
	}
  }
}
