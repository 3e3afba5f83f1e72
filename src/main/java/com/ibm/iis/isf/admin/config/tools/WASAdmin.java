package com.ibm.iis.isf.admin.config.tools;

import com.ibm.iis.isf.util.command.OutputPrinter;
import com.ibm.iis.isf.util.common.ArrayUtil;
import com.ibm.iis.isf.util.common.FileUtil;
import com.ibm.iis.isf.util.common.RunCommand;
import com.ibm.iis.isf.util.logging.LogHelper;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.taskdefs.Ear;
import org.apache.tools.ant.taskdefs.Jar;
import org.apache.tools.ant.types.FileSet;
import org.xml.sax.SAXException;

/**
 * WASAdmin class handles installing/uninstalling wars and shared library modules on WebSphere.
 */
public class WASAdmin extends AppServerAdmin {
	/**
	 * The deploy command string used in the wsadmin lib/war module deployment script.
	 */
	protected static final String DEPLOY_COMMAND_WSADMIN = "deploy";
	/**
	 * The undeploy command string used in the wsadmin lib/war module un-deployment script.
	 */
	protected static final String UNDEPLOY_COMMAND_WSADMIN = "undeploy";
	/**
	 * The command used in the wsadmin library ear module deployment script.
	 */
	protected static final String INSTALL_APP_COMMAND_WSADMIN = "installApp";
	/**
	 * The command used in the wsadmin library ear module un-deployment script.
	 */
	protected static final String UNINSTALL_APP_COMMAND_WSADMIN = "uninstallApp";
	/**
	 * The application.xml file.
	 */
	protected static final String APPLICATION_XML = "application.xml";
	/**
	 * The ejb-jar.xml path/file.
	 */
	protected static final String EJB_JAR_XML_PATH = "ejb-jar.xml";
	/**
	 * The ejb-jar.xml contents.
	 */
	protected static final String EJB_JAR_XML_CONTENT = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><!DOCTYPE "
			+ "ejb-jar PUBLIC \"-//Sun Microsystems, Inc.//DTD Enterprise JavaBeans 2.0//EN\" "
			+ "\"http://java.sun.com/dtd/ejb-jar_2_0.dtd\"><ejb-jar id=\"ejb-jar_ID\"><description/><display-name/>" 
			+ "<enterprise-beans><session id=\"Session_1\"><display-name/><ejb-name>DummyBean</ejb-name>" 
			+ "<ejb-class>dummy.class</ejb-class><session-type>Stateless</session-type>" 
			+ "<transaction-type>Container</transaction-type></session></enterprise-beans>" 
			+ "<assembly-descriptor id=\"AssemblyDescriptor_1\"></assembly-descriptor></ejb-jar>";
	/**
	 * The special classes module name which behaves different when its installed/uninstalled versus other lib modules.
	 */
	protected static final String CLASSES_MODULE = "classes";
	/**
	 * The forward slash character as a char
	 */
	protected static final char FORWARD_SLASH_CHAR = '/';
	/**
	 * the backslash character
	 */
	protected static final char BACK_SLASH = '\\';
	
