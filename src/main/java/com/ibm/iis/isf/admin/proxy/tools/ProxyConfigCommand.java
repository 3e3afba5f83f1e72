package com.ibm.iis.isf.admin.proxy.tools;

import com.ibm.iis.isf.util.command.CommandLine;
import com.ibm.iis.isf.util.command.CommandLineArgumentDescriptor;
import com.ibm.iis.isf.util.command.CommandSkeleton;
import com.ibm.iis.isf.util.command.IllegalArgumentDescriptorException;
import com.ibm.iis.isf.util.command.InvalidArgumentsException;
import com.ibm.iis.isf.util.command.StringCommandLineArgument;
import com.ibm.iis.isf.util.common.FileUtil;
import com.ibm.iis.isf.util.common.XMLUtil;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A tool command for generating proxy.xml from a template and the proxy_config.xml files of the application directories.
 * 
 */

public class ProxyConfigCommand extends CommandSkeleton {
	
	private static final String osName = System.getProperty("os.name");
	
	private static final String PROXY_CONFIG_XML = "proxy_config.xml";
	/**
	 * Relative to the install root; handleRequest writes the merged document to installRootDir
	 * joined with this path.
	 */
	private static final String PROXY_XML        = "ASBNode" + File.separator + "conf" + File.separator + "proxy.xml" ;
	
	// object args
	private static final String ASB_APPLICATIONS_DIR = Constants.ASB_APPLICATIONS_DIR.getText();
	private static final String INSTALL_ROOT_DIR     = Constants.INSTALL_ROOT_DIR.getText();
	private static final String JVM_PATH             = Constants.JVM_PATH.getText();
	private static final String PROXY_TEMPLATE       = Constants.PROXY_TEMPLATE.getText();

	/**
	 * Argument names in the order checked for presence; the required-arguments error lists them
	 * all.
	 */
	private static String [] COMMANDS = { ASB_APPLICATIONS_DIR,  INSTALL_ROOT_DIR,  JVM_PATH,  PROXY_TEMPLATE  };

	/**
	 * Set only by processArgs, which must succeed before handleRequest or preProcessFile read
	 * these fields.
	 */
	private static String asbAppsDir;
	private static String installRootDir;
	private static String jvmPath;
	private static String proxyTemplate;
	
	/** Accepts and evaluates command line arguments. */
	private CommandLine commandLine;

	/** Command line arguments repertoire. */
	private CommandLineArgumentDescriptor[] commandDescriptors;

