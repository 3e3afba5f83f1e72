package com.ibm.iis.isf.security.directory;

import com.ibm.iis.isf.j2ee.security.spi.CustomUserRegistryProviderException;
import com.ibm.iis.isf.security.crypto.CryptoHelper;
import com.ibm.iis.isf.security.repository.ASBRepository;
import com.ibm.iis.isf.security.repository.ASBRepositoryException;
import com.ibm.iis.isf.security.repository.ASBRepositoryFactoryImpl;
import com.ibm.iis.isf.util.logging.JavaLogHelper;
import com.ibm.iis.isf.util.logging.LogHelper;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;
import com.ibm.iis.spi.security.crypto.EncryptException;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import javax.security.auth.login.FailedLoginException;

public class ASBDirectoryImpl implements ASBDirectoryInterface {
	
	private final static String USERGROUP = "userGroup";
	private static LogHelper log = new JavaLogHelper(ASBDirectoryImpl.class.getName());
	private static final ASBRepositoryFactoryImpl FACTORY = new ASBRepositoryFactoryImpl();
	/**
	 * The pool grows by one for each repository that is in use at the same moment, and it never
	 * shrinks. Entries are taken from the front and returned at the back.
	 */
	private static final LinkedList<ASBRepository> REPOSITORY_POOL = new LinkedList<ASBRepository>();
	
	/**
	 * A pooled repository is reused when one is free. Otherwise a new one is created while FACTORY
	 * is held, so only one thread creates at a time.
	 */
	private static ASBRepository getRepositoryFromPool(){
		synchronized(REPOSITORY_POOL){
			if(!REPOSITORY_POOL.isEmpty()){
				return REPOSITORY_POOL.removeFirst();
			}
		}
		// The pool is checked again under FACTORY because another thread may have released a
		// repository while this one waited for the lock. Without that check, a creation could
		// happen that was no longer needed.
		synchronized(FACTORY){
			synchronized(REPOSITORY_POOL){
				if(!REPOSITORY_POOL.isEmpty()){
					return REPOSITORY_POOL.removeFirst();
				}
			}
			// The FACTORY lock is held during creation, so concurrent callers with an empty pool
			// run one after another rather than creating in parallel.
			return FACTORY.createASBRepository();
		}
	}
	
	/**
	 * Each repository obtained here starts its own unit of work, and release() must commit it.
	 * Every caller pairs these two calls in a try/finally.
	 */
	private static ASBRepository getRepository() throws ASBRepositoryException{
		ASBRepository repository  = getRepositoryFromPool();
		repository.begin();
		return repository;
	}
	
	/**
	 * The repository is committed before it goes back to the pool. If commit throws, it is not
	 * returned to the pool and is dropped.
	 */
	private static void release(ASBRepository repository) throws ASBRepositoryException{
		repository.commit();
		synchronized(REPOSITORY_POOL){
			REPOSITORY_POOL.add(repository);
		}
	}
	
	/**
	 * Sets this class's loader as the thread context loader and returns the previous one. Every
	 * public method restores the previous loader in an outer finally, so the caller's thread keeps
	 * its own loader even when a call throws.
	 */
	private static ClassLoader setContextClassLoader(){
		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		Thread.currentThread().setContextClassLoader(ASBDirectoryImpl.class.getClassLoader());
		return cl;
	}
	
    /**
     * Verifies that the user exists in the directory.
     * This method simply verifies the user's existence. It does not look at the password.
     * @param userName the id of the user.
     * @exception FailedLoginException if the provided user doesn't exist in the directory.
     * @exception ASBRepositoryException if the directory access fails.
     */
    public void validateUser(String userName)
    throws FailedLoginException, ASBRepositoryException {
    	// The repository is released in the inner finally and the context loader is restored in
    	// the outer finally. A FailedLoginException from a missing user therefore still commits
    	// the repository and returns it to the pool.
    	ClassLoader cl = setContextClassLoader();
    	try{
			ASBRepository repository = getRepository();
			try {
				if (repository.findUserById(userName) == null) {
					log.error(Strings_CommonServices.E_INVALID_CREDENTIALS,  userName );
					throw new FailedLoginException(Strings_CommonServices.E_INVALID_CREDENTIALS.getText(userName));
				}
			}finally{
				release(repository);
			}
    	}finally{
    		Thread.currentThread().setContextClassLoader(cl);
    	}
    }

