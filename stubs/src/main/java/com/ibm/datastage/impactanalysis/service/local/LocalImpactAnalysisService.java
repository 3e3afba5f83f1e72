// Stand-in for the engine impact analysis service (outside code): follows the references between engine design objects in the metadata repository.
package com.ibm.datastage.impactanalysis.service.local;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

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
				if ("USED_BY".equals(o.getAnalysisType())) targets.addAll(usersOf(c, f.getClassName(), o.getSourceRID()));
				else for (EObject t : references(source, o.isRecurseProjectObjects())) if (t.eClass().getName().equals(f.getClassName()) && !targets.contains(t)) targets.add(t);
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
			for (EObject t : references(o, true)) if (rid.equals(rid(t))) { l.add(o); break; }
		return l;
	}

	private static List<EObject> references(EObject o, boolean deep) {
		List<EObject> l = new ArrayList<EObject>(o.eCrossReferences());
		if (deep) for (Iterator<EObject> it = o.eAllContents(); it.hasNext();) l.addAll(it.next().eCrossReferences());
		return l;
	}

	private static String rid(EObject o) {
		EStructuralFeature f = o.eClass().getEStructuralFeature("_xmeta_repos_object_id");
		return f == null ? null : (String) o.eGet(f);
	}

	private static ReposObjectDetails details(EObject o) {
		EStructuralFeature name = o.eClass().getEStructuralFeature("name");
		return new ReposObjectDetails(rid(o), o.eClass().getName(), name == null ? "" : String.valueOf(o.eGet(name)));
	}
}
