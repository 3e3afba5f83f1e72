// Stand-in for the report server API (outside code): the record of one finished scheduled (published) report task.
package jet.server.api;

public class CompletedTaskRecord {
	private final String taskId, errorMessage;

	public CompletedTaskRecord(String taskId, String errorMessage) {
		this.taskId = taskId;
		this.errorMessage = errorMessage;
	}

	String getTaskId() { return taskId; }
	public boolean isSuccessful() { return errorMessage == null; }
	public String getErrorMessage() { return errorMessage; }
}
