package com.ibm.iis.isf.agent;

/**
 * Exception raised by a query. Instead of holding the cause itself it keeps
 * a printed copy of the cause's stack trace and the chain of cause messages.
 */
public class QueryException extends java.lang.Exception {
    /**
     * The cause is never passed to super, so getCause() returns null; only its printed forms
     * survive.
     */
    static final long    serialVersionUID = 1L;

    private final static String  LINESEPARATOR = System.getProperty("line.separator");
    /**
     * Both fields stay null when no cause was given.
     */
    private String  printedStackTraceForCause = null;
    private String  chainedMessageForCause = null;

    public QueryException() {
        super();
    }

    public QueryException(String message) {
        super(message);
    }

    /**
     * The cause is turned into text here, so the exception serializes even when the cause class is
     * not available.
     */
    public QueryException(String message , Throwable cause) {
        super(message);
        storePrintedStackTrace(cause);
        storeChainedMessage(cause);
    }

    public void printStackTrace() {
        printStackTrace(System.err);
    }

    /**
     * Given a PrintStream, prints the stack trace of this exception and
     * any additional exceptions in the causal chain, if any.
     * @param s the stream to receive output.
     */
    public void printStackTrace(java.io.PrintStream s) {
        // Our own trace comes first, then the stored cause trace under a "Caused by: " prefix.
        super.printStackTrace(s);
        if (printedStackTraceForCause != null) {
            s.print("Caused by: ");
            s.println(printedStackTraceForCause);
        }
    }

    /**
     * Given a PrintWriter, prints the stack trace of this exception and
     * any additional exceptions in the causal chain, if any.
     * @param s the writer to receive output.
     */
    public void printStackTrace(java.io.PrintWriter s) {
        super.printStackTrace(s);
        if (printedStackTraceForCause != null) {
            s.print("Caused by: ");
            s.println(printedStackTraceForCause);
        }
    }

    public String getChainedMessage() {
        // Without a cause this is just getMessage(); otherwise the chain follows on the next line.
        if (chainedMessageForCause == null) {
            return getMessage();
        } else {
            return getMessage() + LINESEPARATOR + chainedMessageForCause;
        }
    }

    private void storePrintedStackTrace(Throwable cause) {
        if (cause != null) {
            java.io.ByteArrayOutputStream byteStream = new java.io.ByteArrayOutputStream();
            java.io.PrintStream printStream = new java.io.PrintStream(byteStream);

            cause.printStackTrace(printStream);
            // Flush before reading the buffer so all output is captured.
            printStream.flush();
            printedStackTraceForCause = byteStream.toString();
        }
    }

    private void storeChainedMessage(Throwable cause) {
        // For a cause chain A to B this gives one "Caused by:" line and one message line per
        // exception; a null message prints as "null".
        StringBuffer buffer = new StringBuffer();

        // A cyclic cause chain would make this loop never end.
        while (cause != null) {
            buffer.append("Caused by:" + LINESEPARATOR);
            buffer.append(cause.getMessage() + LINESEPARATOR);
            cause = cause.getCause();
        }
        chainedMessageForCause = buffer.toString();
    }
}
