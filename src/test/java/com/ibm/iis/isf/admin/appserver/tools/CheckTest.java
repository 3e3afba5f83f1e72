/*
 * Encrypts a word with XMetaEncryptionProvider and writes it as {xor} plus Base64, then expects
 * Check.main to print it decrypted, followed by the plain argument unchanged, separated by a
 * space.
 */
package com.ibm.iis.isf.admin.appserver.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.iis.isf.security.crypto.provider.XMetaEncryptionProvider;
import com.ibm.iis.test.Jvm;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import org.junit.jupiter.api.Test;

class CheckTest {
	@Test
	void printsDecryptedArguments() throws Exception {
		String enc = "{xor}" + Base64.getEncoder().encodeToString(new XMetaEncryptionProvider().encrypt("s3cret".getBytes(StandardCharsets.UTF_8)));
		assertEquals("s3cret plain", Jvm.out(() -> Check.main(new String[] {enc, "plain"})));
	}
}
