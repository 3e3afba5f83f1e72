/*
 * Deploys and removes WAR applications and shared library modules in an application server profile
 * folder, by copying files under its apps and lib folders and editing the XML files in the
 * profile: a per-module "<warModule>.xml", server.xml and sharedLibraries.xml. Each public
 * operation first stores its arguments in inherited fields, then runs a private handler that reads
 * those fields, and finally calls chownAppSrvOwner. Most arguments are comma-separated lists,
 * split with ArrayUtil.toArray and processed item by item. Every XML edit loads the whole document
 * first, changes the DOM, and rewrites the file only when something changed.
 */
package com.ibm.iis.isf.admin.config.tools;

import com.ibm.iis.isf.util.command.OutputPrinter;
import com.ibm.iis.isf.util.common.ArrayUtil;
import com.ibm.iis.isf.util.common.FileUtil;
import com.ibm.iis.isf.util.common.XMLUtil;
import com.ibm.iis.isf.util.logging.LogHelper;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.taskdefs.Copy;
import org.apache.tools.ant.types.FileSet;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Holds no fields of its own, so every value a handler uses comes from the inherited fields that
 * the most recent public call set.
 */
public class LWASAdmin extends AppServerAdmin {

  /**
   * Stores the logger and printer in the inherited _log and _printer fields, which the handlers
   * use for warnings, errors and the verbose flag.
   */
  public LWASAdmin(LogHelper log, OutputPrinter printer) {
    _log = log;
    _printer = printer;
  }

  /**
   * Sets only the fields that handleSharedLibDeploy reads. chownAppSrvOwner runs after the handler
   * returns, whether it returns 0 or 1. If the handler throws, chownAppSrvOwner is skipped.
   */
  @Override
  public int deploySharedLib(String appSvrUser, String appSvrPasswd,
      String sharedLibNameArg, String sharedLibModuleNameArg, String srcDirArg,
      boolean overwriteArg, String clusterArg) throws BuildException,
      IOException, ParserConfigurationException, SAXException {
    this.sharedLibName = sharedLibNameArg;
    this.sharedLibModuleName = sharedLibModuleNameArg;
    this.srcDir = srcDirArg;
    this.overwrite = overwriteArg;
    int returnCode = handleSharedLibDeploy();
    chownAppSrvOwner();
    return returnCode;
  }

  /**
   * warFileArg, warNameArg and contextRootArg are parallel comma lists, and handleWarDeploy
   * requires them to have equal lengths. The flags and libRefArg only shape the application
   * element that addApplication writes.
   */
  @Override
  public int deployWar(String appSvrUser, String appSvrPasswd, String warFileArg,
      String warNameArg, String contextRootArg, String warModuleArg,
      boolean overwriteArg, boolean autoStartArg, boolean iisAuthRoleArg,
      boolean iisLibRefArg, String libRefArg, String clusterArg,
      String virtualHostArg, String webServerArg) throws BuildException,
      IOException, ParserConfigurationException, SAXException {
    this.warFile = warFileArg;
    this.warName = warNameArg;
    this.contextRoot = contextRootArg;
    this.warModule = warModuleArg;
    this.overwrite = overwriteArg;
    this.autoStart = autoStartArg;
    this.iisAuthRole = iisAuthRoleArg;
    this.iisLibRef = iisLibRefArg;
    this.libRef = libRefArg;
    int returnCode = handleWarDeploy();
    chownAppSrvOwner();
    return returnCode;
  }

  /**
   * removeSharedLibraries reads sharedLibName and sharedLibModuleName, and sharedLibModuleName may
   * list several modules separated by commas.
   */
  @Override
  public int unDeploySharedLib(String appSvrUser, String appSvrPasswd,
      String sharedLibNameArg, String sharedLibModuleNameArg,
      String clusterArg) throws BuildException, IOException,
      ParserConfigurationException, SAXException {
    this.sharedLibName = sharedLibNameArg;
    this.sharedLibModuleName = sharedLibModuleNameArg;
    int returnCode = removeSharedLibraries();
    chownAppSrvOwner();
    return returnCode;
  }

