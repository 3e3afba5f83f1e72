package com.ibm.iis.web;

import com.ibm.iis.api.helper.DSJsonApiException;
import com.ibm.iis.api.helper.XmetaSandboxManager;
import com.ibm.iis.web.converter.DataCollectionConverter;
import com.ibm.iis.xmeta.client.option.LoadObjectsByRidOptions;

import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.json.JSONObject;
import org.eclipse.emf.ecore.EObject;

/**
 * Looks up one data collection by its xmeta rid through the sandbox client and returns it as JSON.
 */
public class DSJsonApiDataCollections {


  private static final String _class = DSJsonApiDataCollections.class.getSimpleName();

  private final DSJsonApiServlet _servlet;

  private final XmetaSandboxManager _sandboxMgr;

  //----------------------------------------------------------------------

  public DSJsonApiDataCollections(DSJsonApiServlet servlet, XmetaSandboxManager sandboxMgr) {

    _servlet = servlet;
    _sandboxMgr = sandboxMgr;
  }

  //----------------------------------------------------------------------
  /**
   * Loads the xmeta object with the given id and returns it as JSON
   * with its class wrapper.
   *
   * @param dataCollectionRid which is xmeta id of the data collection.
   * @throws Exception if there is no xmeta object with that id
   */
  public JSONObject javaGetDataCollection(String dataCollectionRid)
      throws Exception {

    String _method = "javaGetDataCollection";

    JSONObject result = null;

    DataCollectionConverter converter = new DataCollectionConverter();

    // Asks for a single rid in the DataStageX ecore namespace and loads only the root object, not
    // the objects it contains.
    List<EObject> eObjectsList = _sandboxMgr.getSandboxClient().loadEObjectsByRid(Collections.singletonList(dataCollectionRid),
        "http:///1.5/DataStageX.ecore", LoadObjectsByRidOptions.ROOT_ONLY);

    // A null list, an empty list and a null first entry all count as no object found. The
    // exception carries no cause.
    if ( eObjectsList == null
         || eObjectsList.isEmpty()
         || eObjectsList.get(0) == null )
      throw new DSJsonApiException(_class, _method,
          "There is no existing xmeta object with the specified input " + dataCollectionRid,
          null);

    // convert the EObject to JSON meta object
    result = converter.toJsonWithClassWrapper(eObjectsList.get(0));

    // Only the first loaded object is converted, since exactly one rid was requested.
    return result;
  }


  /**
   * This is a REST wrapper function for getting data collection matching a specific Xmeta object.
   *
   * @param request HTTP Request Information
   * @param response HTTP Response
   * @param compressEnum HTTP Compression used or not
   * @throws Exception
   */
  public void restGetDataCollection(HttpServletRequest request,
      HttpServletResponse response, CompressEnum compressEnum) throws Exception {

    String restApiName = "restGetDataCollection";

    // The rid is passed to the lookup unchanged, so an unknown rid makes the lookup throw before
    // any response is written.
    String dataCollectionRid = DSJsonApiServlet.getRequiredParameter(request, "dataCollectionRid");

    JSONObject result = javaGetDataCollection(dataCollectionRid);

    _servlet.writeSuccessResponse(request, response, restApiName, result, compressEnum);
  }
}
