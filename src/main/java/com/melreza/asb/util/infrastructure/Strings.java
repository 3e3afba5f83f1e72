package com.melreza.asb.util.infrastructure;

import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.format.ResourceAccessor;

/**
 * Strings for the purpose of internalization.
 *
 * @see ResourceAccessor
 */
public final class Strings extends ResourceAccessor {

    /**
     * The singleton resource location.
     */
    private static final Strings BUNDLE = new Strings("StringData");


    // ******************************************************************* //
    // Error message definitions
    // ******************************************************************* //

    /**
     * Required argument is null.
     */
    public static final ErrorMessage E_ARGNULL =
            Strings.BUNDLE.getError("error.argNull");

    /**
     * Thrown if a specified class cannot be found.
     */
    public static final ErrorMessage E_CLASSNOTFOUND =
            Strings.BUNDLE.getError("error.classNotFound");

    
    /**
     * Initialization failed.
     */
    public static final ErrorMessage E_FAILEDINITIALIZATION =
            Strings.BUNDLE.getError("error.failedInitialization");

    /**
     * Not initialized.
     */
    public static final ErrorMessage E_NOTINITIALIZED =
            Strings.BUNDLE.getError("error.notInitialized");

    /**
     * Thrown if a lookup of an EJB Local Interface by its short name fails.
     */
    public static final ErrorMessage E_FAILEDLOOKUPLOCAL =
            Strings.BUNDLE.getError("error.failedLookupLocal");

    /**
     * Thrown if a lookup of an EJB Remote Interface by its short name fails.
     */
    public static final ErrorMessage E_FAILEDLOOKUPREMOTE =
            Strings.BUNDLE.getError("error.failedLookupRemote");

    /**
     * Thrown if a lookup of an EJB EnvEntry Interface by its short name fails.
     */
    public static final ErrorMessage E_FAILEDLOOKUPENVENTRY =
            Strings.BUNDLE.getError("error.failedLookupEnvEntry");

    /**
     * The URL does not represent a valid ASB instance path.
     */
    public static final ErrorMessage E_MALFORMEDURL =
            Strings.BUNDLE.getError("error.malformedURL");

    /**
     * Thrown when the requested web serivce type is not defined.
     */
    public static final ErrorMessage E_SERVICETYPENOTDEFINED =
            Strings.BUNDLE.getError("error.serviceTypeNotDefined");

    /**
     * Thrown when the allow-bindings attribute is missing.
     */
    public static final ErrorMessage E_MISSINGALLOWBINDINGS =
            Strings.BUNDLE.getError("error.missingAllowBindings");

    /**
     * Thrown when an attribute is missing a value.
     */
    public static final ErrorMessage E_NOVALUEFORATTRIBUTE =
            Strings.BUNDLE.getError("error.noValueForAttribute");

    /**
     * Unknown element parsed during validation.
     */
    public static final ErrorMessage E_UNKNOWNELEMENT =
            Strings.BUNDLE.getError("error.unknownElement");

    /**
     * Attribute needed for proper parsing of descriptor was not provided.
     */
    public static final ErrorMessage E_MISSINGATTRIBUTE =
            Strings.BUNDLE.getError("error.missingAttribute");

    /**
     * Attribute needed for proper parsing of descriptor was found empty.
     */
    public static final ErrorMessage E_EMPTYATTRIBUTE =
            Strings.BUNDLE.getError("error.emptyAttribute");

    /**
     * There was an error reading our service extensions input file
     */
    public static final ErrorMessage E_SVC_EXT_INPUT_FILE_READ =
            Strings.BUNDLE.getError("error.svcExtInputFileRead");

    /**
     * Descriptor Reference provided does not have interfaces defined within
     * the DDs.
     */
    public static final ErrorMessage E_MISSINGREFERENCE =
            Strings.BUNDLE.getError("error.missingReference");

    /**
     * Attribute value needed for proper parsing of descriptor was not provided.
     */
    public static final ErrorMessage E_MISSINGVALUEATTRIBUTE =
            Strings.BUNDLE.getError("error.missingValueAttribute");

    /**
     * J2EEArtifact Descriptor(s) is missing component interfaces.
     */
    public static final ErrorMessage E_INCOMPLETEJ2EEDESC =
            Strings.BUNDLE.getError("error.incompleteJ2eeDesc");

    /**
     * Bean passed to the ObjectModel discovery routines is
     * not a valid object model capable bean type.
     */
    public static final ErrorMessage E_WRONGBEANTYPE =
            Strings.BUNDLE.getError("error.wrongBeanType");

    /**
     * Missing component interface representation on descriptor(s).
     */
    public static final ErrorMessage E_MISSINGCOMPONENTINTERFACE =
            Strings.BUNDLE.getError("error.missingComponentInterface");

    /**
     * Missing business interface equivalent, such as remote interface
     * definition.
     */
    public static final ErrorMessage E_MISSINGBUSINESSINTERFACE =
            Strings.BUNDLE.getError("error.missingBusinessInterface");

    /**
     * Missing entry point interface equivalent, such as home interface
     * definition.
     */
    public static final ErrorMessage E_MISSINGENTRYPOINT =
            Strings.BUNDLE.getError("error.missingEntryPoint");

    /**
     * Missing ejb-class definition for this bean.
     */
    public static final ErrorMessage E_MISSINGEJBCLASS =
            Strings.BUNDLE.getError("error.missingEjbClass");

    /**
     * Missing home interface (entry point interface) definition for this
     * artifact.
     */
    public static final ErrorMessage E_MISSINGHOMEINTERFACE =
            Strings.BUNDLE.getError("error.missingHomeInterface");