	/**
	 * Constructor for WASAdmin
	 * @param log the log helper used for logging/tracing.
	 * @param printer the output printer used to print outputs of calls to wsadmin
	 */
	public WASAdmin(LogHelper log, OutputPrinter printer) {
		_log = log;
		_printer = printer;
	}
	
	
	/**
	 * Implements the deployment of a lib module on WAS.
	 * @param appSvrUser the user to connect to WebSphere as
	 * @param appSvrPasswd the password to connect to WebSphere as
	 * @param sharedLibNameArg is the name of the lib as defined on WebSphere
	 * @param sharedLibModuleNameArg is the lib module name.  This can be a comma delimited list of module names 
	 * which corresponds with the number of srcDirs supplied in srcDirArg. This arg specifies the name of the module 
	 * as defined on WebSphere.  If more than one module, its expected that a corresponding srcDirArg exists for each.
	 * Note that the special classes module is also supported.
	 * @param srcDirArg is the lib src directory.  This can be a comma delimited list of src directories which 
	 * corresponds with the number of modules supplied in sharedLibModuleNameArg.  This arg specifies src directory 
	 * for the library that are to be copied into the lib repository on WebSphere.  If more than one src dir, 
	 * its expected that a corresponding src dir exists for each module defined in sharedLibModuleNameArg.
	 * @param overwriteArg determines whether to overwrite the module in WAS if it already exists
	 * @param clusterArg the cluster to deploy the library to
	 * @return 0 for success, 1 for errors encountered
	 * @throws BuildException
	 * @throws IOException
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 */
	@Override
	public int deploySharedLib(String appSvrUser, String appSvrPasswd, String sharedLibNameArg, 
			String sharedLibModuleNameArg, String srcDirArg, boolean overwriteArg, String clusterArg
	) throws BuildException, IOException, ParserConfigurationException, SAXException {
		// Arguments are kept in instance fields that the helper methods read. Each call overwrites
		// the values left by the previous one.
		sharedLibName = sharedLibNameArg;
		sharedLibModuleName = sharedLibModuleNameArg;
		srcDir = srcDirArg;
		overwrite = overwriteArg;
		cluster = clusterArg;
		
		return handleSharedLibDeploy(appSvrUser, appSvrPasswd);
	}
	
	/**
	 * Implements the deployment of a war file to an app server.
	 * @param warFileArg is the war file to be deployed.  If more than one war supplied, comma delimited. 
	 * Requires warNameArg, contextRootArg to contain the same number of items. 
	 * @param warNameArg is the name of the war file on the app server.  If more than one war supplied, comma delimited.
	 * @param contextRootArg is the context root of the war on the app server.  If more than one war supplied, comma delimited.
	 * @param warModuleArg is the war module name.
	 * @param overwriteArg determines whether to overwrite the war on the app server if it already exists.  Same value applies for all wars.
	 * @param autoStartArg determines whether the war should be auto started.
	 * Same value applies for all wars.
	 * @param iisAuthRoleArg determines whether to set the iisAuthRole role.
	 * @param iisLibRefArg specifies whether iisSharedLibRef should be removed or set on the application once deployed.
	 * @param libRefArg specifies the library ref name to associate with the war modules.
	 * @param clusterArg the cluster to deploy the war to.
	 * @param virtualHostArg is the virtual host to use for an IBM cluster environment.
	 * @param webServerArg is the web server to use for an IBM cluster environment.
	 * @return 0 for success, 1 for errors encountered
	 * @throws BuildException
	 * @throws IOException
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 */
	@Override
	public int deployWar(String appSvrUser, String appSvrPasswd, String warFileArg, String warNameArg, 
			String contextRootArg, String warModuleArg, boolean overwriteArg, boolean autoStartArg, 
			boolean iisAuthRoleArg, boolean iisLibRefArg, String libRefArg, String clusterArg, 
			String virtualHostArg, String webServerArg) throws BuildException, IOException, ParserConfigurationException, SAXException {
		// Arguments are kept in instance fields that the helper methods read. Each call overwrites
		// the values left by the previous one.
		warFile = warFileArg;
		warName = warNameArg;
		contextRoot = contextRootArg;
		warModule = warModuleArg;
		overwrite = overwriteArg;
		autoStart = autoStartArg;
		iisAuthRole = iisAuthRoleArg;
		iisLibRef = iisLibRefArg;
		libRef = libRefArg;
		cluster = clusterArg;
		virtualHost = virtualHostArg;
		webServer = webServerArg;
		return handleWARDeploy(appSvrUser, appSvrPasswd);
	}
	
