/*
 * Builds a DSMetaBag whose names, values, conditions and owners are parallel strings, filled from
 * the reject elements in XMLRej and the connection properties in XMLProp. buildOfDSMetaBag first
 * loads connMap for stageType. collectConnectionInfo then walks the Connection property tree and
 * fills connectionInfo under the names connMap gives. The collected pairs are joined into the bag.
 * connectionInfo is not cleared here, so pairs from setConnectionInfo or an earlier build are
 * written again.
 */
package com.ibm.iis.web.helper;

import DataStageX.DSMetaBag;
import DataStageX.DataStageXFactory;

import com.ibm.iis.api.helper.DSJsonApiException;
import com.ibm.iis.web.DSJsonApiServlet;
import com.ibm.xmeta.util.id.IRIDGenerator;
import com.ibm.xmeta.util.id.RIDGeneratorFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONObject;

class MetaBuilder extends BaseConnector {

	private static DataStageXFactory factory = DataStageXFactory.eINSTANCE;
	private static IRIDGenerator iridGenerator = RIDGeneratorFactory.createRIDGenerator();
	private static final String _class = "AddSourceParallelJobHelper::";

	private String connectionName = null;
	/**
	 * Insertion order is kept so the names and values strings line up entry by entry. A repeated
	 * key keeps its first position and takes the last value.
	 */
	private LinkedHashMap<String, String> connectionInfo = new LinkedHashMap<String, String>();
	private HashMap<String, String> connMap = new HashMap<String, String>();

	public String getConnectionName() {
		return connectionName;
	}

	public void setConnectionName(String connectionName) {
		this.connectionName = connectionName;
	}

	public LinkedHashMap<String, String> getConnectionInfo() {
		return this.connectionInfo;
	}

	public void setConnectionInfo(LinkedHashMap<String, String> connectionInfo) {
		this.connectionInfo = connectionInfo;
	}

	/**
	 * Only nodes with ATTR_type count. A modified string property is stored under its connMap
	 * name, and names missing from connMap are dropped. A true bool with Property children is
	 * descended into. Its name is passed on as the prefix only when it is Conductor, so a child
	 * Server becomes ConductorServer; any other prefix resets to empty.
	 */
	private void collectConnectionInfo(JSONObject conn, String parentName) throws Exception {
		String type = null;
		String value = null;
		String name = null;
		JSONArray property = new JSONArray();
		if (conn.has("ATTR_type")) {
			name = parentName + conn.getString("parameterName");
			type = conn.getString("ATTR_type");
			value = conn.getString("valueExpression");
			if (type.contains("string") && (conn.has("ATTR_modified"))
					&& (conn.getString("ATTR_modified")).equals("true")) {
				if (connMap.containsKey(name)) {
					connectionInfo.put(connMap.get(name), value);
				}
			} else if (conn.has("Property") && type.equalsIgnoreCase("bool")
					&& value.equalsIgnoreCase("true")) {
				property = conn.getJSONArray("Property");
				if (!name.equals("Conductor")) {
					name = "";
				}
				for (int i = 0; i < property.length(); i++) {
					collectConnectionInfo(property.getJSONObject(i), name);
				}
			}
		}
	}

	public DSMetaBag buildOfDSMetaBag() throws Exception {
		DSMetaBag metaBag = factory.createDSMetaBag();
		JSONObject conn = new JSONObject();

		String rejStr = "\"" + "Reject";
		String derStr = "::Derivation:";
		StringBuilder names = new StringBuilder("");
		StringBuilder values = new StringBuilder("");
		StringBuilder conditions = new StringBuilder("");
		StringBuilder owners = new StringBuilder("");
		String ref = "DSDataConnectionRefs";
		String space = "";
		String bar = "";

		String _method = "buildOfDSMetaBag: ";

		// Add a reject mapping entry to the DSMetaBag if "RejectDataElements" is not empty.

		if ((XMLRej != null) && !(XMLRej.getJSONArray("RejectDataElements").length() == 0)) {
			JSONArray rejErr = XMLRej.getJSONArray("RejectDataElements");
			for (int i = 0; i < rejErr.length(); i++) {
				String tempStr = rejErr.getJSONObject(i).getString("valueExpression");
				// Elements A and B give "RejectA"::Derivation:A|"RejectB"::Derivation:B, all under
				// the single name MappingRejectAdd with owner APT. conditions gets no entry for
				// this mapping.
				values.append(bar + rejStr + tempStr + "\"" + derStr + tempStr);
				bar = "|";
			}
			names.append("MappingRejectAdd");
			owners.append("APT");
			space = " ";
		}

		if ((connectionName != null) && (XMLProp != null)) {
			JSONArray connArr = XMLProp.getJSONArray("Connection");
			// This must run before collectConnectionInfo, which translates every parameter name
			// through connMap.
			connMap = DSJsonApiServlet._connPropMap.get(stageType);
			if (connMap == null) {
				throw new DSJsonApiException(_class, _method, "Cannot find the stage type '" + stageType
						+ "' in ConnectionPropMap HashMap.  Need to add support for it.", null);
			}

			for (int i = 0; i < connArr.length(); i++) {
				conn = connArr.getJSONObject(i);
				collectConnectionInfo(conn, "");
			}
			Iterator<Map.Entry<String, String>> it = connectionInfo.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<String, String> pair = it.next();
				names.append(space + pair.getKey());
				values.append(space + pair.getValue());
				// Every connection pair gets connectionName as its condition and
				// DSDataConnectionRefs as its owner, separated by a space from any earlier entry,
				// including the reject entry.
				conditions.append(space + connectionName);
				owners.append(space + ref);
				space = " ";
			}
		}

		metaBag.set_xmeta_repos_object_id(iridGenerator.generateRidForObject(metaBag));
		metaBag.setValues(values.toString());
		metaBag.setNames(names.toString());
		metaBag.setConditions(conditions.toString());
		metaBag.setOwners(owners.toString());
		return metaBag;
	}
}