    /**
     * Verify the password of a user.
     * @param userId the id of the user, which may be different from the uniqueId.
     * @param password the user password.
     * @exception FailedLoginException if the password does not match the one in the directory.
     * @exception CustomUserRegistryProviderException if the directory access fails.
     */
    public void checkPassword(String userId, String password) throws FailedLoginException, CustomUserRegistryProviderException {
    	ClassLoader cl = setContextClassLoader();
    	try{
			ASBRepository repository = getRepository();
			try {
				// Index 0 holds the uuid used as the salt and index 1 holds the stored digest. An
				// unknown user (no credentials) is treated as a null digest.
				String[] Credentials = repository.findUserCredentialById(userId);
				if (Credentials == null) Credentials = new String[2];
				String uuid = Credentials[0];
				String pwd = Credentials[1];
				// A missing user and a wrong password produce the same message and exception, so a
				// caller cannot tell the two cases apart.
				if (pwd == null) {
					log.error(Strings_CommonServices.E_INVALID_CREDENTIALS,  userId );
					throw new FailedLoginException(Strings_CommonServices.E_INVALID_CREDENTIALS.getText(userId));
				}
				// Without a stored uuid, the digest is salted by prefixing the user id instead
				byte[] salt;
				if (uuid == null) {
					password = userId + password;
					salt = new byte[0];
				} else {
					salt = uuid.getBytes("UTF-8");
				}
				// With no stored uuid the salt is empty and the user id is prefixed to the
				// password, so both forms of stored digest can be checked. Example: user "bob"
				// with password "pw" is digested as "bobpw" with a zero-length salt.
				if (!CryptoHelper.verifyDigest(password.getBytes("UTF-8"), salt, pwd)) {
					log.error(Strings_CommonServices.E_INVALID_CREDENTIALS,  userId );
					throw new FailedLoginException(Strings_CommonServices.E_INVALID_CREDENTIALS.getText(userId));
				}
			}
			finally{
				release(repository);
			}
    	}
    	catch (UnsupportedEncodingException ex) {
    		throw new FailedLoginException(ex.getMessage());
    	}
		catch (EncryptException ex) {
			throw new FailedLoginException(ex.getMessage());
		}
		catch (ASBRepositoryException e) {
			throw new CustomUserRegistryProviderException(e.getMessage(),e);
		}
    	finally{
    		Thread.currentThread().setContextClassLoader(cl);
    	}
    }


    /**
     * Finds the users that match a pattern.
     * @param pattern the pattern to match.
     * @return a list of the matching users.
     * @exception CustomUserRegistryProviderException if the directory access fails.
     */
    public List<String> findUsers(String pattern) throws CustomUserRegistryProviderException {
    	ClassLoader cl = setContextClassLoader();
    	try{
			ASBRepository repository = getRepository();
			try {
				return repository.findUsers(pattern);
			}finally{
				release(repository);
			}
    	}
    	catch (ASBRepositoryException e) {
    		throw new CustomUserRegistryProviderException(e.getMessage(),e);
    	}
    	finally{
    		Thread.currentThread().setContextClassLoader(cl);
    	}
    	
    }

    /**
     * Translates a userId to a uniqueId.
     * @param userId userId
     * @exception CustomUserRegistryProviderException if the directory access fails.
     */
    public String getUserUniqueId(String userId) throws CustomUserRegistryProviderException {
    	ClassLoader cl = setContextClassLoader();
    	try{
			ASBRepository repository = getRepository();
			try {
				return repository.findUserById(userId);
			}finally{
				release(repository);
			}
    	}
    	catch (ASBRepositoryException e) {
    		throw new CustomUserRegistryProviderException(e.getMessage(),e);
    	}
    	finally{
    		Thread.currentThread().setContextClassLoader(cl);
    	}
    }

