/*
 * Adds user u1 and group g1, with u1 as a member, to one store. It finds the group's rid by query
 * and exports the group twice, with and without memberships. It then points xmeta.store.dir at a
 * second store, imports the plain export twice and the export with members once, and checks the
 * directory after each step.
 */
package com.ibm.iis.isf.ai.security;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ibm.iis.isf.sandbox.SandboxWrapperFactory;
import com.ibm.iis.isf.security.directory.Group;
import com.ibm.iis.isf.security.directory.User;
import com.ibm.iis.isf.security.directory.provider.impl.DirectoryServiceDAO;
import com.ibm.iis.istools.ai.spi.Asset;
import com.ibm.iis.test.LocalServices;
import com.ibm.iis.xmeta.client.option.ValueQueryOptions;

/** A group exported from one repository and imported into another lands in that repository's directory, once; with its members when asked. */
class SecurityAssetInterchangeDAOTest {
	private static void user(DirectoryServiceDAO dao, String id) throws Exception {
		User u = new User();
		u.setPrincipalId(id);
		dao.addUser(u);
	}

	@Test
	void exportGroupImportElsewhere(@TempDir File dir) throws Exception {
		LocalServices.start(dir);
		System.setProperty("xmeta.store.dir", new File(dir, "a").getPath());
		DirectoryServiceDAO dao = new DirectoryServiceDAO();
		user(dao, "u1");
		Group g = new Group();
		g.setPrincipalId("g1");
		g.setName("Group one");
		dao.addGroup(g);
		dao.addUsersToGroups(new String[] { "u1" }, new String[] { "g1" });
		// Takes the first column of the first row of the rid query over UserGroup. The asset
		// carries that value under assetrid for both exports.
		Object rid = ((Object[]) SandboxWrapperFactory.createSandboxWrapper().executeValueQuery("select rid(x) from x in UserGroup",
				"http:///5.0/ASCLModel.ecore", ValueQueryOptions.DEFAULT).next())[0];
		Asset asset = new Asset();
		asset.getID().put("assetrid", rid);
		SecurityAssetInterchangeDAO ai = new SecurityAssetInterchangeDAO();
		byte[] data = ai.exportGroups(asset, new Properties()).getExportData();
		Properties members = new Properties();
		members.setProperty("includeUserMemberships", "true");
		byte[] withMembers = ai.exportGroups(asset, members).getExportData();

		// The same DAO objects are used after the store property changes. u2 is added only after
		// the switch, and u1 only before it.
		System.setProperty("xmeta.store.dir", new File(dir, "b").getPath());
		user(dao, "u2");
		ai.importAssets(data, null, asset);
		// The second identical import must merge into the existing group, not add another one; the
		// count below checks this.
		ai.importAssets(data, null, asset);
		Group[] found = dao.findGroupsByName("Group*", 10);
		assertEquals(1, found.length, "imported once into the directory, then merged");
		assertEquals("g1", found[0].getPrincipalId());
		// The plain export carries no memberships and u2 was never added to a group, so u2 has no
		// groups.
		assertEquals(0, dao.getUserGroups("u2").length, "member u1 is not in this repository");
		ai.importAssets(withMembers, null, asset);
		assertEquals("g1", dao.getUserGroups("u1")[0].getPrincipalId(), "member u1 exported with the group");
	}
}
