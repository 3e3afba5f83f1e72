// Stand-in for the engine impact analysis service (outside code): follows the references between engine design objects in the metadata repository.
package com.ibm.datastage.impactanalysis.service.local;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;

import com.ibm.datastage.impactanalysis.service.*;
import com.ibm.datastage.repository.ReposObjectDetails;
import com.ibm.iis.xmeta.client.ISandboxClient;
import com.ibm.iis.xmeta.client.SandboxClientFactory;
import com.ibm.iis.xmeta.client.SandboxClientOptions;
import com.ibm.iis.xmeta.client.option.ObjectQueryOptions;

import DataStageX.DataStageXPackage;

public class LocalImpactAnalysisService implements ImpactAnalysisService {
	private static final String NS = "http:///1.5/DataStageX.ecore";
	/** The engine's class names of the model's classes. */
	private static final Map<String, String> CLASSES = Map.of("DSJobDef", "CJobDefn", "DSDataConnection", "CDataConnection", "DSParameterSet", "CParameterSet",
			"DSTableDefinition", "CMetaTable", "DSStageType", "CStageType", "DSSharedContainerDef", "CContainerDefn");

	public boolean isUsed(String rid) throws Exception {
		ISandboxClient c = client();
		try {
			for (EClassifier k : DataStageXPackage.eINSTANCE.getEClassifiers())
				if (!usersOf(c, k.getName(), rid).isEmpty()) return true;
			return false;
		} finally {
			c.release();
		}
	}

	public ImpactAnalysisServiceResults performAnalysis(ImpactAnalysisServiceOptions o) throws Exception {
		ImpactAnalysisServiceResults r = new ImpactAnalysisServiceResults();
		ISandboxClient c = client();
		try {
			EObject source = c.loadEObjectsByRid(o.getSourceRID(), NS, null);
			if (source == null) return r;
			List<EObject> targets = new ArrayList<EObject>();
			for (ImpactAnalysisFilterInfo f : o.getFilterInfoList()) {
				for (EObject t : "USED_BY".equals(o.getAnalysisType()) ? usersOf(c, f.getClassName(), o.getSourceRID()) : references(source, o.isRecurseProjectObjects()))
					if (t.eClass().getName().equals(f.getClassName()) && !targets.contains(t)) targets.add(t);
			}
			for (EObject t : targets) {
				ReposObjectDetails d = details(t);
				r.getTargets().add(d);
				r.getSamplePaths().add(new ArrayList<Object>(Arrays.asList(details(source), d)));
			}
			return r;
		} finally {
			c.release();
		}
	}

	private static ISandboxClient client() throws Exception {
		return SandboxClientFactory.createSandboxClient(SandboxClientOptions.IS_MANAGED_POJO_AUTO_TX);
	}

	private static List<EObject> usersOf(ISandboxClient c, String className, String rid) throws Exception {
		List<EObject> l = new ArrayList<EObject>();
		if (!(DataStageXPackage.eINSTANCE.getEClassifier(className) instanceof EClass)) return l; // enums and classes outside the model have no objects
		for (EObject o : c.executeObjectQuery("select x from x in " + className, NS, ObjectQueryOptions.DEFAULT, null))
			for (EObject t : references(o, false)) if (rid.equals(rid(t))) { l.add(o); break; }
		return l;
	}

	/** What o and its contents (a job's stages and parameters) refer to; deep, also what those objects refer to, and so on. */
	private static List<EObject> references(EObject o, boolean deep) {
		List<EObject> l = new ArrayList<EObject>(o.eCrossReferences());
		for (Iterator<EObject> it = o.eAllContents(); it.hasNext();) l.addAll(it.next().eCrossReferences());
		for (int i = 0; deep && i < l.size(); i++) for (EObject t : references(l.get(i), false)) if (t != o && !l.contains(t)) l.add(t);
		return l;
	}

	private static String rid(EObject o) { return (String) value(o, "_xmeta_repos_object_id"); }

	private static Object value(EObject o, String feature) {
		EStructuralFeature f = o.eClass().getEStructuralFeature(feature);
		return f == null ? null : o.eGet(f);
	}

	private static String text(EObject o, String feature) { return value(o, feature) == null ? "" : value(o, feature).toString(); }

	/** The object's details; the type flag is a job's type (0 server .. 3 parallel), a stage type's job type, else -1. */
	private static ReposObjectDetails details(EObject o) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		String type = text(o, "DSJobType").isEmpty() ? text(o, "jobType") : text(o, "DSJobType");
		return new ReposObjectDetails(text(o, "name"), CLASSES.getOrDefault(o.eClass().getName(), o.eClass().getName()), text(o, "Category"),
				f.format(value(o, "_xmeta_modification_timestamp")), text(o, "_xmeta_modified_by_user"), f.format(value(o, "_xmeta_creation_timestamp")),
				text(o, "_xmeta_created_by_user"), "", "", type.isEmpty() ? "-1" : type, rid(o), text(o, "name"));
	}
}
