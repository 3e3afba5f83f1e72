// Stand-in for the metadata repository client API (outside code).
package com.ibm.iis.xmeta.util;

public enum ForUpdate { ALL, NONE }
