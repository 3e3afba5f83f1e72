/*
 * Forks the signer-certificate tool in silent mode against the https URL of a running test server.
 * It then opens the client trust store that the tool wrote in the temp directory and expects
 * exactly one entry.
 */
package com.ibm.iis.isf.admin.ssl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.iis.test.Jvm;
import com.ibm.iis.test.ToolServer;
import java.io.File;
import java.io.FileInputStream;
import java.security.KeyStore;
import java.util.Map;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UpdateSignerCertsTest {
	@TempDir
	File dir;

	/** Silent mode over https: the server's certificate goes into the client trust store that iis.client.properties names. */
	@Test
	void storesServerCertificateInClientTrustStore() throws Exception {
		try (ToolServer s = new ToolServer(dir)) {
			Jvm.Run r = Jvm.fork(dir, Map.of(), s.nodeJvm(), UpdateSignerCerts.class, "-url", s.httpsUrl, "-user", ToolServer.ADMIN, "-password", ToolServer.PW, "-silent");
			assertEquals(0, r.code(), r.out());
		}
		// The store is read after the server is closed. Loading a JKS store with a null password
		// skips the integrity check, so only its entries are counted.
		KeyStore ks = KeyStore.getInstance("JKS");
		try (FileInputStream in = new FileInputStream(new File(dir, "iis-client-truststore.jks"))) {
			ks.load(in, null);
		}
		assertEquals(1, ks.size());
	}
}
