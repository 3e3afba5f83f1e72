package com.ibm.iis.isf.security.ai.local;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.iis.isf.security.directory.DirectoryService;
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
		Properties opts = new Properties();
		opts.setProperty("assetType", "USER");
		opts.setProperty("userid_patterns", "jdoe");
		ContextInfo ctx = new ContextInfo();
		LocalSecurityAssetExporter exporter = new LocalSecurityAssetExporter();
		Map<?, ?> assets = exporter.getAssetsToBeExported(ctx, Collections.singletonMap(ProductType.SECURITY_LITERAL, opts));
		Asset asset = (Asset) assets.keySet().iterator().next();
		byte[] data = exporter.exportAsset(ctx, asset, new Properties()).getExportData();
		ds.deleteUsers(new String[] { "jdoe" });
		assertEquals(0, ds.getUsersById(new String[] { "jdoe" }).length);
		new LocalSecurityAssetImporter().importAsset(ctx, asset, data, new Properties());
		assertEquals("John", ds.getUsersById(new String[] { "jdoe" })[0].getFirstName());
		RemoteException e = assertThrows(RemoteException.class,
				() -> exporter.getAssetsToBeExported(ctx, Collections.singletonMap(ProductType.SECURITY_LITERAL, new Properties())));
		assertInstanceOf(AssetExportException.class, e.getCause());
	}
}