    /**
     * Translates a uniqueId to a userId (native username).
     * @param uniqueId uniqueId to translate
     * @exception CustomUserRegistryProviderException if the directory access fails.
     */
    public String getUserId(String uniqueId)  throws CustomUserRegistryProviderException{
    	ClassLoader cl = setContextClassLoader(); 
    	try{
			ASBRepository repository = getRepository();
			try{
				return repository.findUserByRid(uniqueId);

			}finally{
				release(repository);
			}    		
    	}
    	catch (ASBRepositoryException e) {
    		throw new CustomUserRegistryProviderException(e.getMessage(),e);
    	}
    	finally{
    		Thread.currentThread().setContextClassLoader(cl);
    	}
    	
    }

    /**
     * Finds the groups that match a pattern.
     * @param pattern the pattern to match.
     * @return a list of the matching groups.
     * @exception CustomUserRegistryProviderException if the directory access fails.
     */
    public List<String> findGroups(String pattern) throws CustomUserRegistryProviderException {
    	ClassLoader cl = setContextClassLoader(); 
    	try{
			ASBRepository repository = getRepository();
			try{
				return repository.findGroups(pattern);

			}finally{
				release(repository);
			}    		
    	}
    	catch (ASBRepositoryException e) {
    		throw new CustomUserRegistryProviderException(e.getMessage(),e);
    	}
    	finally{
    		Thread.currentThread().setContextClassLoader(cl);
    	}
    }

    /**
     * Translates a groupId to a uniqueId.
     * @param groupId groupId
     * @exception CustomUserRegistryProviderException if the directory access fails.
     */
    public String getGroupUniqueId(String groupId) throws CustomUserRegistryProviderException {
    	ClassLoader cl = setContextClassLoader(); 
    	try{
			ASBRepository repository = getRepository();
			try{
				return repository.findGroupById(groupId);

			}finally{
				release(repository);
			}    		
    	}
    	catch (ASBRepositoryException e) {
    		throw new CustomUserRegistryProviderException(e.getMessage(),e);
    	}
    	finally{
    		Thread.currentThread().setContextClassLoader(cl);
    	}
    }

    /**
     * Translates a uniqueId to a groupId (native groupname).
     * @param uniqueId uniqueId to translate
     * @exception CustomUserRegistryProviderException if the directory access fails.
     */
    public String getGroupId(String uniqueId) throws CustomUserRegistryProviderException {
    	ClassLoader cl = setContextClassLoader(); 
    	try{
			ASBRepository repository = getRepository();
			try{
				return repository.findGroupByRid(uniqueId);

			}finally{
				release(repository);
			}    		
    	}
    	catch (ASBRepositoryException e) {
    		throw new CustomUserRegistryProviderException(e.getMessage(),e);
    	}
    	finally{
    		Thread.currentThread().setContextClassLoader(cl);
    	}
    }

    /**
     * Finds the unique IDs of the groups of which the user is a member.
     * @param userId the userId of the target user
     * @return a list of uniqueIds of the groups that the user is a member of.
     * @exception CustomUserRegistryProviderException if the directory access fails.
     */
    public List<String> getUserGroupUniqueIds(String userId) throws CustomUserRegistryProviderException {
    	ClassLoader cl = setContextClassLoader(); 
    	try{
			ASBRepository repository = getRepository();
			try{
				return repository.findUserGroupRids(userId);
			}finally{
				release(repository);
			}    		
    	}
    	catch (ASBRepositoryException e) {
    		throw new CustomUserRegistryProviderException(e.getMessage(),e);
    	}
    	finally{
    		Thread.currentThread().setContextClassLoader(cl);
    	}
    }

