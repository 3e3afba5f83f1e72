// Stand-in for the report server API (outside code): error raised by the stand-in report server.
package jet.server.api.exception;

public class UnknownResource extends Exception {
	public UnknownResource(String message) {
		super(message);
	}
}