	/**
	 * Implements the uninstalling of a shared lib module from an app server.
	 * @param appSvrUser is the application server user (wasUser)
	 * @param appSvrPasswd is the application server password (wasPasswd)
	 * @param sharedLibNameArg is the name of the lib as defined on WebSphere
	 * @param sharedLibModuleNameArg is the lib module name.  This can be a comma delimited list of module names. 
	 * This arg specifies the name of the module as defined on WebSphere.
	 * Note that the special classes module is also supported.
	 * @param clusterArg the cluster to undeploy the library from
	 * @return 0 for success, 1 for errors encountered
	 * @throws BuildException
	 * @throws IOException
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 */
	@Override
	public int unDeploySharedLib(String appSvrUser, String appSvrPasswd, String sharedLibNameArg, 
			String sharedLibModuleNameArg, String clusterArg
	) throws BuildException, IOException, ParserConfigurationException, SAXException {
		sharedLibName = sharedLibNameArg;
		sharedLibModuleName = sharedLibModuleNameArg;
		cluster = clusterArg;
		return handleSharedLibUndeploy(appSvrUser, appSvrPasswd);
	}
	
	/**
	 * Implements the uninstalling of a war from an app server.
	 * @param appSvrUser is the application server user (e.g. wasUser)
	 * @param appSvrPasswd is the application server password (e.g. wasPasswd)
	 * @param warModuleArg is the war module name as defined on WebSphere that's to be undeployed
	 * @param warNameArg is the name of the war as defined on the app server that's to be undeployed
	 * @param clusterArg is the cluster to undeploy the war from.  Empty for non cluster environments.
	 * @return 0 for success, 1 for errors encountered
	 * @throws BuildException
	 * @throws IOException
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 */
	@Override
	public int unDeployWar(String appSvrUser, String appSvrPasswd, String warModuleArg, 
			String warNameArg, String clusterArg
	) throws BuildException, IOException, ParserConfigurationException, SAXException {
		warModule = warModuleArg;
		warName = warNameArg;
		cluster = clusterArg;
		int returnCode = SUCCESS_RETURN_CODE;
		int wsAdminReturnCode = manageWebApps(appSvrUser, appSvrPasswd, "undeploy", 
				warName);

		// Any non-zero wsadmin code is reported as 1.
		if (wsAdminReturnCode != 0) {
			returnCode = 1;
		}
		
		return returnCode;
	}	
	
