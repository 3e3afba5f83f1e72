/*
 * Reads a credential file of key=value lines, decrypts each value and returns the results in a map
 * keyed by the left-hand side. It also wraps console prompting and encrypt/decrypt calls for the
 * console tools. Parsing, prompting and the sensitive-key list come from Utils, and the
 * cryptography from CryptoHelper. Every failure is rethrown as CredentialToolException with a
 * numeric code. Detailed FINER logging runs only when CryptoProperties.isCryptoLoggingEnabled() is
 * true, and values under sensitive keys (only "password" in Utils) are replaced by their key or by
 * asterisks.
 */
package com.ibm.iis.isf.security.console;

import com.ibm.iis.isf.security.crypto.CryptoHelper;
import com.ibm.iis.isf.security.crypto.CryptoProperties;
import com.ibm.iis.isf.security.resource.Constants;
import com.ibm.iis.isf.security.resource.Strings;
import com.ibm.iis.spi.security.crypto.DecryptException;
import com.ibm.iis.spi.security.crypto.EncryptException;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The class is to provide prompt and encryption/decryption, etc.
 *
 */
public class CredentialTool {
	/**
	 * Key name for user ID in the authentication file.
	 */
	public static final String CREDENTIALFILE_USERID_KEY = "user";

	/**
	 * Key name for password in the authentication file.
	 */
	public static final String CREDENTIALFILE_PASSWORD_KEY = "password";

	/**
	 * The logger used by this class.
	 */
	private static Logger logger = Logger.getLogger(
			CredentialTool.class.getName());

	/**
	 * Classname for logging.
	 */
	private static final String classname = "CredentialTool";

