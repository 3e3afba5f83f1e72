package com.ibm.iis.isf.repository;

import com.ibm.iis.isf.repository.server.impl.RepositoryAdministrationServiceImpl;
import com.ibm.iis.isf.sandbox.SandboxWrapper;
import com.ibm.iis.isf.sandbox.SandboxWrapperFactory;

/**
 * Factory methods for instantiating {@link RepositoryAdministrationService}.
 * It is the callers resposibility to release SandboxWrapper.
 */
public class RepositoryAdministrationServiceFactory
{
	/**
	 * Create {@link RepositoryAdministrationService} from input SandboxWrapper.
	 * 
	 * @param sandbox a SandboxWrapper
	 * 
	 * @return RepositoryAdministrationService object from input SandboxWrapper.
	 * @throws RepositoryAdministrationException
	 */
	public static RepositoryAdministrationService createRepositoryAdministrationService (SandboxWrapper sandbox) throws RepositoryAdministrationException
	{
		// The caller keeps ownership of the supplied sandbox and must release it.
		return new RepositoryAdministrationServiceImpl (sandbox);
	}
	
	/**
	 * Create RepositoryAdministrationService from default SandboxWrapper.
	 * <p/>
	 * 
	 * @return RepositoryAdministrationService sandbox object.
	 * @throws RepositoryAdministrationException
	 */
	public static RepositoryAdministrationService createRepositoryAdministrationService ( ) throws RepositoryAdministrationException
	{
		// Creates a fresh default sandbox per call; release it with
		// releaseRepositoryAdministrationService.
		return new RepositoryAdministrationServiceImpl (SandboxWrapperFactory.createSandboxWrapper());
	}
	
	
	/**
	 * Release SandboxWrapper resources allocated by RepositoryAdministrationService.
	 * 
	 * @param service RepositoryAdministrationService to be released.
	 * 
	 * @throws RepositoryAdministrationException
	 */
	public static void releaseRepositoryAdministrationService (RepositoryAdministrationService service) throws RepositoryAdministrationException
	{
		// Null is ignored; any implementation other than RepositoryAdministrationServiceImpl
		// causes a ClassCastException.
		if (service != null)
			((RepositoryAdministrationServiceImpl)service).releaseSandbox();
	}
	
	
}