  @Override
  public int unDeployWar(String appSvrUser, String appSvrPasswd,
      String warModuleArg, String warNameArg, String clusterArg)
      throws BuildException, IOException, ParserConfigurationException,
      SAXException {
    this.warModule = warModuleArg;
    this.warName = warNameArg;
    // Passing true makes removeApplication also delete each WAR file named by a matching entry,
    // and warName may list several applications separated by commas.
    int returnCode = removeApplication(true, this.warName);
    chownAppSrvOwner();
    return returnCode;
  }

  /**
   * Deploys each WAR in turn into apps/<warModule> and registers it in "<warModule>.xml". It
   * returns 1 if any WAR already existed while overwrite was off, and 0 otherwise.
   */
  private int handleWarDeploy() throws BuildException, IOException,
      ParserConfigurationException, SAXException {
    int returnCode = SUCCESS_RETURN_CODE;
    // For example, "a.war,b.war" with names "A,B" and roots "/a,/b" gives two pairs, (a.war, A,
    // /a) and (b.war, B, /b), handled in that order.
    String[] warFiles = ArrayUtil.toArray(warFile, ",");
    String[] warNames = ArrayUtil.toArray(warName, ",");
    String[] contextRoots = ArrayUtil.toArray(contextRoot, ",");

    if (!(warFiles.length == warNames.length && warNames.length == contextRoots.length && contextRoots.length == warFiles.length)) {
      // This mismatch check runs before anything is copied, so a bad argument set leaves the
      // profile unchanged.
      throw new IOException(
          Strings_Core.E_ARGS_VALUES_MISMATCH.getText(new Object[] { ArrayUtil.toString(
              new String[] { Constants.WAR_FILE_NAME.getText(),
                  Constants.WAR_NAME_NAME.getText(),
                  Constants.CONTEXT_ROOT_NAME.getText() }, ",") }));
    }

    for (int i = 0; i < warFiles.length; i++) {
      File srcFile = new File(warFiles[i]);
      // For warModule "m" and source "/tmp/a.war", the target is <profileDir>/apps/m/a.war. Only
      // the source file name is kept.
      File toFile = new File(getAppServerProfileDir() + File.separator + "apps" + File.separator + warModule + File.separator + srcFile.getName());
      // Existence is checked before copying, because the copy itself would create the file and
      // hide a first deployment.
      boolean toFileExists = toFile.exists();
      if (!toFileExists || overwrite) {
        copyWarFile(srcFile, toFile);
      }
      if (!toFileExists) {
        // On a first deployment the module XML is created if absent, and any stale entry with this
        // name is dropped. The new entry is added, and server.xml gains an include for the module
        // file.
        createXmlFile(warModule);
        removeApplication(false, warNames[i]);
        addApplication(warFiles[i], warNames[i], contextRoots[i]);
        updateServerXML(warModule);
      } else if (overwrite) {
        // On a redeployment the entry is replaced, and server.xml is not touched, since the
        // include was added on the first deployment.
        removeApplication(false, warNames[i]);
        addApplication(warFiles[i], warNames[i], contextRoots[i]);
      } else {
        // The error is logged and the loop continues with the remaining WARs. Only the return code
        // records the failure.
        returnCode = 1;
        getLog().error(Strings_Core.E_DEPLOY_WEB_APPLICATION_EXISTS);
      }
    }
    return returnCode;
  }

