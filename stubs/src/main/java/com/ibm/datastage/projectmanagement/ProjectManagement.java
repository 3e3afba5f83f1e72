// Stand-in for the engine project management API (outside code): registers and removes projects in the metadata repository as DSProject objects.
package com.ibm.datastage.projectmanagement;

import java.util.Collections;
import java.util.List;

import org.eclipse.emf.ecore.EObject;

import com.ibm.iis.xmeta.client.ISandboxClient;
import com.ibm.iis.xmeta.client.SandboxClientFactory;
import com.ibm.iis.xmeta.client.SandboxClientOptions;
import com.ibm.iis.xmeta.client.option.MarkForSaveOptions;
import com.ibm.iis.xmeta.client.option.SaveOptions;
import com.ibm.iis.xmeta.client.option.ValueQueryOptions;

import DataStageX.DSProject;
import DataStageX.DataStageXFactory;

public class ProjectManagement {
	private static final String NS = "http:///1.5/DataStageX.ecore";

	public ProjectManagement(String options) {}

	public void CreateProject(String host, String project, String platform, String locale) throws Exception {
		ISandboxClient sandbox = SandboxClientFactory.createSandboxClient(SandboxClientOptions.IS_MANAGED_POJO_AUTO_TX);
		DSProject dsProject = DataStageXFactory.eINSTANCE.createDSProject();
		dsProject.setName(project);
		dsProject.setHostName(host);
		sandbox.markForSave(Collections.<EObject> singletonList(dsProject), MarkForSaveOptions.DEFAULT);
		sandbox.save(SaveOptions.DEFAULT);
		sandbox.release();
	}

	public void DeleteProject(String host, String project) throws Exception {
		ISandboxClient sandbox = SandboxClientFactory.createSandboxClient(SandboxClientOptions.IS_MANAGED_POJO_AUTO_TX);
		List<Object[]> rows = sandbox.executeValueQuery("select rid(p) from p in DSProject where p.Name = ?", NS, ValueQueryOptions.DEFAULT, Collections.<String, Object> singletonMap("1", project));
		for (Object[] r : rows) sandbox.deleteByRid(Collections.singletonList((String) r[0]), NS, null);
		sandbox.release();
	}
}