    /**
     * Returns the security roles associated with the specified user,
     * including those associated through direct assignment of the user as well as through
     * the given groups. Duplicates are removed.
     * 
     * @param userId String containing userId for user being queried
     * @param userGroupIds List of groups that userId is a member of
     * @return a list of the security roles of the user. If there are no roles associated with
     * a user, the list will be empty.
     * @exception CustomUserRegistryProviderException if the directory access fails.
     */
    public List<String> getUserRoles(String userId, List<String> userGroupIds) throws CustomUserRegistryProviderException{
    	ClassLoader cl = setContextClassLoader();
    	try{
			ASBRepository repository = getRepository();
			try{
	    		
	    		// Roles assigned to the user directly and roles from the user's groups are merged
	    		// in a set, so duplicates are removed. The order of the returned list is not
	    		// defined. Null or empty results from either lookup add nothing.
	    		HashSet<String> roleSet = new HashSet<String>();
	    		List<String> userRoles =  repository.findUserRoles(userId);
	    		List<String> groupsRoles =  repository.findGroupsRoles(userGroupIds);
	    		if(userRoles!= null && userRoles.size() > 0){
		    		for(int i=0; i< userRoles.size(); i++){
		    			roleSet.add(userRoles.get(i));
		    		}
	    		}
	    		if(groupsRoles!= null && groupsRoles.size() > 0){
		    		for(int i=0; i< groupsRoles.size(); i++){
		    			roleSet.add(groupsRoles.get(i));
		    		}
	    		}
	    		// When neither lookup returns any roles, the list returned is empty rather than
	    		// null.
	    		return new ArrayList<String>(roleSet);
	    		
			}finally{
				release(repository);
			}    		
    	}
    	catch (ASBRepositoryException e) {
    		throw new CustomUserRegistryProviderException(e.getMessage(),e);
    	}
    	finally{
    		Thread.currentThread().setContextClassLoader(cl);
    	}
    }
    /**
     * Obtains the groups of which the user is a member. 
     * 
     * @param userId String containing userId for user being queried
     * @return a list of the groups that the user is a member of.
     * @exception  CustomUserRegistryProviderException
     */
    public List<String> getUserGroups(String userId) throws CustomUserRegistryProviderException {
    	ClassLoader cl = setContextClassLoader(); 
    	try{
			ASBRepository repository = getRepository();
			try{
				return repository.findUserGroups(userId);
			}finally{
				release(repository);
			}    		
    	}
    	catch (ASBRepositoryException e) {
    		throw new CustomUserRegistryProviderException(e.getMessage(),e);
    	}
    	finally{
    		Thread.currentThread().setContextClassLoader(cl);
    	}
    }
    /**
     * Obtains the users that are members of the group.
     * 
     * @param groupId String containing groupId for which the users are being queried
     * @return a list of the users that are members of the group. 
     * @exception  CustomUserRegistryProviderException
     */
    public List<String> getGroupUsers(String groupId) throws CustomUserRegistryProviderException {
    	ClassLoader cl = setContextClassLoader(); 
    	try{
			ASBRepository repository = getRepository();
			try{
				return repository.findGroupUsers(groupId);
			}finally{
				release(repository);
			}    		
    	}
    	catch (ASBRepositoryException e) {
    		throw new CustomUserRegistryProviderException(e.getMessage(),e);
    	}
    	finally{
    		Thread.currentThread().setContextClassLoader(cl);
    	}
    }
    
    /**
     * Unlike the lookup methods, repository errors here propagate as ASBRepositoryException and
     * are not wrapped.
     */
    public boolean doesProviderSupportGroup()throws ASBRepositoryException{
    	ClassLoader cl = setContextClassLoader(); 
    	
    	try{
			ASBRepository repository = getRepository();
			try{
				return repository.doesProviderSupportEntity(USERGROUP);
			}finally{
				release(repository);
			}    		
    	}
    	finally{
    		Thread.currentThread().setContextClassLoader(cl);
    	}
    }
    
