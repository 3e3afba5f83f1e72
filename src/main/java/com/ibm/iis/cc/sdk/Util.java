package com.ibm.iis.cc.sdk;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * This class includes reusable utility functions which could be used by any of
 * the SDK modules.
 */
public final class Util {
    private static ResourceBundle m_resourceBundle = null;
    private static MessageFormat m_msgFormatter = null;
    private static ResourceBundle m_ids = null;
    private static final char DOUBLE_QUOTE = '\"';

    // Static block, used to load the message bundles and the formatter for
    // the en_US locale
    static {
        // The messages are always in en_US, whatever the JVM's default locale is.
        Locale locale = new Locale("en", "US");
        m_resourceBundle = ResourceBundle.getBundle("com.ibm.iis.cc.sdk.msgs", locale);
        m_ids = ResourceBundle.getBundle("com.ibm.iis.cc.sdk.ids", locale);
        m_msgFormatter = new MessageFormat("", locale);
    }

    /**
     * Function to return the CC SDK tools home
     */
    public static String getToolHome() {
        String val = System.getenv("CC_SDK_HOME");
        if (val == null) {
            // Use the current class, if it's running from the jar
            String jarpath = Util.class.getProtectionDomain().getCodeSource().getLocation().getPath();
            try {
                // Decode the URL-encoded path as UTF-8
                String decoded = URLDecoder.decode(jarpath.replace("+", "%2B"), "UTF-8");
                File jarFile = new File(decoded);
                // When running from a jar, the step up is done twice: from the jar to its
                // directory, then to that directory's parent. For example, home/lib/sdk.jar gives
                // home.
                if (jarFile.isFile()) {
                    jarFile = jarFile.getParentFile();
                }
                // Get the parent of the directory containing the jar
                val = jarFile.getParent();
            } catch (UnsupportedEncodingException uee) {
                // Leave the value at null
            }

            if (val == null) {
                // Callers such as getTemplate see null after this message and stop.
                showError("CC_SDK_COMMON_SDK_HOME_ERROR");
            }
        }
        return val;
    }

    /**
     * Get a message from a ResourceBundle.
     * 
     * @param template
     *            template name of the ResourceBundle.
     */
    public static String getString(String template) {
        return m_resourceBundle.getString(template);
    }

    /**
     * Get a formatted message from a ResourceBundle.
     * 
     * @param template
     *            template name of the ResourceBundle.
     * @param args
     *            - Args that need to be replaced in the template
     */
    public static String getFormattedString(String template, Object... args) {
        // The formatter is shared and static, so applyPattern and then format are not safe to call
        // from concurrent threads.
        m_msgFormatter.applyPattern(m_resourceBundle.getString(template));
        return m_msgFormatter.format(args);
    }

    /**
     * Get a message ID from a ResourceBundle.
     * 
     * @param template
     *            template name of the ResourceBundle.
     */
    public static String getMessageID(String template) {
        return m_ids.getString(template);
    }

    /**
     * Show message.
     * 
     * @param template
     *            template name of the ResourceBundle.
     */
    public static void showInfo(String template) {
        String msg = getString(template);
        System.out.println(msg);
    }

    /**
     * Show message.
     * 
     * @param template
     *            template name of the ResourceBundle.
     * @param args
     *            format String.
     */
    public static void showInfo(String template, Object... args) {
        String msg = getFormattedString(template, args);
        System.out.println(msg);
    }

    /**
     * Show message.
     * 
     * @param template
     *            template name of the ResourceBundle.
     */
    public static void showError(String template) {
        String msg = getString(template);
        System.err.println(msg);
    }

    /**
     * Show message.
     * 
     * @param template
     *            template name of the ResourceBundle.
     * @param args
     *            format String.
     */
    public static void showError(String template, Object... args) {
        String msg = getFormattedString(template, args);
        System.err.println(msg);
    }

    public static int checkInputFile(String filePath) {
        File configFile = new File(filePath);
        if (!configFile.exists()) {
            showError("CC_SDK_GEN_CONFIG_FILE_MISSING", filePath);
            return 1;
        }
        return 0;
    }

    /**
     * Function to determine the output's path and the output file (if specified)
     * 
     * @param path
     *            Path supplied in the command line
     * @return A string array containing the output path and output file name. The file name will be null if not
     *         available in the argument "path".
     */
    public static String[] checkOutputFile(String path) {
        String[] retStr = new String[2];
        File outPath = new File(path).getAbsoluteFile();

        File parentDir = outPath.getParentFile();
        if (outPath.exists()) {
            // If the path already exists as a directory, the result has no file name and retStr[1]
            // stays null.
            if (outPath.isDirectory()) {
                retStr[0] = outPath.getPath();
            } else {
                retStr[0] = parentDir.getPath();
                retStr[1] = outPath.getName();
            }
        } else {
            // A missing parent directory gives null after printing an error; the parent is not
            // created.
            if (parentDir == null) {
                showError("CC_SDK_GEN_INVALID_OUTPUT_PATH", path);
                return null;
            }
            if (!parentDir.exists()) {
                showError("CC_SDK_GEN_MISSING_OUTPUT_DIR", parentDir.getPath());
                return null;
            }
            retStr[0] = parentDir.getPath();
            retStr[1] = outPath.getName();
        }
        return retStr;
    }

