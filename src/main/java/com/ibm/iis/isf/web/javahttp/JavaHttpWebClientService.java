/*
 * Client-side proxy that implements WebClientService by forwarding each call over the JavaHttp
 * binding inherited from JavaHttpServiceCreator. Each method builds an operation path of the form
 * /checked/<interface name>/<method name>, with one dot-separated type name per parameter. It
 * wraps each argument with getWrapper, passes the path and arguments to callOperation and casts
 * the returned Object to the interface's return type. Failures are handled the same way in every
 * method: the declared checked exceptions pass through unchanged, and anything else, including
 * cast or unboxing errors, becomes a RemoteException that keeps the original as its cause.
 */
package com.ibm.iis.isf.web.javahttp;

import com.ibm.iis.isf.binding.javahttp.runtime.JavaHttpServiceCreator;
import com.ibm.iis.isf.web.HomeSummaryObject;
import com.ibm.iis.isf.web.ItemObject;
import com.ibm.iis.isf.web.ModuleObject;
import com.ibm.iis.isf.web.WebClientService;
import com.ibm.iis.isf.web.WebDisplayObject;
import com.ibm.iis.isf.web.WebServiceException;

import java.rmi.RemoteException;
import java.util.Hashtable;

import javax.security.auth.login.LoginException;

public class JavaHttpWebClientService extends JavaHttpServiceCreator implements WebClientService {

	/**
	 * Context root reported by getContextRoot, kept as a public constant so other code can read
	 * the same value without an instance.
	 */
	static public final String CONTEXT_ROOT = "/ibm/iis/isf/javahttp";

	public String getContextRoot() {
		return CONTEXT_ROOT;
	}

	public WebDisplayObject[] getPrimaryTabs() throws WebServiceException, RemoteException {

		WebDisplayObject[] ret = null;
		try {
			// Operations with no parameters pass null instead of an empty argument array, and
			// their path carries no type suffix after the method name.
			ret = (WebDisplayObject[])(WebDisplayObject[])callOperation("/checked/com.ibm.iis.isf.web.WebClientService/getPrimaryTabs", null, false);
		} catch(WebServiceException e){
			// WebServiceException is caught before the Throwable clause so it reaches the caller
			// with its own type instead of being wrapped below.
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Throwable e) {
			// Any other failure, such as a ClassCastException when the reply is not a
			// WebDisplayObject[], is rethrown as a RemoteException with the message and original
			// cause kept.
			throw new RemoteException(e.getMessage(), e);
		}

		return ret;

	}

	public ItemObject getItemById(String _itemId) throws WebServiceException, RemoteException {

		ItemObject  ret = null;
		try {
			// The .String suffix encodes the single String parameter in the path, so the path
			// names the exact signature and not only the method; the argument goes through
			// getWrapper before being sent.
			ret = (ItemObject )callOperation("/checked/com.ibm.iis.isf.web.WebClientService/getItemById.String", new Object[] { getWrapper(_itemId) }, false);
		} catch(WebServiceException e){
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Throwable e) {
			throw new RemoteException(e.getMessage(), e);
		}

		return ret;

	}

	public ModuleObject[] getModulesByPrimaryTabName(String _tabName) throws WebServiceException, RemoteException {

		ModuleObject[] ret = null;
		try {
			ret = (ModuleObject[])(ModuleObject[])callOperation("/checked/com.ibm.iis.isf.web.WebClientService/getModulesByPrimaryTabName.String", new Object[] { getWrapper(_tabName) }, false);
		} catch(WebServiceException e){
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Throwable e) {
			throw new RemoteException(e.getMessage(), e);
		}

		return ret;

	}

	public int getMaxHistory(String _primaryTabName) throws WebServiceException, RemoteException {

		java.lang.Integer  ret = null;
		try {
			ret = (java.lang.Integer )callOperation("/checked/com.ibm.iis.isf.web.WebClientService/getMaxHistory.String", new Object[] { getWrapper(_primaryTabName) }, false);
			// Unboxing happens inside the try, so a null reply raises a NullPointerException that
			// the Throwable clause turns into a RemoteException instead of letting it escape
			// unchecked.
			return (ret).intValue();
		} catch(WebServiceException e){
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Throwable e) {
			throw new RemoteException(e.getMessage(), e);
		}

	}

