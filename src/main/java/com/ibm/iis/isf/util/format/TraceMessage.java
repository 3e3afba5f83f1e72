package com.ibm.iis.isf.util.format;

/**
 * Message type for information that is part of the trace or track output stream.
 */
public interface TraceMessage extends MessageResource {

}