	/**
	 * Builds one install line per existing war, writes the lines to a temp file, and passes that
	 * file to the web app script.
	 */
	private int handleWARDeploy(String wasUser, String wasPassword) throws IOException {
		int returnCode = SUCCESS_RETURN_CODE;
		String tempDir = null;
	
		try {
			tempDir = FileUtil.createTmpDir("iisSharedLib").getAbsolutePath();
			
			ArrayList<String> installArgsLines = new ArrayList<String>();
			
			String[] warFiles = ArrayUtil.toArray(warFile, ",");
			String[] warNames = ArrayUtil.toArray(warName, ",");
			String[] contextRoots = ArrayUtil.toArray(contextRoot, ",");
		
			// All three comma lists must have the same count, because items are matched by index.
			if (warFiles.length != warNames.length
					|| warNames.length != contextRoots.length
					|| contextRoots.length != warFiles.length) {
				throw new IOException(
						Strings_Core.E_ARGS_VALUES_MISMATCH.getText(
								new Object[] {ArrayUtil.toString(new String[] {Constants.WAR_FILE_NAME.getText(), 
										Constants.WAR_NAME_NAME.getText(), Constants.CONTEXT_ROOT_NAME.getText()}, 
										",")}));
			}
			
			for (int i = 0; i < warFiles.length; i++) {
				String aWarFile = warFiles[i];
				File warLocation = new File(aWarFile);
				// A missing war is skipped with a warning, and the remaining wars are still
				// deployed.
				if (warLocation.exists()) {
					String aWarName = warNames[i];
					String aContextRoot = contextRoots[i];
					
					// The fields are positional and comma separated, so a comma inside any value
					// would shift every later field. For example,
					// "/tmp/a.war,a,/a,True,None,True,host" is one line.
					String installArgLine = aWarFile + ","
							+ aWarName + ","
							+ aContextRoot + ","
							+ (overwrite ? "True" : "False") 
							+ ","
							+ (iisAuthRole ? "IISAuthRole" : "None")
							+ ","
							+ (autoStart ? "False" : "True")
							+ "," + virtualHost;
							
					installArgsLines.add(installArgLine);
					
				} else {
					getLog().warn(Strings_Core.W_WEB_APP_DOES_NOT_EXIST, 
							new Object[] {warLocation.getAbsolutePath()});
				}
			}
		
			// If no war exists, wsadmin is not called and the method returns 1.
			if (!installArgsLines.isEmpty()) {
				File deploymentPackage = createDeploymentFile(tempDir, 
						installArgsLines, 
						"installWebApps.txt");
				
				int wsAdminReturnCode = manageWebApps(wasUser, wasPassword, "deploy",  
						deploymentPackage.getAbsolutePath());
		
				// Any non-zero wsadmin code is reported as 1.
				if (wsAdminReturnCode != 0) {
					returnCode = 1;
				}
			} else {
				returnCode = 1;
				getLog().error(Strings_Core.E_NO_WEP_APPS_EXIST);
			}
		} finally {
			// The temp dir holds the deployment file. It is removed only after wsadmin has
			// returned, and it is removed on exceptions too.
			if (tempDir != null) {
				FileUtil.deleteDirStructure(new File(tempDir));
			}
		}
		
		return returnCode;
	}
	
	/**
	 * Packages each non-empty module folder as an ear that wraps a placeholder ejb jar, and
	 * installs the lib modules and the ears in one wsadmin run.
	 */
	private int handleSharedLibDeploy(String wasUser, String wasPassword) throws IOException {
		int returnCode = SUCCESS_RETURN_CODE;
		String tempDir = null;
	
		try {
			tempDir = FileUtil.createTmpDir("iisSharedLib").getAbsolutePath();

			String[] sharedLibModuleNames = ArrayUtil.toArray(sharedLibModuleName, ",");
			String[] srcDirArray = ArrayUtil.toArray(srcDir, ",");
			
			// Module names and source dirs are matched by index, so their counts must agree.
			if (sharedLibModuleNames.length != srcDirArray.length) {
				throw new IOException(Strings_Core.E_ARGS_VALUES_MISMATCH.getText(
						new Object[] {ArrayUtil.toString(new String[] {Constants.SHARED_LIB_MODULE_NAME.getText(),
								Constants.SRC_DIR_NAME.getText()}, ",")}));
			}
			
			ArrayList<String> installArgsLines = new ArrayList<String>();
			
			List<Object> jyLibModules = new ArrayList<Object>();
			// Insertion order keeps the ears in argument order. A repeated module name replaces
			// the earlier directory, so the last one wins.
			LinkedHashMap<String, String> earIncludes = new LinkedHashMap<String, String>();
			
			for (int i = 0; i < sharedLibModuleNames.length; i++) {
				String aSharedLibModule = sharedLibModuleNames[i];
				File moduleDir = new File(srcDirArray[i]);
				if (!moduleDir.exists()) {
					getLog().warn(Strings_Core.W_SHARED_LIBRARY_MODULE_FOLDER_DOES_NOT_EXIST, 
							new Object[] {moduleDir.getAbsolutePath()});
				} else {
					// An empty folder is handled like a missing one, with the same warning, and is
					// skipped.
					boolean isModuleDirEmpty = isModuleDirEmpty(moduleDir);
						
					if (isModuleDirEmpty) {
						getLog().warn(Strings_Core.W_SHARED_LIBRARY_MODULE_FOLDER_DOES_NOT_EXIST, 
								new Object[] {moduleDir.getAbsolutePath()});
					} else {
						earIncludes.put(aSharedLibModule, moduleDir.getAbsolutePath());
						
						// The classes module is still packaged into an ear below, but it is left
						// out of the lib deploy line.
						if (!aSharedLibModule.equalsIgnoreCase(CLASSES_MODULE)) {
							// Always uses '/', whatever the platform, for example lib/foo/jdbc.
							jyLibModules.add("lib" + "/" + sharedLibName 
									+ "/" + aSharedLibModule);
						}
					}	
				}
			}
		
			// The lib line is added before the installApp lines, so the deployment file lists it
			// first.
			if (!earIncludes.isEmpty()) {
				if (!jyLibModules.isEmpty()) {
					String sharedLibInstallArgLine = makeSharedLibArgLine(jyLibModules, DEPLOY_COMMAND_WSADMIN);
					installArgsLines.add(sharedLibInstallArgLine);
				}
				
				ArrayList<String> earInstallArgsLines = generateEAR(earIncludes, tempDir);
				installArgsLines.addAll(earInstallArgsLines);
			}
		
			// If every module was missing or empty, wsadmin is not called and the method returns
			// 1.
			if (!installArgsLines.isEmpty()) {
				File deploymentPackage = createDeploymentFile(tempDir, 
						installArgsLines, 
						"installSharedLibraries.txt");
				
				int wsAdminReturnCode = manageSharedLibraries(deploymentPackage, wasUser, wasPassword); 
		
				// Any non-zero wsadmin code is reported as 1.
				if (wsAdminReturnCode != 0) {
					returnCode = 1;
				}
			} else {
				returnCode = 1;
				getLog().error(Strings_Core.E_NO_SHARED_LIBRARY_MODULES_EXIST);
			}
		} finally {
			// The generated ears and the deployment file are removed after wsadmin has returned,
			// even on failure.
			if (tempDir != null) {
				FileUtil.deleteDirStructure(new File(tempDir));
			}
		}
		
		return returnCode;
	}
	
