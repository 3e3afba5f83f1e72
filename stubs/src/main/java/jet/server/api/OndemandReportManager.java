// Stand-in for the report server API (outside code): the on-demand report runs, per user.
package jet.server.api;

import java.util.Vector;

public class OndemandReportManager {
	private final Vector<Object[]> runs = new Vector<Object[]>();

	synchronized void add(String user, OndemandReportRecord record) {
		runs.add(new Object[] { user, record });
	}

	public synchronized Vector getOndemandReports(String user) {
		Vector<OndemandReportRecord> v = new Vector<OndemandReportRecord>();
		for (Object[] r : runs)
			if (r[0].equals(user))
				v.add((OndemandReportRecord) r[1]);
		return v;
	}

	public synchronized OndemandReportRecord getOndemandReportRecord(String id) {
		for (Object[] r : runs)
			if (((OndemandReportRecord) r[1]).getOndemandID().equals(id))
				return (OndemandReportRecord) r[1];
		return null;
	}
}
