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
		StandInEngine e = new StandInEngine(new File(args.length > 0 ? args[0] : "."), args.length > 1 ? Integer.parseInt(args[1]) : 31538);
		System.out.println("Stand-in engine on 127.0.0.1:" + e.getPort());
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
				Socket s = server.accept();
				Thread t = new Thread(() -> serve(s), "stand-in-engine-session");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				// server closed
			}
		}
	}

	private void serve(Socket s) {
		Session session = new Session();
		try (Socket sock = s) {
			DataInputStream in = new DataInputStream(new BufferedInputStream(sock.getInputStream()));
			DataOutputStream out = new DataOutputStream(new BufferedOutputStream(sock.getOutputStream()));
			UniRPCPacket hello = UniRPCPacket.receive(in);
			boolean ok = "dscs".equals(hello.readString(0));
			reply(ok ? 0 : 81002, ok ? "" : "service not available: " + hello.readString(0)).send(out);
			while (ok) {
				UniRPCPacket p = UniRPCPacket.receive(in), r;
				try {
					r = session.handle(p);
				} catch (Exception e) {
					r = reply(30100, e.toString());
				}
				r.send(out);
			}
		} catch (IOException e) {
			// client gone
		}
	}

	static UniRPCPacket reply(int status, String... values) {
		UniRPCPacket r = new UniRPCPacket();
		r.write(0, status);
		for (int i = 0; i < values.length; i++) r.write(i + 1, values[i]);
		return r;
	}

	static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

	File projectDir(String p) { return new File(new File(home, "projects"), p); }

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
			File f = new File(dir, "job.osh");
			return f.exists() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : null;
		}
		synchronized void log(int type, String msg) {
			int n = Integer.parseInt(get("log.count", "0")) + 1;
			props.setProperty("log.count", "" + n);
			props.setProperty("log." + n, now() + "\t" + type + "\t" + msg);
		}
		/** Stages of the OSH: the names after "#### STAGE:", else the operator names after "## Operator". */
		List<String> stages() throws IOException {
			List<String> l = new ArrayList<String>();
			String osh = osh();
			if (osh == null) return l;
			Matcher m = Pattern.compile("^#### STAGE: *(\\S+)", Pattern.MULTILINE).matcher(osh);
			while (m.find()) l.add(m.group(1));
			if (l.isEmpty()) for (m = Pattern.compile("^## Operator\\s*\\n\\s*(\\S+)", Pattern.MULTILINE).matcher(osh); m.find();) l.add(m.group(1));
			return l;
		}
		/** Links of a stage: the data sets its part of the OSH reads or writes ('stage:link.v'), whatever the link mode. */
		List<String> links(String stage) throws IOException {
			List<String> l = new ArrayList<String>();
			String osh = osh();
			int from = osh == null ? -1 : osh.indexOf("#### STAGE: " + stage + "\n");
			if (from < 0) return l;
			int to = osh.indexOf("#### STAGE:", from + 1);
			for (Matcher m = Pattern.compile("'\\w+:(\\w+)\\.v'").matcher(osh.substring(from, to < 0 ? osh.length() : to)); m.find();) l.add(m.group(1));
			return l;
		}
	}

	final class Session {
		String user, account;
		final Map<Integer, String> handles = new HashMap<Integer, String>();
		int nextHandle = 1;

		UniRPCPacket handle(UniRPCPacket p) throws IOException {
			String op = p.readString(0);
			if (op.equals("LOGIN")) return login(p.readString(1), p.readString(2), p.readString(3));
			if (account == null) return reply(39119, "not logged in");
			if (op.equals("CMD")) return command(p.readString(1));
			if (op.equals("READ") || op.equals("WRITE")) return file(op, p.readString(1), p.readString(2), p.readInteger(3), p.readString(4));
			if (!op.equals("SUB")) return reply(30100, "unknown operation " + op);
			String[] a = new String[p.readInteger(2)];
			for (int i = 0; i < a.length; i++) a[i] = p.readString(i + 3);
			String name = p.readString(1);
			if (!subroutine(name.replace("*DataStage*", ""), a)) return reply(30103, "subroutine not found: " + name);
			return reply(0, a);
		}

		UniRPCPacket login(String u, String pw, String acct) throws IOException {
			Properties users = new Properties();
			File f = new File(home, "users.properties");
			if (f.exists()) try (InputStream in = new FileInputStream(f)) { users.load(in); }
			if (u.isEmpty() || !pw.equals(users.getProperty(u))) return reply(80011, "login failed for " + u);
			if (!acct.equals("UV") && !projectDir(acct).isDirectory()) return reply(39125, "account not found: " + acct);
			user = u;
			account = acct;
			return reply(0, "");
		}

		Job job(String name) {
			int dot = name.indexOf('.');
			return new Job(account, dot < 0 ? name : name.substring(0, dot));
		}

		Job handleJob(String h) {
			String n = handles.get(Integer.valueOf(h.trim()));
			return n == null ? null : job(n);
		}

		List<String> jobNames() {
			TreeSet<String> s = new TreeSet<String>();
			String[] l = new File(projectDir(account), "jobs").list();
			if (l != null) for (String n : l) s.add(n);
			return new ArrayList<String>(s);
		}

		/** Runs a subroutine on its arguments in place; false if the engine has none of that name. */
		boolean subroutine(String name, String[] a) throws IOException {
			String key = a.length > 0 ? a[0] : "";
			switch (name) {
			case "DSR_PROJECT":
				a[0] = projectDir(a[1]).isDirectory() ? "" : "Project " + a[1] + " not found";
				return true;
			case "DSR_SELECT":
				a[0] = "";
				if (key.equals("2")) a[1] = String.join(FM, sorted(new File(home, "projects").list()));
				else if (key.equals("4")) a[1] = categoryItems(a[2].substring(1));
				return true;
			case "DSR.ADMIN":
				a[0] = "";
				admin(key, a);
				return true;
			case "DSGetProjectInfo":
				a[0] = a[1].equals("1") ? String.join(",", jobNames()) : "";
				return true;
			case "DSGetVersionInfo":
				a[0] = "9.1";
				return true;
			case "DSOpenJob":
			case "DSAttachJob":
				if (!job(a[1]).exists()) { a[0] = "-1004"; return true; }
				handles.put(nextHandle, a[1]);
				a[0] = "" + nextHandle++;
				return true;
			case "DSCloseJob":
			case "DSDetachJob":
				handles.remove(Integer.valueOf(a[1].trim()));
				a[0] = "0";
				return true;
			case "DSR_LOG":
				a[0] = "";
				log(key, job(a[1]), a);
				return true;
			case "DSR_JOB":
				a[0] = "";
				jobAdmin(key, job(a[1]), a);
				return true;
			case "DSR_PARALLEL":
				Matcher m = Pattern.compile("^orchadmin delete '(.*)'$").matcher(a[1]);
				a[0] = m.matches() ? "" : "unsupported command: " + a[1];
				if (m.matches()) delete(new File(m.group(1)));
				return true;
			case "DSR_EXECJOB":
				a[0] = "";
				execJob(key, a);
				return true;
			case "DSGetIdForJob": // [id out, job, status out]
				a[0] = job(a[1]).get("id", "");
				a[2] = job(a[1]).exists() ? "0" : "-1004";
				return true;
			case "DSGetStageLinks": // [names out, job, stage, mode]
				a[0] = String.join(FM, job(a[1]).links(a[2]));
				return true;
			case "DSSetIdForJob": // [job, id, status out]
				Job k = job(a[0]);
				if (k.exists()) { k.props.setProperty("id", a[1]); k.save(); }
				a[2] = k.exists() ? "0" : "-1004";
				return true;
			}
			if (!name.startsWith("DS")) return false;
			Job j = handleJob(a[1]);
			if (j == null) { a[0] = "-1"; return true; }
			a[0] = "0";
			switch (name) {
			case "DSGetJobInfo": a[0] = jobInfo(j, a[2]); break;
			case "DSSetParam": j.props.setProperty("run.param." + a[2], a[3]); break;
			case "DSRunJob": run(j, a[2]); break;
			case "DSStopJob": j.props.setProperty("status", "" + STOPPED); j.save(); break;
			case "DSWaitForJob":
				for (int i = 0; i < 600 && new Job(account, j.dir.getName()).status() == RUNNING; i++) sleep(100);
				break;
			case "DSGetParamInfo": a[0] = a[3].equals("4") ? "0" : j.get("param." + a[2], ""); break;
			case "DSGetStageInfo": a[0] = a[3].equals("5") ? "0" : ""; break;
			case "DSGetLinkInfo": a[0] = a[4].equals("3") ? "0" : ""; break;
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

		String jobInfo(Job j, String info) throws IOException {
			switch (info) {
			case "1": return "" + j.status();
			case "4": return j.get("started", "");
			case "5": return j.get("wave", "0");
			case "6": return String.join(",", params(j).keySet());
			case "7": return String.join(",", j.stages());
			case "18": return "0";
			default: return "";
			}
		}

		Map<String, String> params(Job j) {
			Map<String, String> m = new java.util.LinkedHashMap<String, String>();
			for (String s : j.get("params", "").split(FM)) {
				int eq = s.indexOf('=');
				if (eq > 0) m.put(s.substring(0, eq), s.substring(eq + 1));
			}
			return m;
		}

		void run(Job j, String mode) {
			int wave = Integer.parseInt(j.get("wave", "0")) + 1;
			j.props.setProperty("wave", "" + wave);
			j.props.setProperty("started", now());
			j.props.setProperty("log.runstart", "" + (Integer.parseInt(j.get("log.count", "0")) + 1));
			if (!mode.equals("1")) {
				j.props.setProperty("status", "" + (mode.equals("3") ? VALOK : RESET));
				j.log(5, "Starting Job " + j.dir.getName() + (mode.equals("3") ? " (validate)." : " (reset)."));
				j.save();
				return;
			}
			j.props.setProperty("status", "" + RUNNING);
			j.log(5, "Starting Job " + j.dir.getName() + ".");
			j.save();
			new Thread(() -> {
				sleep(200);
				try {
					List<String> stages = j.stages();
					if (j.osh() == null) {
						j.log(3, "Job " + j.dir.getName() + " has no OSH; run aborted.");
						j.props.setProperty("status", "" + CRASHED);
					} else {
						for (String s : stages) j.log(1, s + ": Operator completed.");
						j.log(1, "Job " + j.dir.getName() + " finished, " + stages.size() + " operators.");
						j.props.setProperty("status", "" + RUNOK);
					}
				} catch (IOException e) {
					j.props.setProperty("status", "" + CRASHED);
				}
				j.props.setProperty("lastrun", now());
				j.save();
			}).start();
		}

		void log(String key, Job j, String[] a) {
			int count = Integer.parseInt(j.get("log.count", "0"));
			if (key.equals("1")) {
				List<String> ev = new ArrayList<String>();
				for (int i = Integer.parseInt(j.get("log.runstart", "1")); i <= count; i++) {
					String[] f = j.get("log." + i, "").split("\t", 3);
					ev.add(i + "\\" + f[0] + "\\" + f[1] + "\\\\\\" + f[2]);
				}
				a[1] = String.join(FM, ev);
			} else if (key.equals("5") || key.equals("12")) {
				String[] f = j.get("log." + a[2].trim(), now() + "\t1\t").split("\t", 3);
				a[1] = f[0] + "\\" + user + "\\" + f[1] + "\\IIS-DSTAGE-RUN-I-0000\\" + f[2];
			} else if (key.equals("4")) {
				for (int i = 1; i <= count; i++) j.props.remove("log." + i);
				j.props.setProperty("log.count", "0");
				j.props.setProperty("log.runstart", "1");
				j.save();
			}
		}

		void admin(String key, String[] a) throws IOException {
			switch (key) {
			// a path in the project answers its parent directory (the caller adds the last part); a bare project name its directory
			case "26": a[3] = a[1].contains("/") ? new File(projectDir(account), a[1]).getCanonicalFile().getParent() : projectDir(a[1]).getAbsolutePath(); break;
			case "24": a[2] = String.join(FM, sorted(new File(a[1]).list())); break;
			case "25": a[1] = String.join(FM, sorted(new File(projectDir(account), a[1]).list())); break;
			case "50": if (!projectDir(a[1]).mkdirs()) a[0] = "Project " + a[1] + " exists"; break;
			case "51": delete(projectDir(a[1])); break;
			case "52": a[2] = "0"; break;
			case "38": break;
			default: a[0] = "Unsupported admin key " + key;
			}
		}

		void jobAdmin(String key, Job j, String[] a) {
			switch (key) {
			case "1":
				if (j.exists()) { a[0] = "Job " + a[1] + " exists"; break; }
				create(j, a[2]);
				break;
			case "2": a[2] = j.get("number", ""); break;
			case "3":
				if (!j.exists()) a[0] = "Job " + a[1] + " not found";
				delete(j.dir);
				break;
			case "4": a[2] = j.get("category", ""); break;
			case "5": j.props.setProperty("category", a[2]); j.save(); break;
			case "19": a[0] = lock(j, false); break; // release locks
			case "20": a[0] = lock(j, true); break; // lock for delete
			default: a[0] = "Unsupported job key " + key;
			}
		}

		/** Takes or frees the job's lock, kept with the job until freed; error text for an unknown job or a lock already held. */
		String lock(Job j, boolean take) {
			if (!j.exists()) return "Job " + j.dir.getName() + " not found";
			if (take && j.props.containsKey("lock")) return "Job " + j.dir.getName() + " is locked by " + j.get("lock", "");
			if (take) j.props.setProperty("lock", user);
			else j.props.remove("lock");
			j.save();
			return "";
		}

		/** Gives a new job the next free number of its project. */
		void create(Job j, String category) {
			int n = 0;
			for (String name : jobNames()) n = Math.max(n, Integer.parseInt(job(name).get("number", "0")));
			j.props.setProperty("number", "" + (n + 1));
			j.props.setProperty("category", category == null || category.isEmpty() ? "\\Jobs" : category);
			j.save();
		}

		void execJob(String key, String[] a) throws IOException {
			String[] first = a.length > 1 ? a[1].split(FM, 2) : new String[] { "" };
			Job j = job(first[0]);
			switch (key) {
			case "33":
				if (!j.exists()) create(j, null);
				j.props.setProperty("params", first.length > 1 ? first[1] : "");
				j.save();
				Files.write(new File(j.dir, "job.osh").toPath(), a[2].getBytes(StandardCharsets.UTF_8));
				break;
			case "3": // parameters: name, type (0 string), prompt; default, design default; help, prompt flag
				List<String> info = new ArrayList<String>(), defaults = new ArrayList<String>(), help = new ArrayList<String>();
				for (Map.Entry<String, String> p : params(j).entrySet()) {
					info.add(p.getKey() + VM + "0" + VM + p.getKey() + VM + VM);
					defaults.add(p.getValue() + VM + p.getValue());
					help.add(VM + "0");
				}
				a[1] = String.join(FM, info);
				a[2] = String.join(FM, defaults);
				a[3] = String.join(FM, help);
				break;
			case "36":
				String osh = j.osh();
				j.props.setProperty("checksum", "" + (osh == null ? 0 : osh.hashCode()));
				j.save();
				break;
			case "5": // job info: the status as the DSR_JOB state (1 running, 2 finished, 5 stopped, 7 validated, 9 reset, 14 crashed, 10 never run)
				int js = j.status();
				a[1] = (js == RUNNING ? 1 : js == RUNOK ? 2 : js == STOPPED ? 5 : js == VALOK ? 7 : js == RESET ? 9 : js == CRASHED ? 14 : 10) + "\\" + j.get("started", "") + "\\" + j.get("lastrun", "") + "\\" + j.get("wave", "0") + "\\\\\\\\\\\\";
				a[2] = j.get("category", "\\Jobs") + FM + FM + "0" + FM + "3";
				a[3] = String.join(FM, params(j).keySet());
				break;
			case "6":
				String[] lim = a[2].split("/");
				j.props.setProperty("limits", lim.length > 1 ? a[2] : "0/0");
				j.save();
				break;
			case "7":
				j.props.setProperty("status", "" + (a[2].equals("1") ? STOPPED : RESET));
				j.save();
				break;
			case "8":
				a[1] = String.join(FM, j.stages());
				break;
			case "9": // stage info [job, stage, wave]: status (the job's, as a stage status)\\started\ended; description\instances
				int st = j.status();
				a[1] = (st == RUNNING ? 1 : st == RUNOK ? 2 : st == CRASHED ? 3 : st == STOPPED ? 5 : 6) + "\\\\" + j.get("started", "") + "\\" + j.get("lastrun", "");
				a[2] = "";
				break;
			case "13": a[0] = lock(j, true); break; // light lock
			case "14": a[0] = lock(j, false); break;
			case "23": a[1] = j.dir.getName(); break; // invocations: the job itself
			default: a[0] = "Unsupported job execution key " + key;
			}
		}

		UniRPCPacket command(String cmd) throws IOException {
			if (cmd.startsWith("PTERM")) return reply(0, "0", "");
			return reply(0, "1", "Unsupported command: " + cmd);
		}

		UniRPCPacket file(String op, String file, String rec, int field, String value) throws IOException {
			Properties f = new Properties();
			File fp = new File(projectDir(account), "files/" + file + ".properties");
			if (fp.exists()) try (InputStream in = new FileInputStream(fp)) { f.load(in); }
			if (op.equals("READ")) return reply(0, f.getProperty(rec + "." + field, ""));
			f.setProperty(rec + "." + field, value);
			fp.getParentFile().mkdirs();
			try (OutputStream out = new FileOutputStream(fp)) { f.store(out, null); }
			return reply(0);
		}
	}

	static List<String> sorted(String[] l) {
		return l == null ? new ArrayList<String>() : new ArrayList<String>(new TreeSet<String>(java.util.Arrays.asList(l)));
	}

	static void delete(File f) {
		File[] l = f.listFiles();
		if (l != null) for (File c : l) delete(c);
		f.delete();
	}

	static void sleep(long ms) {
		try { Thread.sleep(ms); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
	}
}
