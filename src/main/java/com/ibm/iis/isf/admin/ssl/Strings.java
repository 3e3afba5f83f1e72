/*
 * Supplies UpdateSignerCerts with its argument help texts, progress and status messages, and
 * ErrorMessage objects, all fetched once from the StringData bundle when the class initializes.
 * Plain texts come from getValue and errors from getError on a single shared instance, whose
 * constructor tags messages with the ISF-SSL-TOOLS category before any field is read.
 */
package com.ibm.iis.isf.admin.ssl;

import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.format.ResourceAccessor;

/**
 * UpdateSignerCerts string message manager.
 */
public class Strings extends ResourceAccessor {

    /**
     * Built first so that every later initializer can call it; moved below a field that uses it,
     * it would be null there and class initialization would fail.
     */
    private static final Strings BUNDLE = new Strings("StringData");

    /**
     * Although declared after BUNDLE, this is a compile-time constant, so it is already set when
     * BUNDLE's constructor passes it to setMessageCategory; giving it a computed value would make
     * that call see null.
     */
    public static final String LOG_CATEGORY = "ISF-SSL-TOOLS";

    /**
     * Help texts for each argument named in Constants; each bundle key repeats the argument's key
     * there with a _HELP suffix.
     */
    public static final String COMMAND_ARG_USERID_HELP = BUNDLE.getValue("argument.UpdateSignerCerts.COMMAND_ARG_USERID_HELP");
    public static final String COMMAND_ARG_PASSWORD_HELP = BUNDLE.getValue("argument.UpdateSignerCerts.COMMAND_ARG_PASSWORD_HELP");
    public static final String COMMAND_ARG_URL_HELP = BUNDLE.getValue("argument.UpdateSignerCerts.COMMAND_ARG_URL_HELP");
    public static final String COMMAND_ARG_HOST_HELP = BUNDLE.getValue("argument.UpdateSignerCerts.COMMAND_ARG_HOST_HELP");
    public static final String COMMAND_ARG_SILENT_HELP = BUNDLE.getValue("argument.UpdateSignerCerts.COMMAND_ARG_SILENT_HELP");
    public static final String COMMAND_ARG_SERVER_TRUSTSTORE_HELP = BUNDLE.getValue("argument.UpdateSignerCerts.COMMAND_ARG_SERVER_TRUSTSTORE_HELP");
    public static final String COMMAND_ARG_INSTALL_CHECK_HELP  = BUNDLE.getValue("argument.UpdateSignerCerts.COMMAND_ARG_INSTALL_CHECK_HELP");

    public static final String COMMAND_ARG_PORT_HELP = BUNDLE.getValue("argument.UpdateSignerCerts.COMMAND_ARG_PORT_HELP");
    public static final String COMMAND_URL_OR_HOST_ARGUMENT = BUNDLE.getValue( "argument.UpdateSignerCerts.COMMAND_URL_OR_HOST_ARGUMENT" );
    public static final String COMMAND_DEPRECATED_HOST_AND_PORT_ARGUMENT = BUNDLE.getValue("argument.UpdateSignerCerts.COMMAND_DEPRECATED_HOST_AND_PORT_ARGUMENT");
    public static final String COMMAND_MISSING_URL = BUNDLE.getValue( "argument.UpdateSignerCerts.COMMAND_MISSING_URL" );

    public static final String MESSAGE_UPDATE_SSL_FACTORY = BUNDLE.getValue("message.update.ssl.factory");

    public static final String MESSAGE_PRIMARY_SERVER_HOST = BUNDLE.getValue("message.primary.server.host");
    public static final String MESSAGE_PRIMARY_SERVER_PORT = BUNDLE.getValue("message.primary.server.port");
    public static final String MESSAGE_PRIMARY_SERVER_HOST_DEFAULT = BUNDLE.getValue("message.primary.server.host.default");
    public static final String MESSAGE_PRIMARY_SERVER_PORT_DEFAULT = BUNDLE.getValue("message.primary.server.port.default");

    public static final String MESSAGE_SIGNERS_STORE_INFO = BUNDLE.getValue("message.signers.store.info");
    public static final String MESSAGE_REGISTRATION_SERVLET_INFO = BUNDLE.getValue("message.registration.servlet.url");
    public static final String MESSAGE_REGISTRATION_SERVLET_HTTPS = BUNDLE.getValue("message.registration.servlet.https");
    public static final String MESSAGE_SIGNERS_STORE_RETRIEVE = BUNDLE.getValue("message.signers.store.retrieve");
    public static final String MESSAGE_LOADED_WAS_CLASS = BUNDLE.getValue("message.loaded.websphere.retrievesigner.class");
    public static final String MESSAGE_LOADED_WAS_RETURNS = BUNDLE.getValue("message.loaded.websphere.retrievesigner.returns");
    public static final String MESSAGE_WAS_ARGS_LIST = BUNDLE.getValue("message.websphere.retrievesigner.args.list");
    public static final String MESSAGE_HTTPS_CONNECTION = BUNDLE.getValue("message.https.connection");
    public static final String MESSAGE_LOAD_TRUSTSTORE = BUNDLE.getValue("message.load.truststore");
    public static final String MESSAGE_SILENT_ADD_CERT = BUNDLE.getValue("message.silent.add.cert");
    public static final String MESSAGE_ADD_CERT = BUNDLE.getValue("message.add.cert");
    public static final String MESSAGE_CONNECTION_SUCCESS = BUNDLE.getValue("message.connection.success");
    public static final String MESSAGE_TRUSTSTORE_UPDATED = BUNDLE.getValue("message.truststore.updated");

    public static final String MESSAGE_TRUSTSTORE_ALREADY_HAS_CERTS = BUNDLE.getValue("message.truststore.already.has.certs");
    public static final String MESSAGE_GET_SINGERSTORE_FAIL = BUNDLE.getValue("message.get.signerstore.fail");

    /**
     * Errors are fetched with getError rather than getValue and held as ErrorMessage; the
     * invalid-arguments one is package-private, so only this package can use it, while the rest
     * are public.
     */
    static final ErrorMessage E_UPDATESIGNERCERTS_COMMAND_INVALID_ARGS = BUNDLE.getError("error.updatesignercerts.InvalidArgs");
    public static final ErrorMessage E_UPDATESIGNERCERTS_COMMAND_READONLY_TRUST_STORE = BUNDLE.getError("error.updatesignercerts.readOnlyTrustStore");

    public static final ErrorMessage E_INSTALL_CHECK_DETAILED_MESSAGE = BUNDLE.getError("error.install.check.detailed.message");
    public static final ErrorMessage E_INSTALL_CHECK_GENERIC_MESSAGE = BUNDLE.getError("error.install.check.generic.message");

    /**
     * Public, so other code can build its own accessor on any bundle name; each such instance also
     * gets the ISF-SSL-TOOLS category.
     */
    public Strings(String bundleName) {
        super(bundleName);
        setMessageCategory( LOG_CATEGORY );
    }



}
