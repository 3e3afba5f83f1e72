package com.ibm.iis.isf.repository;

/**
 * This class defines a custom unhandled exception that can be thrown when using the 
 * RepositoryAdministration interface.
 */
public class RepositoryAdministrationException extends Exception {

	/**
	 * A checked exception, so every repository interface method that declares it forces callers to
	 * handle or rethrow it.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Class constructor.
	 */
	public RepositoryAdministrationException() {
		super();
	}

    /**
     * Class constructor using a cause exception.
     */
    public RepositoryAdministrationException(Throwable cause) {
        super(cause);
    }

    /**
     * Class constructor using a detailed message.
     */
    public RepositoryAdministrationException(String message) {
        super(message);
    }
    
    /**
     * Class constructor using a detailed message and a cause exception.
     */
    public RepositoryAdministrationException(String message, Throwable cause) {
        super(message, cause);
    }
}
