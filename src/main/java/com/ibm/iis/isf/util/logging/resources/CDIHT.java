/*
 * Maps numeric status codes, 400 to 417 and 500 to 505, to ErrorMessage objects read through a
 * ResourceAccessor. Each constant is loaded once while the class initializes, by passing its code
 * as a string to getError on the shared BUNDLE instance. A static block then indexes every
 * constant by its identifier so that callers can look messages up by id. getErrorMessageId turns
 * an int status into a string id, and getErrorMessage resolves an id through that index.
 */
package com.ibm.iis.isf.util.logging.resources;

import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.format.MessageResource;
import com.ibm.iis.isf.util.format.ResourceAccessor;

import java.util.HashMap;

public class CDIHT extends ResourceAccessor {

	/**
	 * Passes the bundle name straight to ResourceAccessor; the class itself builds only the one
	 * instance held in BUNDLE.
	 */
	public CDIHT(String bundleName) {
		super(bundleName);
	}

	/**
	 * Must stay declared above the ErrorMessage constants. Static fields initialize in text order,
	 * so moving it below them would leave it null when their getError calls run, and class
	 * initialization would fail. It is built with an empty bundle name.
	 */
	private static final CDIHT BUNDLE = new CDIHT("");
	
	/**
	 * 400
	 */
	public static final ErrorMessage E_BAD_REQUEST = BUNDLE.getError("400");
	
	/**
	 * 401
	 */
	public static final ErrorMessage E_UNAUTHORIZED = BUNDLE.getError("401");

	/**
	 * 402
	 */	
	public static final ErrorMessage E_RESERVED_FOR_FUTURE_USE = BUNDLE.getError("402");
	
	/**
	 * 403
	 */		
	public static final ErrorMessage E_FORBIDDEN = BUNDLE.getError("403");
	
	/**
	 * 404
	 */		
	public static final ErrorMessage E_NOT_FOUND = BUNDLE.getError("404");
	
	/**
	 * 405
	 */	
	public static final ErrorMessage E_METHOD_NOT_ALLOWED = BUNDLE.getError("405");
	
	/**
	 * 406
	 */	
	public static final ErrorMessage E_NOT_ACCEPTABLE = BUNDLE.getError("406");
	
	/**
	 * 407
	 */	
	public static final ErrorMessage E_PROXY_AUTHENTICATION_REQUIRED = BUNDLE.getError("407");
	
	/**
	 * 408
	 */	
	public static final ErrorMessage E_REQUEST_TIMEOUT = BUNDLE.getError("408");
	/**
	 * 409
	 */	
	public static final ErrorMessage E_CONFLICT = BUNDLE.getError("409");
	
	/**
	 * 410
	 */	
	public static final ErrorMessage E_GONE = BUNDLE.getError("410");
	
	/**
	 * 411
	 */	
	public static final ErrorMessage E_LENGTH_REQUIRED = BUNDLE.getError("411");
	
	/**
	 * 412
	 */	
	public static final ErrorMessage E_PRECONDITION_FAILED = BUNDLE.getError("412");
	
	/**
	 * 413
	 */	
	public static final ErrorMessage E_REQUEST_ENTITY_TOO_LARGE = BUNDLE.getError("413");

	/**
	 * 414
	 */	
	public static final ErrorMessage E_REQUEST_URI_TOO_LONG = BUNDLE.getError("414");
	
	/**
	 * 415
	 */	
	public static final ErrorMessage E_UNSUPPORTED_MEDIA_TYPE = BUNDLE.getError("415");
	
	/**
	 * 416
	 */	
	public static final ErrorMessage E_REQUESTED_RANGE_NOT_SATISFIABLE = BUNDLE.getError("416");

	
	/**
	 * 417
	 */	
	public static final ErrorMessage E_EXPECTATION_FAILED = BUNDLE.getError("417");
	
	/**
	 * 500
	 */	
	public static final ErrorMessage E_INTERNAL_SERVER_ERROR = BUNDLE.getError("500");
	
	/**
	 * 501
	 */	
	public static final ErrorMessage E_NOT_IMPLEMENTED = BUNDLE.getError("501");
	
	/**
	 * 502
	 */	
	public static final ErrorMessage E_BAD_GATEWAY = BUNDLE.getError("502");
	
	/**
	 * 503
	 */	
	public static final ErrorMessage E_SERVICE_UNAVAILABLE = BUNDLE.getError("503");

