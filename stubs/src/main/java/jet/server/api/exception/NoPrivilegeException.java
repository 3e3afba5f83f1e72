// Stand-in for the report server API (outside code): error raised by the stand-in report server.
package jet.server.api.exception;

public class NoPrivilegeException extends Exception {
	public NoPrivilegeException(String message) {
		super(message);
	}
}