  /**
   * Copies each source folder into lib/<sharedLibName>/<module> and registers the module in
   * sharedLibraries.xml. It returns 1 if a target existed without overwrite, or if no source
   * folder was usable at all.
   */
  private int handleSharedLibDeploy() throws BuildException, IOException,
      SAXException, ParserConfigurationException {
    int returnCode = SUCCESS_RETURN_CODE;
    String[] sharedLibModuleNames = ArrayUtil.toArray(sharedLibModuleName, ",");
    String[] srcDirArray = ArrayUtil.toArray(srcDir, ",");

    // The module names and source folders pair up by position, so their counts must match.
    if (sharedLibModuleNames.length != srcDirArray.length) {
      throw new IOException(
          Strings_Core.E_ARGS_VALUES_MISMATCH.getText(new Object[] { ArrayUtil.toString(
              new String[] { Constants.SHARED_LIB_MODULE_NAME.getText(),
                  Constants.SRC_DIR_NAME.getText() }, ",") }));
    }

    // Tracks whether any source folder existed and was not empty. Missing or empty folders only
    // produce warnings.
    boolean deployed = false;
    for (int i = 0; i < sharedLibModuleNames.length; i++) {
      File moduleDir = new File(srcDirArray[i]);
      if (!moduleDir.exists()) {
        getLog().warn(
            Strings_Core.W_SHARED_LIBRARY_MODULE_FOLDER_DOES_NOT_EXIST,
            new Object[] { moduleDir.getAbsolutePath() });
      } else {
        boolean isModuleDirEmpty = isModuleDirEmpty(moduleDir);

        if (isModuleDirEmpty) {
          getLog().warn(
              Strings_Core.W_SHARED_LIBRARY_MODULE_FOLDER_DOES_NOT_EXIST,
              new Object[] { moduleDir.getAbsolutePath() });
        } else {
          // For sharedLibName "IISSharedLibrary" and module "AntLogger", the target is
          // <profileDir>/lib/IISSharedLibrary/AntLogger.
          File toDir = new File(getAppServerProfileDir() + File.separator + "lib" + File.separator + sharedLibName + File.separator + sharedLibModuleNames[i]);
          if (toDir.exists()) {
            if (overwrite) {
              // Remove the old shared library module folder, so we can add the updated/current jars
              boolean isDirDeleted = FileUtil.deleteDirStructure(toDir);
              // Stopping here keeps the copy from mixing new jars into a partly deleted folder.
              if (!isDirDeleted) {
                throw new IOException(
                    Strings_Core.E_UNABLE_UNDEPLOY_SHARED_LIB.getText());
              }
              copySharedLibrary(moduleDir, toDir);
              updateSharedLibraries(sharedLibModuleNames[i]);
            } else {
              // The existing module folder and its sharedLibraries.xml entries are left as they
              // are.
              returnCode = 1;
              getLog().error(
                  Strings_Core.E_DEPLOY_SHARED_LIBRARY_MODULE_FOLDER_EXISTS);
            }
          } else {
            copySharedLibrary(moduleDir, toDir);
            updateSharedLibraries(sharedLibModuleNames[i]);
          }
          // This is set for every usable source folder, including one skipped because its target
          // existed without overwrite. In that case only returnCode reports the failure.
          deployed = true;
        }
      }
    }

    // Covers the case where every listed source folder was missing or empty, which would otherwise
    // return success having done nothing.
    if (!deployed) {
      returnCode = 1;
    }
    return returnCode;
  }

  private void copyWarFile(File srcFile, File toFile) throws BuildException {
    Project project = createAntProject();
    Copy copy = new Copy();
    copy.setProject(project);
    copy.setTofile(toFile);
    copy.setFile(srcFile);
    // With overwrite false, Ant skips the copy only when the target is newer than the source, so
    // handleWarDeploy calls this for an existing WAR only when overwrite is set.
    copy.setOverwrite(overwrite);
    // Ant's verbose copy output is turned on only when the printer is in verbose mode.
    if (getPrinter().isVerboseOn()) {
      copy.setVerbose(true);
    }
    copy.execute();
  }

  /**
   * Copy the top-level files of the shared library module to the target location.
   * 
   * @throws BuildException
   */
  private void copySharedLibrary(File moduleDir, File toDir) throws BuildException {
    // Each copy builds its own Ant project through createAntProject, and the FileSet must share
    // it.
    Project project = createAntProject();
    // Only files directly in the module folder are copied, subfolders are excluded
    Copy copy = new Copy();
    copy.setProject(project);
    copy.setTodir(toDir);
    // In the overwrite path the target folder was just deleted, so this matters only for files
    // created in between.
    copy.setOverwrite(overwrite);
    // Empty folders in the source are not recreated at the target.
    copy.setIncludeEmptyDirs(false);
    FileSet fs = new FileSet();
    fs.setProject(project);
    fs.setDir(moduleDir);
    fs.setIncludes("*");
    fs.setExcludes("*/*");
    copy.addFileset(fs);
    if (getPrinter().isVerboseOn()) {
      copy.setVerbose(true);
    }
    copy.execute();
  }

