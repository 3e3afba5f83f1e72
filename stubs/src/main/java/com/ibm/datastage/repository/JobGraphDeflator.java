// Stand-in for the engine repository API (outside code): moves the flow variables of a job's links into the links' compact attributes (JSON arrays of names, source column ids and other attributes) and back.
package com.ibm.datastage.repository;

import java.util.Iterator;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONObject;
import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;

import DataStageX.DSFlowVariable;
import DataStageX.DSLink;
import DataStageX.DataStageXFactory;

import com.ibm.datastage.access.IDSAccess;

public class JobGraphDeflator {
	private static final String NAME = "name", SOURCE = "SourceColumnID", RID = "_xmeta_repos_object_id";

	public JobGraphDeflator(IDSAccess access) {}

	public void deflateJobGraph(EObject job) throws Exception {
		for (TreeIterator<EObject> it = job.eAllContents(); it.hasNext();) {
			EObject object = it.next();
			if (!(object instanceof DSLink) || ((DSLink) object).getContains_FlowVariable().isEmpty()) continue;
			DSLink link = (DSLink) object;
			JSONArray names = new JSONArray(), sources = new JSONArray(), props = new JSONArray();
			for (Object v : link.getContains_FlowVariable()) {
				EObject fv = (EObject) v;
				JSONObject varProps = new JSONObject();
				for (EAttribute attribute : fv.eClass().getEAllAttributes()) {
					Object value = fv.eGet(attribute);
					if (value == null || !fv.eIsSet(attribute) || attribute.isMany()) continue;
					String text = EcoreUtil.convertToString(attribute.getEAttributeType(), value);
					if (attribute.getName().equals(NAME)) names.put(text);
					else if (attribute.getName().equals(SOURCE)) sources.put(text);
					else if (!attribute.getName().equals(RID)) varProps.put(attribute.getName(), text);
				}
				props.put(varProps);
			}
			link.setDSFlowVarNames(names.toString());
			link.setDSFlowVarSourceColumnIDs(sources.toString());
			link.setDSFlowVarProps(props.toString());
			it.prune(); // the link's flow variables go now, so the walk does not enter them
			link.getContains_FlowVariable().clear();
		}
	}

	public EList<DSFlowVariable> inflateLink(DSLink link) throws Exception {
		EList<DSFlowVariable> vars = new BasicEList<DSFlowVariable>();
		JSONArray names = new JSONArray(link.getDSFlowVarNames());
		JSONArray sources = link.getDSFlowVarSourceColumnIDs() == null ? new JSONArray() : new JSONArray(link.getDSFlowVarSourceColumnIDs());
		JSONArray props = link.getDSFlowVarProps() == null ? new JSONArray() : new JSONArray(link.getDSFlowVarProps());
		for (int i = 0; i < names.length(); i++) {
			DSFlowVariable fv = DataStageXFactory.eINSTANCE.createDSFlowVariable();
			JSONObject varProps = i < props.length() ? props.getJSONObject(i) : new JSONObject();
			varProps.put(NAME, names.getString(i));
			if (i < sources.length()) varProps.put(SOURCE, sources.getString(i));
			for (String key : iterable(varProps.keys())) {
				EAttribute attribute = (EAttribute) fv.eClass().getEStructuralFeature(key);
				if (attribute != null) fv.eSet(attribute, EcoreUtil.createFromString(attribute.getEAttributeType(), varProps.getString(key)));
			}
			vars.add(fv);
		}
		return vars;
	}

	private static java.util.List<String> iterable(Iterator<String> it) {
		java.util.List<String> list = new java.util.ArrayList<String>();
		it.forEachRemaining(list::add);
		return list;
	}
}
