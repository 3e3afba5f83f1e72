/*
 * Creates an AES keystore once per class with AESKey's main, puts its directory on the context
 * class loader and initialises the crypto properties with it. The tests then read the key back,
 * round-trip a value through CryptoHelper, and run the encryption prompt tool in a forked JVM that
 * gets the same keystore through system properties.
 */
package com.ibm.iis.isf.security.crypto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.iis.isf.security.console.PromptToEncrypt;
import com.ibm.iis.test.Jvm;
import java.io.File;
import java.io.FileInputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyStore;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CryptoTest {
	@TempDir
	static File dir;

	/** AESKey's main writes the keystore that the AES provider (found through META-INF/services) reads from the class path. */
	@BeforeAll
	static void keystore() throws Exception {
		// The file name is unique per run, and the properties give it without a path because it is
		// found through the class path.
		String ks = "k" + System.nanoTime() + ".jceks";
		// Arguments are the keystore path, key alias, store password and key password; they match
		// the properties below and the load in aesKeyStoresKey.
		AESKey.main(new String[] {new File(dir, ks).getPath(), "iisenc", "sp", "kp"});
		// Adds the temporary directory to the class lookup, so the keystore is found by its bare
		// name.
		Thread.currentThread().setContextClassLoader(new URLClassLoader(new URL[] {dir.toURI().toURL()}, CryptoTest.class.getClassLoader()));
		Properties p = new Properties();
		p.put("iis.crypto.node.keystore.file", ks);
		p.put("iis.crypto.node.keystore.storepassword", "sp");
		p.put("iis.crypto.node.keystore.keypassword", "kp");
		CryptoProperties.initialize(p, true);
	}

	@Test
	void aesKeyStoresKey() throws Exception {
		KeyStore ks = KeyStore.getInstance("JCEKS");
		// The keystore is the only file in the temporary directory, so the first entry is the
		// keystore.
		try (FileInputStream in = new FileInputStream(dir.listFiles()[0])) {
			ks.load(in, "sp".toCharArray());
		}
		Key k = ks.getKey("iisenc", "kp".toCharArray());
		assertEquals("AES", k.getAlgorithm());
		// 16 encoded bytes make a 128-bit AES key.
		assertEquals(16, k.getEncoded().length);
	}

	@Test
	void encryptDecryptRoundTrip() throws Exception {
		String enc = CryptoHelper.encrypt("s3cret".getBytes(StandardCharsets.UTF_8));
		// Encrypted values carry the {iisenc} prefix, and decrypt accepts values in that form.
		assertTrue(enc.startsWith("{iisenc}"), enc);
		assertEquals("s3cret", new String(CryptoHelper.decrypt(enc), StandardCharsets.UTF_8));
	}

	/** The tool's whole output, in a JVM of its own, is the encrypted value alone, so scripts can capture it. */
	@Test
	void promptToEncryptPrintsOnlyTheEncryptedValue() throws Exception {
		String ks = dir.listFiles()[0].getName();
		// The temporary directory comes first on the child's class path, so the child finds the
		// keystore by name; the passwords are passed as system properties.
		Jvm.Run run = Jvm.fork(dir, Map.of(), List.of("-cp", dir + File.pathSeparator + Jvm.cp(), "-Diis.crypto.node.keystore.file=" + ks,
				"-Diis.crypto.node.keystore.storepassword=sp", "-Diis.crypto.node.keystore.keypassword=kp"), PromptToEncrypt.class, "pw");
		// The output is stripped of its line ending before it is decrypted, and it doubles as the
		// failure message.
		assertEquals("pw", new String(CryptoHelper.decrypt(run.out().strip()), StandardCharsets.UTF_8), run.out());
	}
}
