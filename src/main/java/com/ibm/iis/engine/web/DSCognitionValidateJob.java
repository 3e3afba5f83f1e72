/*
 * Validates a job by compiling it. The posted body, possibly deflate-compressed, is expanded into
 * JSON, and its jobJson object and optional engineDetails string are read. A new CodeGenerator
 * compiles the job against that engine context, and the servlet writes back the result. A supplied
 * engine context is used as given, with no engine address filled in.
 */
package com.ibm.iis.engine.web;

import com.ibm.iis.api.helper.IRtmonLog;
import com.ibm.iis.api.helper.RtmonLog;
import com.ibm.iis.cognition.codegen.CodeGenerator;
import com.ibm.iis.web.Compress;
import com.ibm.iis.web.CompressEnum;
import com.ibm.iis.web.DSJsonApiServlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.json.JSONObject;

/**
 * <p>
 * Cognition Job Validation support
 * </p>
 */
public class DSCognitionValidateJob {

  /**
   * Log prefix; it reads DSCognitionValidate:: rather than the class name.
   */
  private static final String _class = "DSCognitionValidate::";

  private IRtmonLog _log =  new RtmonLog();
  private final DSJsonApiServlet _servlet;
  CodeGenerator cognitionCodeGen = null;

  //----------------------------------------------------------------------

  public DSCognitionValidateJob(DSJsonApiServlet dsJsonApiServlet) {

    _servlet = dsJsonApiServlet;
  }

  /**
   * This api internally calls javaCompileJobDag() and writes its result.
   *
   */
  public void restValidateJobDag(HttpServletRequest request,
      HttpServletResponse response, CompressEnum compressEnum) throws Exception {

    String restApiName = "restValidateJobDag: ";

    if (_log.logTraceIsActive()) {
      _log.logTrace(_class, restApiName, "");
    }

    JSONObject jobJson = null;
    JSONObject engineContext = null;

    // A null compressEnum reads the body as plain UTF-8 JSON. Otherwise the body is inflated, as
    // raw deflate for the nowrap values, and rejected once it expands past 64 MiB.
    JSONObject postJson = Compress.uncompressRequest(request, compressEnum, _log);

    // engineDetails is a JSON string nested in the body and is parsed again below; an absent key
    // yields null and selects the local default.
    String engDetails =  postJson.optString("engineDetails", null);
    jobJson = _servlet.getRequiredJsonObjectKey(request, postJson, "jobJson");

    if (engDetails != null) {
      engineContext = new JSONObject(engDetails);
    } else {
      // No engine details given: default to the local dspx engine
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

    cognitionCodeGen = new CodeGenerator();

    JSONObject result = cognitionCodeGen.javaCompileJobDag(jobJson, engineContext, null);

    _servlet.writeEngineResponse(response, restApiName, result);

  } // restValidateJobDag

}
