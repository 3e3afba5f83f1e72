/*
 * Declares creation of an ASBRepository and an ASBDirectoryInterface.
 */
package com.ibm.iis.isf.security.repository;

import com.ibm.iis.isf.security.directory.ASBDirectoryInterface;

public interface ASBRepositoryFactory {

	public ASBRepository createASBRepository();
	
	public ASBDirectoryInterface createASBDirectory();
	
}