    public String getNodeCertificate(String nodeName)throws ASBRepositoryException{
       	ClassLoader cl = setContextClassLoader(); 
    	try{
			ASBRepository repository = getRepository();
			try{
				return repository.getNodeCertificate(nodeName);
			}finally{
				release(repository);
			}    		
    	}
    	finally{
    		Thread.currentThread().setContextClassLoader(cl);
    	}    	
    }
    
    /**
     * Prints the chain of context loaders to standard output, from the thread's own loader up to
     * the root. Each parent level is indented two more spaces.
     */
    protected static void displayClassLoaders(String msg) {
		System.out.println("<<<<<<<<<<<<<<<<<<<< CLASS LOADERS FOR " + Thread.currentThread() + " [" + msg + "]" + " >>>>>>>>>>>>>>>>>>>>");
		ClassLoader curr = Thread.currentThread().getContextClassLoader();
		String indent = "";
		while (curr != null) {
			System.out.println(indent + curr);
			if (curr instanceof URLClassLoader) {
				URL[] urls = ((URLClassLoader) curr).getURLs();
				if (urls != null) {
					for (int idx = 0; idx < urls.length; idx++) {
						System.out.println(indent + "    :" + urls[idx].toString());
					}
				}
				else {
					// A URLClassLoader that returns null URLs is queried through a "_getURLs"
					// method by reflection. If that method is missing or fails, "No urls" is
					// printed.
					try {
						Method m = curr.getClass().getMethod("_getURLs", (Class[])null);
						urls = (URL[])m.invoke(curr, (Object[])null);
						if (urls != null) {
							for (int idx = 0; idx < urls.length; idx++) {
								System.out.println(indent + "    :" + urls[idx].toString());
							}
						}
						else {
							System.out.println(indent + "    : No urls");
						}
					}
					catch (Exception e) {
						System.out.println(indent + "    : No urls");
					}
				}
			}
			curr = curr.getParent();
			indent += "  ";
		}
    }
    
	/**
	 * Repository errors are printed and turned into a null return, so callers cannot tell a
	 * failure apart from a null result.
	 */
	public String validateRMToken(String token) {
		ClassLoader cl = setContextClassLoader(); 
    	try{
			ASBRepository repository = getRepository();
			try{
				return repository.validateRMToken(token);
			}finally{
				release(repository);
			}
    	}
    	catch (ASBRepositoryException e) {
    		e.printStackTrace();
    		return null;
    	}
    	finally{
    		Thread.currentThread().setContextClassLoader(cl);
    	}
	}
  
	public String resetRMToken(String userId, String token) {
		ClassLoader cl = setContextClassLoader(); 
    	try{
			ASBRepository repository = getRepository();
			try{
				return repository.resetRMToken(userId, token);
			}finally{
				release(repository);
			}
    	}
    	catch (ASBRepositoryException e) {
    		e.printStackTrace();
    		return null;
    	}
    	finally{
    		Thread.currentThread().setContextClassLoader(cl);
    	}
	}
	
	public String getRMToken(String userId) {
		ClassLoader cl = setContextClassLoader(); 
    	try{
			ASBRepository repository = getRepository();
			try{
				return repository.getRMToken(userId);
			}finally{
				release(repository);
			}
    	}
    	catch (ASBRepositoryException e) {
    		e.printStackTrace();
    		return null;
    	}
    	finally{
    		Thread.currentThread().setContextClassLoader(cl);
    	}
	}
	
	/**
	 * Unlike the other token methods, repository errors here propagate to the caller.
	 */
	public void revokeRMToken(String userId) throws ASBRepositoryException {
		ClassLoader cl = setContextClassLoader(); 
		try{
			ASBRepository repository = getRepository();
			try{
				repository.revokeRMToken(userId);
			}finally{
				release(repository);
			}
		}finally{
    		Thread.currentThread().setContextClassLoader(cl);
		}
	}
}