    /**
     * Used to remove the quotations from key value property.
     * 
     * @param value
     *            value string
     * @return value string with quotes replaced
     */
    public static String unquoteValue(String value) {
        // Here we need to replace two consecutive quotes by just one
        int strlen = value.length();
        if (strlen == 0) {
            return value;
        }

        // Unquoting only happens when the value has length 2 or more and both ends are quotes;
        // otherwise the value is returned unchanged. For example, "\"a\"\"b\"" becomes a"b.
        if (strlen != 1 && value.charAt(0) == DOUBLE_QUOTE &&
                value.charAt(strlen - 1) == DOUBLE_QUOTE) {
            StringBuilder sb = new StringBuilder();
            boolean inQuote = false;

            strlen--;
            for (int pos = 1; pos < strlen; pos++) {
                char ch = value.charAt(pos);
                if (ch != DOUBLE_QUOTE) {
                    // A normal character. Reset the state, append it and
                    // continue
                    inQuote = false;
                    sb.append(ch);
                    continue;
                }
                // Doubled quotes collapse to one quote: the first is kept and the second is
                // skipped. A third quote in a row is kept again.
                if (!inQuote) {
                    // First quote in a sequence. Set the flag and append it
                    inQuote = true;
                    sb.append(ch);
                } else {
                    // Second quote in a sequence. Reset flag and don't append
                    // it
                    inQuote = false;
                }
            }

            // The normal return when the first and last character are both
            // quotes
            value = sb.toString();
        }

        return value;
    }

    /**
     * Get the input file for an option.
     * 
     * @param filePath
     *            If not null, treated as a file, or, if a directory, joined
     *            with <code>defaultFileName</code> to create a file
     * @param defaultFileName
     *            if non-null, file name (with no path components), to be used
     *            if no file was specified in <code>filePath</code>, or if
     *            <code>filePath</code> is a directory.
     * @return An existing file
     */
    public static File getInputFile(String filePath, String defaultFileName)
            throws FileNotFoundException {
        File inFile = null;

        if (filePath == null || filePath.isEmpty()) {
            // If filePath is empty and defaultFileName is null, the File constructor throws a
            // NullPointerException.
            inFile = new File(defaultFileName);
        } else {
            inFile = new File(filePath);
            if (inFile.exists() && inFile.isDirectory() &&
                    defaultFileName != null) {
                inFile = new File(inFile, defaultFileName);
            }
        }

        if (!inFile.exists()) {
            throw new FileNotFoundException(Util.getFormattedString("CC_SDK_COMMON_FILE_NOT_EXIST",
                    inFile.getAbsolutePath()));
        }
        if (!inFile.isFile()) {
            throw new FileNotFoundException(Util.getFormattedString("CC_SDK_COMMON_NOT_A_FILE",
                    inFile.getAbsolutePath()));
        }

        return inFile;
    }

    /**
     * Get the output file for an option.
     * 
     * @param filePath
     *            The file path for the output
     * @param defaultFileName
     *            Default file name to use in absence of <code>filePath</code>
     *            (must not be null)
     *            if <code>filePath</code> is a directory
     * @return The output file, which may not exist
     */
    public static File getOutputFile(String filePath, String defaultFileName)
            throws FileNotFoundException {
        return getOutputFile(filePath, defaultFileName, null);
    }

    /**
     * Get the output file for an option. If <code>filePath</code> is
     * null or empty, or doesn't contain any path components then prepend
     * <code>defaultParent</code>, if provided.
     * 
     * @param filePath
     *            The file path for the output
     * @param defaultFileName
     *            Default file name to use in absence of <code>filePath</code>
     *            (must not be null)
     *            if <code>filePath</code> is a directory
     * @param defaultParent
     *            Default path to be used if <code>filePath</code> is empty, or
     *            null, or does not contain path components.
     * @return The output file, which may not exist
     */
    public static File getOutputFile(String filePath, String defaultFileName, String defaultParent)
            throws FileNotFoundException {
        if (filePath == null || filePath.isEmpty() ||
                filePath.indexOf(File.separatorChar) == -1) {
            StringBuilder sb = new StringBuilder();
            if (defaultParent != null) {
                sb.append(defaultParent);
                sb.append(File.separatorChar);
            }
            if (filePath != null && !filePath.isEmpty()) {
                sb.append(filePath);
            } else {
                sb.append(defaultFileName);
            }
            filePath = sb.toString();
        }

        File outFile = new File(filePath);
        if (outFile.exists()) {
            if (outFile.isDirectory()) {
                // An existing directory receives the default file name inside it. A file there
                // that already exists is returned, and the caller decides what to do with it.
                outFile = new File(outFile, defaultFileName);
                if (outFile.exists() && outFile.isDirectory()) {
                    throw new FileNotFoundException(Util.getFormattedString("CC_SDK_COMMON_NOT_A_FILE",
                            outFile.getAbsolutePath()));
                }
            }
        } else {
            // Check if the parent exists
            File parentDir = outFile.getAbsoluteFile().getParentFile();
            // Only the absence of any parent is rejected here; a parent that does not exist is not
            // checked.
            if (parentDir == null) {
                throw new FileNotFoundException(Util.getFormattedString("CC_SDK_COMMON_FILE_NOT_EXIST",
                        outFile.getAbsolutePath()));
            }
        }

        return outFile;
    }

    /**
     * Replace occurrences of '&lt;', '&gt;', '&amp;', '&quot;' and '&apos;'
     * (Ampersand, LessThan, GreaterThan, DoubleQuote and SingleQuote) with
     * appropriate escape characters.
     * 
     * @param src
     *            - The string in which to replace characters
     * @return A string where special characters have been replaced with escape
     *         characters
     */
    public static String escapeXMLStr(String src) {
        String val = src;
        if (val == null) {
            return "";
        }

        final String[][] substitutions = {
                { "&", "&amp;" },
                { "<", "&lt;" },
                { ">", "&gt;" },
                { "\"", "&quot;" },
                { "'", "&apos;" }
        };

        for (int i = 0; i < substitutions.length; i++) {
            val = val.replaceAll(substitutions[i][0], substitutions[i][1]);
        }

        return val;
    }
}
