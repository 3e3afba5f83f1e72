// Stand-in for the report server API (outside code): the record of one on-demand report run.
package jet.server.api;

public class OndemandReportRecord {
	private final String id, result;

	public OndemandReportRecord(String id, String result) {
		this.id = id;
		this.result = result;
	}

	public String getOndemandID() { return id; }
	public String getResult() { return result; }
}