	/**
	 * Removes the lib module entries and the ears that were installed under the same module names.
	 */
	private int handleSharedLibUndeploy(String wasUser, String wasPassword) throws IOException {
		int returnCode = SUCCESS_RETURN_CODE;
		String tempDir = null;
	
		try {
			tempDir = FileUtil.createTmpDir("iisSharedLib").getAbsolutePath();

			ArrayList<String> uninstallArgsLines = new ArrayList<String>();
			
			List<Object> jyLibModules = new ArrayList<Object>();
			List<Object> uninstallEars = new ArrayList<Object>();
			
			String[] sharedLibModuleNames = ArrayUtil.toArray(sharedLibModuleName, ",");
			
			for (String aSharedLibModule : sharedLibModuleNames) {		
				// The classes module only triggers a warning here. It is still included in both
				// the undeploy line and the uninstallApp line.
				if (aSharedLibModule.equalsIgnoreCase(CLASSES_MODULE)) {
					getLog().warn(Strings_Core.W_CLASSES_SHARED_LIB_UNDEPLOY);
				}
				
				jyLibModules.add("lib" + "/" + sharedLibName 
						+ "/" + aSharedLibModule);
				uninstallEars.add(aSharedLibModule);
			}
			
			if (!jyLibModules.isEmpty()) {
				String sharedLibInstallArgLine = makeSharedLibArgLine(jyLibModules, UNDEPLOY_COMMAND_WSADMIN);
				uninstallArgsLines.add(sharedLibInstallArgLine);
			}
			
			if (!uninstallEars.isEmpty()) {
				String earUnInstallArgsLine = ArrayUtil.toString(uninstallEars, ",");
				// Ears are uninstalled by module name, which matches the name each ear was
				// installed under.
				uninstallArgsLines.add(UNINSTALL_APP_COMMAND_WSADMIN + ";" + earUnInstallArgsLine);
			}
						
			// An empty module list produces no lines, and the method then returns success without
			// calling wsadmin.
			if (!uninstallArgsLines.isEmpty()) {
				File deploymentPackage = createDeploymentFile(tempDir, 
						uninstallArgsLines, 
						"uninstallSharedLibraries.txt");
				
				int wsAdminReturnCode = manageSharedLibraries(deploymentPackage, wasUser, wasPassword);
				
				// Any non-zero wsadmin code is reported as 1.
				if (wsAdminReturnCode != 0) {
					returnCode = 1;
				}
			} 
		} finally {
			// The deployment file is removed after wsadmin has returned, even on failure.
			if (tempDir != null) {
				FileUtil.deleteDirStructure(new File(tempDir));
			}
		}
		
		return returnCode;
	}
	
