package com.ibm.iis.isf.agent.pool;

import com.ibm.iis.isf.agent.Handler;
import com.ibm.iis.isf.agent.Request;
import com.ibm.iis.isf.agent.ResponseHolder;

/** Handler pool plug-in of the agent tests: each handler answers the request data upper-cased. */
public class EchoPool extends SingleUsePool {
	/**
	 * The handler keeps no state, so close has nothing to release.
	 */
	public Handler createHandler() {
		return new Handler() {
			public void processRequest(Request rq, ResponseHolder rh) {
				rh.setResponse(String.valueOf(rq.getData()).toUpperCase(), false);
			}

			public void close() {
			}
		};
	}
}
