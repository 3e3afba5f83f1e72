/*
 * Starts a test server and sets up the node. After the server is closed, the test reads the tool's
 * result properties and registered-servers.xml from the temp directory.
 */
package com.ibm.iis.isf.init;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.iis.test.ToolServer;
import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.util.Properties;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ASBInstallTest {
	@TempDir
	File dir;

	/** registerNode logs in over https and writes the node and its primary server into registered-servers.xml. */
	@Test
	void registersNodeWithPrimaryServer() throws Exception {
		String port;
		try (ToolServer s = new ToolServer(dir)) {
			s.node();
			// The port is the text after the last colon of the https URL, so a URL ending in :9443
			// gives 9443.
			port = s.httpsUrl.substring(s.httpsUrl.lastIndexOf(':') + 1);
		}
		Properties p = new Properties();
		try (FileReader r = new FileReader(new File(dir, "ASBInstall.out"))) {
			p.load(r);
		}
		// An error property in the result file means registration failed. All the properties
		// become the failure message.
		assertNull(p.getProperty("error"), p.toString());
		String xml = Files.readString(new File(dir, "registered-servers.xml").toPath());
		assertTrue(xml.contains("location=\"" + dir.getPath() + "\"") && xml.contains("port=\"" + port + "\"") && xml.contains("is-primary-server=\"true\""), xml);
	}
}
