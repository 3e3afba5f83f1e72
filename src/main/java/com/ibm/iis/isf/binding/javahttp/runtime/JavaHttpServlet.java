/*
 * Dispatches POSTed calls to local services. The path after the servlet names a service interface
 * and an operation key, the body is a Java-serialized argument array, and the reply is the
 * serialized return value or the thrown exception. init fills callers from ServiceLoader providers
 * keyed by service name, and doPost looks the caller up there, so init must run first. Failures
 * before the call is made get a JSON error body from sendError; failures of the call itself are
 * still sent with status 200 as a serialized Throwable.
 */
package com.ibm.iis.isf.binding.javahttp.runtime;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.ibm.iis.isf.service.impl.LocalServiceFactory;
import com.ibm.iis.isf.service.impl.ServiceCallerProvider;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.InvocationTargetException;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.ServiceConfigurationError;
import java.util.ServiceLoader;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Server end of the javahttp binding: POST {checked|unchecked}/&lt;interface&gt;/&lt;method key&gt; with the
 * serialized argument array; answers the serialized result or thrown exception.
 */
public class JavaHttpServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;
	private static final Logger logger = Logger.getLogger(JavaHttpServlet.class.getName());
	private static final String AUTH = "com.ibm.iis.isf.security.auth.AuthenticationService/";
	private static final String DIR = "com.ibm.iis.isf.security.directory.DirectoryAdminService/";
	/** The operations callable without login. */
	private static final Set<String> UNCHECKED = new HashSet<String>(Arrays.asList(
			AUTH + "getTrustedSessionId.String.String", AUTH + "getServerPublicKey", AUTH + "getServerPublicKey.String",
			DIR + "getUsers.String.int", DIR + "getGroups.String.int", DIR + "getUsersForGroup.String.int",
			DIR + "getGroupsForUser.String"));
	/**
	 * Accepts only classes that match the listed patterns (pkg.* covers one package, pkg.** also
	 * covers its subpackages), and the final !* rejects everything else. The filter is checked for
	 * each class in the argument graph.
	 */
	private static final ObjectInputFilter FILTER = ObjectInputFilter.Config.createFilter(
			"java.lang.*;java.util.*;java.math.*;java.io.Serializable;sun.util.calendar.ZoneInfo;javax.servlet.http.Cookie;com.ibm.iis.**;com.melreza.**;!*");

	private final Map<String, ServiceCallerProvider> callers = new HashMap<String, ServiceCallerProvider>();

	@Override
	public void init() {
		Iterator<ServiceCallerProvider> it = ServiceLoader.load(ServiceCallerProvider.class, loader()).iterator();
		while (true) {
			// hasNext and next are inside the try because a broken provider entry raises
			// ServiceConfigurationError from either call; the error is logged and the loop tries
			// again.
			try {
				if (!it.hasNext()) break;
				ServiceCallerProvider caller = it.next();
				callers.put(caller.getServiceName(), caller);
			} catch (ServiceConfigurationError e) {
				logger.warning(e.getMessage());
			}
		}
	}

	private static ClassLoader loader() {
		return Thread.currentThread().getContextClassLoader();
	}

	@Override
	protected void doPost(HttpServletRequest req, HttpServletResponse res) throws IOException {
		String path = req.getPathInfo() == null ? "" : req.getPathInfo().substring(1);
		int slash = path.indexOf('/');
		// For example, "com.x.Svc/doIt.String" gives the service com.x.Svc and the key
		// doIt.String. With no slash, caller is null and key becomes the whole path, because slash
		// + 1 is 0.
		ServiceCallerProvider caller = slash < 0 ? null : callers.get(path.substring(0, slash));
		String key = path.substring(slash + 1);
		boolean voidInput;
		try {
			// A missing service, or an /unchecked call whose full path is not in UNCHECKED, joins
			// any IllegalArgumentException from isVoidInput, and all of these get a 404 with the
			// path as text.
			if (caller == null || ("/unchecked".equals(req.getServletPath()) && !UNCHECKED.contains(path))) {
				throw new IllegalArgumentException(path);
			}
			voidInput = caller.isVoidInput(key);
		} catch (IllegalArgumentException e) {
			sendError(res, HttpServletResponse.SC_NOT_FOUND, path);
			return;
		}
		Object[] args = null;
		if (!voidInput) {
			try (ObjectInputStream in = new ContextObjectInputStream(req.getInputStream())) {
				// The filter must be set before readObject. A rejected class, a broken stream or a
				// body that is not an Object[] gives a 400 with the exception text.
				in.setObjectInputFilter(FILTER);
				args = (Object[]) in.readObject();
			} catch (Exception e) {
				sendError(res, HttpServletResponse.SC_BAD_REQUEST, e.toString());
				return;
			}
		}
		Object result;
		try {
			Object service = LocalServiceFactory.getInstance().getService(Class.forName(caller.getServiceName(), true, loader()));
			result = caller.callService(service, key, args);
		} catch (InvocationTargetException e) {
			result = e.getCause();
		} catch (Throwable t) {
			// Any other failure, including Errors, becomes the result and is serialized like a
			// return value.
			result = t;
		}
		if (result instanceof Throwable) {
			logger.log(Level.FINE, path, (Throwable) result);
		}
		res.setHeader("Cache-Control", "no-cache");
		res.setHeader("Expires", "0");
		res.setStatus(HttpServletResponse.SC_OK);
		// A void operation that returned normally gets an empty 200 reply; a null returned by a
		// non-void operation is still serialized.
		if (result == null && caller.isVoidOutput(key)) {
			return;
		}
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		try {
			serialize(buf, result);
		} catch (IOException e) {
			// reset discards the partial stream. The substitute RemoteException carries the
			// Throwable's text, or the serialization error's text when the result was a plain
			// value.
			buf.reset();
			serialize(buf, new RemoteException(result instanceof Throwable ? result.toString() : e.toString()));
		}
		res.setContentType("application/octet-stream");
		res.setContentLength(buf.size());
		buf.writeTo(res.getOutputStream());
	}

	private static void serialize(ByteArrayOutputStream buf, Object o) throws IOException {
		ObjectOutputStream out = new ObjectOutputStream(buf);
		out.writeObject(o);
		out.flush();
	}

	/** Writes the status and the JSON error body the javahttp client maps to its exceptions. */
	public static void sendError(HttpServletResponse res, int status, String text) throws IOException {
		// Keeps the keys in insertion order; for example, status 404 gives msgId CDIHT404E.
		Map<String, Object> body = new LinkedHashMap<String, Object>();
		body.put("httpStatus", status);
		body.put("msgId", "CDIHT" + status + "E");
		body.put("msgText", text);
		res.setStatus(status);
		res.setContentType("application/json; charset=utf-8");
		res.getWriter().print(new ObjectMapper().writeValueAsString(body));
	}

	/** Resolves classes through the thread context class loader. */
	private static class ContextObjectInputStream extends ObjectInputStream {
		ContextObjectInputStream(InputStream in) throws IOException {
			super(in);
		}

		@Override
		protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
			try {
				// The class is loaded without being initialized, and the default lookup is the
				// fallback; the filter on the stream still applies.
				return Class.forName(desc.getName(), false, loader());
			} catch (ClassNotFoundException e) {
				return super.resolveClass(desc);
			}
		}
	}
}
