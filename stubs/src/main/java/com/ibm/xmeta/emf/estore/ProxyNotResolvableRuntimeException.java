// Stand-in for the metadata repository client API (outside code).
package com.ibm.xmeta.emf.estore;

public class ProxyNotResolvableRuntimeException extends RuntimeException {
}
