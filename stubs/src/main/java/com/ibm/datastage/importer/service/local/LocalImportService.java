// Stand-in for the engine import service (outside code): loads the XMI objects and saves them, replacing objects with the same repository id, through the metadata repository sandbox;
// contained objects whose ids another object holds get new ones (a copy), and each job, parameter set, table definition and data connection keeps one DSItem filing it in its folder.
package com.ibm.datastage.importer.service.local;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;

import com.ibm.datastage.authentication.IDSEngineSessionInfo;
import com.ibm.datastage.importer.response.ImportResponse;
import com.ibm.datastage.importer.response.ImportStatus;
import com.ibm.datastage.importer.service.ImportService;
import com.ibm.iis.xmeta.client.ISandboxClient;
import com.ibm.iis.xmeta.client.SandboxClientFactory;
import com.ibm.iis.xmeta.client.SandboxClientOptions;
import com.ibm.iis.xmeta.client.option.MarkForSaveOptions;
import com.ibm.iis.xmeta.client.option.SaveOptions;
import com.ibm.iis.xmeta.client.option.ValueQueryOptions;

import DataStageX.DataStageXPackage;

public class LocalImportService implements ImportService {
	private static final String NS = "http:///1.5/DataStageX.ecore", RID = "_xmeta_repos_object_id";
	private static final List<String> ITEMS = Arrays.asList("DSJobDef", "DSParameterSet", "DSTableDefinition", "DSDataConnection");

	public ImportResponse initiateImport(IDSEngineSessionInfo session) { return new ImportResponse(new ImportStatus(session), null); }

	public ImportResponse importDesign(ImportStatus status, byte[] xmi, Boolean overwrite, Boolean designOnly) {
		return importDesign(status, xmi, overwrite, designOnly, Boolean.FALSE, Boolean.FALSE);
	}

	public ImportResponse importDesign(ImportStatus status, byte[] xmi, Boolean overwrite, Boolean designOnly, Boolean compile, Boolean executables) {
		try {
			ResourceSetImpl rs = new ResourceSetImpl();
			Resource r = new XMIResourceFactoryImpl().createResource(URI.createURI("import.xmi"));
			rs.getResources().add(r);
			r.load(new ByteArrayInputStream(xmi), null);
			List<EObject> roots = new ArrayList<EObject>(r.getContents());
			ISandboxClient client = SandboxClientFactory.createSandboxClient(SandboxClientOptions.IS_MANAGED_POJO_AUTO_TX);
			List<String> rids = new ArrayList<String>();
			for (EObject o : roots) {
				Object rid = get(o, RID);
				if (rid != null) rids.add(rid.toString());
			}
			if (Boolean.TRUE.equals(overwrite))
				for (String rid : rids)
					if (client.loadEObjectsByRid(rid, NS, null) != null) client.deleteByRid(Collections.singletonList(rid), NS, null);
			List<EObject> save = new ArrayList<EObject>(roots);
			for (EObject o : roots) {
				for (Iterator<EObject> it = o.eAllContents(); it.hasNext();) {
					EObject c = it.next();
					if (get(c, RID) != null && client.loadEObjectsByRid(get(c, RID).toString(), NS, null) != null) c.eSet(c.eClass().getEStructuralFeature(RID), null);
				}
				if (ITEMS.contains(o.eClass().getName()) && get(o, "DSNameSpace") != null) save.add(item(client, o));
			}
			client.markForSave(save, MarkForSaveOptions.DEFAULT);
			client.save(SaveOptions.DEFAULT);
			client.release();
			status.getImportedRids().addAll(rids);
			return new ImportResponse(status, null);
		} catch (Exception e) {
			return new ImportResponse(status, e);
		}
	}

	/** The DSItem of o (found by name and namespace, else new), under the folder whose path is o's Category, or the project at the root. */
	private static EObject item(ISandboxClient client, EObject o) throws Exception {
		String ns = (String) get(o, "DSNameSpace"), path = get(o, "Category") == null ? "" : get(o, "Category").toString().replace("\\\\", "\\");
		EObject item = null;
		for (Object[] r : query(client, "select x from x in DSItem where x.name = ? and x.DSNameSpace = ?", get(o, "name"), ns))
			if (get((EObject) r[0], "of_Object") == null || ((EObject) get((EObject) r[0], "of_Object")).eClass() == o.eClass()) item = (EObject) r[0];
		if (item == null) item = EcoreUtil.create((EClass) DataStageXPackage.eINSTANCE.getEClassifier("DSItem"));
		int i = path.lastIndexOf('\\');
		List<Object[]> parent = path.length() <= 1 ? query(client, "select rid(x) from x in DSProject where x.Name = ?", ns.substring(ns.indexOf(':') + 1))
				: query(client, "select rid(x) from x in DSFolder where x.name = ? and x.projectNameSpace = ? and x.category = ?", path.substring(i + 1), ns,
						(i <= 0 ? "\\" : path.substring(0, i)).replace("\\", "\\\\"));
		item.eSet(item.eClass().getEStructuralFeature("name"), get(o, "name"));
		item.eSet(item.eClass().getEStructuralFeature("DSNameSpace"), ns);
		item.eSet(item.eClass().getEStructuralFeature("parentRID"), parent.isEmpty() ? null : parent.get(0)[0]);
		item.eSet(item.eClass().getEStructuralFeature("of_Object"), o);
		return item;
	}

	private static List<Object[]> query(ISandboxClient client, String q, Object... params) throws Exception {
		Map<String, Object> p = new HashMap<String, Object>();
		for (int i = 0; i < params.length; i++) p.put(String.valueOf(i + 1), params[i]);
		return client.executeValueQuery(q, NS, ValueQueryOptions.DEFAULT, p);
	}

	private static Object get(EObject o, String feature) {
		return o.eClass().getEStructuralFeature(feature) == null ? null : o.eGet(o.eClass().getEStructuralFeature(feature));
	}
}
