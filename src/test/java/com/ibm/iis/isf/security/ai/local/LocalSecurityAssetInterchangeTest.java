/*
 * Round-trips a user through the security asset exporter and importer on a local repository. The
 * user, its group membership and its credential are exported, imported once over the existing
 * entries, and imported again after the user is deleted; the second import restores the first
 * name, the group and the password. Exporting with no options fails with a RemoteException that
 * wraps AssetExportException.
 */
package com.ibm.iis.isf.security.ai.local;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.iis.isf.security.directory.ASBCredential;
import com.ibm.iis.isf.security.directory.DirectoryService;
import com.ibm.iis.isf.security.directory.Group;
import com.ibm.iis.isf.security.directory.User;
import com.ibm.iis.isf.security.directory.local.LocalDirectoryService;
import com.ibm.iis.istools.ai.exception.AssetExportException;
import com.ibm.iis.istools.ai.service.ProductType;
import com.ibm.iis.istools.ai.spi.Asset;
import com.ibm.iis.istools.ai.spi.ContextInfo;
import com.ibm.iis.test.LocalServices;
import java.io.File;
import java.rmi.RemoteException;
import java.util.Collections;
import java.util.Map;
import java.util.Properties;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LocalSecurityAssetInterchangeTest {

	@Test
	void userExportedDeletedAndImported(@TempDir File dir) throws Exception {
		LocalServices.start(dir);
		DirectoryService ds = new LocalDirectoryService();
		User u = new User();
		u.setPrincipalId("jdoe");
		u.setFirstName("John");
		ds.addUser(u);
		Group g = new Group();
		g.setPrincipalId("team");
		ds.addGroup(g);
		ds.addUsersToGroups(new String[] { "jdoe" }, new String[] { "team" });
		ds.setASBCredential("jdoe", new ASBCredential("pw1"));
		Properties opts = new Properties();
		opts.setProperty("assetType", "USER");
		// Selects user assets whose id matches the pattern jdoe.
		opts.setProperty("userid_patterns", "jdoe");
		ContextInfo ctx = new ContextInfo();
		LocalSecurityAssetExporter exporter = new LocalSecurityAssetExporter();
		Map<?, ?> assets = exporter.getAssetsToBeExported(ctx, Collections.singletonMap(ProductType.SECURITY_LITERAL, opts));
		// A single asset is expected, so the first key is taken.
		Asset asset = (Asset) assets.keySet().iterator().next();
		Properties include = new Properties();
		include.setProperty("includeGroupMemberships", "true");
		// Both flags make the exported data carry the group membership and the credential, which
		// the final assertions check after the reimport.
		include.setProperty("includeISCredentials", "true");
		byte[] data = exporter.exportAsset(ctx, asset, include).getExportData();
		LocalSecurityAssetImporter importer = new LocalSecurityAssetImporter();
		importer.importAsset(ctx, asset, data, new Properties()); // onto the existing user and group
		ds.deleteUsers(new String[] { "jdoe" });
		assertEquals(0, ds.getUsersById(new String[] { "jdoe" }).length);
		// The same bytes recreate the deleted user.
		importer.importAsset(ctx, asset, data, new Properties());
		assertEquals("John", ds.getUsersById(new String[] { "jdoe" })[0].getFirstName());
		assertEquals("team", ds.getUserGroups("jdoe")[0].getPrincipalId());
		assertTrue(ds.validateCredential("jdoe", "pw1"));
		// With empty options the exporter fails, and the cause is AssetExportException wrapped in
		// RemoteException.
		RemoteException e = assertThrows(RemoteException.class,
				() -> exporter.getAssetsToBeExported(ctx, Collections.singletonMap(ProductType.SECURITY_LITERAL, new Properties())));
		assertInstanceOf(AssetExportException.class, e.getCause());
	}
}
