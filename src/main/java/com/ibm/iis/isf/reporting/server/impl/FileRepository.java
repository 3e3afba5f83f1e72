package com.ibm.iis.isf.reporting.server.impl;

import com.ibm.iis.isf.reporting.resources.Constants;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collections;
import java.util.Map;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.common.util.WrappedException;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;

/**
 * Wraps one EMF resource stored as XMI; open before reading contents, and after closing the
 * contents are null again.
 */
public class FileRepository {

	private static final String PERSISTENCE_EXTENSION = Constants.REPORTING_PERSISTENCE;

	private String reposFileName = null;

	// reposistory contents will be a list of EObject(s)
	private EList eListRepos = null;

	private Resource resource = null;

	private boolean isOpen = false;

	/**
	 * Constructor for FileRepository class which accepts a String representation
	 * of the file location of the repository.
	 * 
	 * @param fileName - File name of reporting repository
	 */
	public FileRepository(String fileName) {

		reposFileName = fileName ;
	}
	

	/**
	 * Open the XML repository found in the repositoryFileName using the
	 * EMF ResourceSet subsystem. This will create a new repository if one 
	 * does not already exist.
	 */
	public void openRepository () {

		Resource.Factory.Registry registry = Resource.Factory.Registry.INSTANCE;

		Map m = registry.getExtensionToFactoryMap();
		// The XMI factory is registered in the JVM-wide registry for this extension, so it affects
		// every ResourceSet in the process.
		m.put(PERSISTENCE_EXTENSION, new XMIResourceFactoryImpl());

		ResourceSet resourceSet = new ResourceSetImpl();

		URI fileURI = URI.createURI(reposFileName);
		
		// try to open repository. if file does not exist exception will be thrown. 
		// create new repository and catch exception.
		try {
			resource = resourceSet.getResource(fileURI, true);
			
		} catch (WrappedException e) {
			// Only a missing file leads to a new empty resource; any other load failure is
			// rethrown unchanged.
			if (e.exception() instanceof FileNotFoundException) {
				resource = resourceSet.createResource(fileURI);	
			} else {
				throw e ;
			}
		}
		
		eListRepos = resource.getContents();
	}
	
	
	/**
	 * Saves the repository and sets resources to null. This will close the repository.
	 * @throws IOException
	 */
	public void closeRepository () throws IOException {

		// The resource is saved with default options; the references are cleared even if the save
		// fails, so a failed close cannot be retried.
		try {

			Map saveOptions = Collections.EMPTY_MAP;
			
			resource.save(saveOptions);
		}
		finally {
			resource = null;
			eListRepos = null;	
		}
	}
	/**
	 * isOpen is never set by open or close, so this always returns false.
	 */
	public boolean isOpen () {
		return isOpen ;
	}
	
	/**
	 * return the contents of the repository
	 * @return eListRepos - EList containing the contents of the Repository.
	 */
	public EList getRepositoryContents() {
		return eListRepos ;
	}
}
