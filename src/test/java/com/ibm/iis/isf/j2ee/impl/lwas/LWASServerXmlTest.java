/*
 * Checks that the server configuration reader, pointed at a temporary directory through a system
 * property, resolves the trust store keyStore named by the ssl element's trustStoreRef and fills a
 * bootstrap property into its location.
 */
package com.ibm.iis.isf.j2ee.impl.lwas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ibm.iis.isf.j2ee.UserRegistryType;

class LWASServerXmlTest {
	/** A trust store keyStore without the optional type attribute: the settings are read and the type is left to the caller's default. */
	@Test
	void trustStoreWithoutTypeIsRead(@TempDir File dir) throws Exception {
		Files.writeString(new File(dir, "server.xml").toPath(), "<server>\n  <usr_iisRegistry/>\n  <ssl id=\"s\" trustStoreRef=\"ts\"/>\n"
				+ "  <keyStore id=\"ts\" location=\"${server.output.dir}/trust.jks\" password=\"secret1\"/>\n</server>\n");
		Files.writeString(new File(dir, "bootstrap.properties").toPath(), "iis.server.uid=1\nserver.output.dir=out\n");
		// The reader takes its files from the directory in this property, so it is set before
		// construction; it stays set for later code in the same JVM.
		System.setProperty(LWASServerXml.CONFIG_DIR_PROP, dir.getPath());
		LWASServerXml xml = new LWASServerXml();
		assertEquals(UserRegistryType.Internal, xml.getConfiguredUserRegistry());
		// ${server.output.dir} is replaced by the value out from bootstrap.properties, giving
		// out/trust.jks.
		assertEquals("out/trust.jks", xml.getTrustStoreLocation());
		// With no type attribute on the keyStore, null comes back.
		assertNull(xml.getTrustStoreType());
	}
}
