// Stand-in for the metadata repository client API (outside code).
package com.ibm.iis.xmeta.util;

public enum ProxyStrategy { ROOT_ONLY, CONTAINMENT_ONLY, SELECTIVE_TRAVERSAL, CONTROLLED_DEPTH }
