/*
 * Answers status probes on the engine HTTPS server. A request to exactly "/" gets a JSON body that
 * names the runtime path under the request's context path, and any other target gets a 404.
 */
package com.ibm.iis.cognition.connection;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.handler.AbstractHandler;

/**
 * Answers the root of the engine HTTPS server: the server's status as JSON at "/", 404 elsewhere.
 */
public class EngineConnectionHandler extends AbstractHandler {
	@Override
	public void handle(String target, Request baseRequest, HttpServletRequest request, HttpServletResponse response) throws IOException {
		// The request is marked handled before either branch, so no later handler processes it.
		baseRequest.setHandled(true);
		if (!"/".equals(target)) {
			response.sendError(HttpServletResponse.SC_NOT_FOUND);
			return;
		}
		// With an empty context path the body is {"status":"running","runtime":"/runtime"}. The
		// content length is the UTF-8 byte count, not the character count.
		byte[] body = ("{\"status\":\"running\",\"runtime\":\"" + request.getContextPath() + "/runtime\"}").getBytes(StandardCharsets.UTF_8);
		response.setContentType("application/json;charset=UTF-8");
		response.setContentLength(body.length);
		response.getOutputStream().write(body);
	}
}
