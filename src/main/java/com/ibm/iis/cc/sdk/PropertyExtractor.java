package com.ibm.iis.cc.sdk;

import com.ibm.is.cc.javastage.api.Capabilities;
import com.ibm.is.cc.javastage.api.Processor;
import com.ibm.is.cc.javastage.api.PropertyDefinition;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * This class provides the ability to extract information about a Java operator
 * which will allow the generated connector's DataStage designer palette GUI to
 * be created automatically.
 */
public class PropertyExtractor {
    /** generated Property lines for the user properties */
    private String[] m_properties;
    private Processor m_processor;
    private String m_className;
    private String m_outFilePath;
    private String m_stageid;
    private String m_contexts;
    /** line number of the custom properties token in the template */
    private int m_propLinenum;
    /** capabilities */
    private int m_minInputs;
    private int m_maxInputs;
    private int m_minOutputs;
    private int m_maxOutputs;
    private int m_minRejects;
    private int m_maxRejects;

    /**
     * The constructor used to process the arguments passed in from the command
     * line.
     * 
     * @param args
     *            The arguments passed in from the command line
     */
    public PropertyExtractor(String[] args) {
        // A non-zero code means the usage or an error has already been printed, so the process
        // ends here and main never reaches makeIniFile.
        int rc = processArguments(args);
        // the usage is already displayed in processArguments
        if (rc != 0) {
            System.exit(rc);
        }
    }


    /**
     * Read the input_template template.
     * 
     * @return The template lines, or null on error
     */
    protected final String[] getTemplate() {
        String[] lines = null;

        // read in the input template file
        String templateName = Util.getToolHome();
        if (templateName == null) {
            return lines;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(templateName);
        sb.append("/template/input_template.xml");
        templateName = sb.toString();
        ArrayList<String> list = new ArrayList<String>();
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(
                    new FileInputStream(templateName), "UTF-8"));
            // Line order is kept exactly, because the line index of the custom properties token is
            // later used to splice the generated Property lines into the output.
            for (String line = br.readLine(); line != null; line = br.readLine()) {
                list.add(line);
            }
            // An empty template file yields null, which makeIniFile treats the same as a read
            // failure and returns 1.
            if (list.size() > 0) {
                lines = list.toArray(new String[list.size()]);
            }
        } catch (IOException ioe) {
            Util.showError("CC_SDK_EXTRACTOR_READ_ERROR", ioe.getLocalizedMessage());
            return null;
        } finally {
            if (br != null) {
                try {
                    br.close();
                    br = null;
                } catch (IOException ioe) {
                }
            }
        }

