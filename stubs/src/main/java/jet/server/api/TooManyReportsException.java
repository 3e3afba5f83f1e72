// Stand-in for the report server API (outside code): error raised by the stand-in report server.
package jet.server.api;

public class TooManyReportsException extends Exception {
}
