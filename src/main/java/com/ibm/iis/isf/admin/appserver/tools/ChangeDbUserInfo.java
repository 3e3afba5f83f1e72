package com.ibm.iis.isf.admin.appserver.tools;

import com.ibm.iis.isf.admin.common.MetadataServerInfo;
import com.ibm.iis.isf.sandbox.DataAccessException;
import com.ibm.iis.isf.sandbox.InvalidStateException;
import com.ibm.iis.isf.sandbox.InvalidUsageException;
import com.ibm.iis.isf.sandbox.SandboxType;
import com.ibm.iis.isf.sandbox.SandboxWrapper;
import com.ibm.iis.isf.sandbox.SandboxWrapperFactory;
import com.ibm.iis.isf.sandbox.ServiceException;
import com.ibm.iis.isf.security.crypto.CryptoHelper;
import com.ibm.iis.isf.util.common.FileUtil;
import com.ibm.iis.isf.util.common.RunCommand;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;
import com.ibm.iis.spi.security.crypto.DecryptException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Properties;

/**
 * Change the user information (username/password) for the XMeta Server database.
 */
public final class ChangeDbUserInfo extends AppServerBase {

	
	// -------------------------------------------------------------------------------------- //
	// Properties
	// -------------------------------------------------------------------------------------- //
	
	/**
	 * True if we are running under WebSphere.
	 */
	private boolean isWASServer;
	
	/**
	 * True if we should change the staging repository database credentials.
	 * False if we should change the main repository database credentials.
	 */
	private boolean staging;
	
	/**
	 * The location of the file that contains the database settings
	 * for the staging database.
	 */
	private static final String IMAM_POJO_STATING_FILE = "conf/imam_staging_repository.properties";
	
	/**
	 * The key used inside the UnmanagedPOJO to store the metadata
	 * repository settings for the staging database.
	 */
	private static final String IMAM_POJO_STATING_KEY ="com.ibm.iis.xmeta.repo.conn.POJO_STAGING";

	
	// -------------------------------------------------------------------------------------- //
	// Methods
	// -------------------------------------------------------------------------------------- //
	
	/**
	 * Run this command
	 * @param staging true to change the staging repository credentials
	 */
	public void run(boolean staging) {
		try {

			// Initialize the flags
			this.staging = staging;
			this.isWASServer = appServerType.equalsIgnoreCase("WAS");

			
			// Verify that the given user matches the current database user.
			File file = new File(root, "conf/database.properties");
			Properties props = loadProperties(file);
			if (!staging) {
				String dbUser = null;
				try {
					// The stored user name is decrypted and compared with the given user, so the
					// main credentials can only be changed by someone who names the current
					// database user. Staging runs skip this check.
					dbUser = new String(CryptoHelper.decrypt((props.getProperty("user"))), "UTF-8");
				} catch (UnsupportedEncodingException e) {
					logErrorAndExit(Strings_Core.E_DECRYPT_ERROR, new Object[] { e.getLocalizedMessage() });
				} catch (DecryptException e) {
					logErrorAndExit(Strings_Core.E_DECRYPT_ERROR, new Object[] { e.getLocalizedMessage() });
				}
				if (!user.equals(dbUser)) {
					logErrorAndExit(Strings_Core.E_DBUSER_NOT_MATCH, new Object[] { user, dbUser });
				}
			}
			if (!staging) {
				this.updateDatabaseProperties();
				log.info(Strings_Core.I_CONFIGURATION_UPDATED);
			}

			// Save the credentials to the following locations
			// - WebSphere: wsadmin
			// - Liberty: bootstrap.properties
			//
			if (isWASServer) {
				// On WebSphere, wsadmin stores the credentials and bootstrap.properties is left
				// untouched. Liberty reads them from bootstrap.properties instead.
				wsadmin(staging ? "-changeDbStagingUserInfo" : "-changeDbUserInfo");
			} else {
				this.updateLWASBootStrapProperties();
			}
			
			// Redeploy the library module that holds
			// the database properties
			if (!staging) {
				// The library module is redeployed only after database.properties has been
				// rewritten above. Staging never changes that file, so it skips the redeploy.
				deployISFLibraryModule();
			}

			if (isWASServer) {
				log.info(Strings_Core.I_WAS_INFO_UPDATED, new Object[] { node, server });
			} else {
				log.info(Strings_Core.I_LWAS_USER_INFO_UPDATED);
			}

			if (staging) {
				// The staging properties file and the sandbox setting are updated only after the
				// app server credentials have been saved.
				changeIMAMdbUser();
			}

			// Add a warning if we are running in a cluster
			if (isCluster) {
				log.info(Strings_Core.I_WAS_INFO_CLUSTER_WARNING);
			}
		} catch (Exception e) {
			// Exceptions are printed but not rethrown, so run returns normally even when a step
			// failed partway through.
			e.printStackTrace();
		}
	}
	
