// Stand-in for the engine import service (outside code): loads the XMI objects and saves them, replacing objects with the same repository id, through the metadata repository sandbox.
package com.ibm.datastage.importer.service.local;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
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

public class LocalImportService implements ImportService {
	private static final String NS = "http:///1.5/DataStageX.ecore", RID = "_xmeta_repos_object_id";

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
				Object rid = o.eClass().getEStructuralFeature(RID) == null ? null : o.eGet(o.eClass().getEStructuralFeature(RID));
				if (rid != null) rids.add(rid.toString());
			}
			if (Boolean.TRUE.equals(overwrite))
				for (String rid : rids)
					if (client.loadEObjectsByRid(rid, NS, null) != null) client.deleteByRid(Collections.singletonList(rid), NS, null);
			client.markForSave(roots, MarkForSaveOptions.DEFAULT);
			client.save(SaveOptions.DEFAULT);
			client.release();
			status.getImportedRids().addAll(rids);
			return new ImportResponse(status, null);
		} catch (Exception e) {
			return new ImportResponse(status, e);
		}
	}
}
