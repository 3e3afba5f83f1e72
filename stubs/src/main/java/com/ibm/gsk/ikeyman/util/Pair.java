// Stand-in for the key management utilities (outside code): a pair of strings.
package com.ibm.gsk.ikeyman.util;

public class Pair {
	private final String first, second;

	public Pair(String first, String second) {
		this.first = first;
		this.second = second;
	}

	public String getFirst() { return first; }
	public String getSecond() { return second; }
}
