/*
 * Binds the behavior inherited from SandboxRepositoryImpl to the SandboxRepositoryService
 * interface, adding no members of its own.
 */
package com.ibm.iis.xmeta.service;

public class SandboxRepositoryServiceImpl extends SandboxRepositoryImpl implements SandboxRepositoryService {
}
