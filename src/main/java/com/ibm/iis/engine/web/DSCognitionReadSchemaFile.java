/*
 * Handles a REST request that reads a schema file. It takes the required schemaFile parameter and
 * builds an engine context from the optional engineDetails parameter, or from this server's name
 * and port. Both go to a new CognitiveSchemaFile, and the servlet writes back its JSON result.
 */
package com.ibm.iis.engine.web;

import com.ibm.iis.cognition.execute.CognitiveSchemaFile;
import com.ibm.iis.cognition.helper.IRtmonLog;
import com.ibm.iis.cognition.helper.RtmonLog;
import com.ibm.iis.web.DSJsonApiServlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.json.JSONObject;

/**
 * <p>
 * REST handler that reads a schema file through the cognition engine.
 * </p>
 */
public class DSCognitionReadSchemaFile {

  /**
   * Prefix for trace messages, here DSCognitionReadSchemaFile::.
   */
  private static final String _class = DSCognitionReadSchemaFile.class
      .getSimpleName() + "::";

  /**
   * Replaced by a new instance on each call to restReadSchemaFile, so it holds only the latest
   * request's reader.
   */
  CognitiveSchemaFile _dsSchemaFile = null;
  private final DSJsonApiServlet _servlet;
  private IRtmonLog _log =  new RtmonLog();

  //----------------------------------------------------------------------

  public DSCognitionReadSchemaFile(DSJsonApiServlet dsJsonApiServlet) {

    _servlet = dsJsonApiServlet;
  }

  /**
   * Reads the schema file named in the request and writes the engine's result.
   */
  public void restReadSchemaFile(HttpServletRequest request,
      HttpServletResponse response) throws Exception {

    String restApiName = "restReadSchemaFile: ";

    if (_log.logTraceIsActive()) {
      _log.logTrace(_class + restApiName);
    }

    String schemaFile = null;
    JSONObject engineContext = null;

    schemaFile = DSJsonApiServlet.getRequiredParameter(request, "schemaFile");
    _log.logInfo(">>>>>>SchemaFile from UI : " + schemaFile);

    String pramString = DSJsonApiServlet.getOptionalParameter(request, "engineDetails");

    // A supplied engineDetails string is expected to hold an engineContext object. Only a missing
    // engineAddress is filled in, and portNumber is then set from this server as well, overwriting
    // any given port.
    if (pramString != null) {
      engineContext = new JSONObject(pramString);
      if (engineContext.getJSONObject("engineContext").has("engineAddress") == false) {
        // No engine address given: use this server
        engineContext.getJSONObject("engineContext").put("engineAddress", request.getServerName());
        engineContext.getJSONObject("engineContext").put("portNumber", request.getServerPort());
      }
    } else {
      // No engine details given: default to the local dspx engine
      String engineDetails = "{\"engineContext\": {\"runtimeType\": \"dspx\",\"engineAddress\": \""
          + request.getServerName()
          + "\",\"engineName\": \""
          + request.getServerName()
          + "\",\"portNumber\":\""
          + request.getServerPort()
          + "\"}}";
      // For a request to host myhost on port 9443, this parses to runtimeType dspx, engineAddress
      // and engineName myhost, and portNumber "9443" as a string.
      engineContext = new JSONObject(engineDetails);
    }

    _log.logInfo(">>>>>>Engine Context from UI : " + engineContext);

    _dsSchemaFile = new CognitiveSchemaFile();

    JSONObject result = _dsSchemaFile.javaReadSchemaFile(schemaFile, engineContext);

    _servlet.writeEngineResponse(response, restApiName, result);

  } // restReadSchemaFile

}
