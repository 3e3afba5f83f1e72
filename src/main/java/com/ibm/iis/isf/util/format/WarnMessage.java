package com.ibm.iis.isf.util.format;

/**
 * Message type for information that is part of the warning stream.
 */
public interface WarnMessage extends MessageResource {

}