	/**
	 * Returns one installApp line per module, in the map's order.
	 */
	private ArrayList<String> generateEAR(LinkedHashMap<String, String> earIncludes, String tempDir) 
			throws IOException, BuildException {
		// Each ear gets an ejb module with a dummy ejb-jar.xml packaged
		final Project project = createAntProject();
		
		File ejbJarMetaInfDir = new File(tempDir, "META-INF");
		ejbJarMetaInfDir.mkdirs();
		File ejbJarXml = new File(ejbJarMetaInfDir, EJB_JAR_XML_PATH);
		
		byte[] ejbJarXmlBytes = EJB_JAR_XML_CONTENT.getBytes();
		FileUtil.writeBytes(ejbJarXml, ejbJarXmlBytes);
		
		FileSet ejbJarXmlfs = new FileSet();
		ejbJarXmlfs.setProject(project);
		ejbJarXmlfs.setDir(new File(tempDir));
		ejbJarXmlfs.setIncludes("META-INF/**");

		ArrayList<String> installArgsLines = new ArrayList<String>();
		Iterator<String> iterator = earIncludes.keySet().iterator();
		
		while (iterator.hasNext()) {
			String moduleName = iterator.next();
			String moduleDir = earIncludes.get(moduleName);
			
			// The jar name is reused inside application.xml, so both must use the same moduleName
			// + ".jar".
			File ejbJarFile = new File(tempDir, moduleName + ".jar");

			Jar ejbJar = new Jar();
			ejbJar.setProject(project);
			ejbJar.setDestFile(ejbJarFile);
			ejbJar.addFileset(ejbJarXmlfs);
			ejbJar.execute();
			
			File deploymentPackage = new File(tempDir, moduleName + ".ear");
			// application.xml is rewritten for each module. That is acceptable only because each
			// ear is fully built before the next write.
			File appXml = new File(tempDir, APPLICATION_XML);
			
			byte[] appXmlBytes = getApplicationXml(moduleName + ".jar").getBytes();
			FileUtil.writeBytes(appXml, appXmlBytes);
			
			Ear ear = new Ear();
			ear.setProject(project);
			ear.setDestFile(deploymentPackage);
			
			ear.setAppxml(appXml);
			
			FileSet fs = new FileSet();
			fs.setProject(project);
			fs.setFile(ejbJarFile);
			ear.addFileset(fs);
			
			fs = new FileSet();
			fs.setProject(project);
			fs.setDir(new File(moduleDir));
			// Only top-level files of the module folder go into the ear. Subdirectories and their
			// contents are excluded.
			fs.setIncludes("*");
			fs.setExcludes("*/*");
			ear.addFileset(fs);
			
			ear.execute();
			
			// The classes module gets an empty second field, as in
			// "installApp;;/tmp/x/classes.ear;classes". Other modules get a platform-separated lib
			// path, as in "installApp;/lib/foo;/tmp/x/jdbc.ear;jdbc".
			if (moduleName.equalsIgnoreCase(CLASSES_MODULE)) {
				installArgsLines.add(INSTALL_APP_COMMAND_WSADMIN + ";" 
						+ ";" + deploymentPackage.getAbsolutePath()
						+ ";" + moduleName);
				
			} else {	
				installArgsLines.add(INSTALL_APP_COMMAND_WSADMIN + ";" + File.separator + "lib" + File.separator 
						+ sharedLibName + ";" + deploymentPackage.getAbsolutePath() 
						+ ";" + moduleName);
			}	
		}
		
		return installArgsLines;
	}
	