	public WebDisplayObject[] getSummaryList() throws WebServiceException, RemoteException {

		WebDisplayObject[] ret = null;
		try {
			ret = (WebDisplayObject[])(WebDisplayObject[])callOperation("/checked/com.ibm.iis.isf.web.WebClientService/getSummaryList", null, false);
		} catch(WebServiceException e){
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Throwable e) {
			throw new RemoteException(e.getMessage(), e);
		}

		return ret;

	}

	public WebDisplayObject[] getSummaryPages() throws WebServiceException, RemoteException {

		WebDisplayObject[] ret = null;
		try {
			ret = (WebDisplayObject[])(WebDisplayObject[])callOperation("/checked/com.ibm.iis.isf.web.WebClientService/getSummaryPages", null, false);
		} catch(WebServiceException e){
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Throwable e) {
			throw new RemoteException(e.getMessage(), e);
		}

		return ret;

	}

	public HomeSummaryObject getUserSummaries(String _username) throws WebServiceException, RemoteException {

		HomeSummaryObject  ret = null;
		try {
			ret = (HomeSummaryObject )callOperation("/checked/com.ibm.iis.isf.web.WebClientService/getUserSummaries.String", new Object[] { getWrapper(_username) }, false);
		} catch(WebServiceException e){
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Throwable e) {
			throw new RemoteException(e.getMessage(), e);
		}

		return ret;

	}

	public void setUserSummaries(String _username, String[] _theList, String[] _thePages) throws WebServiceException, RemoteException {

		try {
			// The brackets of the String[] parameter types are percent-encoded as %5B%5D, so for
			// (String, String[], String[]) the suffix is .String.String%5B%5D.String%5B%5D. This
			// is the only operation that passes true as the last callOperation argument, and it
			// has no result to cast.
			callOperation("/checked/com.ibm.iis.isf.web.WebClientService/setUserSummaries.String.String%5B%5D.String%5B%5D", new Object[] { getWrapper(_username), getWrapper(_theList), getWrapper(_thePages) }, true);
		} catch(WebServiceException e){
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Throwable e) {
			throw new RemoteException(e.getMessage(), e);
		}

		return;

	}

	public String getProperty(String _key) throws WebServiceException, RemoteException {

		java.lang.String  ret = null;
		try {
			ret = (java.lang.String )callOperation("/checked/com.ibm.iis.isf.web.WebClientService/getProperty.String", new Object[] { getWrapper(_key) }, false);
		} catch(WebServiceException e){
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Throwable e) {
			throw new RemoteException(e.getMessage(), e);
		}

		return ret;

	}

	public Hashtable getAllProperties() throws WebServiceException, RemoteException {

		java.util.Hashtable  ret = null;
		try {
			// The reply is cast to a raw Hashtable, so the types of its keys and values are not
			// checked here.
			ret = (java.util.Hashtable )callOperation("/checked/com.ibm.iis.isf.web.WebClientService/getAllProperties", null, false);
		} catch(WebServiceException e){
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Throwable e) {
			throw new RemoteException(e.getMessage(), e);
		}

		return ret;

	}

	public boolean setProperty(String _key, String _value) throws WebServiceException, RemoteException {

		java.lang.Boolean  ret = null;
		try {
			ret = (java.lang.Boolean )callOperation("/checked/com.ibm.iis.isf.web.WebClientService/setProperty.String.String", new Object[] { getWrapper(_key), getWrapper(_value) }, false);
			// As in getMaxHistory, a null Boolean reply fails on unboxing and leaves through the
			// Throwable clause as a RemoteException.
			return (ret).booleanValue();
		} catch(WebServiceException e){
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Throwable e) {
			throw new RemoteException(e.getMessage(), e);
		}

	}

	public String getSilentLoginURL() throws LoginException, RemoteException {

		java.lang.String  ret = null;
		try {
			ret = (java.lang.String )callOperation("/checked/com.ibm.iis.isf.web.WebClientService/getSilentLoginURL", null, false);
		} catch(LoginException e){
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Throwable e) {
			throw new RemoteException(e.getMessage(), e);
		}

		return ret;

	}

	public String getSilentLoginURL(String _requestURL) throws LoginException, RemoteException {

		java.lang.String  ret = null;
		try {
			// The request URL goes into the argument array, and the .String suffix keeps this path
			// distinct from that of the no-argument overload.
			ret = (java.lang.String )callOperation("/checked/com.ibm.iis.isf.web.WebClientService/getSilentLoginURL.String", new Object[] { getWrapper(_requestURL) }, false);
		} catch(LoginException e){
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Throwable e) {
			throw new RemoteException(e.getMessage(), e);
		}

		return ret;

	}

	
}
