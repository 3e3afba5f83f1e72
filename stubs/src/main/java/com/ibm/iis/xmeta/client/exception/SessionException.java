// Stand-in for the metadata repository client API (outside code).
package com.ibm.iis.xmeta.client.exception;

public class SessionException extends Exception {
}