  /**
   * Creates "<fileName>.xml" in the profile folder containing only an empty server root element.
   * An existing file is left untouched, so earlier application entries survive.
   */
  private void createXmlFile(String fileName)
      throws IOException, ParserConfigurationException {
    File xmlFile = new File(getAppServerProfileDir() + File.separator + fileName + ".xml");
    if (!xmlFile.exists()) {
      FileInputStream xmlFileInputStream = null;
      FileOutputStream xmlFileOutputStream = null;
      try {
        xmlFile.createNewFile();

        xmlFileInputStream = new FileInputStream(xmlFile);

        DocumentBuilder builder = XMLUtil.getDocumentBuilder();
        Document doc = builder.newDocument();

        Element server = doc.createElement("server");
        doc.appendChild(server);

        xmlFileOutputStream = new FileOutputStream(xmlFile);
        // The serializer writes the new document over the empty file that createNewFile made.
        XMLUtil.serializeDocument(doc, xmlFileOutputStream, false, true);
      } finally {
        closeOutputStream(xmlFileOutputStream);
        closeInputStream(xmlFileInputStream);
      }
    }
  }

  /**
   * Adds an application element for one WAR to "<warModule>.xml", which must already exist. If an
   * element with this id is present, nothing is written.
   */
  private void addApplication(String warFileArg, String warNameArg,
      String contextRootArg) throws IOException, SAXException,
      ParserConfigurationException {
    // For warModule "m" and "/tmp/a.war", the location is "${server.config.dir}/apps/m/a.war",
    // matching where copyWarFile put the file.
    String warLocation = "${server.config.dir}/apps/" + warModule + "/"
        + new File(warFileArg).getName();

    File moduleXml = new File(getAppServerProfileDir() + File.separator + warModule + ".xml");

    FileInputStream fis = null;
    FileOutputStream fos = null;

    try {
      fis = new FileInputStream(moduleXml);

      Document doc = XMLUtil.loadDocument(fis);

      // <!-- $(appStr) -->
      // <application type="war" id="$(appStr)web" name="$(appStr)web"
      // context-root="$(appContextRoot)"
      // location="$(appStr)web.war">
      String xpathQuery = "/server/application[@id=\"" + warNameArg + "\"]";
      Node applicationNode = XMLUtil.getNode(xpathQuery, doc);
      // handleWarDeploy first removes any entry with this name through removeApplication, so
      // normally this check finds nothing and the entry is rebuilt with the current settings.
      if (applicationNode == null) {
        Element server = doc.getDocumentElement();

        Element application = doc.createElement("application");

        // The autoStart attribute is written only when autoStart is true. Otherwise it is left out
        // entirely.
        if (autoStart) {
          application.setAttribute("autoStart", String.valueOf(autoStart));
        }

        application.setAttribute("context-root", contextRootArg);
        application.setAttribute("id", warNameArg);
        application.setAttribute("location", warLocation);
        application.setAttribute("name", warNameArg);
        application.setAttribute("type", "war");

        // Enable the Security role "IISAuthRole" if iisAuthRole flag is set to true
        if (iisAuthRole) {
          // Binds the IISAuthRole security role to every authenticated user through a
          // special-subject child.
          Element applicationBnd = doc.createElement("application-bnd");
          Element securityRole = doc.createElement("security-role");
          securityRole.setAttribute("name", "IISAuthRole");
          Element specialSubject = doc.createElement("special-subject");
          specialSubject.setAttribute("type", "ALL_AUTHENTICATED_USERS");
          securityRole.appendChild(specialSubject);
          applicationBnd.appendChild(securityRole);
          application.appendChild(applicationBnd);
        }

        // Set a common library reference to iis when iisLibRef is set to true
        if (iisLibRef) {
          String commonLibraryRef = "iis";
          // With libRef "x", commonLibraryRef becomes "iis,x". Without libRef it is just "iis".
          if (libRef != null) {
            commonLibraryRef = ArrayUtil.toString(new String[] {
                commonLibraryRef, libRef }, ",");
          }
          Element classloader = doc.createElement("classloader");
          classloader.setAttribute("commonLibraryRef", commonLibraryRef);
          // apiTypeVisibility="spec,ibm-api,api,third-party"
          classloader.setAttribute("apiTypeVisibility","spec,ibm-api,api,third-party");
          application.appendChild(classloader);
        } else if (libRef != null) {
          // Without iisLibRef, libRef alone becomes the common library reference. With neither
          // set, no classloader element is added.
          Element classloader = doc.createElement("classloader");
          classloader.setAttribute("commonLibraryRef", libRef);
          // apiTypeVisibility="spec,ibm-api,api,third-party"
          classloader.setAttribute("apiTypeVisibility","spec,ibm-api,api,third-party");
          application.appendChild(classloader);
        }

        server.appendChild(application);

        // The output stream is opened only after the document has been loaded, because opening it
        // truncates the same file.
        fos = new FileOutputStream(moduleXml);
        XMLUtil.serializeDocument(doc, fos, false, true);
      }
    } finally {
      // Close the opened streams
      closeOutputStream(fos);
      closeInputStream(fis);
    }
  }