	/**
	 * Process arguments.
	 * 
	 * @param args The command line arguments.
	 * @return true if arguments processed, false otherwise.
	 */
	private boolean processArgs(String [] args) {
		
		// allocate a default log helper and printer in case we throw an exception
		setLog(CommandLine.getDefaultCommandLogHelper());
		setPrinter(CommandLine.getDefaultOutputPrinter());

		// Construct command-line paramater repertoire.
		try {
					
			// Every argument is declared with the same flags and the value 7; a change to one
			// likely belongs on all four.
			commandDescriptors = new CommandLineArgumentDescriptor[] {
					
				new CommandLineArgumentDescriptor(ASB_APPLICATIONS_DIR, null, Strings.A_ASBAPPLICATIONS_HELP, true, true, false, CommandLineArgumentDescriptor.STRING, null),
				new CommandLineArgumentDescriptor(INSTALL_ROOT_DIR,     null, Strings.A_INSTALLROOTDIR_HELP    , true, true, false, CommandLineArgumentDescriptor.STRING, null),
				new CommandLineArgumentDescriptor(JVM_PATH,             null, Strings.A_JVMPATH_HELP           , true, true, false,  CommandLineArgumentDescriptor.STRING, null),				
				new CommandLineArgumentDescriptor(PROXY_TEMPLATE,       null, Strings.A_PROXYTEMPLATE_HELP     , true, true, false, CommandLineArgumentDescriptor.STRING, null)
	
			};
		} catch (IllegalArgumentDescriptorException e) {
			getLog().error(Strings_Core.E_INVALID_ARGS, e.getMessage());
			return false;
		}
		
		/* Process command arguments based on repertoire. */
		try {
			commandLine = new CommandLine(commandDescriptors, args);
		} catch (IllegalArgumentDescriptorException e) {
			getLog().error(Strings_Core.E_INVALID_ARGS, e.getMessage());
			// A descriptor error while parsing exits at once with status 2, so the return after it
			// is never reached.
			System.exit(2);
			return false;
		} catch (InvalidArgumentsException e) {
			getLog().error(Strings_Core.E_INVALID_ARGS, e.getMessage());
			return false;
		}

		// Unless the user has asked for help, check and collect the arguments.
		if (!(commandLine.isHelpOn())) {
			 
			List<String> list = new LinkedList<String>();
			
			for( int i=0; i < COMMANDS.length; i++ ) {			
				if( commandLine.getArgument(COMMANDS[i]) != null ) {				
					list.add(commandLine.getArgument(COMMANDS[i]).getName());
				}
			}
			// Check for missing required arguments.
			if( list.size() < COMMANDS.length ) {
				getLog().error(Strings_Core.E_REQUIRED_ARGS, new Object[]{Arrays.asList(COMMANDS)});
				return false;
			}
			
			// allocate a log helper and printer that we can use throughout the rest of processing
			setLog(commandLine.getLogHelper());
			setPrinter(commandLine.getOutputPrinter());
							
			asbAppsDir     = ((StringCommandLineArgument) commandLine.getArgument(ASB_APPLICATIONS_DIR)).getValue();
			installRootDir = ((StringCommandLineArgument) commandLine.getArgument(INSTALL_ROOT_DIR))    .getValue();
			jvmPath        = ((StringCommandLineArgument) commandLine.getArgument(JVM_PATH))             .getValue();
			proxyTemplate  = ((StringCommandLineArgument) commandLine.getArgument(PROXY_TEMPLATE))       .getValue();

			return true;
		}

		// Reached only when help was asked for; main then exits with status 2 just as for bad
		// arguments.
		commandLine.usageForThis(ProxyConfigCommand.class);
		return false;
	}

	
	/**
	 * Handle a parsed request.
	 */
	private void handleRequest() {
		
		Document        templateDoc;
		Element         runtimeElt;
	
		templateDoc = preProcessFile(new File(proxyTemplate));
		
		// Imported elements are appended under this Runtime element; if the template has none this
		// is null and the append fails.
		runtimeElt = getElement(templateDoc, "Runtime");
	    		
		// examine all subdirectories of the applications directory
		File         dir      = new File(asbAppsDir);
		// Null when the applications directory is missing or unreadable, which makes the loop
		// below fail.
		File []      children = dir.listFiles();
		
		Document     asbAppDoc      = null;
		Element      runtime   = null;
		
		Element []  spec = null;
		Node        importedNode = null;
		
		for (File app : children) {
			
			// Only direct subdirectories are searched, one proxy_config.xml each; plain files are
			// skipped.
			if (app.isDirectory()) {
				
				File proxy_config = new File(app, PROXY_CONFIG_XML);

				if (proxy_config.exists()) {

					// Preprocess the proxy_config.xml file
					asbAppDoc = preProcessFile(proxy_config);
				    // Only the children of Runtime are copied, not the Runtime element itself.
				    runtime   = getElement(asbAppDoc, "Runtime");
					spec      = XMLUtil.getChildElements(runtime);
			    					
					// Import all child elements of the Runtime element
					for( Element elt : spec ) {
	
						// use importNode to import the source nodes into 
						// a new target document						
						importedNode = templateDoc.importNode(elt, true);
						
						runtimeElt.appendChild(importedNode);
					}
				}
			}
		}
	    			
	    // We should have the final tree here
	    // format and save the doc to the proxy.xml file
	    FileOutputStream os = null;
		StringWriter     sw = null;	    
	    try { 	
	    		OutputFormat format = new OutputFormat(templateDoc);
	    		format.setIndenting(true);
	    		format.setIndent(2);
	    		sw = new StringWriter();
	    		XMLSerializer serializer = new XMLSerializer(sw, format);
	    		serializer.serialize(templateDoc);	    		 
	    		// The whole document is serialized into memory first, so a serialization error
	    		// leaves no partial proxy.xml.
	    		os = new FileOutputStream(new File(installRootDir, PROXY_XML));	    		 
	    		os.write(sw.toString().getBytes("UTF-8"));	    		 
	    		getLog().info(Strings_Core.I_CREATED_FILE, installRootDir + File.separator + PROXY_XML);	
			      
	    } catch (IOException e) {
	    		// The proxy.xml file was not able to be written
	    		getLog().error(Strings_Core.E_PROCESS_FILE, PROXY_XML);
	    		// A write failure is logged but does not change the exit status.
	    		logException(e);
	    } finally {
	    		try { if(os != null) os.close();} catch (IOException e) {} 
		}
	    
	}

	
	/**
     * 
     * Locate the first instance of the given element name
     * @param doc     The XML document to serach through
     * @param eltName The name of the element to search for
     * @return The located element, or null if it is not found
     */
     private Element getElement(Document   doc, 
    		                    String   eltName)
    {
        
		Element   docElement = doc.getDocumentElement();
		Element   []       docLevel   = XMLUtil.getChildElements(docElement);
		
		boolean  found = false;
		
		int    idx;
		String nodeName = null;
		Element rslt     = null;

		// A level-by-level descent: the next level holds the children of every element not matched.
		while ( !found && docLevel.length > 0 ) {
			
			List<Element> nextLevel = new LinkedList<Element>();
			for( idx=0; idx < docLevel.length; idx++ ) {
				
				docElement = docLevel[idx];
				
				nodeName = docElement.getNodeName();
				
				if( nodeName.equals(eltName) ) {
					found = true;
					rslt = docElement;
					break;
				}
				
				nextLevel.addAll(Arrays.asList(XMLUtil.getChildElements(docElement)));
			}
			docLevel = nextLevel.toArray(new Element[0]);
		}
		
        return rslt;
    }

    
	/**
	 * 
	 * Preprocess the file, replacing any tokens.
	 * 
	 * @param proxy The file to preprocess
	 * @return The resulting XML document
	 */
	private Document preProcessFile(File proxy)
			
