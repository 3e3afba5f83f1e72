/*
 * Runs each SDK command-line tool in a forked JVM inside a fresh temporary directory and checks
 * the file it writes: localized stage XML, a patch manifest, and the XML that describes the nested
 * Stage processor. A nonzero exit fails the test, with the tool's output as the message.
 */
package com.ibm.iis.cc.sdk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.is.cc.javastage.api.Capabilities;
import com.ibm.is.cc.javastage.api.Processor;
import com.ibm.is.cc.javastage.api.PropertyDefinition;
import com.ibm.iis.test.Jvm;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class SdkToolsTest {
	@TempDir
	File dir;

	/**
	 * Made absolute because the tools run with the temporary directory as their working directory,
	 * where a relative path would not resolve.
	 */
	private static final Map<String, String> HOME = Map.of("CC_SDK_HOME", new File("src/main/sdk").getAbsolutePath());

	private String run(Class<?> tool, String... args) throws Exception {
		Jvm.Run run = Jvm.fork(dir, HOME, List.of(), tool, args);
		assertEquals(0, run.code(), run.out());
		return run.out();
	}

	private String read(String name) throws Exception {
		return Files.readString(new File(dir, name).toPath());
	}

	@Test
	void fileLocalizerReplacesLongestKeysFirst() throws Exception {
		// KEY_A is a prefix of KEY_AB, so replacing it first would give HelloB; the expected World
		// Hello proves the longer key went first.
		Files.writeString(new File(dir, "StageDsc.xml").toPath(), "<s>KEY_AB KEY_A</s>");
		// The output shows that the // line is skipped and the quotes around World are dropped.
		Files.writeString(new File(dir, "res.txt").toPath(), "// texts\nKEY_A=Hello\nKEY_AB=\"World\"\n");
		run(FileLocalizer.class, "-in", "StageDsc.xml", "-res", "res.txt", "-out", "out.xml");
		assertEquals("<s>World Hello</s>", read("out.xml"));
	}

	@Test
	void manifestGeneratorFillsTemplate() throws Exception {
		Files.writeString(new File(dir, "pkg.properties").toPath(), "package.name=p1\npackage.desc=a&b\n");
		new File(dir, "extra/lib").mkdirs();
		Files.writeString(new File(dir, "extra/lib/x.txt").toPath(), "x");
		run(ManifestGenerator.class, "-in", "pkg.properties", "-out", dir.getPath(), "-jarname", "my.jar", "-add", "extra");
		String manifest = read("PatchManifest.xml");
		// The ampersand in package.desc must come out as &amp;, and files under the -add directory
		// are listed relative to it, as lib/x.txt.
		assertTrue(manifest.contains("name=\"p1\" description=\"a&amp;b\"") && manifest.contains("file=\"my.jar\"") && manifest.contains("file=\"lib/x.txt\""), manifest);
	}

	@Test
	void propertyExtractorDescribesProcessor() throws Exception {
		run(PropertyExtractor.class, "-class", Stage.class.getName(), "-out", new File(dir, "MyStage.xml").getPath());
		String xml = read("MyStage.xml");
		// MyStage matches the output file's base name, not the class name Stage, and maxInputs
		// comes from the stage's capabilities.
		assertTrue(xml.contains("stageId=\"MyStage\" contexts=\"target\"") && xml.contains("maxInputs=\"2\""), xml);
		assertTrue(xml.contains("<Property name=\"count\" label=\"Count\" description=\"\" type=\"int\" default=\"5\" scope=\"link\" contexts=\"target\"/>"), xml);
		assertTrue(xml.contains("<Property name=\"unit\" label=\"Rows &amp; columns\""), "an ampersand in a label is escaped: " + xml);
	}

	public static class Stage extends Processor {
		public Capabilities getCapabilities() {
			Capabilities c = new Capabilities();
			c.setMaximumInputLinkCount(2);
			return c;
		}

		public List<PropertyDefinition> getUserPropertyDefinitions() {
			return List.of(new PropertyDefinition("count", "5", "Count", null, PropertyDefinition.Scope.INPUT_LINK_ONLY),
					new PropertyDefinition("unit", "", "Rows & columns", null, PropertyDefinition.Scope.STAGE));
		}
	}
}