  /**
   * Adds an include for "<fileName>.xml" to server.xml. A repeated call finds the existing include
   * and writes nothing, so the include never appears twice.
   */
  private void updateServerXML(String fileName) throws IOException,
      SAXException, ParserConfigurationException {
    File serverXml = new File(getAppServerProfileDir() + File.separator + "server.xml");
    FileInputStream serverXmlInputStream = null;
    FileOutputStream serverXmlOutputStream = null;
    try {
      serverXmlInputStream = new FileInputStream(serverXml);

      Document doc = XMLUtil.loadDocument(serverXmlInputStream);

      String moduleFile = fileName + ".xml";

      // <include location="T_OSHBMKUmj1x_module.xml" />
      String xpathQuery = "/server/include[@location=\"" + moduleFile + "\"]";
      Node includeNode = XMLUtil.getNode(xpathQuery, doc);
      if (includeNode == null) {
        Element server = doc.getDocumentElement();

        Element include = doc.createElement("include");
        include.setAttribute("location", moduleFile);
        server.appendChild(include);

        // The file is rewritten only when the include was missing.
        serverXmlOutputStream = new FileOutputStream(serverXml);
        XMLUtil.serializeDocument(doc, serverXmlOutputStream, false, true);

      }

    } finally {
      closeOutputStream(serverXmlOutputStream);
      closeInputStream(serverXmlInputStream);
    }
  }