	{
		Document doc = null;
		// Reads installRootDir, so processArgs must run first.
		String libDir		= installRootDir + File.separator + "lib" + File.separator + "java";
		String asbNodePath	= installRootDir + File.separator + "ASBNode";

		getLog().info(Strings_Core.I_PROCESSING_FILE, proxy.getAbsolutePath());
			    		
		String buf = null;
		
		try {
			// Bytes are decoded in the platform default charset but encoded back as UTF-8 before
			// parsing.
			buf = new String(FileUtil.readBytes(proxy));
		} catch (IOException e) {			
			getLog().error(Strings_Core.E_FILE_READ, proxy.getPath());
			logExceptionAndExit(e);
		}

		String xOptions = "";
		// Compares against the exact value of the os.name property; other spellings get no extra
		// option.
		if(osName.equals("SunOS") || osName.equals("HPUX")) {
			xOptions += "\n        <add key=\"usealtsigs\" value=\"\"/>";
		}

		// Tokens look like @NAME@. For example "a@/@b" becomes "a/b" on Unix and "a\b" on Windows.
		Matcher matcher = Pattern.compile("@([^@]*)@").matcher(buf);
		StringBuffer sb = new StringBuffer();
		while (matcher.find()) {
			String token = matcher.group(1);
			// Copies the text before the token and drops the token; unknown tokens are removed,
			// and the appended value is not treated as a replacement pattern.
			matcher.appendReplacement(sb, "");

			if ("JVM_PATH".equals(token)) {
				sb.append(jvmPath);
			} else if ("LIB_DIR".equals(token)) {
				sb.append(libDir);
			} else if ("HOME_DIR".equals(token)) {
				sb.append(asbNodePath);
				
			} else if ("JVM_XOPTIONS".equals(token)) {				
				sb.append(xOptions);
			} else if ("/".equals(token)) {
				sb.append(File.separator);
			} else if (":".equals(token)) {
				sb.append(File.pathSeparator);
			}

		}
		// Keeps the text after the last token; a lone @ with no closing @ stays as it is.
		matcher.appendTail(sb);
									
		// Open the resulting file and load it into a DOM document
		ByteArrayInputStream ins = null;
        try {
            ins    = new ByteArrayInputStream(sb.toString().getBytes("UTF-8"));
            doc = XMLUtil.loadDocument(ins);
            
		} catch (Exception e) {
			// A file that is not valid XML after substitution ends the command with status 1.
			logExceptionAndExit(e);
		}
					
		return doc;
							
	}
	
	
	
	/**
	 * Log an exception, but continue processing.
	 */
	private void logException(Exception e) {
		
		
		getLog().error(Strings_Core.E_EXCEPTION_HAS_OCCURRED, e.getLocalizedMessage());
	}



	/**
	 * Log an exception and exit the command.
	 */
	private void logExceptionAndExit(Exception e) {
		// Status 1 marks processing failures, apart from status 2 for argument errors.
		getLog().error(Strings_Core.E_EXCEPTION_HAS_OCCURRED, e.getLocalizedMessage());
		System.exit(1);
	}



	/**
	 * Create an instance of this command and execute it.
	 * 
	 * @param args
	 *            The command line arguments.
	 */
	static public void main(String[] args) {

		// Construct an instance of this command.
		ProxyConfigCommand cmd = new ProxyConfigCommand();

		/* Parse the command line, constructing a validated command request. */
		if (cmd.processArgs(args) == false) {
			System.exit(2);
		}

		// Invoke the requested command.
		cmd.handleRequest();

	}
}