	/**
	 * A missing file surfaces as FileNotFoundException. The stream is closed even when load fails.
	 */
	private static Properties loadProperties(File file) throws IOException {
		Properties props = new Properties();
		FileInputStream in = new FileInputStream(file);
		try {
			props.load(in);
		} finally {
			in.close();
		}
		return props;
	}

	/**
	 * On Liberty, store the user and the encrypted password in bootstrap.properties
	 * @throws IOException
	 */
	private void updateLWASBootStrapProperties() throws IOException {
		File file = new File(wasUserRoot, "bootstrap.properties");
		Properties props = loadProperties(file);
		if (staging) {
			props.put("iis.staging.db.user", user);
			props.put("iis.staging.db.password", encryptPassword(password));
		} else {
			props.put("iis.db.user", user);
			props.put("iis.db.password", encryptPassword(password));
		}
		FileOutputStream out = new FileOutputStream(file);
		try {
			// Properties.store rewrites the whole file. It drops any comments and may reorder the
			// keys of the original file.
			props.store(out, null);
		} finally {
			out.close();
		}
	}

	/**
	 * Change "user" and "password" to the new values
	 * in the conf and library module database.properties files
	 * @throws IOException
	 */
	private void updateDatabaseProperties() throws IOException {
		// WebSphere uses classes 
		String[] dblocation = new String[] { "conf", "apps/lib/iis/15properties" };
		// The folder chosen here must match the library module name in deployISFLibraryModule.
		// WebSphere uses "classes" and Liberty uses "15properties", so changing one without the
		// other would redeploy a module whose file was never updated.
		if (this.isWASServer) {
			dblocation = new String[] { "conf", "apps/lib/iis/classes" };
		}
		for (int i = 0; i < dblocation.length; i++) {
			File file = new File(root, dblocation[i] + "/database.properties");
			Properties props = loadProperties(file);
			// Both the conf copy and the library module copy get the same xUser and xPassword
			// values. The comparison above reads the conf copy on the next run.
			props.put("user", xUser);
			props.put("password", xPassword);
			FileOutputStream out = new FileOutputStream(file);
			try {
				props.store(out, null);
			} finally {
				out.close();
			}
		}
	}

	private void deployISFLibraryModule() {
		String libModuleName = "15properties";
		if (this.isWASServer) {
			libModuleName = "classes";
		}
		String srcLocation = root + "/apps/lib/iis/" + libModuleName;
		RunCommand cmd = new RunCommand();
		String iisAdmin = "iisAdmin.sh";
		if (isWindows) {
			iisAdmin = "iisAdmin.bat";
		}
		String location = root + "/bin/" + iisAdmin;
		cmd.add(location);
		cmd.add("-deploy");
		cmd.add("-libModule");
		cmd.add(libModuleName);
		cmd.add("-srcDir");
		cmd.add(srcLocation);
		// we should only pass cluster name if running on cluster and cluster name is not null
		if (MetadataServerInfo.isCluster() && MetadataServerInfo.getClusterName() != null) {
			cmd.add("-cluster");
			cmd.add(MetadataServerInfo.getClusterName());
		}

		cmd.run();

		printer.print(cmd.getOutput());

		// Any text on standard error counts as a deploy failure, even when the exit code is 0. The
		// exit code is only checked when standard error is empty.
		if (cmd.getErr() != null && !cmd.getErr().isEmpty()) {
			logErrorAndExit(Strings_Core.E_DEPLOY_LIBRARY_ERROR, new Object[] { libModuleName, cmd.getErr() });
		} else if (cmd.getCode() != 0) {
			logErrorAndExit(Strings_Core.E_DEPLOY_LIBRARY_ERROR, new Object[] { libModuleName, cmd.getCode() });
		}
		return;
	}
	