  /**
   * Registers one module of sharedLibName in sharedLibraries.xml, which must already exist. This
   * adds the module to the library's filesetRef list, a folder child under the library, and a
   * fileset element under the root.
   */
  private void updateSharedLibraries(String sharedLibModuleNameArg)
      throws IOException, SAXException, ParserConfigurationException {
    File sharedLibrariesXml = new File(getAppServerProfileDir() + File.separator + "sharedLibraries.xml");
    FileInputStream sharedLibXmlInputStream = null;
    FileOutputStream sharedLibXmlOutputStream = null;
    try {
      sharedLibXmlInputStream = new FileInputStream(sharedLibrariesXml);

      Document doc = XMLUtil.loadDocument(sharedLibXmlInputStream);

      // Check if the shared library exists
      // <library id="IISSharedLibrary" filesetRef="AntLogger,CoreLibrary,webAdmin,iisutil">
      String sharedLibNameQuery = "/server/library[@id=\"" + sharedLibName
          + "\"]";
      Node sharedLibNameNode = XMLUtil.getNode(sharedLibNameQuery, doc);

      if (sharedLibNameNode != null) {
        // This expects an existing library element to carry a filesetRef attribute.
        String currentFileSetRef = sharedLibNameNode.getAttributes().getNamedItem(
            "filesetRef").getNodeValue();
        String[] fileSetRefs = ArrayUtil.toArray(currentFileSetRef, ",");

        // Check if the module already exists in the filesetRef attribute
        boolean sharedLibModuleNameAlreadyExists = false;
        for (String aFileSetRef : fileSetRefs) {
          // The comparison ignores case, so "antlogger" counts as already registered when
          // "AntLogger" is listed, and nothing is written.
          if (aFileSetRef.equalsIgnoreCase(sharedLibModuleNameArg)) {
            sharedLibModuleNameAlreadyExists = true;
            break;
          }
        }

        if (!sharedLibModuleNameAlreadyExists) {
          // For example, "CoreLibrary,webAdmin" plus "AntLogger" becomes
          // "AntLogger,CoreLibrary,webAdmin". Arrays.sort is case-sensitive, so uppercase names
          // sort before lowercase ones.
          String newFileSetRef = ArrayUtil.toString(new String[] {
              currentFileSetRef, sharedLibModuleNameArg }, ",");
          String[] newFileSetRefs = ArrayUtil.toArray(newFileSetRef, ",");

          // Sort the filesetRef in alphabetical order
          Arrays.sort(newFileSetRefs);

          sharedLibNameNode.getAttributes().getNamedItem("filesetRef").setNodeValue(
              ArrayUtil.toString(newFileSetRefs, ","));

          // The folder is appended at the end and then moved into order by the sort below.
          createSharedLibFolder(doc, sharedLibNameNode, sharedLibModuleNameArg);

          // Sort the folder elements based in alphabetical order using the dir attribute
          NodeList libraries = doc.getElementsByTagName("library");
          // Only the first library element whose id equals sharedLibName has its folder children
          // sorted by their dir attribute.
          for (int i = 0; i < libraries.getLength(); i++) {
            Element library = (Element) libraries.item(i);
            if (sharedLibName.equals(library.getAttribute("id"))) {
              NodeList folderElements = library.getElementsByTagName("folder");
              XMLUtil.sortElements(folderElements, "dir");
              break;
            }
          }

          // The fileset goes to the end of the root, after any existing children.
          createSharedLibFileSet(doc, sharedLibModuleNameArg);

          sharedLibXmlOutputStream = new FileOutputStream(sharedLibrariesXml);
          XMLUtil.serializeDocument(doc, sharedLibXmlOutputStream, false, true);
        }
      } else {
        // When no library with this id exists, a new one is created listing just this module.
        Element server = doc.getDocumentElement();

        // <library id="IISSharedLibrary" filesetRef="AntLogger,CoreLibrary,webAdmin,iisutil">
        Element library = doc.createElement("library");
        library.setAttribute("id", sharedLibName);
        library.setAttribute("filesetRef", sharedLibModuleNameArg);
        // apiTypeVisibility="spec,ibm-api,api,third-party"
        library.setAttribute("apiTypeVisibility","spec,ibm-api,api,third-party");

        // <folder dir="${server.config.dir}/lib/IISSharedLibrary/AntLogger"/>
        createSharedLibFolder(doc, library, sharedLibModuleNameArg);

        // Placing the library before the root's first child keeps it ahead of the filesets that
        // are appended afterwards.
        Node firstlibNode = server.getFirstChild();
        if (firstlibNode != null) {
          server.insertBefore(library, firstlibNode);
        } else {
          server.appendChild(library);
        }

        createSharedLibFileSet(doc, sharedLibModuleNameArg);

        sharedLibXmlOutputStream = new FileOutputStream(sharedLibrariesXml);
        XMLUtil.serializeDocument(doc, sharedLibXmlOutputStream, false, true);
      }
    } finally {
      closeOutputStream(sharedLibXmlOutputStream);
      closeInputStream(sharedLibXmlInputStream);
    }
  }

  /**
   * The fileset id is the module name, which removeSharedLibraries uses to find it. Its dir points
   * at the folder copySharedLibrary filled, and only jar files are included.
   */
  private void createSharedLibFileSet(Document doc, String sharedLibModuleNameArg) {
    Element server = doc.getDocumentElement();
    Element fileset = doc.createElement("fileset");
    fileset.setAttribute("id", sharedLibModuleNameArg);
    fileset.setAttribute("dir", "${server.config.dir}/lib/" + sharedLibName
        + "/" + sharedLibModuleNameArg);
    fileset.setAttribute("includes", "*.jar");
    server.appendChild(fileset);
  }

  /**
   * The dir value uses the same path as the fileset's dir, and removeSharedLibraries rebuilds this
   * exact string to locate the folder element.
   */
  private void createSharedLibFolder(Document doc, Node library,
      String sharedLibModuleNameArg) {
    // <folder dir="${server.config.dir}/lib/IISSharedLibrary/AntLogger"/>
    Element folder = doc.createElement("folder");
    folder.setAttribute("dir", "${server.config.dir}/lib/" + sharedLibName
        + "/" + sharedLibModuleNameArg);
    library.appendChild(folder);
  }

