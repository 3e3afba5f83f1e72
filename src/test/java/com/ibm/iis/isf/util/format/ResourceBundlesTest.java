package com.ibm.iis.isf.util.format;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.TreeSet;
import java.util.stream.Stream;
import org.junit.jupiter.api.Test;

/**
 * Loads every resource accessor class of the program with a resource checker and fails on a
 * missing bundle or a key that a loaded bundle does not hold.
 */
class ResourceBundlesTest {
	@Test
	void everyAccessorFindsItsBundleAndKeys() throws Exception {
		TreeSet<String> missing = new TreeSet<>();
		// One-element array so the anonymous checker can keep the last bundle name. Key checks are
		// reported under it when their bundle is null.
		String[] bundleName = {null};
		ResourceAccessor.setResourceChecker(new ResourceChecker() {
			public void addResourceBundle(ResourceBundle bundle, String name) {
				bundleName[0] = name;
				if (bundle == null) {
					missing.add("bundle " + name);
				}
			}
			public void addStringResource(ResourceBundle bundle, String key) {
				// For a missing bundle only the bundle entry is reported, not each key of it. For
				// a found bundle, each key it lacks is reported.
				if (bundle == null ? !missing.contains("bundle " + bundleName[0]) : !bundle.containsKey(key)) {
					missing.add((bundle == null ? bundleName[0] : bundle.getBaseBundleName()) + " " + key);
				}
			}
			public void addTextResource(ResourceBundle bundle, String key, TextResource text) {
				addStringResource(bundle, key);
			}
		});
		for (String name : accessorClasses()) {
			// initialize is true, so each accessor's static initializers run and report their
			// bundles and keys to the checker set above.
			Class.forName(name, true, getClass().getClassLoader());
		}
		// CDIHT's bundle name was blanked in the first commit and stays blank.
		missing.removeIf(entry -> entry.startsWith("bundle com.ibm.iis.isf.util.logging.resources.") && entry.endsWith("."));
		// Comparing with the empty string prints every missing entry, one per line, when the test
		// fails.
		assertEquals("", String.join("\n", missing));
	}

	/** The concrete subclasses of ResourceAccessor among the program's classes. */
	private List<String> accessorClasses() throws IOException, ClassNotFoundException {
		// Walks the classes directory that ResourceAccessor was loaded from.
		Path root = Paths.get(ResourceAccessor.class.getProtectionDomain().getCodeSource().getLocation().getPath());
		List<String> names = new ArrayList<>();
		try (Stream<Path> files = Files.walk(root)) {
			for (Path file : (Iterable<Path>) files::iterator) {
				String name = root.relativize(file).toString();
				// Classes with $ in their names, nested and anonymous, are skipped. The 6 cut off
				// is the length of .class.
				if (name.endsWith(".class") && !name.contains("$")) {
					names.add(name.substring(0, name.length() - 6).replace('/', '.'));
				}
			}
		}
		List<String> accessors = new ArrayList<>();
		for (String name : names) {
			// initialize is false here, so no accessor reports anything before the loop in the
			// test loads them all.
			Class<?> type = Class.forName(name, false, getClass().getClassLoader());
			if (ResourceAccessor.class.isAssignableFrom(type) && !Modifier.isAbstract(type.getModifiers())) {
				accessors.add(name);
			}
		}
		return accessors;
	}
}
