/*
 * Starts a StandInEngine in a child JVM for each test, with a temporary home that holds a users
 * file and one project directory, P1. It reads the engine's port from its first output line and
 * drives it through ServerImpl, Project and Job. Jobs are created with DSR_EXECJOB code 33 and
 * then listed, opened, run, locked and read back through their logs and status. Every test talks
 * to its own engine, which is destroyed afterwards, so no job or lock carries over between tests.
 */
package com.ibm.iis.ds4j;

import static org.junit.jupiter.api.Assertions.*;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ibm.iis.ds4j.impl.JobImpl;
import com.ibm.iis.ds4j.impl.JobParamIntegerImpl;
import com.ibm.iis.ds4j.impl.ServerImpl;
import com.ibm.iis.test.Jvm;
import com.ibm.iis.uo4j.unirpc.StandInEngine;

class ServerImplTest {
	@TempDir Path home;
	Process engine;
	int port;

	/** The stand-in engine as the README starts it, on a port of its choosing that its banner names. */
	@BeforeEach
	void start() throws Exception {
		// Logs in as user dsadm with password secret. Every session below uses this pair, and
		// wrongPasswordIsAConnectFailure depends on any other password being refused.
		Files.write(home.resolve("users.properties"), "dsadm=secret\n".getBytes());
		// P1 is the only directory under projects, so getProjectNames is expected to answer
		// exactly P1.
		new File(home.toFile(), "projects/P1").mkdirs();
		// The port argument "0" lets the engine pick a free port. The child runs with this JVM's
		// java binary and the class path from Jvm.cp().
		engine = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", Jvm.cp(), StandInEngine.class.getName(), home.toString(), "0").start();
		// readLine blocks until the banner line arrives, so the port is known before any test
		// connects.
		String banner = new BufferedReader(new InputStreamReader(engine.getInputStream())).readLine();
		// The port is the text after the last colon; a banner ending in ":40123" gives 40123.
		port = Integer.parseInt(banner.substring(banner.lastIndexOf(':') + 1));
	}

	@AfterEach
	void stop() { engine.destroy(); }

	@Test
	void opensProjectRunsJobAndReadsStatus() throws Exception {
		Server server = new ServerImpl("127.0.0.1", port, "dsadm", "secret");
		assertArrayEquals(new String[] { "P1" }, server.getProjectNames());
		Project project = server.openProject("P1");
		// The OSH text has two stage sections, Src and Tgt. The expected log below has one
		// "Operator completed" entry for each and counts 2 operators.
		String osh = "#### STAGE: Src\n## Operator\nimport\n;\n#### STAGE: Tgt\n## Operator\nexport\n;\n";
		project.callSubroutine("DSR_EXECJOB", new Object[] { "33", "J1\u00fep1=a", osh, "" });
		assertArrayEquals(new String[] { "J1" }, project.getJobNames());
		Job job = project.openJob("J1");
		assertArrayEquals(new String[] { "p1" }, job.getParameterNames());
		// The status is asserted right after this call, so the test relies on run returning once
		// the job has finished.
		job.run(null, 0, 0, true);
		assertEquals(Job.STATUS_FINISHED, job.getStatus());
		assertEquals(Job.STATUS_FINISHED, job.getInfo().getStatus(), "the job info reads the same status");
		// Each entry's short message is appended with a '|' separator, so the order and text of
		// all entries are checked in one comparison.
		JobLogIterator log = job.getLogIteratorSinceLastRun(0, null, 0);
		StringBuilder text = new StringBuilder();
		while (log.hasNext()) text.append(log.next().getShortMessage()).append('|');
		assertEquals("Starting Job J1.|Src: Operator completed.|Tgt: Operator completed.|Job J1 finished, 2 operators.|", text.toString());
		server.closeProject(project);
	}

	/** A job opened but not locked: run and validate take the lock, and give it back when a parameter cannot be set. */
	@Test
	void runAndValidateUnlockWhenAParameterFails() throws Exception {
		Project project = new ServerImpl("127.0.0.1", port, "dsadm", "secret").openProject("P1");
		project.callSubroutine("DSR_EXECJOB", new Object[] { "33", "J1\u00fep1=a", "", "" });
		Job job = project.openJob("J1");
		// Declares p1 as an integer parameter, although the job defined it as p1=a, so setting it
		// is expected to fail.
		JobParam[] wrongType = { new JobParamIntegerImpl(job, "p1", "p1", "1", "1", "", false) };
		assertThrows(JobParamSetFailedException.class, () -> job.run(wrongType, 0, 0, false));
		// isLocked is read through JobImpl to see whether the failed run gave the lock back.
		assertFalse(((JobImpl) job).isLocked(), "run left the job locked");
		assertThrows(JobParamSetFailedException.class, () -> job.validate(wrongType, 0, 0, false));
		assertFalse(((JobImpl) job).isLocked(), "validate left the job locked");
	}

	/** As the runtime asks the engine: a job's lock (DSR_EXECJOB 13/14) holds against another session; a project directory's files and path (DSR.ADMIN 25/26). */
	@Test
	void locksJobAndReadsProjectDirectory() throws Exception {
		Project project = new ServerImpl("127.0.0.1", port, "dsadm", "secret").openProject("P1");
		project.callSubroutine("DSR_EXECJOB", new Object[] { "33", "J1", "", "" });
		// Code 13 answers an empty first element when the lock is taken.
		assertEquals("", project.callSubroutine("DSR_EXECJOB", new Object[] { "13", "J1", "", "" })[0]);
		// A second ServerImpl opens its own session, so the lock taken by the first session shows
		// up as held by dsadm.
		Project other = new ServerImpl("127.0.0.1", port, "dsadm", "secret").openProject("P1");
		assertEquals("Job J1 is locked by dsadm", other.callSubroutine("DSR_EXECJOB", new Object[] { "13", "J1", "", "" })[0]);
		// A job that does not exist gets its own message, distinct from the one for a locked job.
		assertEquals("Job J2 not found", other.callSubroutine("DSR_EXECJOB", new Object[] { "13", "J2", "", "" })[0]);
		Files.createDirectories(home.resolve("Configurations"));
		Files.write(home.resolve("Configurations/default.apt"), "{}".getBytes());
		// The path is relative to the project directory: home/projects/P1/../../Configurations
		// resolves to home/Configurations. Element 1 of the code 25 answer holds the file name
		// found there.
		assertEquals("default.apt", project.callSubroutine("*DataStage*DSR.ADMIN", new Object[] { "25", "../../Configurations", "", "" })[1]);
		// Element 3 of the code 26 answer is compared with home's real path, so symbolic links in
		// the temporary directory's path cannot make the two differ.
		assertEquals(home.toRealPath().toString(), project.callSubroutine("*DataStage*DSR.ADMIN", new Object[] { "26", "../../Configurations", "", "" })[3]);
	}

	@Test
	void wrongPasswordIsAConnectFailure() {
		Server server = new ServerImpl("127.0.0.1", port, "dsadm", "wrong");
		// The constructor does not fail with the wrong password; the failure surfaces only when
		// openProject logs in.
		SessionConnectException e = assertThrows(SessionConnectException.class, () -> server.openProject("P1"));
		assertEquals("User dsadm could not log in to host 127.0.0.1; check the user name and password.", e.getMessage());
	}
}