	private File createDeploymentFile(String tempDir, ArrayList<String> installArgsLines, String fileName) 
			throws IOException {
		// FileWriter writes each line in the platform default encoding, ending with the platform
		// line separator.
		File installSharedLibrariesFile = new File(tempDir + File.separator + fileName);
		FileWriter installArgsWriter = null;
		BufferedWriter bufferedWriter = null;

		try {
			installArgsWriter = new FileWriter(installSharedLibrariesFile);
			bufferedWriter = new BufferedWriter(installArgsWriter);
			Iterator<String> iterator = installArgsLines.iterator();
			
			while (iterator.hasNext()) {
				String installArgs = iterator.next();
				bufferedWriter.write(installArgs);
				bufferedWriter.newLine();
			}
			
		} finally {
			// Closing the buffered writer flushes it and closes the underlying writer, so the
			// second close has nothing left to do.
			if (bufferedWriter != null) {
				bufferedWriter.close();
			}
			
			if (installArgsWriter != null) {
				installArgsWriter.close();
			}
		}
		
		return installSharedLibrariesFile;
	}
	
	private int manageSharedLibraries(File deploymentPackage, String wasUser, String wasPassword) {
		String root = System.getProperty("root");
		
		String absPath =  deploymentPackage.getAbsolutePath().replace(BACK_SLASH, FORWARD_SLASH_CHAR);
		
		RunCommand cmd = new RunCommand();
		
		if (!isWindows()) {
			RunCommand appSrvOwnerCmd = getAppSrvOwnerCmd();
			
			// If the owner lookup fails, its output is printed and its code returned, and wsadmin
			// is never run.
			if (appSrvOwnerCmd.getCode() != 0) {	
				getPrinter().print(appSrvOwnerCmd.getAll());			
				return appSrvOwnerCmd.getCode();
			}
			
			String appSrvOwner = getAppSrvOwner(appSrvOwnerCmd);

			// only need to run as appSrvOwner if its not root			
			if (appSrvOwner != null && !appSrvOwner.equals("root")) {
				// need to run the wsadmin command as appServerOwner
				String runAsAppServerOwnerScript = new File(root, "bin" + File.separator 
						+ "runAsAppServerOwner.sh").getPath();
				
				// The wrapper and its -run flag must come before the wsadmin executable so that
				// the whole command runs as the owner.
				cmd.add(runAsAppServerOwnerScript).add("-run");
			}
		}
			
		final String exec = new File(getAppServerProfileDir(), "bin" + File.separator 
				+ "wsadmin" + getCommandExtension()).getPath();
		
		// With a cluster, wsadmin connects using the credentials. Without one, it runs with
		// -conntype NONE and the user and password are not passed.
		if (cluster != null && !"".equals(cluster)) {
			cmd.add(exec).add("-username").add(wasUser)
				.add("-password").add(wasPassword);
		} else {
			cmd.add(exec).add("-conntype").add("NONE");
		}
		
		cmd.add("-lang").add("jython").add("-f");
		cmd.add(new File(root, "etc" + File.separator + "manageSharedLibraries.py").getPath());
		cmd.add(absPath);
		
		// The cluster must come after the deployment file path, because it is appended as the
		// final argument.
		if (cluster != null && !"".equals(cluster)) { 
			cmd.add(cluster);
		}
		
		cmd.run();
		getPrinter().print(cmd.getAll());
		
		return cmd.getCode();
	}
	