  /**
   * Removes every application in "<warModule>.xml" whose name matches an entry in warNameArg.
   * Names with no match are skipped. It always returns success unless an exception is thrown.
   */
  private int removeApplication(boolean removeWarFile, String warNameArg)
      throws IOException, SAXException, ParserConfigurationException {
    File warModuleXmlFile = new File(getAppServerProfileDir()
        + File.separator + warModule + ".xml");
    // Check for a comma separated string..
    String[] warNames = ArrayUtil.toArray(warNameArg, ",");
    FileInputStream xmlFileInputStream = null;
    FileOutputStream xmlFileOutputStream = null;
    try {
      boolean removedWar = false;
      // A missing module XML file makes this open throw, and no entries are removed.
      xmlFileInputStream = new FileInputStream(warModuleXmlFile);

      Document doc = XMLUtil.loadDocument(xmlFileInputStream);
      Element warModuleXml = doc.getDocumentElement();

      for (String aWarName : warNames) {
        // Fetch the web application node from the xml file
        // <application type="war" id="IIS_Application_WebWarT_OSHBMKUmj1x"
        // name="IIS_Application_WebWarT_OSHBMKUmj1x" context-root="tddsContextRoot"
        // location="${server.config.dir}/apps/T_OSHBMKUmj1x_module/IIS_Application_WebWarT_OSHBMKUmj1x.war">
        String xpathQuery = "/server/application[@name=\"" + aWarName + "\"]";
        // This matches on name while addApplication checks id. Both are set to the same WAR name
        // when the entry is written.
        Node webApplicationNode = XMLUtil.getNode(xpathQuery, doc);

        if (webApplicationNode != null) {
          if (removeWarFile) {
            // Delete the war file referenced by the location attribute
            String location = webApplicationNode.getAttributes().getNamedItem(
                "location").getNodeValue();
            // For "${server.config.dir}/apps/m/a.war", this leaves "/apps/m/a.war", which is
            // appended to the profile folder path. The location must start with that prefix.
            location = location.substring("${server.config.dir}".length(),
                location.length());

            File warFileLocation = new File(getAppServerProfileDir() + location);

            boolean isWebAppDeleted = false;
            // A WAR file that is already gone is not an error. Only a failed delete of an existing
            // file throws.
            if (warFileLocation.exists()) {
              isWebAppDeleted = warFileLocation.delete();
              if (!isWebAppDeleted) {
                throw new IOException(
                    Strings_Core.E_UNABLE_UNDEPLOY_WEB_APP.getText());
              }
            }
          }
          // The query matched only direct children of the root, so removing the node from the root
          // element is valid.
          warModuleXml.removeChild(webApplicationNode);
          removedWar = true;
        }
      }

      // The XML file is rewritten only when at least one entry was removed.
      if (removedWar) {
        xmlFileOutputStream = new FileOutputStream(warModuleXmlFile);
        XMLUtil.serializeDocument(doc, xmlFileOutputStream, false, true);
      }
    } finally {
      closeOutputStream(xmlFileOutputStream);
      closeInputStream(xmlFileInputStream);
    }
    return SUCCESS_RETURN_CODE;
  }