        return lines;
    }

    /**
     * Utility method to load the user's Java class and use reflection to
     * instantiate it. We use reflection because we do not know the name of the
     * Java class to instantiate.
     * 
     * @return rc
     */
    protected final int getProcessor() {
        int result = 0;
        try {
            ClassLoader cl = PropertyExtractor.class.getClassLoader();
            Class<?> clazz = cl.loadClass(m_className);
            // The class must have an accessible no-argument constructor and implement Processor;
            // otherwise the failure is reported below with code 3.
            m_processor = (Processor) clazz.newInstance();
        } catch (Error e) {
            String msg = e.getLocalizedMessage();
            // Some throwables carry no message, so the full stack trace is shown instead of
            // printing "null".
            if (msg == null) {
                msg = getStackTraceAsString(e);
            }
            Util.showError("CC_SDK_EXTRACTOR_LOAD_ERROR", m_className, msg);
            result = 3;
        } catch (Exception e) {
            String msg = e.getLocalizedMessage();
            if (msg == null) {
                msg = getStackTraceAsString(e);
            }
            Util.showError("CC_SDK_EXTRACTOR_LOAD_ERROR", m_className, msg);
            result = 3;
        }
        return result;
    }

    /**
     * Get the stack trace of a throwable as a string.
     * 
     * @param throwable
     *            The throwable exception
     * @return The stack trace as a String
     */
    public static String getStackTraceAsString(Throwable throwable) {
        StringWriter result = new StringWriter();
        PrintWriter printWriter = new PrintWriter(result);
        throwable.printStackTrace(printWriter);
        return result.toString();
    }

    /**
     * Process the operator capabilities.
     */
    protected final void processCapabilities() {
        Capabilities capabilities = m_processor.getCapabilities();
        m_minInputs = capabilities.getMinimumInputLinkCount();
        m_maxInputs = capabilities.getMaximumInputLinkCount();
        m_minOutputs = capabilities.getMinimumOutputStreamLinkCount();
        m_maxOutputs = capabilities.getMaximumOutputStreamLinkCount();
        m_minRejects = capabilities.getMinimumRejectLinkCount();
        m_maxRejects = capabilities.getMaximumRejectLinkCount();
        StringBuilder sb = new StringBuilder();
        // Contexts follow link capacity: an operator with outputs can act as a source, one with
        // inputs as a target. With neither, the string stays empty and the token is removed from
        // the template.
        if (m_maxInputs != 0 && m_maxOutputs != 0) {
            sb.append("source");
            sb.append(' ');
            sb.append("target");
        } else if (m_maxOutputs != 0) {
            sb.append("source");
        } else if (m_maxInputs != 0) {
            sb.append("target");
        }
        m_contexts = sb.toString().trim();
    }

    /**
     * Use simple heuristics to determine the property type based on the default
     * value.
     * 
     * @param defaultValue
     *            The default value as a string
     * @return The property type
     */
    protected final String assumePropertyType(String defaultValue) {
        // An empty default gives no evidence of a type, so it falls back to string.
        if (defaultValue == null || defaultValue.length() <= 0) {
            return "string";
        }

        // check boolean type
        if (defaultValue.compareToIgnoreCase("true") == 0
                || defaultValue.compareToIgnoreCase("false") == 0) {
            return "bool";
        }

        // check integer type
        try {
            // Only values that fit a 32-bit int count as int; "3000000000" or "1.5" stay string.
            Integer.parseInt(defaultValue);
            return "int";
        } catch (NumberFormatException nfe) {
        }

        return "string";
    }

    /**
     * Process the operator properties into Property lines, deriving the scope
     * and link contexts from each property's definition.
     */
    protected final void processProperties() {
        List<PropertyDefinition> propDefs = m_processor.getUserPropertyDefinitions();
        // With no user properties, m_properties stays null and writeIniFile simply drops the
        // custom properties line.
        if (propDefs == null) {
            return;
        }

        m_properties = new String[propDefs.size()];
        String scope;
        int index = 0;
        for (PropertyDefinition pd : propDefs) {
            String name = pd.getName();
            String label = pd.getLabel();
            if (label == null) {
                label = "";
            }
            String desc = pd.getDescription();
            if (desc == null) {
                desc = "";
            }
            String def = pd.getDefaultValue();
            if (def == null) {
                def = "";
            }
            String type = assumePropertyType(def);
            PropertyDefinition.Scope scopeEnum = pd.getScope();
            String contexts;
            StringBuilder sb = new StringBuilder();
            sb.append(" contexts=\"");
            // Any link-scoped property gets a contexts attribute naming the link side it applies
            // to; every other scope is stage-level and gets no contexts attribute at all.
            switch (scopeEnum) {
                case LINK:
                    scope = "link";
                    sb.append("source");
                    sb.append(' ');
                    sb.append("target");
                    sb.append("\"");
                    contexts = sb.toString();
                    break;
                case INPUT_LINK_ONLY:
                    scope = "link";
                    sb.append("target");
                    sb.append("\"");
                    contexts = sb.toString();
                    break;
                case OUTPUT_LINK_ONLY:
                    scope = "link";
                    sb.append("source");
                    sb.append("\"");
                    contexts = sb.toString();
                    break;
                default:
                    scope = "stage";
                    contexts = "";
                    break;
            }
            // The label, description and default are escaped so that quotes, ampersands and
            // angle brackets stay valid in the XML line.
            String prop = String.format("" +
                    "            <Property name=\"%s\" label=\"%s\" " +
                    "description=\"%s\" type=\"%s\" default=\"%s\" " +
                    "scope=\"%s\"%s/>",
                    name, Util.escapeXMLStr(label), Util.escapeXMLStr(desc), type, Util.escapeXMLStr(def), scope, contexts);
            m_properties[index++] = prop;
        }
    }

    /**
     * Fill in the tokens of the template.
     * 
     * @param template
     */
    protected final void fillInTemplate(String[] template) {
        // Every token must be replaced before writing, because replaceToken rewrites the template
        // array in place.
        replaceToken(template, "%STAGEID%", m_stageid);
        replaceToken(template, "%CONTEXTS%", m_contexts);
        replaceToken(template, "%MAX-INPUTS%", String.valueOf(m_maxInputs));
        replaceToken(template, "%MIN-INPUTS%", String.valueOf(m_minInputs));
        replaceToken(template, "%MAX-OUTPUTS%", String.valueOf(m_maxOutputs));
        replaceToken(template, "%MIN-OUTPUTS%", String.valueOf(m_minOutputs));
        replaceToken(template, "%MAX-REJECTS%", String.valueOf(m_maxRejects));
        replaceToken(template, "%MIN-REJECTS%", String.valueOf(m_minRejects));
        replaceToken(template, "%CLASS-NAME%", m_className);
        // A null value deletes the token. The returned line index, or -1 if the token is absent,
        // marks the line that writeIniFile replaces with the Property lines.
        m_propLinenum = replaceToken(template, "%CUSTOM-PROPERTIES%", null);
    }

    /**
     * Replace the specified token.
     * 
     * @param template
     * @param token
     * @param value
     * @return The last line number containing the token, or -1
     */
    protected final int replaceToken(String[] template, String token,
            String value) {
        int findnum = -1;
        int linenum = 0;

        for (String line : template) {
            StringBuilder sb = new StringBuilder(line);
            int idx;
            // The search restarts from the start of the line after each replacement, so a value
            // that itself contains the token would loop forever.
            while ((idx = sb.indexOf(token)) != -1) {
                // Only the last matching line is kept, so if the token appears on several lines,
                // only the last one is used for splicing.
                findnum = linenum;
                if (value == null || value.length() == 0) {
                    sb.delete(idx, idx + token.length());
                } else {
                    sb.replace(idx, idx + token.length(), value);
                }
            }
            template[linenum++] = sb.toString();
        }
        return findnum;
    }

    /**
     * Write out the Connector.xml file.
     * 
     * @param file
     * @param template
     */
    protected final int writeIniFile(File file, String[] template) {
        int result = 0;
        BufferedWriter bw = null;

        try {
            bw = new BufferedWriter(new OutputStreamWriter(
                    new FileOutputStream(file), "UTF-8"));
            int linenum = 0;
            for (String line : template) {
                // The whole token line is replaced rather than written, so any other text on that
                // line is dropped. When m_propLinenum is -1, no line matches and nothing is
                // spliced.
                if (linenum == m_propLinenum) {
                    if (m_properties != null) {
                        for (String prop : m_properties) {
                            bw.write(prop);
                            bw.newLine();
                        }
                    }
                } else {
                    bw.write(line);
                    bw.newLine();
                }
                linenum++;
            }
            Util.showInfo("CC_SDK_EXTRACTOR_SUCCESS", file.getAbsolutePath());
        } catch (IOException ioe) {
            Util.showError("CC_SDK_EXTRACTOR_WRITE_ERROR", file.getAbsolutePath(),
                           ioe.getLocalizedMessage());
            result = 1;
        } finally {
            if (bw != null) {
                try {
                    bw.close();
                    bw = null;
                } catch (IOException ioe) {
                }
            }
        }

        return result;
    }

    /**
     * Create the Connector.xml file.
     */
    protected final int makeIniFile() {
        File outFile;
        try {
            outFile = Util.getOutputFile(m_outFilePath, "Connector.xml", null);
        } catch (FileNotFoundException fnfe) {
            Util.showError("CC_SDK_EXTRACTOR_BAD_ARGUMENT",
                           fnfe.getLocalizedMessage());
            return 2;
        }
        String outFilePath = outFile.getAbsolutePath();
        // The stage id below is taken by cutting the last four characters, so the path must end in
        // .xml. For example, "MyStage.xml" gives "MyStage".
        if (!outFilePath.toLowerCase().endsWith(".xml")) {
            String msgArg = Util.getFormattedString("CC_SDK_EXTRACTOR_XML_FILE_NAME_ERROR",
                                                    m_outFilePath);
            Util.showError("CC_SDK_EXTRACTOR_BAD_ARGUMENT", msgArg);
            return 2;
        }
        // An existing Connector.xml is never overwritten.
        if (outFile.exists()) {
            String msgArg = Util.getFormattedString("CC_SDK_EXTRACTOR_OUTPUT_FILE_ALREADY_EXISTS",
                                                    outFilePath);
            Util.showError("CC_SDK_EXTRACTOR_BAD_ARGUMENT", msgArg);
            return 2;
        }

        // The resolved absolute path replaces the raw argument. The earlier error message still
        // shows what the user typed.
        m_outFilePath = outFilePath;
        String stageID = outFile.getName();
        stageID = stageID.substring(0, stageID.length() - ".xml".length());
        m_stageid = stageID;

        // get template file
        String[] template = getTemplate();
        if (template == null) {
            return 1;
        }

        // Instantiate the operator implementation to gather the capabilities
        int rc = getProcessor();
        if (rc != 0) {
            return rc;
        }

        // get operator capabilities
        processCapabilities();

        // get operator properties
        processProperties();

        // fill in the template
        fillInTemplate(template);

        // write the ini file
        rc = writeIniFile(outFile, template);
        return rc;
    }

    /**
     * Show the usage information.
     */
    protected final void showUsage() {
        Util.showInfo("CC_SDK_MSG_PROPERTY_EXTRACTOR_USAGE");
    }

    /**
     * Validate the arguments passed in from the command line and store them in
     * instance variables.
     * 
     * @param args
     *            The arguments passed in from the command line
     */
    protected final int processArguments(String[] args) {
        int argNum = args.length;
        // Arguments come in key/value pairs, so only 2 or 4 arguments are accepted. "-class" is
        // required and "-out" is optional.
        if (argNum < 2 || argNum > 4 || (argNum % 2 != 0)) {
            showUsage();
            return 2;
        }

        // Parse the args
        String argKey, argValue;
        boolean classSeen = false;
        boolean outSeen = false;
        for (int index = 0; index < argNum; index += 2) {
            argKey = args[index];
            argValue = args[index + 1];

            // Possibly we have -class
            if (argKey.compareToIgnoreCase("-class") == 0) {
                if (classSeen) {
                    showUsage();
                    return 2;
                }
                classSeen = true;
                // Trimming here means a value made only of blanks is rejected by the empty check
                // below.
                m_className = argValue.trim();

            } else if (argKey.compareToIgnoreCase("-out") == 0) {
                if (outSeen) {
                    showUsage();
                    return 2;
                }
                outSeen = true;
                m_outFilePath = argValue.trim();
            } else {
                showUsage();
                return 2;
            }
        }

        if (m_className == null || m_className.isEmpty()) {
            showUsage();
            return 2;
        }

        return 0;
    }

    /**
     * The main method for when the Java class is invoked from the command-line.
     * This method instantiates the Java class, which processes the arguments,
     * and then generates the Connector.xml content.
     * 
     * @param args
     *            The arguments passed in from the command line.
     */
    public static void main(String[] args) {
        PropertyExtractor extractor = new PropertyExtractor(args);
        int rc = extractor.makeIniFile();
        System.exit(rc);
    }
}
