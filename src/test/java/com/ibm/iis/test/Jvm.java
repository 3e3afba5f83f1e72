/*
 * fork starts java from this JVM's java.home with every test class path entry made absolute, so a
 * child in another directory still finds the classes. It returns the exit code with stdout and
 * stderr merged. out routes System.out and System.err into one buffer while a body runs.
 */
package com.ibm.iis.test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Runs a main class in a new JVM on the test class path (for mains that call System.exit), or captures System.out and System.err in this one. */
public final class Jvm {

	public record Run(int code, String out) {}

	public static Run fork(File dir, Map<String, String> env, List<String> jvmArgs, Class<?> main, String... args) throws Exception {
		List<String> cmd = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java", "-cp", cp()));
		cmd.addAll(jvmArgs);
		cmd.add(main.getName());
		cmd.addAll(Arrays.asList(args));
		ProcessBuilder pb = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true);
		pb.environment().putAll(env);
		Process p = pb.start();
		// The merged output is read to its end before waitFor, so a child that fills the pipe
		// cannot block forever.
		String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		return new Run(p.waitFor(), out);
	}

	public static String cp() {
		StringBuilder cp = new StringBuilder();
		for (String e : System.getProperty("java.class.path").split(File.pathSeparator)) {
			cp.append(new File(e).getAbsolutePath()).append(File.pathSeparator);
		}
		return cp.toString();
	}

	public interface Body { void run() throws Exception; }

	public static String out(Body body) throws Exception {
		PrintStream out = System.out, err = System.err;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		PrintStream ps = new PrintStream(buf, true, StandardCharsets.UTF_8);
		System.setOut(ps);
		System.setErr(ps);
		try {
			body.run();
		} finally {
			System.setOut(out);
			System.setErr(err);
		}
		return buf.toString(StandardCharsets.UTF_8);
	}
}
