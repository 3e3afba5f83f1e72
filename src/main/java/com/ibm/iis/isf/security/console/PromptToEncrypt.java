package com.ibm.iis.isf.security.console;

import com.ibm.iis.isf.security.crypto.CryptoProperties;
import com.ibm.iis.isf.security.resource.Constants;
import com.ibm.iis.isf.security.resource.Strings;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class is a command utility to prompt user to input value to be encrypted.
 * If no value specified at invoking, prompts a message without echoing input and prompts
 * a message to confirm the input.
 * If two values are mismatch, it will return and no encrypted value is printed.
 * After the second input is accepted, the value will be encrypted and the encrypted
 * value will be printed.
 *
 */
public class PromptToEncrypt
{
    private static final String CHARSET = "UTF-8"; //$NON-NLS-1$

    /**
     *  The logger.
     */
    private static Logger logger = Logger.getLogger(CredentialTool.class.getName());

	/**
	 * Classname for logging.
	 */
	private static final String classname = "PromptToEncrypt";

    public static void main(String[] args)
    {
		final String methodname = "main"; //$NON-NLS-1$
        try
        {
            // At most one argument is accepted; more prints the usage text and exits without
            // encrypting.
            if ( args.length > 1 ) {
				System.out.println(Strings.getInstance().getMessage("PROMPTTOENCRYPT_USAGE")); //$NON-NLS-1$
                return;
            }
			// Only the length of the argument is logged, never the value to be encrypted.
			if (logger.isLoggable(Level.FINER)) {
				logger.logp(Level.FINER, classname, methodname,
						Constants.getInstance().getMessage("PROMPTTOENCRYPT_ARG", //$NON-NLS-1$
								args.length == 0 ? null :
								Integer.toString(args[0].length())));
			}

            String text;
            // With no argument the value is read twice without echo, and nothing is printed unless
            // both entries match exactly.
            if ( args.length == 0 ) {
                text = CredentialTool.prompt(null, false);
                String prompt = Strings.getInstance().getMessage("CRYPTOTOOL_CONFIRM_INPUT_MSE"); //$NON-NLS-1$
                String text2 = CredentialTool.prompt(prompt, false);
                if ( !text.equals(text2) ) {
					System.out.println(Strings.getInstance().getMessage("PROMPTTOENCRYPT_MISMATCH_TEXT")); //$NON-NLS-1$
                    return;
                }
            } else {
                text = args[0];
            }

            // The text is encoded as UTF-8 before encryption so the decryption side can rebuild it
            // with the same charset.
            text = CredentialTool.encrypt(text.getBytes(CHARSET));
            System.out.println(text);
        }
        catch (CredentialToolException ce)
        {
			// The detailed exception is logged only when crypto logging is enabled; otherwise a
			// generic message is used.
			if (CryptoProperties.isCryptoLoggingEnabled()) {
				logger.logp(Level.WARNING, classname, methodname, Strings.getInstance().
						getMessage("CATCH_EXCEPTION_MESSAGE", ce)); //$NON-NLS-1$
			} else {
				logger.logp(Level.WARNING, classname, methodname, Strings.getInstance().
					getMessage("CREDENTIALTOOL_EXCEPTION_GENERIC_MSG")); //$NON-NLS-1$
			}
        }
        catch (Exception e)
        {
			logger.logp(Level.WARNING, classname, methodname, Strings.getInstance().
					getMessage("CATCH_EXCEPTION_MESSAGE", e)); //$NON-NLS-1$
        }
    }

}
