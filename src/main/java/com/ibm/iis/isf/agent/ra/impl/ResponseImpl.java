package com.ibm.iis.isf.agent.ra.impl;

import com.ibm.iis.isf.agent.ra.Response;

/**
 * Immutable copy handed to callers so the agent's cached response is not exposed.
 */
public class ResponseImpl implements Response {

	private Object data;
	private boolean more;
	private boolean exception;
	
	/**
	 * Constructs a <code>ResponseImpl</code> with the specified information
	 * 
	 * @param data the data of the response.
	 * @param more whether there are more responses for the request
	 * @param exception whether the response is an exception
	 */
	public ResponseImpl(Object data, boolean more, boolean exception) {
		this.data = data;
		this.more = more;
		this.exception = exception;
	}

	/* (non-Javadoc)
	 * @see com.ibm.iis.isf.agent.ra.Response#getData()
	 */
	public Object getData() {
		return this.data;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.iis.isf.agent.ra.Response#hasMore()
	 */
	public boolean hasMore() {
		return this.more;
	}

	/* (non-Javadoc)
	 * @see com.ibm.iis.isf.agent.ra.Response#isException()
	 */
	public boolean isException() {
		return this.exception;
	}

}