	/**
	 * The action key and value are passed straight to manageWebApps.py. For deploy the value is
	 * the file path, and for undeploy it is the war name.
	 */
	private int manageWebApps(String wasUser, String wasPassword, String actionKey, String actionValue) {
		String root = System.getProperty("root");
		
		// Same conversion as for the deployment file path. For undeploy, the war name is converted
		// as well.
		actionValue = actionValue.replace(BACK_SLASH, FORWARD_SLASH_CHAR);
		
		RunCommand cmd = new RunCommand();
		
		if (!isWindows()) {
			RunCommand appSrvOwnerCmd = getAppSrvOwnerCmd();
			
			// If the owner lookup fails, its output is printed and its code returned, and wsadmin
			// is never run.
			if (appSrvOwnerCmd.getCode() != 0) {	
				getPrinter().print(appSrvOwnerCmd.getAll());			
				return appSrvOwnerCmd.getCode();
			}
			
			String appSrvOwner = getAppSrvOwner(appSrvOwnerCmd);

			// only need to run as appSrvOwner if its not root			
			if (appSrvOwner != null && !appSrvOwner.equals("root")) {
				// need to run the wsadmin command as appServerOwner
				String runAsAppServerOwnerScript = new File(root, "bin" + File.separator 
						+ "runAsAppServerOwner.sh").getPath();
				
				cmd.add(runAsAppServerOwnerScript).add("-run");
			}
		}
			
		final String exec = new File(getAppServerProfileDir(), "bin" + File.separator 
				+ "wsadmin" + getCommandExtension()).getPath();
		
		if (cluster != null && !"".equals(cluster)) {
			cmd.add(exec).add("-username").add(wasUser)
				.add("-password").add(wasPassword);
		} else {
			cmd.add(exec).add("-conntype").add("NONE");
		}
		
		cmd.add("-lang").add("jython").add("-f");
		cmd.add(new File(root, "etc" + File.separator + "manageWebApps.py").getPath());
		cmd.add(actionKey);
		cmd.add(actionValue);
		
		ArrayList<Object> clusterArgs = null;
		// The last argument is "cluster;webServer", for example "c1;ws1". With no web server it is
		// "c1;" so the field count stays the same. Nothing is appended outside a cluster.
		if (cluster != null && !"".equals(cluster)) { 
			clusterArgs = new ArrayList<Object>();
			clusterArgs.add(cluster);
			
			if (webServer != null && !"".equals(webServer)) { 
				clusterArgs.add(webServer);
			} else {
				clusterArgs.add("");
			}
		}
		
		if (clusterArgs != null) { 
			cmd.add(ArrayUtil.toString(clusterArgs, ";"));
		}

		cmd.run();
		getPrinter().print(cmd.getAll());
		
		return cmd.getCode();
	}
	
	private String makeSharedLibArgLine(List<Object> jyLibModules, String command) {
		String installArgLine = "";
		
		// An empty list yields an empty string rather than a command line.
		if (!jyLibModules.isEmpty()) {
			String jyLibModule = ArrayUtil.toString(jyLibModules, ",");
			// Produces a line such as "deploy;foo;lib/foo/m1,lib/foo/m2". The module list is
			// joined by commas, and the parts of the line are separated by semicolons.
			installArgLine = command + ";" + sharedLibName 
					+ ";" + jyLibModule;
		}
		
		return installArgLine;
	}
	
	/**
	 * Declares the given jar as the application's only ejb module.
	 */
	private String getApplicationXml(String module) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><!DOCTYPE application PUBLIC "
				+ "\"-//Sun Microsystems, Inc.//DTD J2EE Application 1.3//EN\" \"http://java.sun.com/dtd/application_1_3.dtd\">"
				+ "<application id=\"Application_ID\"><icon/><display-name/>"
				+ "<description/>"
				+ "<module id=\"EjbModule_1\"><ejb>" + module + "</ejb></module></application>";
	}
}
