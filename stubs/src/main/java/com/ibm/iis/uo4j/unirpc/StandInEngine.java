// Stand-in for the engine server (outside code): answers the subroutine, command and file calls of the uo4j client over UniRPCConnection, keeping users, projects, jobs, runs and logs under its home directory.
package com.ibm.iis.uo4j.unirpc;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInEngine {
	static final String FM = "\u00fe", VM = "\u00fd";
	static final int RUNNING = 0, RUNOK = 1, VALOK = 11, RESET = 21, CRASHED = 96, STOPPED = 97, NOTRUNNING = 99;
	private final File home;
	private final ServerSocket server;

	/** Usage: StandInEngine [home [port]]; home holds users.properties (user=password) and projects/. */
	public static void main(String[] args) throws IOException, InterruptedException {
		StandInEngine engine = new StandInEngine(new File(args.length > 0 ? args[0] : "."), args.length > 1 ? Integer.parseInt(args[1]) : 31538);
		System.out.println("Stand-in engine on 127.0.0.1:" + engine.getPort());
		Thread.currentThread().join(); // serves until the process is stopped
	}

	public StandInEngine(File home, int port) throws IOException {
		this.home = home;
		new File(home, "projects").mkdirs();
		server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		Thread t = new Thread(this::accept, "stand-in-engine");
		t.setDaemon(true);
		t.start();
	}

	public int getPort() { return server.getLocalPort(); }

	public void stop() throws IOException { server.close(); }

	private void accept() {
		while (!server.isClosed()) {
			try {
				Socket socket = server.accept();
				Thread t = new Thread(() -> serve(socket), "stand-in-engine-session");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				// server closed
			}
		}
	}

	private void serve(Socket client) {
		Session session = new Session();
		try (Socket sock = client) {
			DataInputStream in = new DataInputStream(new BufferedInputStream(sock.getInputStream()));
			DataOutputStream out = new DataOutputStream(new BufferedOutputStream(sock.getOutputStream()));
			UniRPCPacket hello = UniRPCPacket.receive(in);
			boolean ok = "dscs".equals(hello.readString(0));
			reply(ok ? 0 : 81002, ok ? "" : "service not available: " + hello.readString(0)).send(out);
			while (ok) {
				UniRPCPacket request = UniRPCPacket.receive(in), response;
				try {
					response = session.handle(request);
				} catch (Exception e) {
					response = reply(30100, e.toString());
				}
				response.send(out);
			}
		} catch (IOException e) {
			// client gone
		}
	}

	static UniRPCPacket reply(int status, String... values) {
		UniRPCPacket packet = new UniRPCPacket();
		packet.write(0, status);
		for (int i = 0; i < values.length; i++) packet.write(i + 1, values[i]);
		return packet;
	}

	static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

	File projectDir(String project) { return new File(new File(home, "projects"), project); }

	/** One job: its properties (number, category, status, times, parameters, log) and its OSH, in projects/P/jobs/J. */
	final class Job {
		final File dir;
		final Properties props = new Properties();

		Job(String project, String name) {
			dir = new File(new File(projectDir(project), "jobs"), name);
			File f = new File(dir, "job.properties");
			if (f.exists()) try (InputStream in = new FileInputStream(f)) { props.load(in); } catch (IOException e) { throw new IllegalStateException(e); }
		}
		boolean exists() { return dir.isDirectory(); }
		String get(String k, String d) { return props.getProperty(k, d); }
		int status() { return Integer.parseInt(get("status", "" + NOTRUNNING)); }
		synchronized void save() {
			dir.mkdirs();
			try {
				File tmp = File.createTempFile("job", ".tmp", dir); // replaced whole, so a reader never sees a half-written file
				try (OutputStream out = new FileOutputStream(tmp)) { props.store(out, null); }
				Files.move(tmp.toPath(), new File(dir, "job.properties").toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
			} catch (IOException e) { throw new IllegalStateException(e); }
		}
		String osh() throws IOException {
			File file = new File(dir, "job.osh");
			return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
		}
		synchronized void log(int type, String msg) {
			int number = Integer.parseInt(get("log.count", "0")) + 1;
			props.setProperty("log.count", "" + number);
			props.setProperty("log." + number, now() + "\t" + type + "\t" + msg);
		}
		/** Stages of the OSH: the names after "#### STAGE:", else the operator names after "## Operator". */
		List<String> stages() throws IOException {
			List<String> names = new ArrayList<String>();
			String osh = osh();
			if (osh == null) return names;
			Matcher m = Pattern.compile("^#### STAGE: *(\\S+)", Pattern.MULTILINE).matcher(osh);
			while (m.find()) names.add(m.group(1));
			if (names.isEmpty()) for (m = Pattern.compile("^## Operator\\s*\\n\\s*(\\S+)", Pattern.MULTILINE).matcher(osh); m.find();) names.add(m.group(1));
			return names;
		}
		/** Links of a stage: the data sets its part of the OSH reads or writes ('stage:link.v'), whatever the link mode. */
		List<String> links(String stage) throws IOException {
			List<String> links = new ArrayList<String>();
			String osh = osh();
			int from = osh == null ? -1 : osh.indexOf("#### STAGE: " + stage + "\n");
			if (from < 0) return links;
			int to = osh.indexOf("#### STAGE:", from + 1);
			for (Matcher m = Pattern.compile("'\\w+:(\\w+)\\.v'").matcher(osh.substring(from, to < 0 ? osh.length() : to)); m.find();) links.add(m.group(1));
			return links;
		}
	}

	final class Session {
		String user, account;
		final Map<Integer, String> handles = new HashMap<Integer, String>();
		int nextHandle = 1;

		UniRPCPacket handle(UniRPCPacket packet) throws IOException {
			String op = packet.readString(0);
			if (op.equals("LOGIN")) return login(packet.readString(1), packet.readString(2), packet.readString(3));
			if (account == null) return reply(39119, "not logged in");
			if (op.equals("CMD")) return command(packet.readString(1));
			if (op.equals("READ") || op.equals("WRITE")) return file(op, packet.readString(1), packet.readString(2), packet.readInteger(3), packet.readString(4));
			if (!op.equals("SUB")) return reply(30100, "unknown operation " + op);
			String[] args = new String[packet.readInteger(2)];
			for (int i = 0; i < args.length; i++) args[i] = packet.readString(i + 3);
			String name = packet.readString(1);
			if (!subroutine(name.replace("*DataStage*", ""), args)) return reply(30103, "subroutine not found: " + name);
			return reply(0, args);
		}

		UniRPCPacket login(String userName, String pw, String acct) throws IOException {
			Properties users = new Properties();
			File usersFile = new File(home, "users.properties");
			if (usersFile.exists()) try (InputStream in = new FileInputStream(usersFile)) { users.load(in); }
			if (userName.isEmpty() || !pw.equals(users.getProperty(userName))) return reply(80011, "login failed for " + userName);
			if (!acct.equals("UV") && !projectDir(acct).isDirectory()) return reply(39125, "account not found: " + acct);
			user = userName;
			account = acct;
			return reply(0, "");
		}

		Job job(String name) {
			int dot = name.indexOf('.');
			return new Job(account, dot < 0 ? name : name.substring(0, dot));
		}

		Job handleJob(String handle) {
			String name = handles.get(Integer.valueOf(handle.trim()));
			return name == null ? null : job(name);
		}

		List<String> jobNames() {
			TreeSet<String> names = new TreeSet<String>();
			String[] files = new File(projectDir(account), "jobs").list();
			if (files != null) for (String name : files) names.add(name);
			return new ArrayList<String>(names);
		}

		/** Runs a subroutine on its arguments in place; false if the engine has none of that name. */
		boolean subroutine(String name, String[] args) throws IOException {
			String key = args.length > 0 ? args[0] : "";
			switch (name) {
			case "DSR_PROJECT":
				args[0] = projectDir(args[1]).isDirectory() ? "" : "Project " + args[1] + " not found";
				return true;
			case "DSR_SELECT":
				args[0] = "";
				if (key.equals("2")) args[1] = String.join(FM, sorted(new File(home, "projects").list()));
				else if (key.equals("4")) args[1] = categoryItems(args[2].substring(1));
				return true;
			case "DSR.ADMIN":
				args[0] = "";
				admin(key, args);
				return true;
			case "DSGetProjectInfo":
				args[0] = args[1].equals("1") ? String.join(",", jobNames()) : "";
				return true;
			case "DSGetVersionInfo":
				// This stub always answers the fixed version 9.1, whereas a real engine reports
				// the release that is installed on it.
				args[0] = "9.1";
				return true;
			case "DSOpenJob":
			case "DSAttachJob":
				if (!job(args[1]).exists()) { args[0] = "-1004"; return true; }
				handles.put(nextHandle, args[1]);
				args[0] = "" + nextHandle++;
				return true;
			case "DSCloseJob":
			case "DSDetachJob":
				handles.remove(Integer.valueOf(args[1].trim()));
				args[0] = "0";
				return true;
			case "DSR_LOG":
				args[0] = "";
				log(key, job(args[1]), args);
				return true;
			case "DSR_JOB":
				args[0] = "";
				jobAdmin(key, job(args[1]), args);
				return true;
			case "DSR_PARALLEL":
				Matcher m = Pattern.compile("^orchadmin delete '(.*)'$").matcher(args[1]);
				args[0] = m.matches() ? "" : "unsupported command: " + args[1];
				if (m.matches()) delete(new File(m.group(1)));
				return true;
			case "DSR_EXECJOB":
				args[0] = "";
				execJob(key, args);
				return true;
			case "DSGetIdForJob": // [id out, job, status out]
				args[0] = job(args[1]).get("id", "");
				args[2] = job(args[1]).exists() ? "0" : "-1004";
				return true;
			case "DSGetStageLinks": // [names out, job, stage, mode]
				args[0] = String.join(FM, job(args[1]).links(args[2]));
				return true;
			case "DSSetIdForJob": // [job, id, status out]
				Job named = job(args[0]);
				if (named.exists()) { named.props.setProperty("id", args[1]); named.save(); }
				args[2] = named.exists() ? "0" : "-1004";
				return true;
			}
			if (!name.startsWith("DS")) return false;
			Job job = handleJob(args[1]);
			if (job == null) { args[0] = "-1"; return true; }
			args[0] = "0";
			switch (name) {
			case "DSGetJobInfo": args[0] = jobInfo(job, args[2]); break;
			case "DSSetParam": job.props.setProperty("run.param." + args[2], args[3]); break;
			case "DSRunJob": run(job, args[2]); break;
			case "DSStopJob": job.props.setProperty("status", "" + STOPPED); job.save(); break;
			case "DSWaitForJob":
				// This stub stops polling after 600 checks 100 ms apart, about 60 seconds, and
				// leaves args[0] at 0 even if the job is still running then, whereas a real
				// engine's wait returns only once the job has finished.
				for (int i = 0; i < 600 && new Job(account, job.dir.getName()).status() == RUNNING; i++) sleep(100);
				break;
			case "DSGetParamInfo": args[0] = args[3].equals("4") ? "0" : job.get("param." + args[2], ""); break;
			case "DSGetStageInfo": args[0] = args[3].equals("5") ? "0" : ""; break;
			case "DSGetLinkInfo": args[0] = args[4].equals("3") ? "0" : ""; break;
			}
			return true;
		}

		String categoryItems(String path) {
			TreeSet<String> items = new TreeSet<String>();
			for (String n : jobNames()) {
				String cat = job(n).get("category", "\\Jobs");
				if (cat.equals(path)) items.add(n + "\\1");
				else if (cat.startsWith(path + "\\")) items.add(cat.substring(path.length() + 1).split("\\\\")[0] + "\\0");
			}
			return String.join(FM, items);
		}

		String jobInfo(Job job, String info) throws IOException {
			switch (info) {
			case "1": return "" + job.status();
			case "4": return job.get("started", "");
			case "5": return job.get("wave", "0");
			case "6": return String.join(",", params(job).keySet());
			case "7": return String.join(",", job.stages());
			case "18": return "0";
			default: return "";
			}
		}

		Map<String, String> params(Job job) {
			Map<String, String> result = new java.util.LinkedHashMap<String, String>();
			for (String pair : job.get("params", "").split(FM)) {
				int eq = pair.indexOf('=');
				if (eq > 0) result.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
			return result;
		}

		void run(Job job, String mode) {
			int wave = Integer.parseInt(job.get("wave", "0")) + 1;
			job.props.setProperty("wave", "" + wave);
			job.props.setProperty("started", now());
			job.props.setProperty("log.runstart", "" + (Integer.parseInt(job.get("log.count", "0")) + 1));
			if (!mode.equals("1")) {
				job.props.setProperty("status", "" + (mode.equals("3") ? VALOK : RESET));
				job.log(5, "Starting Job " + job.dir.getName() + (mode.equals("3") ? " (validate)." : " (reset)."));
				job.save();
				return;
			}
			job.props.setProperty("status", "" + RUNNING);
			job.log(5, "Starting Job " + job.dir.getName() + ".");
			job.save();
			// No part of the OSH is executed in this stub: after 200 ms it only logs one
			// completion line per stage name found in the OSH and sets the status, whereas a real
			// engine runs the job's operators.
			new Thread(() -> {
				sleep(200);
				try {
					List<String> stages = job.stages();
					if (job.osh() == null) {
						job.log(3, "Job " + job.dir.getName() + " has no OSH; run aborted.");
						job.props.setProperty("status", "" + CRASHED);
					} else {
						for (String stage : stages) job.log(1, stage + ": Operator completed.");
						job.log(1, "Job " + job.dir.getName() + " finished, " + stages.size() + " operators.");
						job.props.setProperty("status", "" + RUNOK);
					}
				} catch (IOException e) {
					job.props.setProperty("status", "" + CRASHED);
				}
				job.props.setProperty("lastrun", now());
				job.save();
			}).start();
		}

		void log(String key, Job job, String[] args) {
			int count = Integer.parseInt(job.get("log.count", "0"));
			if (key.equals("1")) {
				List<String> events = new ArrayList<String>();
				for (int i = Integer.parseInt(job.get("log.runstart", "1")); i <= count; i++) {
					String[] fields = job.get("log." + i, "").split("\t", 3);
					events.add(i + "\\" + fields[0] + "\\" + fields[1] + "\\\\\\" + fields[2]);
				}
				args[1] = String.join(FM, events);
			} else if (key.equals("5") || key.equals("12")) {
				String[] fields = job.get("log." + args[2].trim(), now() + "\t1\t").split("\t", 3);
				args[1] = fields[0] + "\\" + user + "\\" + fields[1] + "\\IIS-DSTAGE-RUN-I-0000\\" + fields[2];
			} else if (key.equals("4")) {
				for (int i = 1; i <= count; i++) job.props.remove("log." + i);
				job.props.setProperty("log.count", "0");
				job.props.setProperty("log.runstart", "1");
				job.save();
			}
		}

		void admin(String key, String[] args) throws IOException {
			switch (key) {
			// a path in the project answers its parent directory (the caller adds the last part); a bare project name its directory
			case "26": args[3] = args[1].contains("/") ? new File(projectDir(account), args[1]).getCanonicalFile().getParent() : projectDir(args[1]).getAbsolutePath(); break;
			case "24": args[2] = String.join(FM, sorted(new File(args[1]).list())); break;
			case "25": args[1] = String.join(FM, sorted(new File(projectDir(account), args[1]).list())); break;
			case "50": if (!projectDir(args[1]).mkdirs()) args[0] = "Project " + args[1] + " exists"; break;
			case "51": delete(projectDir(args[1])); break;
			case "52": args[2] = "0"; break;
			case "38": break;
			default: args[0] = "Unsupported admin key " + key;
			}
		}

		void jobAdmin(String key, Job job, String[] args) {
			switch (key) {
			case "1":
				if (job.exists()) { args[0] = "Job " + args[1] + " exists"; break; }
				create(job, args[2]);
				break;
			case "2": args[2] = job.get("number", ""); break;
			case "3":
				if (!job.exists()) args[0] = "Job " + args[1] + " not found";
				delete(job.dir);
				break;
			case "4": args[2] = job.get("category", ""); break;
			case "5": job.props.setProperty("category", args[2]); job.save(); break;
			case "19": args[0] = lock(job, false); break; // release locks
			case "20": args[0] = lock(job, true); break; // lock for delete
			default: args[0] = "Unsupported job key " + key;
			}
		}

		/** Takes or frees the job's lock, kept with the job until freed; error text for an unknown job or a lock already held. */
		String lock(Job job, boolean take) {
			if (!job.exists()) return "Job " + job.dir.getName() + " not found";
			if (take && job.props.containsKey("lock")) return "Job " + job.dir.getName() + " is locked by " + job.get("lock", "");
			if (take) job.props.setProperty("lock", user);
			else job.props.remove("lock");
			job.save();
			return "";
		}

		/** Gives a new job the next free number of its project. */
		void create(Job job, String category) {
			int highest = 0;
			for (String name : jobNames()) highest = Math.max(highest, Integer.parseInt(job(name).get("number", "0")));
			job.props.setProperty("number", "" + (highest + 1));
			job.props.setProperty("category", category == null || category.isEmpty() ? "\\Jobs" : category);
			job.save();
		}

		void execJob(String key, String[] args) throws IOException {
			String[] first = args.length > 1 ? args[1].split(FM, 2) : new String[] { "" };
			Job job = job(first[0]);
			switch (key) {
			case "33":
				if (!job.exists()) create(job, null);
				job.props.setProperty("params", first.length > 1 ? first[1] : "");
				job.save();
				Files.write(new File(job.dir, "job.osh").toPath(), args[2].getBytes(StandardCharsets.UTF_8));
				break;
			case "3": // parameters: name, type (0 string), prompt; default, design default; help, prompt flag
				List<String> info = new ArrayList<String>(), defaults = new ArrayList<String>(), help = new ArrayList<String>();
				for (Map.Entry<String, String> param : params(job).entrySet()) {
					info.add(param.getKey() + VM + "0" + VM + param.getKey() + VM + VM);
					defaults.add(param.getValue() + VM + param.getValue());
					help.add(VM + "0");
				}
				args[1] = String.join(FM, info);
				args[2] = String.join(FM, defaults);
				args[3] = String.join(FM, help);
				break;
			case "36":
				String osh = job.osh();
				job.props.setProperty("checksum", "" + (osh == null ? 0 : osh.hashCode()));
				job.save();
				break;
			case "5": // job info: the status as the DSR_JOB state (1 running, 2 finished, 5 stopped, 7 validated, 9 reset, 14 crashed, 10 never run)
				int status = job.status();
				args[1] = (status == RUNNING ? 1 : status == RUNOK ? 2 : status == STOPPED ? 5 : status == VALOK ? 7 : status == RESET ? 9 : status == CRASHED ? 14 : 10) + "\\" + job.get("started", "") + "\\" + job.get("lastrun", "") + "\\" + job.get("wave", "0") + "\\\\\\\\\\\\";
				args[2] = job.get("category", "\\Jobs") + FM + FM + "0" + FM + "3";
				args[3] = String.join(FM, params(job).keySet());
				break;
			case "6":
				String[] lim = args[2].split("/");
				job.props.setProperty("limits", lim.length > 1 ? args[2] : "0/0");
				job.save();
				break;
			case "7":
				job.props.setProperty("status", "" + (args[2].equals("1") ? STOPPED : RESET));
				job.save();
				break;
			case "8":
				args[1] = String.join(FM, job.stages());
				break;
			case "9": // stage info [job, stage, wave]: status (the job's, as a stage status)\\started\ended; description\instances
				int stageStatus = job.status();
				args[1] = (stageStatus == RUNNING ? 1 : stageStatus == RUNOK ? 2 : stageStatus == CRASHED ? 3 : stageStatus == STOPPED ? 5 : 6) + "\\\\" + job.get("started", "") + "\\" + job.get("lastrun", "");
				args[2] = "";
				break;
			case "13": args[0] = lock(job, true); break; // light lock
			case "14": args[0] = lock(job, false); break;
			case "23": args[1] = job.dir.getName(); break; // invocations: the job itself
			default: args[0] = "Unsupported job execution key " + key;
			}
		}

		UniRPCPacket command(String cmd) throws IOException {
			// Only a command starting with PTERM is answered here, and nothing is run for it; any
			// other command gets 1 and an unsupported-command text, whereas a real engine executes
			// the command it is sent.
			if (cmd.startsWith("PTERM")) return reply(0, "0", "");
			return reply(0, "1", "Unsupported command: " + cmd);
		}

		UniRPCPacket file(String op, String file, String rec, int field, String value) throws IOException {
			Properties values = new Properties();
			File valuesFile = new File(projectDir(account), "files/" + file + ".properties");
			if (valuesFile.exists()) try (InputStream in = new FileInputStream(valuesFile)) { values.load(in); }
			if (op.equals("READ")) return reply(0, values.getProperty(rec + "." + field, ""));
			values.setProperty(rec + "." + field, value);
			valuesFile.getParentFile().mkdirs();
			try (OutputStream out = new FileOutputStream(valuesFile)) { values.store(out, null); }
			return reply(0);
		}
	}

	static List<String> sorted(String[] names) {
		return names == null ? new ArrayList<String>() : new ArrayList<String>(new TreeSet<String>(java.util.Arrays.asList(names)));
	}

	static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) for (File child : children) delete(child);
		file.delete();
	}

	static void sleep(long ms) {
		try { Thread.sleep(ms); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
	}
}
