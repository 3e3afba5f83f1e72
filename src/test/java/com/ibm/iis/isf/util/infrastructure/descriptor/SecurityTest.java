/*
 * Round-trips a Security descriptor. The test parses an authorization element with one J2EE
 * constraint for role admin and method run, and writes it with toXML under a new service element.
 * It builds a second Security from the written child and checks that the role still lists the
 * method run.
 */
package com.ibm.iis.isf.util.infrastructure.descriptor;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

class SecurityTest {

	@Test
	void toXMLKeepsRoleMethods() throws Exception {
		DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		String xml = "<security><authorization type=\"J2EE\"><j2ee-security-constraint role-name=\"admin\">"
				+ "<method name=\"run\"/></j2ee-security-constraint></authorization></security>";
		Document in = db.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
		Document out = db.newDocument();
		Element root = out.createElement("service");
		out.appendChild(root);
		new Security(in.getDocumentElement()).toXML(root);
		// The element toXML appended is read back as the root's first child.
		Security copy = new Security((Element) root.getFirstChild());
		assertEquals(Arrays.asList("run"), copy.getSecurityRoles().get(0).getMethods());
	}
}