	/**
	 * 504
	 */	
	public static final ErrorMessage E_GATEWAY_TIMEOUT = BUNDLE.getError("504");
	
	/**
	 * 505
	 */	
	public static final ErrorMessage E_HTTP_VERSION_NOT_SUPPORTED = BUNDLE.getError("505");

	/**
	 * Builds the id by string concatenation, so 404 becomes "404" and -1 becomes "-1". No range
	 * check is made.
	 */
	public static String getErrorMessageId(int status){
		return ""+status+"";
	}
	
	/**
	 * Index from each message's identifier to the message itself. It is filled once in the static
	 * block below and only read afterwards.
	 */
	private static final HashMap<String, MessageResource> errorMessages;
	
	static {	
		// The block runs after the constants because it follows them in the file, so no
		// getIdentifier call sees a null field. If two messages report the same identifier, the
		// later put replaces the earlier one.
		errorMessages = new HashMap<String, MessageResource>();
		errorMessages.put(E_BAD_REQUEST.getIdentifier(), E_BAD_REQUEST);
		errorMessages.put(E_UNAUTHORIZED.getIdentifier(), E_UNAUTHORIZED);
		errorMessages.put(E_RESERVED_FOR_FUTURE_USE.getIdentifier(), E_RESERVED_FOR_FUTURE_USE);
		errorMessages.put(E_FORBIDDEN.getIdentifier(), E_FORBIDDEN);
		errorMessages.put(E_NOT_FOUND.getIdentifier(), E_NOT_FOUND);
		errorMessages.put(E_METHOD_NOT_ALLOWED.getIdentifier(), E_METHOD_NOT_ALLOWED);
		errorMessages.put(E_NOT_ACCEPTABLE.getIdentifier(), E_NOT_ACCEPTABLE);
		errorMessages.put(E_PROXY_AUTHENTICATION_REQUIRED.getIdentifier(), E_PROXY_AUTHENTICATION_REQUIRED);
		errorMessages.put(E_REQUEST_TIMEOUT.getIdentifier(), E_REQUEST_TIMEOUT);
		errorMessages.put(E_CONFLICT.getIdentifier(), E_CONFLICT);
		errorMessages.put(E_GONE.getIdentifier(), E_GONE);
		errorMessages.put(E_LENGTH_REQUIRED.getIdentifier(), E_LENGTH_REQUIRED);
		errorMessages.put(E_PRECONDITION_FAILED.getIdentifier(), E_PRECONDITION_FAILED);
		errorMessages.put(E_REQUEST_ENTITY_TOO_LARGE.getIdentifier(), E_REQUEST_ENTITY_TOO_LARGE);
		errorMessages.put(E_REQUEST_URI_TOO_LONG.getIdentifier(), E_REQUEST_URI_TOO_LONG);
		errorMessages.put(E_UNSUPPORTED_MEDIA_TYPE.getIdentifier(), E_UNSUPPORTED_MEDIA_TYPE);
		errorMessages.put(E_REQUESTED_RANGE_NOT_SATISFIABLE.getIdentifier(), E_REQUESTED_RANGE_NOT_SATISFIABLE);
		errorMessages.put(E_EXPECTATION_FAILED.getIdentifier(), E_EXPECTATION_FAILED);
		errorMessages.put(E_INTERNAL_SERVER_ERROR.getIdentifier(), E_INTERNAL_SERVER_ERROR);
		errorMessages.put(E_NOT_IMPLEMENTED.getIdentifier(), E_NOT_IMPLEMENTED);
		errorMessages.put(E_BAD_GATEWAY.getIdentifier(), E_BAD_GATEWAY);
		errorMessages.put(E_SERVICE_UNAVAILABLE.getIdentifier(), E_SERVICE_UNAVAILABLE);
		errorMessages.put(E_GATEWAY_TIMEOUT.getIdentifier(), E_GATEWAY_TIMEOUT);
		errorMessages.put(E_HTTP_VERSION_NOT_SUPPORTED.getIdentifier(), E_HTTP_VERSION_NOT_SUPPORTED);
	}
	
	/**
	 * A lookup succeeds only when msgId equals some message's getIdentifier value; otherwise,
	 * including for null, the result is null. The cast holds because only ErrorMessage values are
	 * put in the map.
	 */
	public static ErrorMessage getErrorMessage(String msgId){
		return (ErrorMessage) errorMessages.get(msgId);
	}
}
