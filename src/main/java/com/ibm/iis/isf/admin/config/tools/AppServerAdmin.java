/*
 * Base for tools that deploy and undeploy a shared library and WAR files on an application server.
 * Subclasses implement the four operations, each returning an int code. This class holds the
 * per-run settings with their defaults, XML element and attribute names, and shared helpers. The
 * helpers close streams without throwing, build an Ant project that logs to the console, detect
 * Windows, and run runAsAppServerOwner.sh from the bin folder under the "root" system property.
 * getAppSrvOwnerCmd runs that script with -getowner and returns what getAppSrvOwner parses, so the
 * two are called in that order. _log and _printer are never set here, so subclasses must assign
 * them before the stream helpers run.
 */
package com.ibm.iis.isf.admin.config.tools;

import com.ibm.iis.isf.util.command.OutputPrinter;
import com.ibm.iis.isf.util.common.RunCommand;
import com.ibm.iis.isf.util.logging.LogHelper;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.DefaultLogger;
import org.apache.tools.ant.Project;
import org.xml.sax.SAXException;

public abstract class AppServerAdmin
{
    protected int SUCCESS_RETURN_CODE = 0;

    /**
     * Subclasses do the server work, and a failure shows either as a returned code or as an Ant,
     * I/O or XML parser exception.
     */
    public abstract int deploySharedLib(String host, String port, String user, String password, String authFile,
            boolean overwrite, String srcDir) throws BuildException, IOException, ParserConfigurationException, SAXException;

    public abstract int unDeploySharedLib(String host, String port, String user, String password, String authFile)
	throws BuildException, IOException, ParserConfigurationException, SAXException;

    public abstract int deployWar(String host, String port, String user, String password, String authFile,
            String warFile, boolean iisAuthRole, boolean iisLibRef, boolean overwrite, boolean autoStart, String contextRoot,
            String warName, String warModule, String webServer) throws BuildException, IOException, ParserConfigurationException, SAXException;

    public abstract int unDeployWar(String host, String port, String user, String password, String warName) throws BuildException,
            IOException, ParserConfigurationException, SAXException;

    /*
     * Utility constants and methods
     */
    protected static final String COMMA = ",";
    protected static final String SEMI_COLON = ";";
    protected static final String FORWARD_SLASH = "/";
    protected static final String LIB_FOLDER = "lib";

    /*
     * XML elements and attributes
     */
    protected static final String SERVER_ELEMENT = "server";
    /**
     * Element and attribute names shared with subclasses for the XML they handle.
     */
    protected static final String APPLICATION_ELEMENT = "application";
    protected static final String AUTOSTART_ATTRIBUTE = "autoStart";
    protected static final String CONTEXT_ROOT_ATTRIBUTE = "context-root";
    protected static final String ID_ATTRIBUTE = "id";
    protected static final String LOCATION_ATTRIBUTE = "location";
    protected static final String NAME_ATTRIBUTE = "name";
    protected static final String TYPE_ATTRIBUTE = "type";
    protected static final String APPLICATION_BND_ELEMENT = "application-bnd";
    protected static final String SECURITY_ROLE_ELEMENT = "security-role";
    protected static final String SPECIAL_SUBJECT_ELEMENT = "special-subject";
    protected static final String CLASSLOADER_ELEMENT = "classloader";
    protected static final String COMMON_LIBRARY_REF_ATTRIBUTE = "commonLibraryRef";
    protected static final String API_TYPE_VISIBILITY_ATTRIBUTE = "apiTypeVisibility";
    /**
     * This is one attribute value holding four comma-separated API types, not four separate
     * values.
     */
    protected static final String API_TYPE_VISIBILITY_ATTRIBUTE_VALUE = "spec,ibm-api,api,third-party";
    protected static final String INCLUDE_ELEMENT = "include";
    protected static final String LIBRARY_ELEMENT = "library";
    protected static final String FILESETREF_ATTRIBUTE = "filesetRef";
    protected static final String FILESET_ELEMENT = "fileset";
    protected static final String FOLDER_ELEMENT = "folder";
    protected static final String DIR_ATTRIBUTE = "dir";
    protected static final String INCLUDES_ATTRIBUTE = "includes";

    protected LogHelper _log;
    protected OutputPrinter _printer;

    /**
     * Per-run settings that subclasses read; the constructor gives each one a default, which is
     * null for most of the strings.
     */
    protected String warFile;
    protected boolean iisAuthRole;
    protected String libRef;
    protected boolean iisLibRef;
    protected boolean overwrite;
    protected boolean autoStart;
    protected String contextRoot;
    protected String warName;
    protected String warModule;
    protected String sharedLibName;
    protected String sharedLibModuleName;
    protected String srcDir;
    protected String cluster;
    protected String virtualHost;
    protected String webServer;

    public AppServerAdmin()
    {
        // Set defaults
        warFile = null;
        // iisAuthRole, iisLibRef and overwrite default to true, and autoStart defaults to false.
        iisAuthRole = true;
        libRef = null;
        iisLibRef = true;
        overwrite = true;
        autoStart = false;
        contextRoot = null;
        warName = null;
        warModule = null;
        // sharedLibName is the only string setting with a non-null default.
        sharedLibName = "iis";
        sharedLibModuleName = null;
        srcDir = null;
        cluster = null;
        virtualHost = null;
        webServer = null;
    }

