// Stand-in for the report server API (outside code): the finished scheduled report tasks.
package jet.server.api;

import java.util.Vector;

public class CompletedTaskTable {
	private final Vector<CompletedTaskRecord> records = new Vector<CompletedTaskRecord>();

	synchronized void add(CompletedTaskRecord record) {
		records.add(record);
	}

	public synchronized Vector getCompletedTaskRecordsByTaskID(String taskId) throws RptServerException {
		Vector<CompletedTaskRecord> v = new Vector<CompletedTaskRecord>();
		for (CompletedTaskRecord r : records)
			if (r.getTaskId().equals(taskId))
				v.add(r);
		return v;
	}
}