  /**
   * Unregisters the listed modules of sharedLibName and deletes their folders. If
   * sharedLibraries.xml has no such library, the file is left untouched and success is returned.
   */
  private int removeSharedLibraries() throws IOException, SAXException,
      ParserConfigurationException {
    String[] moduleNames = ArrayUtil.toArray(sharedLibModuleName, ",");
    List<String> moduleNamesList = Arrays.asList(moduleNames);
    File sharedLibrariesXml = new File(getAppServerProfileDir()
        + File.separator + "sharedLibraries.xml");
    FileInputStream sharedLibXmlInputStream = null;
    FileOutputStream sharedLibXmlOutputStream = null;
    try {
      boolean removedFileSet = false;
      sharedLibXmlInputStream = new FileInputStream(sharedLibrariesXml);

      Document doc = XMLUtil.loadDocument(sharedLibXmlInputStream);

      // Check if the shared library exists
      // <library id="IISSharedLibrary" filesetRef="AntLogger,CoreLibrary,webAdmin,iisutil">
      String sharedLibNameQuery = "/server/library[@id=\"" + sharedLibName
          + "\"]";
      Node sharedLibNameNode = XMLUtil.getNode(sharedLibNameQuery, doc);

      if (sharedLibNameNode != null) {
        Element server = doc.getDocumentElement();
        String currentFileSetRef = sharedLibNameNode.getAttributes().getNamedItem(
            "filesetRef").getNodeValue();
        String[] currentFileSetRefs = ArrayUtil.toArray(currentFileSetRef, ",");
        List<String> currentFileSetRefsList = Arrays.asList(currentFileSetRefs);

        // A module is handled only if it is listed in filesetRef, compared case-sensitively, and
        // has a fileset element with that id.
        for (String aFileSetRef: moduleNames) {
          // Check if the moduleName exists as a shared lib fileset in sharedLibraries.xml
          if (currentFileSetRefsList.contains(aFileSetRef)) {
            // Remove the fileset node
            String fileSetQuery = "/server/fileset[@id=\"" + aFileSetRef + "\"]";
            Node fileSetNode = XMLUtil.getNode(fileSetQuery, doc);
            if (fileSetNode != null) {
              // Delete the shared library module
              // <fileset dir="${server.config.dir}/lib/IISSharedLibrary/AntLogger" id="AntLogger"
              // includes="*.jar" />
              String location = fileSetNode.getAttributes().getNamedItem("dir").getNodeValue();
              // The fileset dir "${server.config.dir}/lib/IISSharedLibrary/AntLogger" maps to
              // <profileDir>/lib/IISSharedLibrary/AntLogger.
              location = location.substring("${server.config.dir}".length(),
                  location.length());

              File sharedLibraryModuleLocation = new File(
                  getAppServerProfileDir() + location);

              boolean isDirDeleted = false;
              if (sharedLibraryModuleLocation.exists()) {
                isDirDeleted = FileUtil.deleteDirStructure(sharedLibraryModuleLocation);
              }

              // isDirDeleted stays false when the folder does not exist, so a missing module
              // folder also raises this error.
              if (!isDirDeleted) {
                throw new IOException(Strings_Core.E_UNABLE_UNDEPLOY_SHARED_LIB
                    .getText());
              }

              server.removeChild(fileSetNode);

              // Remove the folder node
              // <folder dir="${server.config.dir}/lib/IISSharedLibrary/AntLogger"/>
              String folderPath = "${server.config.dir}/lib/" + sharedLibName
                  + "/" + aFileSetRef;
              // This finds the folder element that createSharedLibFolder wrote for this module,
              // using the same dir string.
              String folderQuery = "/server/library/folder[@dir=\""
                  + folderPath + "\"]";
              Node folderNode = XMLUtil.getNode(folderQuery, doc);
              sharedLibNameNode.removeChild(folderNode);

              removedFileSet = true;
            }
          }
        }

        // Every listed module name is dropped from filesetRef, including names whose fileset
        // element was not found, but only if at least one fileset was removed.
        if (removedFileSet) {
          // Remove entry from filesetRef
          List<String> retainedFileSetRefs = new ArrayList<String>();
          for (String aFileSetRef : currentFileSetRefs) {
            if (!moduleNamesList.contains(aFileSetRef)) {
              retainedFileSetRefs.add(aFileSetRef);
            }
          }

          // With no module left, the whole library element is removed from the root.
          if (retainedFileSetRefs.size() == 0) {
            // Drop the entire tag in case there is no entry left!
            server.removeChild(sharedLibNameNode);
          } else {
            // Update the attribute with sorted order
            String[] newFileSetRefs = retainedFileSetRefs.toArray(new String[retainedFileSetRefs
                .size()]);
            // The remaining names are re-sorted, keeping the alphabetical order that
            // updateSharedLibraries maintains.
            Arrays.sort(newFileSetRefs);

            sharedLibNameNode.getAttributes().getNamedItem("filesetRef").setNodeValue(
                ArrayUtil.toString(newFileSetRefs, ","));
          }

          sharedLibXmlOutputStream = new FileOutputStream(sharedLibrariesXml);
          XMLUtil.serializeDocument(doc, sharedLibXmlOutputStream, false, true);
        }
      }
    } finally {
      closeOutputStream(sharedLibXmlOutputStream);
      closeInputStream(sharedLibXmlInputStream);
    }
    // Returns success in every case that does not throw, including when nothing matched.
    return SUCCESS_RETURN_CODE;
  }
}
