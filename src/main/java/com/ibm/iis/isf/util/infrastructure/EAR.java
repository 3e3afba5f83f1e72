/*
 * Represents an enterprise archive held either as an in-memory byte array or as a file path, and
 * lets callers read entries from it, list its EJB modules, and add EJB jars, WARs or plain files
 * to it. Every add method streams the existing archive entry by entry into a new jar, edits
 * META-INF/application.xml on the way when a module is added, and appends the new entry last. The
 * result becomes the new content array, or a new file in a fresh temporary folder that filepath
 * then points to. The autoCreateTempFile flag tracks whether filepath names such a generated file,
 * so the next rewrite can delete that folder.
 */
package com.ibm.iis.isf.util.infrastructure;

import com.ibm.iis.isf.util.common.FileUtil;
import com.ibm.iis.isf.util.common.JarLoader;
import com.ibm.iis.isf.util.common.Resource;
import com.ibm.iis.isf.util.common.XMLUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class EAR implements Serializable {

  static final long serialVersionUID = 1;

  private String filename;
  /**
   * When non-null (and, for most methods, non-empty) this array is the archive, and filepath is
   * not read.
   */
  private byte[] content;
  
  private String filepath;
  /**
   * True only while filepath points at a file this object created in its own temporary folder;
   * that folder is deleted on the next rewrite.
   */
  private boolean autoCreateTempFile = false;
  
  /**
   * Disk-backed archive: filename is taken from the last path component, and content stays null so
   * every operation reads the file at filepath.
   */
  public EAR(String filepath) {
    this(new File(filepath).getName(), filepath, null);
  }
  
  /**
   * Passing tempFile as true makes the first rewrite delete the parent folder of filepath.
   */
  public EAR(String filepath, boolean tempFile) {
    this(new File(filepath).getName(), filepath, null, tempFile);
  }

  public EAR(String filename, byte[] content) {
    this(filename, null, content);
  }

  public EAR(String filename, String filepath, byte[] content) {
    this(filename, filepath, content, false);
  }

  public EAR(String filename, String filepath, byte[] content, boolean tempFile) {
    this.filename = filename;
    this.filepath = filepath;
    this.content = content;
    this.autoCreateTempFile = tempFile;
  }

  /**
   * Reads the whole stream into memory, so the archive is in-memory from then on.
   */
  public EAR(String filename, InputStream istream) throws IOException {
    this(filename, (new Resource(istream)).getBytes());
  }

  
  public String getFilename() {
    return this.filename;
  }

  
  public byte[] getContent() {
    return this.content;
  }

  
  public void setFilename(String filename) {
    this.filename = filename;
  }

  
  public void setContent(byte[] content) {
    this.content = content;
  }
  
  /**
   * To write a file inside EAR to a File
   *
   * @param nameOfFile
   *        name of the file that should be written to the File object.
   * @param placeToWrite
   *        the File object that should be written into.
   */
  public void writeFile(String nameOfFile, File placeToWrite) throws IOException{

    // Non-empty content wins over filepath; with empty content and a path, the file is read
    // instead.
    JarInputStream jis = null;
    if (content != null && content.length > 0) {
      jis = new JarInputStream(new ByteArrayInputStream(content));
    } else {
      jis = new JarInputStream(new FileInputStream(filepath));
    }

    try {
      byte[] buf = new byte[0x40000];
      JarEntry entry;
      while ((entry = jis.getNextJarEntry()) != null) {
        String name = entry.getName();
        // Only the first entry with an exactly matching name is copied; if none matches,
        // placeToWrite is never opened or created.
        if (nameOfFile.equals(name)) {
          FileOutputStream fos = new FileOutputStream(placeToWrite);
          try {
            int len;
            while ((len = jis.read(buf)) > 0) {
              fos.write(buf, 0, len);
            }
          } finally {
            fos.close();
          }
          break;
        }        
      }
    } finally{  
      jis.close();     
    }
 
  }
  
  
  /**
   * Needs non-empty content or a filepath. Rewrites the whole archive: copies every entry, adds an
   * ejb module to application.xml, then appends jarName holding jarToAdd. In-memory archives get
   * new content; disk archives are written to a new temporary folder, and filepath is moved there.
   */
  public void addEJBJar(String jarName, byte[] jarToAdd) throws IOException {
    
    InputStream bis = null; 
    OutputStream bos = null;
    File earFile = null;
    File newEarFile = null;
    
    // The target keeps the original file name, for example app.ear becomes a file app.ear in a
    // newly created temporary folder.
    if (filepath != null) {
      earFile = new File(filepath);
      newEarFile = new File(getNewTempFolder(), earFile.getName());
    }

    if (content != null && content.length > 0) {
      bis = new ByteArrayInputStream(content);
      bos = new ByteArrayOutputStream();
    } else {
      bos = new BufferedOutputStream(new FileOutputStream(newEarFile));
      bis = new BufferedInputStream(new FileInputStream(earFile));
    }

    JarInputStream jis = new JarInputStream(bis);
    // JarInputStream consumes the manifest itself and never returns it from getNextJarEntry, so
    // passing it to the JarOutputStream is the only way it survives the copy.
    Manifest manifest = jis.getManifest();

    JarOutputStream jos = null;
    if (manifest == null) {
      jos = new JarOutputStream(bos);
    } else {
      jos = new JarOutputStream(bos, manifest);
    }

    JarEntry entry;
    while ((entry = jis.getNextJarEntry()) != null) {

      // Only the application descriptor is rewritten; every other entry, including any earlier
      // entry named jarName, is copied unchanged.
      if (EAR.APPXML_PATH.equals(entry.getName())) {
        addEjbToAppXml(jos, jis, entry, jarName);
      } else {
        copyEntry(jos, jis, entry);
      }
    }

    jis.close();
    bis.close();

    // The new module always goes after all copied entries.
    entry = new JarEntry(jarName);
    jos.putNextEntry(entry);
    jos.write(jarToAdd);
    jos.closeEntry();
    // Closing the jar stream writes the archive's central directory; the bytes taken from bos
    // below are a complete archive only after this.
    jos.close();
    bos.close();
   
    // The same test as the input choice, so the cast matches the stream created above.
    if (content != null && content.length > 0) {
      this.content = ((ByteArrayOutputStream)bos).toByteArray();
    } else if (newEarFile != null) {
      // Example: a user file /work/app.ear with the flag false is left alone, and filepath becomes
      // the temporary copy with the flag true; a second add then deletes that temporary folder
      // before moving on.
      updateFilepathToTempLocation(newEarFile.getAbsolutePath());
    }

  }

  /**
   * Same rewrite as the byte-array variant, but the new jar's bytes are streamed from jarFileToAdd
   * instead of held in memory.
   */
  public void addEJBJar(String jarName, File jarFileToAdd) throws IOException {

    InputStream bis = null;
    OutputStream bos = null;
    File earFile = null;
    File newEarFile = null;
    
    if (filepath != null) {
      earFile = new File(filepath);
      newEarFile = new File(getNewTempFolder(), earFile.getName());
    }
    
    if (content != null && content.length > 0) {
      bis = new ByteArrayInputStream(content);
      bos = new ByteArrayOutputStream();
    } else {
      bos = new BufferedOutputStream(new FileOutputStream(newEarFile));
      bis = new BufferedInputStream(new FileInputStream(earFile));
    }

    JarInputStream jis = new JarInputStream(bis);
    Manifest manifest = jis.getManifest();

    JarOutputStream jos = null;
    if (manifest == null) {
      jos = new JarOutputStream(bos);
    } else {
      jos = new JarOutputStream(bos, manifest);
    }

    JarEntry entry;
    while ((entry = jis.getNextJarEntry()) != null) {
      
      // The 'application.xml' file of the ear should be udapted.
      if (EAR.APPXML_PATH.equals(entry.getName())) {
        addEjbToAppXml(jos, jis, entry, jarName);
      }
      
      // This is an 'entry' from earlier version of the Ear file. We just copy it to new Ear file. 
      else {
        copyEntry(jos, jis, entry);
      }
    }

    jis.close();
    bis.close();

    entry = new JarEntry(jarName);
    jos.putNextEntry(entry);    
    
    // The jar file is copied straight into the open entry of the output archive through FileUtil.
    BufferedInputStream newJarBIS = new BufferedInputStream(new FileInputStream(jarFileToAdd));
    FileUtil.writeToOutputStream(newJarBIS, jos);
    
    jos.closeEntry();
    jos.close();
    bos.close();
    
    if (content != null && content.length > 0) {
      this.content = ((ByteArrayOutputStream)bos).toByteArray();
    } else if (newEarFile != null) {
      updateFilepathToTempLocation(newEarFile.getAbsolutePath());
    }
    
  }  
  
  /**
   * Same rewrite as addEJBJar, but application.xml gets a web module holding warName as its
   * web-uri and contextRoot as its context-root.
   */
  public void addWAR(String warName, String contextRoot, byte[] warToAdd) throws IOException {

    InputStream bis = null;
    OutputStream bos = null;
    File earFile = null;
    File newEarFile = null;
    
    if (filepath != null) {
      earFile = new File(filepath);
      newEarFile = new File(getNewTempFolder(), earFile.getName());      
    }
    
    if (content != null && content.length > 0) {
      bis = new ByteArrayInputStream(content);
      bos = new ByteArrayOutputStream();
    } else {
      bos = new BufferedOutputStream(new FileOutputStream(newEarFile));
      bis = new BufferedInputStream(new FileInputStream(earFile));
    }

    JarInputStream jis = new JarInputStream(bis);
    Manifest manifest = jis.getManifest();

    JarOutputStream jos = null;
    if (manifest == null) {
      jos = new JarOutputStream(bos);
    } else {
      jos = new JarOutputStream(bos, manifest);
    }

    JarEntry entry;
    while ((entry = jis.getNextJarEntry()) != null) {

      if (EAR.APPXML_PATH.equals(entry.getName())) {
        addWarToAppXml(jos, jis, entry, warName, contextRoot);
      } else {
        copyEntry(jos, jis, entry);
      }
    }

    jis.close();
    bis.close();

    entry = new JarEntry(warName);
    jos.putNextEntry(entry);
    jos.write(warToAdd);
    jos.closeEntry();
    jos.close();
    bos.close();
       
    if (content != null && content.length > 0) {
      this.content = ((ByteArrayOutputStream)bos).toByteArray();
    } else if (newEarFile != null) {
      updateFilepathToTempLocation(newEarFile.getAbsolutePath());
    }

  }

  public void addFile(String fileName, byte[] fileContent) throws IOException {

    InputStream bis = null;
    OutputStream bos = null;
    File earFile = null;
    File newEarFile = null;
    
    if (filepath != null) {
      earFile = new File(filepath);
      newEarFile = new File(getNewTempFolder(), earFile.getName());      
    }
    
    // Unlike the module adders, any non-null content counts as in-memory, so an empty array yields
    // an archive holding only the new file.
    if (content == null) {
      bos = new BufferedOutputStream(new FileOutputStream(newEarFile));
      bis = new BufferedInputStream(new FileInputStream(earFile));
    } else {
      bis = new ByteArrayInputStream(content);
      bos = new ByteArrayOutputStream();
    }

    JarInputStream jis = new JarInputStream(bis);
    Manifest manifest = jis.getManifest();

    JarOutputStream jos = null;
    if (manifest == null) {
      jos = new JarOutputStream(bos);
    } else {
      jos = new JarOutputStream(bos, manifest);
    }

    JarEntry entry;
    // No descriptor update here: the file is added as a plain entry and application.xml is copied
    // as is.
    while ((entry = jis.getNextJarEntry()) != null) {
      copyEntry(jos, jis, entry);
    }

    jis.close();
    bis.close();

    entry = new JarEntry(fileName);
    jos.putNextEntry(entry);
    jos.write(fileContent);
    jos.closeEntry();
    jos.close();
    bos.close();
    
    if (content != null) {
      this.content = ((ByteArrayOutputStream)bos).toByteArray();
    } else if (newEarFile != null) {
      updateFilepathToTempLocation(newEarFile.getAbsolutePath());
    }
    
  }

  /**
   * Reads the archive until META-INF/application.xml and returns the text of each ejb element in
   * it; an archive without that entry gives an empty list.
   */
  public List<String> getEjbJarNames() throws IOException {

    InputStream bis = null;
    if (content == null) {
      bis = new BufferedInputStream(new FileInputStream(filepath));
    } else {
      bis = new ByteArrayInputStream(this.content);
    }
    JarInputStream jis = new JarInputStream(bis);

    try {
      JarEntry entry;
      while ((entry = jis.getNextJarEntry()) != null) {

        if (EAR.APPXML_PATH.equals(entry.getName())) {
          // Returning here still runs the finally block, so both streams are closed on the early
          // exit.
          return getEjbListFromAppXml(jis);
        }
      }

      return new ArrayList<String>();
    } finally {
      jis.close();
      bis.close();
    }
  }

  /**
   * Maps each EJB jar name listed in application.xml to the bytes of META-INF/ejb-jar.xml inside
   * that jar. This needs a second pass over the archive, because getEjbJarNames has already
   * consumed and closed its stream.
   */
  public HashMap<String, byte[]> getEjbJarXmls() throws IOException {

    HashMap<String, byte[]> ejbJarXmls = null;
    List<String> ejbJars = getEjbJarNames();

    // Preparing the map which will be filled by 'ejb-jar.xml's.
    ejbJarXmls = new HashMap<String, byte[]>();
    if (ejbJars != null && ejbJars.size() > 0) {
      for (int i = 0; i < ejbJars.size(); i++) {
        // Every listed name starts as a key with a null value, so a jar listed in the descriptor
        // but absent from the archive stays in the map as null.
        ejbJarXmls.put(ejbJars.get(i), null);
      }

      InputStream bis = null;
      if (content == null) {
        bis = new BufferedInputStream(new FileInputStream(filepath));
      } else {
        bis = new ByteArrayInputStream(this.content);
      }

      JarInputStream jis = new JarInputStream(bis);
      try {
        JarEntry entry;

        while ((entry = jis.getNextJarEntry()) != null) {
          if (ejbJarXmls.containsKey(entry.getName())) {
            // The nested jar entry is read fully into memory and opened as its own jar to fetch
            // its deployment descriptor.
            JarLoader jarLoader = new JarLoader((new Resource(jis)).getBytes());
            ejbJarXmls.put(entry.getName(), jarLoader.getResource(EAR.EJBXML_PATH));
          }
        }
      } finally {
        jis.close();
        bis.close();
      }

    }
    return ejbJarXmls;
  }

  /**
   * Reads the current entry (application.xml) fully into memory, parses it, inserts an ejb module
   * and writes the document back under the same entry name. Parser errors are rethrown as
   * RuntimeException carrying only the message.
   */
  private void addEjbToAppXml(JarOutputStream jos, JarInputStream jis, JarEntry entry, String jarName) throws IOException {

    Document doc = null;

    try {
      // Storing the 'application.xml' document in a ByteArray for the simplest
      // way to load and save it as an DOM Document, respectively.
      ByteArrayOutputStream bos = new ByteArrayOutputStream();

      byte[] buf = new byte[4096];
      int len;
      while ((len = jis.read(buf)) > 0) {
        bos.write(buf, 0, len);
      }

      ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
      doc = XMLUtil.loadDocument(bis);

      // Adding the module to the document (or DOM object).
      Element modElem = createEjbModuleElement(doc, jarName);
      Element docElem = doc.getDocumentElement();
      Element prev = null;
      // Walks the root's children backwards, remembering the last non-module element seen, so the
      // new module lands right after the last existing module. Example: module, module,
      // security-role: security-role becomes prev, then the second module triggers
      // insertBefore(security-role). If no module element exists, nothing is inserted.
      for (Node node = docElem.getLastChild(); node != null; node = node.getPreviousSibling()) {
        if (node.getNodeType() == Node.ELEMENT_NODE) {
          if (node.getNodeName().equals(EAR.ELEMENT_MODULE)) {
            if (prev == null) {
              docElem.appendChild(modElem);
            } else {
              docElem.insertBefore(modElem, prev);
            }
            break;
          } else {
            prev = (Element)node;
          }
        }
      }
    } catch (SAXException e) {
      throw new RuntimeException(e.getMessage());
    } catch (ParserConfigurationException e) {
      throw new RuntimeException(e.getMessage());
    }

    // A fresh JarEntry is used because the rewritten descriptor's size differs from the original
    // entry's recorded size.
    jos.putNextEntry(new JarEntry(entry.getName()));
    XMLUtil.serializeDocument(doc, jos);
    jos.closeEntry();
  }

  /**
   * Reads and rewrites application.xml the same way as addEjbToAppXml, building a web module with
   * createWebModuleElement.
   */
  private void addWarToAppXml(JarOutputStream jos, JarInputStream jis, JarEntry entry, String warName, String contextRoot)
      throws IOException {

    Document doc = null;

    try {
      ByteArrayOutputStream bos = new ByteArrayOutputStream();

      byte[] buf = new byte[0x10000];
      int len;
      while ((len = jis.read(buf)) > 0) {
        bos.write(buf, 0, len);
      }

      ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
      doc = XMLUtil.loadDocument(bis);

      Element modElem = createWebModuleElement(doc, warName, contextRoot);
      Element docElem = doc.getDocumentElement();
      Element prev = null;
      for (Node node = docElem.getLastChild(); node != null; node = node.getPreviousSibling()) {
        if (node.getNodeType() == Node.ELEMENT_NODE) {
          if (node.getNodeName().equals(EAR.ELEMENT_MODULE)) {
            if (prev == null) {
              docElem.appendChild(modElem);
            } else {
              docElem.insertBefore(modElem, prev);
            }
            break;
          } else {
            docElem.appendChild(modElem);
            prev = (Element)node;
          }
        }
      }
    } catch (SAXException e) {
      throw new RuntimeException(e.getMessage());
    } catch (ParserConfigurationException e) {
      throw new RuntimeException(e.getMessage());
    }

    jos.putNextEntry(new JarEntry(entry.getName()));
    XMLUtil.serializeDocument(doc, jos);
    jos.closeEntry();
  }

  /**
   * Parses the application.xml entry that the caller has just positioned the stream on.
   */
  private List<String> getEjbListFromAppXml(JarInputStream jis) throws IOException {

    List<String> rslt = new ArrayList<String>();
    Document doc = null;
    try {
      ByteArrayOutputStream bos = new ByteArrayOutputStream();

      byte[] buf = new byte[4096];
      int len;
      while ((len = jis.read(buf)) > 0) {
        bos.write(buf, 0, len);
      }

      ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
      doc = XMLUtil.loadDocument(bis);

      Element docElem = doc.getDocumentElement();
      // getElementsByTagName matches ejb elements at any depth, in document order, so the returned
      // names follow the descriptor's order.
      NodeList list = docElem.getElementsByTagName(EAR.ELEMENT_EJB);
      for (int idx = 0; idx < list.getLength(); idx++) {
        Node node = list.item(idx);
        if (node.getNodeType() == Node.ELEMENT_NODE) {
          rslt.add(XMLUtil.getElementContent((Element)node));
        }
      }
    } catch (SAXException e) {
      throw new RuntimeException(e.getMessage());
    } catch (ParserConfigurationException e) {
      throw new RuntimeException(e.getMessage());
    }

    return rslt;
  }

  /**
   * Builds <module><ejb>jarName</ejb></module> in doc, without attaching it to the tree.
   */
  private Element createEjbModuleElement(Document doc, String jarName) {
    Element ejbElem = doc.createElement(EAR.ELEMENT_EJB);
    ejbElem.appendChild(doc.createTextNode(jarName));

    Element modElem = doc.createElement(EAR.ELEMENT_MODULE);
    modElem.appendChild(ejbElem);

    return modElem;
  }

  /**
   * Builds
   * <module><web><web-uri>warName</web-uri><context-root>contextRoot</context-root></web></module>
   * in doc, without attaching it to the tree.
   */
  private Element createWebModuleElement(Document doc, String warName, String contextRoot) {

    Element modElem = doc.createElement(EAR.ELEMENT_MODULE);
    Element webElem = doc.createElement(EAR.ELEMENT_WEB);
    Element webUri = doc.createElement(EAR.ELEMENT_WEBURI);
    Element ctxRoot = doc.createElement(EAR.ELEMENT_CONTEXTROOT);

    webUri.appendChild(doc.createTextNode(warName));
    ctxRoot.appendChild(doc.createTextNode(contextRoot));

    webElem.appendChild(webUri);
    webElem.appendChild(ctxRoot);
    modElem.appendChild(webElem);
    return modElem;
  }

  /**
   * Reuses the source JarEntry and copies bytes until read reports the end of the current entry,
   * so each call moves exactly one entry.
   */
  private void copyEntry(JarOutputStream jos, JarInputStream jis, JarEntry entry) throws IOException {
    byte[] buf = new byte[0x10000];
    jos.putNextEntry(entry);
    int len;
    while ((len = jis.read(buf)) > 0) {
      jos.write(buf, 0, len);
    }
    jos.closeEntry();
  }

  private static final String APPXML_PATH = "META-INF/application.xml";
  private static final String EJBXML_PATH = "META-INF/ejb-jar.xml";

  private static final String ELEMENT_MODULE = "module";

  private static final String ELEMENT_EJB = "ejb";

  private static final String ELEMENT_WEB = "web";

  private static final String ELEMENT_WEBURI = "web-uri";

  private static final String ELEMENT_CONTEXTROOT = "context-root";

  public String getFilepath() {
    return filepath;
  }

  /**
   * Sets the EAR file path.
   * The file at this path is treated as not managed by this object, so it is not deleted
   * when the EAR is later rewritten to a new temporary location.
   */
  public void setFilepath(String filepath) {
    this.filepath = filepath;
    setAutoCreateTempFile(false);
  }

  /**
   * Deletes the parent folder of the previous file only when this object created it, then adopts
   * the new path as self-created.
   */
  private void updateFilepathToTempLocation(String newFilepath) {
    if (isAutoCreateTempFile()) {
      FileUtil.deleteDirStructure(new File(filepath).getParentFile());
    }
    this.filepath = newFilepath;
    setAutoCreateTempFile(true);
  }

  private File getNewTempFolder() throws IOException {
    return FileUtil.createTmpDir("temp-ear-file");
  }

  public boolean isAutoCreateTempFile() {
    return autoCreateTempFile;
  }

  private void setAutoCreateTempFile(boolean autoCreateTempFile) {
    this.autoCreateTempFile = autoCreateTempFile;
  }

  public void deepCopy(EAR ear) {
    this.setContent(ear.getContent());
    this.setFilename(ear.getFilename());
    // setFilepath clears the flag, so the flag must be copied after it; the content array is
    // shared with the source, not duplicated.
    this.setFilepath(ear.getFilepath());
    this.setAutoCreateTempFile(ear.isAutoCreateTempFile());
  }
}
