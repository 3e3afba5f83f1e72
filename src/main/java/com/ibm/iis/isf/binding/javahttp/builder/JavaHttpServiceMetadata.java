/*
 * Carries the JavaOverHttp settings for one service: a flag set when the annotation is found, and
 * the client implementation name, which stays null unless a non-empty value was given.
 */
package com.ibm.iis.isf.binding.javahttp.builder;

import com.ibm.iis.isf.binding.builder.ServiceMetadata;

/**
 * ServiceMetadata extension holding the JavaOverHttp settings
 */
public class JavaHttpServiceMetadata extends ServiceMetadata {
	private static final long serialVersionUID = 1L;

	private boolean isJavaHttp = false;
	private String clientImpl = null;

    public boolean isJavaHttp() {
        return isJavaHttp;
    }

    public void setJavaHttp(boolean isJavaHttp) {
        this.isJavaHttp = isJavaHttp;
    }

    public String getClientImpl() {
        return clientImpl;
    }

    public void setClientImpl(String clientImpl) {
        this.clientImpl = clientImpl;
    }

}
