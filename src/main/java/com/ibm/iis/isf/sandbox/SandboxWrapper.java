package com.ibm.iis.isf.sandbox;

/**
 * Repository wrapper for a sandbox of the XMeta repository.
 */
public interface SandboxWrapper extends RepositoryWrapper {

}