	/**
	 * Change the user name and password for imam_staging
	 */
	private void changeIMAMdbUser()
	{
		// If there is no imam_staging_repository.properties file, then there is
        // nothing to change
		File file = new File(root, IMAM_POJO_STATING_FILE);
		// A missing staging properties file is not an error; the credentials live only in the app
		// server settings.
		if ( ! file.getAbsoluteFile().exists())
			return;
		
		// Change user name and password in imam_staging_repository.properties file
    	Properties originalProps = null;
    	boolean isError = false;

    	// Update the internal bytes for the staging repository configuration
    	// in the unmanaged POJO
        SandboxWrapper sandboxWrapper = SandboxWrapperFactory.createSandboxWrapper(SandboxType.UNMANAGED_POJO);
    	try {
    		// The original values are captured before the file is rewritten, so the finally block
    		// can put them back if a later step fails. If this load fails, originalProps stays
    		// null and nothing is restored.
    		originalProps = loadProperties(file);
    		updateIMAMStagingProperties(file, xUser, xPassword);
    		// The bytes are read back after the rewrite, so the stored setting mirrors the updated
    		// file exactly.
    		byte[] propBytes = FileUtil.readBytes(file);
    		sandboxWrapper.beginTransaction();
    		// new String(byte[]) decodes with the platform default charset.
    		sandboxWrapper.setSetting(IMAM_POJO_STATING_KEY, new String(propBytes));
    		sandboxWrapper.save();
    		
    	} 
    	catch (IOException ioe) {
    		log.error(Strings_Core.E_UPDATING_IMAM_PROPERTIES, 
					new Object[] { file.getAbsolutePath(), ioe.getLocalizedMessage() });
			if (log.isDebugEnabled()) {
				log.debug(Strings.M_APPSERVERADMIN_CMD_EXCEPTION, ioe);
			}
			isError = true;
    	}
		catch (ServiceException se) {
			log.error(Strings_Core.E_UPDATING_IMAM_PROPERTIES, 
					new Object[] { file.getAbsolutePath(), se.getLocalizedMessage() });
			if (log.isDebugEnabled()) {
				log.debug(Strings.M_APPSERVERADMIN_CMD_EXCEPTION, se);
			}
			isError = true;
		}
		catch (InvalidStateException ise) {
			log.error(Strings_Core.E_UPDATING_IMAM_PROPERTIES, 
					new Object[] { file.getAbsolutePath(), ise.getLocalizedMessage() });
			if (log.isDebugEnabled()) {
				log.debug(Strings.M_APPSERVERADMIN_CMD_EXCEPTION, ise);
			}
			isError = true;
		}
		catch (InvalidUsageException iue) {
			log.error(Strings_Core.E_UPDATING_IMAM_PROPERTIES, 
					new Object[] { file.getAbsolutePath(), iue.getLocalizedMessage() });
			if (log.isDebugEnabled()) {
				log.debug(Strings.M_APPSERVERADMIN_CMD_EXCEPTION, iue);
			}
			isError = true;
		}
		catch (DataAccessException dae)
		{
			log.error(Strings_Core.E_UPDATING_IMAM_PROPERTIES, 
					new Object[] { file.getAbsolutePath(), dae.getLocalizedMessage() });
			if (log.isDebugEnabled()) {
				log.debug(Strings.M_APPSERVERADMIN_CMD_EXCEPTION, dae);
			}
			isError = true;
		}
		finally {
    		// The commit happens only when a transaction was actually begun. A failure before
    		// beginTransaction leaves nothing to commit.
    		try {
    			// Try to commit the change
    			if (sandboxWrapper.isInTransaction())
    				sandboxWrapper.commitTransaction();
    
    			// If we got here, assume all is well
    			log.info(Strings_Core.I_UPDATING_IMAM_PROPERTIES_SUCCESSFULLY);
    		}
        	catch (ServiceException se) {
    			log.error(Strings_Core.E_UPDATING_IMAM_PROPERTIES, 
    					new Object[] { file.getAbsolutePath(), se.getLocalizedMessage() });
    			if (log.isDebugEnabled()) {
    				log.debug(Strings.M_APPSERVERADMIN_CMD_EXCEPTION, se);
    			}
    			isError = true;
    		}
    		catch (InvalidStateException ise) {
    			log.error(Strings_Core.E_UPDATING_IMAM_PROPERTIES, 
    					new Object[] { file.getAbsolutePath(), ise.getLocalizedMessage() });
    			if (log.isDebugEnabled()) {
    				log.debug(Strings.M_APPSERVERADMIN_CMD_EXCEPTION, ise);
    			}
    			isError = true;
    		}
    		
    		// Restore the original credentials on failure
    		if (isError && originalProps != null) {
    			try {
    				updateIMAMStagingProperties(file, originalProps.getProperty("user"), originalProps.getProperty("password"));
    			} catch (IOException ioe) {
        			log.error(Strings_Core.E_RESTORING_IMAM_PROPERTIES, 
        					new Object[] { file.getAbsolutePath(), ioe.getLocalizedMessage() });
        			if (log.isDebugEnabled()) {
        				log.debug(Strings.M_APPSERVERADMIN_CMD_EXCEPTION, ioe);
        			}
        		}
    		}
    	}
	}
	
	/**
	 * Only "user" and "password" are replaced; every other key in the file is kept.
	 */
	private void updateIMAMStagingProperties(File file, String _user, String _password) throws IOException {
			Properties props = loadProperties(file);
			props.put("user", _user);
			props.put("password", _password);
			FileOutputStream out = new FileOutputStream(file);
			try {
				props.store(out, null);
			} finally {
				out.close();
			}
	}

}