    /**
     * Found an invalid ASB descriptor.
     */
    public static final ErrorMessage E_INVALIDASBDESCRIPTOR =
            Strings.BUNDLE.getError("error.invalidASBDescriptor");

    /**
     * The name of the service to be used for the ASB instance was not provided.
     */
    public static final ErrorMessage E_MISSINGSOANAME =
            Strings.BUNDLE.getError("error.missingSoaName");

    /**
     * A descriptor of the wrong type was provided.
     */
    public static final ErrorMessage E_INVALIDDESCRIPTORTYPE =
            Strings.BUNDLE.getError("error.invalidDescriptorType");

    /**
     * Encountered a parsing error.
     */
    public static final ErrorMessage E_PARSINGERROR =
            Strings.BUNDLE.getError("error.parsingError");

    /**
     * Encountered an error reading a file.
     */
    public static final ErrorMessage E_FILEREADERROR =
            Strings.BUNDLE.getError("error.fileReadError");

    /**
     * Descriptor name has not been set.
     */
    public static final ErrorMessage E_MISSINGDESCRIPTORNAME =
            Strings.BUNDLE.getError("error.missingDescriptorName");

    /**
     * Name of Descriptor is invalid.
     */
    public static final ErrorMessage E_INVALIDDESCRIPTORNAME =
            Strings.BUNDLE.getError("error.invalidDescriptorName");

    /**
     * Descriptor extension name has not been set.
     */
    public static final ErrorMessage E_MISSINGEXTENSIONNAME =
            Strings.BUNDLE.getError("error.missingExtensionName");

    /**
     * Name of Descriptor extension is invalid.
     */
    public static final ErrorMessage E_INVALIDEXTENSIONNAME =
            Strings.BUNDLE.getError("error.invalidExtensionName");

    /**
     * The specified binding ui descriptor file could not be found.
     */
    public static final ErrorMessage E_BINDINGUIFILENOTFOUND =
            Strings.BUNDLE.getError("error.bindingUIFileNotFound");

    /**
     * Encountered an error reading the binding ui descriptor
     */
    public static final ErrorMessage E_BINDINGUIREADERROR =
            Strings.BUNDLE.getError("error.bindingUIReadError");

    /**
     * binding-error does not have a type attribute set.
     */
    public static final ErrorMessage E_BINDINGERRORNOTYPE =
            Strings.BUNDLE.getError("error.bindingErrorNoType");

    /**
     * property-error does not have a name attribute set.
     */
    public static final ErrorMessage E_PROPERTYERRORNONAME =
            Strings.BUNDLE.getError("error.propertyErrorNoName");


    /**
     * A type attribute is missing from the indicated element.
     */
    public static final ErrorMessage E_MISSINGTYPEATTRIBUTE =
            Strings.BUNDLE.getError("error.missingTypeAttribute");

    /**
     * An invalid authorization type was provided.
     */
    public static final ErrorMessage E_INVALIDAUTHORIZATIONTYPE =
            Strings.BUNDLE.getError("error.invalidAuthorizationType");

    /**
     * The role-name attribute is missing from the security role reference.
     */
    public static final ErrorMessage E_MISSINGROLENAMEATTRIBUTE =
            Strings.BUNDLE.getError("error.missingRoleNameAttribute");

    /**
     * A method name attribute is missing.
     */
    public static final ErrorMessage E_MISSINGMETHODNAMEATTRIBUTE =
            Strings.BUNDLE.getError("error.missingMethodNameAttribute");

    /**
     * The same role may not be referenced twice within the same assertion element.
     */
    public static final ErrorMessage E_DUPLICATESECURITYROLE =
            Strings.BUNDLE.getError("error.duplicateSecurityRole");

    /**
     * An invalid child element was found.
     */
    public static final ErrorMessage E_INVALIDCHILDELEMENT =
            Strings.BUNDLE.getError("error.invalidChildElement");

    /**
     * Missing a required element.
     */
    public static final ErrorMessage E_MISSINGELEMENT =
            Strings.BUNDLE.getError("error.missingElement");

    /**
     * An invalid value provided for a binding property.
     */
    public static final ErrorMessage E_INVALIDBINDINGPROPERTYVALUE =
            Strings.BUNDLE.getError("error.invalidBindingPropertyValue");

    /**
     * An invalid binding property was provided.
     */
    public static final ErrorMessage E_INVALIDBINDINGPROPERTY =
            Strings.BUNDLE.getError("error.invalidBindingProperty");

    /**
     * A required binding properyt has not been provided.
     */
    public static final ErrorMessage E_MISSINGBINDINGPROPERTY =
            Strings.BUNDLE.getError("error.missingBindingProperty");

    // ******************************************************************* //
    // Message category
    // ******************************************************************* //

    /**
     * The messaging Log Category field for this set of Strings.
     */
    static final String LOG_CATEGORY = "ISF-UTIL-INFRASTRUCTURE";

    /**
     * The constructor for this ResourceAccessor, requiring the name of a
     * property file as input.
     *
     * @param bundleName The name of the property file for holding these resources.
     */
    private Strings(String bundleName) {
        // The name refers to a property bundle. It is called once through the private constructor
        // for the static BUNDLE, which every ErrorMessage constant in this class is created from.
        super(bundleName);
        // The category is set on the shared instance before any error constant is created, because
        // static fields are initialised in order and BUNDLE is declared first.
        setMessageCategory(Strings.LOG_CATEGORY);
    }
}
