/*
 * Returns the runtime configuration of an engine. It expands the posted body and takes its
 * optional engineDetails string as the engine context, or builds a local dspx context from this
 * server's name and port. A new CognitveExecutor receives that context, and the servlet writes
 * back its JSON result.
 */
package com.ibm.iis.engine.web;

import com.ibm.iis.api.helper.IRtmonLog;
import com.ibm.iis.api.helper.RtmonLog;
import com.ibm.iis.cognition.codegen.CodeGenerator;
import com.ibm.iis.cognition.execute.CognitveExecutor;
import com.ibm.iis.web.Compress;
import com.ibm.iis.web.CompressEnum;
import com.ibm.iis.web.DSJsonApiServlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.json.JSONObject;

/**
 * <p>
 * REST handler that returns the engine's runtime configuration.
 * </p>
 */
public class DSRuntimeConfiguration {

  private static final String _class = DSRuntimeConfiguration.class
      .getSimpleName() + ":";

  private IRtmonLog _log =  new RtmonLog();
  private final DSJsonApiServlet _servlet;
  CodeGenerator cognitionCodeGen = null;

  //----------------------------------------------------------------------

  public DSRuntimeConfiguration(DSJsonApiServlet dsJsonApiServlet) {

    _servlet = dsJsonApiServlet;
  }


  /**
   * Returns the runtime configuration of the engine described in the request.
   */

  public void restRuntimeConfiguration(HttpServletRequest request,
      HttpServletResponse response, CompressEnum compressEnum) throws Exception  {

    String restApiName = "restRuntimeCongfiguration: ";

    if (_log.logTraceIsActive()) {
      _log.logTrace(_class, restApiName, "");
    }

    JSONObject engineContext = null;

    JSONObject postJson = Compress.uncompressRequest(request, compressEnum, _log);

    String engDetails = postJson.optString("engineDetails", null);

    // Logged before parsing, so a malformed engineDetails string still reaches the log when
    // parsing fails below.
    _log.logDebug(_class, restApiName, ">>>>>>Engine param from UI : " + engDetails);

    if (engDetails != null) {
      engineContext = new JSONObject(engDetails);
    } else {
      // Same default as the other engine handlers: engineAddress and engineName are both the host
      // the request was sent to, and portNumber is its port as a quoted string, e.g. "9443".
      String engineDetails = "{\"engineContext\": {\"runtimeType\": \"dspx\",\"engineAddress\": \""
          + request.getServerName()
          + "\",\"engineName\": \""
          + request.getServerName()
          + "\",\"portNumber\":\""
          + request.getServerPort()
          + "\"}}";
      engineContext = new JSONObject(engineDetails);
    }

    _log.logInfo(_class, restApiName, ">>>>>>Engine Context from UI : " + engineContext);

    // Created per request, so nothing is carried over between calls.
    CognitveExecutor executor = new CognitveExecutor();

    JSONObject result = executor.javaGetRuntimeConfig(engineContext);
    _servlet.writeEngineResponse(response, restApiName, result);

    } // restRuntimeCongfiguration

}
