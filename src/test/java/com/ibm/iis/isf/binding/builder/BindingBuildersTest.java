/*
 * Runs the annotation processors inside javac with -proc:only over three service interfaces, then
 * compiles every generated source with processing off. A new class loader over the output and the
 * test class path loads the generated caller and dispatches a call to a recording proxy. A second
 * test runs only the service processor on one interface and checks the text of the generated local
 * client.
 */
package com.ibm.iis.isf.binding.builder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ibm.iis.isf.binding.javahttp.builder.JavaHttpAnnotationProcessor;
import com.ibm.iis.isf.service.impl.ServiceCallerProvider;
import com.ibm.iis.test.Jvm;

/**
 * The binding builders, run as annotation processors on service interfaces: the javahttp clients and callers and the local
 * clients (container- and bean-managed) they write from their templates compile, and a caller dispatches (the build runs
 * the REST2 builder; ISFApplicationServletTest calls what it writes).
 */
class BindingBuildersTest {
	@Test
	void generatedBindingsCompileAndRun(@TempDir Path dir) throws Exception {
		Path gen = Files.createDirectories(dir.resolve("gen")), out = Files.createDirectories(dir.resolve("out"));
		// The source paths are relative, so the working directory has to be the project root.
		String api = "src/main/java/com/ibm/iis/isf/";
		String processors = JavaHttpAnnotationProcessor.class.getName() + "," + ServiceAnnotationProcessor.class.getName();
		// With -proc:only the processors run but nothing is compiled. Generated sources go to -s,
		// and other generated files, such as service registrations, go to -d.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-proc:only", "-processor", processors, "-cp",
				Jvm.cp(), "-s", gen.toString(), "-d", out.toString(), api + "reporting/ReportingConsoleService.java",
				api + "scheduling/SchedulingService.java", api + "security/auth/SessionService.java"));
		// In the second pass processing is off, so the generated sources are compiled without
		// running the processors again.
		List<String> javac = new ArrayList<>(List.of("-proc:none", "-nowarn", "-cp", Jvm.cp(), "-d", out.toString()));
		try (Stream<Path> files = Files.walk(gen)) {
			files.filter(f -> f.toString().endsWith(".java")).forEach(f -> javac.add(f.toString()));
		}
		assertTrue(javac.stream().anyMatch(f -> f.endsWith("LocalSchedulingService.java")), javac.toString());
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, javac.toArray(new String[0])));

		List<URL> urls = new ArrayList<>(List.of(out.toUri().toURL()));
		for (String e : Jvm.cp().split(File.pathSeparator)) {
			urls.add(new File(e).toURI().toURL());
		}
		// The parent is the platform loader, so the service and caller classes come from these
		// URLs, with the compiled output searched first.
		try (URLClassLoader loader = new URLClassLoader(urls.toArray(new URL[0]), ClassLoader.getPlatformClassLoader())) {
			Class<?> service = loader.loadClass("com.ibm.iis.isf.reporting.ReportingConsoleService");
			Object caller = loader.loadClass("com.ibm.iis.isf.reporting.javahttp.ReportingConsoleServiceCaller").getConstructor().newInstance();
			StringBuilder called = new StringBuilder();
			// The proxy records each method name followed by its arguments as a list, and returns
			// null.
			Object target = Proxy.newProxyInstance(loader, new Class<?>[] {service}, (p, m, a) -> {
				called.append(m.getName()).append(List.of(a));
				return null;
			});
			// The operation key is the method name followed by its parameter type names, joined by
			// dots. The caller must pass the arguments on to the target in order.
			caller.getClass().getMethod("callService", Object.class, String.class, Object[].class).invoke(caller, target,
					"deleteCategory.String.boolean", new Object[] {"c", Boolean.TRUE});
			assertEquals("deleteCategory[c, true]", called.toString());
			assertEquals(true, caller.getClass().getMethod("isVoidOutput", String.class).invoke(caller, "refreshTemplateCategoryCache"));
			// The processors also list each generated caller in the service file named after
			// ServiceCallerProvider.
			assertTrue(Files.readString(out.resolve("META-INF/services/" + ServiceCallerProvider.class.getName()))
					.contains("com.ibm.iis.isf.scheduling.javahttp.SchedulingServiceCaller\n"));
		}
	}

	/** A service that declares @TransactionManagement before @PojoImpl gets its container-managed local client. */
	@Test
	void transactionManagementBeforePojoImpl(@TempDir Path dir) throws Exception {
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-proc:only", "-processor",
				ServiceAnnotationProcessor.class.getName(), "-cp", Jvm.cp(), "-s", dir.toString(), "-d", dir.toString(),
				"src/main/java/com/ibm/iis/isf/security/ai/SecurityAssetImporter.java"));
		assertTrue(Files.readString(dir.resolve("com/ibm/iis/isf/security/ai/local/LocalSecurityAssetImporter.java"))
				.contains("runUnderTransaction(true,"));
	}
}