	/**
	 * Decrypts values for keys named with <tt>user</tt> and <tt>password</tt>
	 * in the specified file, and puts them into the following <tt>Map</tt>:
	 * <ul><tt>Map.put("user", <decrypted-user-ID>)</tt></ul>
	 * <ul><tt>Map.put("password", <decrypted-password>)</tt></ul>
	 * @param authFile
	 * the file that contains an entry of the following format:
	 * {"user" | "password"} "=" Base64Format(Encrypted(Plain-text))
	 * @return
	 * A <tt>Map</tt> of <tt>user</tt> and <tt>password</tt> strings.
	 * @throws CredentialToolException
	 */
	public static HashMap<String, String> getCredentialFromAuthFile(String authFile)
			throws CredentialToolException {
		final String methodname = "getCredentialFromAuthFile"; //$NON-NLS-1$
		logger.entering(classname, methodname, authFile);
		// Holds one entry per distinct key; the first line for a key supplies its value, and later
		// lines with that key are only logged.
		HashMap<String, String> map = new HashMap<String, String> ();
		// Read once, so the logging decision stays the same for the whole file even if the
		// property changes mid-read.
		boolean bLogEnabled = CryptoProperties.isCryptoLoggingEnabled();
		// Declared outside the try so the finally block can close it; it stays null if the
		// FileReader constructor throws.
		FileReader reader = null;

		try {
			reader = new FileReader(authFile);
			BufferedReader in = new BufferedReader(reader);
			// Reads one line at a time until readLine returns null at end of file.
			String text = in.readLine();
			while (text != null) {
				if (bLogEnabled && logger.isLoggable(Level.FINER)) {
					logger.logp(Level.FINER, classname, methodname,
							Constants.getInstance().getMessage("CRYPTOTOOL_AUTHFILE_READ",  //$NON-NLS-1$
							text));
				}

				// parseAssignment yields {key, value}. Blank lines, lines starting with '#', and
				// lines without an '=' after the first character give {null, null}. For example
				// "user=abc" gives {"user","abc"}, while "=abc" gives nulls because index 0 is not
				// greater than 0.
				String[] pair = Utils.parseAssignment(text);
				if (bLogEnabled && logger.isLoggable(Level.FINER)) {
					// Keys in the sensitive list are logged by name only; other pairs are logged
					// with both sides.
					if (Utils.isInList(pair[0], Utils.getSensitiveKeyList())) {
						logger.logp(Level.FINER, classname, methodname,
								Constants.getInstance().getMessage("CRYPTOTOOL_PARSEASSIGNMENT_RETURN_SENSITIVE",  //$NON-NLS-1$
								pair[0]));
					} else {
						logger.logp(Level.FINER, classname, methodname,
								Constants.getInstance().getMessage("CRYPTOTOOL_PARSEASSIGNMENT_RETURN",  //$NON-NLS-1$
								pair));
					}
				}

				// A null key marks a skipped line (blank, comment or no assignment), so nothing is
				// decrypted for it.
				if (pair[0] != null) {
					String key = pair[0];
					// Duplicate key: the earlier decrypted value is kept and this line is ignored
					// apart from logging.
					if (map.containsKey(key)) {
						if (bLogEnabled && logger.isLoggable(Level.FINER)) {
							if (Utils.isInList(key, Utils.getSensitiveKeyList())) {
								logger.logp(Level.FINER,
										classname,
										methodname,
										Constants.getInstance().getMessage(
												"CRYPTOTOOL_KEY_EXISTITING_SENSITIVE_IN_MAP")); //$NON-NLS-1$
							} else {
								logger.logp(Level.FINER,
										classname,
										methodname,
										Constants.getInstance().getMessage(
												"CRYPTOTOOL_KEY_EXISTITING_IN_MAP", map.get(key).toString())); //$NON-NLS-1$
							}
						}
					} else {
						// A decrypt failure throws CredentialToolException, which is not an
						// IOException, so it leaves the method uncaught here; the finally block
						// still closes the file. A line such as "user=" passes an empty string.
						byte[] buf = decrypt(pair[1]);
						// Decrypted bytes are read as UTF-8 text, the same charset PromptToEncrypt
						// uses when it encrypts.
						String plaintext = new String(buf, "UTF-8"); //$NON-NLS-1$
						map.put(key, plaintext);
						if (bLogEnabled && logger.isLoggable(Level.FINER)) {
							if (Utils.isInList(key, Utils.getSensitiveKeyList())) {
								logger.logp(Level.FINER,
										classname,
										methodname,
										Constants.getInstance().getMessage(
												"CRYPTOTOOL_ADD_SENSITIVE_TO_MAP", //$NON-NLS-1$
												key));
							} else {
								logger.logp(Level.FINER,
										classname,
										methodname,
										Constants.getInstance().getMessage(
												"CRYPTOTOOL_ADD_TO_MAP", //$NON-NLS-1$
												new String[] {key, plaintext}));
							}
						}
					}
				}

				text = in.readLine();
			}
		} catch (FileNotFoundException e) {
			logger.logp(Level.WARNING, classname, methodname,
					Strings.getInstance().getMessage("CATCH_EXCEPTION_MESSAGE", e)); //$NON-NLS-1$
			throw new CredentialToolException(
					e.getLocalizedMessage(),
					CredentialToolException.FILE_NOT_FOUND_EXCEPTION);
		} catch (UnsupportedEncodingException e) {
			logger.logp(Level.WARNING, classname, methodname,
					Strings.getInstance().getMessage("CATCH_EXCEPTION_MESSAGE", e)); //$NON-NLS-1$
			throw new CredentialToolException(
					e.getLocalizedMessage(),
					CredentialToolException.UNSUPPORTED_ENCODING_EXCEPTION);
		} catch (IOException e) {
			logger.logp(Level.WARNING, classname, methodname,
					Strings.getInstance().getMessage("CATCH_EXCEPTION_MESSAGE", e)); //$NON-NLS-1$
			throw new CredentialToolException(
					e.getLocalizedMessage(),
					CredentialToolException.IO_EXCEPTION);
		} finally {
			// Closing the FileReader is enough; the BufferedReader only wraps it.
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					// A close failure is only logged, so it does not replace the returned map or
					// an exception already being thrown.
					logger.logp(Level.WARNING, classname, methodname,
							Strings.getInstance().getMessage("CATCH_EXCEPTION_MESSAGE", e)); //$NON-NLS-1$
				}
			}
		}

		// Builds a summary such as "{user=alice, password=******}", masking values whose key is
		// sensitive.
		if (bLogEnabled && logger.isLoggable(Level.FINER)) {
			StringBuffer buf = new StringBuffer();
			buf.append("{"); //$NON-NLS-1$
			Iterator<Map.Entry<String, String>> i = map.entrySet().iterator();
			boolean hasNext = i.hasNext();
			while (hasNext) {
				Map.Entry<String, String> e = i.next();
				String key = e.getKey();
				String value = e.getValue();
				if (Utils.isInList(key, Utils.getSensitiveKeyList())) {
					buf.append(key + "=******"); //$NON-NLS-1$
				} else {
					buf.append(key + "=" + value); //$NON-NLS-1$
				}
				// The separator is added only when another entry follows, so no trailing ", "
				// appears.
				hasNext = i.hasNext();
				if (hasNext) {
					buf.append(", "); //$NON-NLS-1$
				}
			}
			buf.append("}"); //$NON-NLS-1$
			logger.logp(Level.FINER, classname, methodname, Constants
					.getInstance().getMessage(
							"CRYPTOTOOL_GETCREDENTIALFROMAUTHFILE_RET", buf.toString())); //$NON-NLS-1$
		}

		// Only the number of entries is logged on exit, not the map.
		logger.exiting(classname, methodname, Integer.toString(map.size()));
		return map;
	}

	/**
	 * Prompts a message and echos input.
	 *
	 * @return
	 * a user ID.
	 * @throws CredentialToolException
	 */
	public static String promptUserId() throws CredentialToolException {
		final String methodname = "promptUserId"; //$NON-NLS-1$
		logger.entering(classname, methodname);
		boolean bLogEnabled = CryptoProperties.isCryptoLoggingEnabled();

		String prompt = Strings.getInstance().getMessage("CRYPTOTOOL_PROMPTUSERID_MSE"); //$NON-NLS-1$
		try {
			String ret = Utils.promptWithEcho(prompt);
			// With crypto logging on, the typed user ID itself is logged on exit; otherwise only
			// its length is.
			if (bLogEnabled) {
				logger.exiting(classname, methodname, ret);
			} else {
				logger.exiting(classname, methodname, Integer.toString(ret.length()));
			}
			return ret;
		} catch (IOException e) {
			logger.logp(Level.WARNING, classname, methodname,
					Strings.getInstance().getMessage("CATCH_EXCEPTION_MESSAGE", e)); //$NON-NLS-1$
			throw new CredentialToolException(
					e.getLocalizedMessage(),
					CredentialToolException.IO_EXCEPTION);
		}
	}

	/**
	 * Prompts a message and doesn't echo input.
	 *
	 * @return
	 * a user password.
	 * @throws CredentialToolException
	 */
	public static String promptUserPassword() throws CredentialToolException {
		final String methodname = "promptUserPassword"; //$NON-NLS-1$
		logger.entering(classname, methodname);

		String prompt = Strings.getInstance().getMessage("CRYPTOTOOL_PROMPTPASSWORD_MSE"); //$NON-NLS-1$
		try {
			String ret = Utils.promptWithoutEcho(prompt);
			// Only the length of the password is logged, whatever the logging setting.
			logger.exiting(classname, methodname, Integer.toString(ret.length()));
			return ret;
		} catch (IOException e) {
			logger.logp(Level.WARNING, classname, methodname,
					Strings.getInstance().getMessage("CATCH_EXCEPTION_MESSAGE", e)); //$NON-NLS-1$
			throw new CredentialToolException(
					e.getLocalizedMessage(),
					CredentialToolException.IO_EXCEPTION);
		}
	}

	/**
	 * Prompt a <tt>String</tt> and input a value.
	 *
	 * @param invite
	 * message to be displayed as a prompt.
	 * @param echo
	 * boolean value to echo.
	 * @return
	 * the input value.
	 * @throws CredentialToolException
	 */
	public static String prompt(String invite, boolean echo)
			throws CredentialToolException {
		final String methodname = "prompt"; //$NON-NLS-1$
		logger.entering(classname, methodname);

		// Stays null only if the prompt throws, and the catch always rethrows; both Utils prompts
		// turn a null read into an empty string, so ret.length() below is never called on null.
		String ret = null;
		// Default prompt text, used only when invite is null.
		String prompt = Strings.getInstance().getMessage("CRYPTOTOOL_INPUT_MSE"); //$NON-NLS-1$
		try {
			if (invite != null) {
				prompt = invite;
			}

			// Echoed input is read from System.in. Hidden input needs System.console(), and its
			// absence raises an IOException that becomes IO_EXCEPTION.
			if (echo) {
				ret = Utils.promptWithEcho(prompt);
			} else {
				ret = Utils.promptWithoutEcho(prompt);
			}
		} catch (IOException e) {
			logger.logp(Level.WARNING, classname, methodname,
					Strings.getInstance().getMessage("CATCH_EXCEPTION_MESSAGE", e)); //$NON-NLS-1$
			throw new CredentialToolException(
					e.getLocalizedMessage(),
					CredentialToolException.IO_EXCEPTION);
		}

		logger.exiting(classname, methodname, Integer.toString(ret.length()));
		return ret;
	}

	/**
	 * Encrypts a <tt>byte</tt> array into a Base64 encoded encrypted
	 * string.
	 *
	 * @param data the byte array to encrypt
	 * @return a Base64 encoded encrypted string
	 * @throws CredentialToolException
	 */
	public static String encrypt(byte[] data) throws CredentialToolException {
		final String methodname = "encrypt"; //$NON-NLS-1$
		logger.entering(classname, methodname, data);
		boolean bLogEnabled = CryptoProperties.isCryptoLoggingEnabled();

		// Null is rejected with INVALID_PARAMETER_NULL before CryptoHelper is called.
		if (data == null) {
			throw new CredentialToolException(
					Strings.getInstance().getMessage("CRYPTOTOOL_ENCRYPT_WITH_NULL"), //$NON-NLS-1$
					CredentialToolException.INVALID_PARAMETER_NULL);
		}

		try {
			String ret = CryptoHelper.encrypt(data);
			if (bLogEnabled) {
				// The exit record, holding only the ciphertext length, is written only when crypto
				// logging is on.
				logger.exiting(classname, methodname, Integer.toString(ret.length()));
			}
			return ret;
		} catch (EncryptException e) {
			// With crypto logging on, the underlying exception message is passed on. Otherwise a
			// generic resource message replaces it in both the log and the thrown exception. Both
			// paths use ENCRYPT_EXCEPTION.
			if (bLogEnabled) {
				logger.logp(Level.WARNING, classname, methodname,
						Strings.getInstance().getMessage("CATCH_EXCEPTION_MESSAGE", e)); //$NON-NLS-1$
				throw new CredentialToolException(
						e.getLocalizedMessage(),
						CredentialToolException.ENCRYPT_EXCEPTION);
			} else {
				logger.logp(Level.WARNING, classname, methodname,
						Strings.getInstance().getMessage("CREDENTIALTOOL_EXCEPTION_GENERIC_MSG")); //$NON-NLS-1$
				throw new CredentialToolException(
						Strings.getInstance().getMessage("CREDENTIALTOOL_EXCEPTION_GENERIC_MSG"),  //$NON-NLS-1$
						CredentialToolException.ENCRYPT_EXCEPTION);
			}
		}
	}

	/**
	 * Decrypts a Base64 encoded encrypted string into a <tt>byte</tt> array.
	 *
	 * @param text the Base64 encoded encrypted string
	 * @return the decrypted <tt>byte</tt> array
	 * @throws CredentialToolException
	 */
	public static byte[] decrypt(String text) throws CredentialToolException {
		final String methodname = "decrypt"; //$NON-NLS-1$
		boolean bLogEnabled = CryptoProperties.isCryptoLoggingEnabled();
		if (bLogEnabled) {
			// Only the length of the ciphertext is logged, or null when the text is null.
			logger.entering(classname, methodname, text == null ? null : Integer.valueOf(text.length()));
		}

		// Checked after the entry log, so a null call is still recorded before
		// INVALID_PARAMETER_NULL is thrown.
		if (text == null) {
			throw new CredentialToolException(
					Strings.getInstance().getMessage("CRYPTOTOOL_DECRYPT_WITH_NULL"), //$NON-NLS-1$
					CredentialToolException.INVALID_PARAMETER_NULL);
		}

		try {
			byte[] ret = CryptoHelper.decrypt(text);
			// Unlike the entry log, the exit log is written regardless of the crypto logging flag,
			// and it records only the byte count.
			logger.exiting(classname, methodname, Integer.toString(ret.length));
			return ret;
		} catch (DecryptException e) {
			// Same reporting rule as encrypt: the detailed message only when crypto logging is on,
			// otherwise the generic message, always with DECRYPT_EXCEPTION.
			if (bLogEnabled) {
				logger.logp(Level.WARNING, classname, methodname,
						Strings.getInstance().getMessage("CATCH_EXCEPTION_MESSAGE", e)); //$NON-NLS-1$
				throw new CredentialToolException(
						e.getLocalizedMessage(),
						CredentialToolException.DECRYPT_EXCEPTION);
			} else {
				logger.logp(Level.WARNING, classname, methodname,
						Strings.getInstance().getMessage("CREDENTIALTOOL_EXCEPTION_GENERIC_MSG")); //$NON-NLS-1$
				throw new CredentialToolException(
						Strings.getInstance().getMessage("CREDENTIALTOOL_EXCEPTION_GENERIC_MSG"),  //$NON-NLS-1$
						CredentialToolException.DECRYPT_EXCEPTION);
			}
		}
	}
}