    /**
     * Closes an input stream.
     * 
     * @param inputStream
     */
    protected void closeInputStream(InputStream inputStream)
    {
        // A null stream is skipped, so callers can pass one that was never opened. Close errors
        // are printed and logged rather than thrown, so cleanup never replaces an earlier
        // exception.
        if (inputStream != null)
        {
            try
            {
                inputStream.close();
            }
            catch (Exception e)
            {
                getPrinter().print(e.toString());
                getLog().error(Strings_CommonServices.ERROR_PROCESSING_COMMAND, e);
            }
        }
    }

    /**
     * Closes an output stream.
     * 
     * @param outputStream
     */
    protected void closeOutputStream(OutputStream outputStream)
    {
        // Same contract as closeInputStream: null is skipped and close failures are reported, not
        // thrown.
        if (outputStream != null)
        {
            try
            {
                outputStream.close();
            }
            catch (Exception e)
            {
                getPrinter().print(e.toString());
                getLog().error(Strings_CommonServices.ERROR_PROCESSING_COMMAND, e);
            }
        }
    }

    /**
     * Creates an instance of an ant project.
     * 
     * @return Project
     */
    protected Project createAntProject()
    {
        Project project = new Project();
        DefaultLogger logger = new DefaultLogger();
        // Info-level and more severe messages go to standard output and build errors to standard
        // error; emacs mode drops the task-name prefix from each line.
        logger.setOutputPrintStream(System.out);
        logger.setErrorPrintStream(System.err);
        logger.setMessageOutputLevel(Project.MSG_INFO);
        logger.setEmacsMode(true);
        project.addBuildListener(logger);

        return project;
    }

    /**
     * Gets the log helper instance.
     * 
     * @return LogHelper
     */
    public LogHelper getLog()
    {
        return _log;
    }

    /**
     * Gets the output printer instance.
     * 
     * @return OutputPrinter
     */
    public OutputPrinter getPrinter()
    {
        return _printer;
    }

    protected static String getCommandExtension()
    {
        // Suffix for a script: ".bat" on Windows, ".sh" elsewhere.
        return (isWindows() ? ".bat" : ".sh");
    }

    protected static boolean isWindows()
    {
        // This is a case-sensitive prefix test on os.name: "Windows 10" gives true, and "Linux" or
        // "Mac OS X" gives false.
        return (System.getProperty("os.name").startsWith("Windows")) ? true : false;
    }

    protected static String getAppServerProfileDir()
    {
        // Null when the was.user.root property is not set.
        return System.getProperty("was.user.root");
    }

    /**
     * Returns true if the given folder is empty. Any folders contained
     * in this folder will be ignored.
     * 
     * @param moduleDir
     * @return
     */
    protected static boolean isModuleDirEmpty(File moduleDir)
    {
        // Only regular files count, so a folder holding a.jar and sub/ gives false, and one
        // holding only sub/ gives true.
        ArrayList<File> result = new ArrayList<File>();

        // moduleDir must be an existing, readable directory, because listFiles returns null
        // otherwise and the loop needs an array.
        File[] moduleDirContents = moduleDir.listFiles();
        for (File file : moduleDirContents)
        {
            if (file.isFile())
            {
                result.add(file);
            }
        }
        return result.isEmpty();
    }

    /**
     * On systems other than Windows (UNIX/Linux systems), this method will run the
     * chown command on the app server profile directory to the appserver owner.
     */
    protected void chownAppSrvOwner()
    {
        // On Windows this method does nothing.
        if (!isWindows())
        {
            String root = System.getProperty("root");
            String appServerProfileDir = AppServerAdmin.getAppServerProfileDir();
            String runAsAppServerOwnerScript = new File(root, "bin" + File.separator + "runAsAppServerOwner.sh").getPath();
            RunCommand cmd = new RunCommand();
            // The command runs from root, with the script path built as
            // root/bin/runAsAppServerOwner.sh and the profile directory passed as the argument to
            // -chown.
            cmd.dir(root);
            cmd.add(runAsAppServerOwnerScript).add("-chown").add(appServerProfileDir);
            cmd.run();
        }
    }

    /**
     * Runs the runAsAppServerOwner -getowner command to get the app server owner.
     */
    public static RunCommand getAppSrvOwnerCmd()
    {
        // Unlike chownAppSrvOwner, this runs on every platform and sets no working directory. The
        // command has already run when it is returned, so its output is ready for getAppSrvOwner.
        String root = System.getProperty("root");
        String runAsAppServerOwnerScript = new File(root, "bin" + File.separator + "runAsAppServerOwner.sh").getPath();
        RunCommand appSrvOwnerCmd = new RunCommand();
        appSrvOwnerCmd.add(runAsAppServerOwnerScript).add("-getowner");
        appSrvOwnerCmd.run();
        return appSrvOwnerCmd;
    }

    /**
     * Reads the getOwnerCmd output to get the app server owner.
     * 
     * @param appSrvOwnerCmd as RunCommand
     * @return String
     */
    public static String getAppSrvOwner(RunCommand appSrvOwnerCmd)
    {
        String appSrvOwner = null;

        String all = appSrvOwnerCmd.getAll();
        if (all != null)
        {
            // Output is split on newlines and each line is trimmed, which also removes a trailing
            // carriage return. The first line starting with "user=" wins.
            String[] result = all.split("\\n");
            for (int i = 0; i < result.length; i++)
            {
                String line = result[i].trim();
                if (line.startsWith("user="))
                {
                    // Drops the five characters of "user=", so "user=appsrv" gives "appsrv" and
                    // "user=" alone gives an empty string. Null is returned when no line matches
                    // or there is no output.
                    appSrvOwner = line.substring(5);
                    break;
                }
            }
        }

        return appSrvOwner;
    }
}
