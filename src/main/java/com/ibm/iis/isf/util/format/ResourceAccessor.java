package com.ibm.iis.isf.util.format;

import com.ibm.iis.ds4j.impl.TextFormat;
import java.io.Serializable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

/**
 * Partial abstract implementation of a class which accesses 
 * {@link java.util.ResourceBundle resource bundle}s for text strings.
 * Operates as a {@link MessageFactory message factory} for generating {@link MessageResource message} resources.
 * The concrete implementation is responsible for specifying the location of
 * the {@link #getResourceBundle() resource bundle} which contains
 * string resources.
 */
public abstract class ResourceAccessor implements MessageFactory {

    /**
	 * Identifier package separator.
	 */
	public static final char PACKAGE_SEPARATOR = '.';

	/**
	 * Resource path separator.
	 */
	public static final char RESOURCE_PATH_SEPARATOR = '/';

	/**
	 * java properties file extension.
	 */
	public static final String PROPERTIES_FILE_EXTENSION = ".properties";

	/**
	 * Default string resource value when defined properties value not found.
	 */
	public static final String DEFAULT_RESOURCE_VALUE = "";

	/**
	 * Default locale component value when not specified in locale name.
	 */
	public static final String DEFAULT_LOCALE_COMPONENT_VALUE = "";
	
	/**
	 * Default locale component delimiter in locale names.
	 */
	public static final char LOCALE_NAME_DEFAULT_DELIMITER = '_';
	
	/**
	 * Allowed locale name component delimiters.
	 */
	/*
	 * This table of locale name delimiters is used to parse the locale name by components.
	 * This is not the same as the default locale name delimiter.
	 * For example, both en_US_POSIX and en_US-POSIX are accepted.
	 */
	public static final String LOCALE_NAME_DELIMITERS = LOCALE_NAME_DEFAULT_DELIMITER + "-";
	
	/**
	 * Default message category value when no category otherwise exists.
	 */
	public static final String DEFAULT_CATEGORY_NAME = "ISF-DEFAULT";
	
	/**
	 * String appended to a qualified resource bundle name to name the identifier map resource file.
	 */
	public static final String IDENTIFIER_MAP_SUFFIX = "$Map";
	
	/**
	 * Message indicating properties resource not found in resource bundle if exception is thrown when looking it up.
	 */
	private static final String MISSING_RESOURCE_MESSAGE_PATTERN = "{0} \"{1}\"";

	/**
	 * Fully identified name of the resource bundle containing string resources.
	 * Identification must be for a class loader, hence, all delimiters must be "." and not "/".
	 */
	private final String _qualifiedResourceBundleName;
	
	/**
	 * Resource bundle containing string resources.
	 * @see ResourceAccessor#getResourceBundle()
	 */
	private ResourceBundle _resourceBundle;
	
	/**
	 * Default category for generated message resources.
	 * If not set (<code>null</code>), {@link #DEFAULT_CATEGORY_NAME} is used.
	 */
	private String _messageCategory;
	
	/**
	 * Class loader used to search properties files.
	 */
	private final ClassLoader _classLoader;
	
	/**
	 * Optional class loader which, when set, replaces any other class loader
	 * used to load resource bundles.
	 */
	private static ClassLoader staticResourceCheckerClassLoader;
	
	/**
	 * Optional resource checker, usually used for development 
	 * to discover which resource strings are actually used at runtime.
	 */
	private static ResourceChecker staticResourceChecker;
	
	/**
	 * Quiets messages when resource not found.
	 */
	private static boolean staticQuiet;
	
	/**
	 * Constructs an accessor without a resource bundle.
	 */
	public ResourceAccessor() {
		this((String)null, (Locale)null, (ClassLoader)null, false);
	}

	/**
	 * Constructs an accessor for the named resource bundle in the package of this class.
	 */
	public ResourceAccessor(String resourceBundleName) {
		this(resourceBundleName, (Locale)null, (ClassLoader)null, false);
	}

	/**
	 * Constructs an accessor for the named resource bundle in the package of this class,
	 * using the given locale and class loader.
	 */
	public ResourceAccessor(String resourceBundleName, Locale locale, ClassLoader classLoader) {
		this(resourceBundleName, locale, classLoader, false);
	}
	
	/**
	 * Constructs an accessor and loads the resource bundle.
	 * If qualifiedBundleName is false, the bundle name is prefixed with the package of this class.
	 */
	protected ResourceAccessor(String resourceBundleName, Locale locale, ClassLoader classLoader, boolean qualifiedBundleName) {
		// A null bundle name stays null and no bundle is loaded, so every lookup returns the empty
		// string. An unqualified name is prefixed with the package of the concrete subclass, not
		// of this class. For example, subclass a.b.Msgs with "text" gives "a.b.text".
		_qualifiedResourceBundleName = (qualifiedBundleName || resourceBundleName == null) ? resourceBundleName : getBundleName(this.getClass(), resourceBundleName);
		
		/*
		 * Use the given class loader, or the class loader of the constructed subclass.
		 * However, if a resource checker class loader has been specified, use that.
		 */
		_classLoader = (getResourceCheckerClassLoader() == null ? (classLoader == null ? getClass().getClassLoader() : classLoader) : getResourceCheckerClassLoader());
		// A bundle that fails to load leaves the field null instead of throwing, and getValue then
		// yields empty strings.
		_resourceBundle = _qualifiedResourceBundleName != null ? getBundle(_qualifiedResourceBundleName, locale, _classLoader) : null;
	}

	/**
	 * Returns the prefixed resource bundle name, using the package of the specified class as prefix.
	 * For example: given the class com.ibm.iis.isf.util.format.ResourceAccessor and myName, this will return
	 * com.ibm.iis.isf.util.format.myName
	 * @param 	resourceClass resourceClass from which to get prefix.
	 * @param 	resourceBundleName

	 */
	public static String getBundleName(Class<?> resourceClass, String resourceBundleName) {
		return getBundleName(resourceClass.getName(), resourceBundleName);
	}
	
	/**
	 * Returns the prefixed resource bundle name, using the specified class name's prefix.
	 * For example: given com.ibm.iis.isf.util.format.ResourceAccessor and myName, this will return
	 * com.ibm.iis.isf.util.format.myName
	 * @param 	resourceClassName specified name whose prefix will identify the prefix for resourceBundleName.
	 * @param 	resourceBundleName

	 */
	public static String getBundleName(String resourceClassName, String resourceBundleName) {
		// A null class name or one without a package leaves the bundle name unchanged. For
		// example, "a.b.C" and "msgs" give "a.b.msgs", while "C" and "msgs" give "msgs".
		int index = (resourceClassName == null) ? -1 : resourceClassName.lastIndexOf(PACKAGE_SEPARATOR);
		return (index < 0) ? resourceBundleName : resourceClassName.substring(0, index + 1) + resourceBundleName;
	}
	
	/**
	 * Returns the string resource identified by the key.
	 * Returns an empty string if <code>{@link #getResourceBundle()}</code> returns <code>null</code> 
  	 * or if an string resource could not be found with the specified resourceKey.
	 * 
	 * @param resourceKey
	 * @return associated string
	 */
	public String getValue(String resourceKey) {
		// The lookup uses the bundle currently set, including any bundle replaced through
		// setResourceBundle.
		return getResourceValue(_resourceBundle, resourceKey);
	}

	/**
	 * Returns a text resource identified by the resource key.
	 * If the lookup fails, the text resource holds an empty string.
	 *
	 * @param resourceKey
	 * @return associated message
	 */
	public TextResource getText(String resourceKey) {
		return assignTextResource(new DefaultTextResource(), _resourceBundle, resourceKey);
	}

	/**
	 * Returns the name of the resource bundle without package.
	 * @return The simple name of the resource bundle object.
	 */
	public String getResourceBundleName() {
		// The text after the last package separator is returned. For example, "a.b.msgs" gives
		// "msgs". A name without separators, or null, is returned as is.
		int j = _qualifiedResourceBundleName == null ? -1 : _qualifiedResourceBundleName.lastIndexOf(PACKAGE_SEPARATOR);
		return j < 0 ? _qualifiedResourceBundleName : _qualifiedResourceBundleName.substring(j + 1);
	}

	/**
	 * Returns the qualified resource bundle name, including package delimiters.
	 * @return a delimited string
	 */
	public String getQualifiedResourceBundleName() {
		return _qualifiedResourceBundleName;
	}

	/**
	 * Classloader used to search properties files, 
	 * the resource checker's class loader if present, otherwise the given or the subclass's class loader.
	 * @return the class loader
	 */
	public ClassLoader getClassLoader() {
		return _classLoader;
	}

	/**
	 * Returns resource bundle which this class has access to.
	 * @return the property resourceBundle
	 */
	public ResourceBundle getResourceBundle() {
		return _resourceBundle;
	}

	/**
	 * Sets the resource bundle which this class has access to.
	 * Note that the {@link #getQualifiedResourceBundleName() qualified resource bundle name} is not set or modified.
	 * See {@link #getBundleName(Class, String) getBundleName}.
	 * @param resourceBundle
	 */
	protected void setResourceBundle(ResourceBundle resourceBundle) {
		// Only the bundle changes. The qualified name and the class loader keep their constructor
		// values.
		_resourceBundle = resourceBundle;
	}

	/**
	 * Converts a locale name to a locale, by parsing out its language, country/region and variant components.
	 * If the name is null or empty, returns the default locale; missing components are set to the empty String.
	 * @param localeName of the locale
	 * @return the locale object constructed from the name
	 */
	public static final Locale getLocaleFromName(String localeName) {
		if (localeName==null||localeName.length()==0) {
			return Locale.getDefault();
		}
		// Underscore and hyphen are both accepted, and runs of delimiters count as one. For
		// example, "en_US-POSIX" gives en, US, POSIX, and "fr" gives fr with an empty country and
		// variant. Tokens after the third are ignored.
		StringTokenizer sToken = new StringTokenizer(localeName,LOCALE_NAME_DELIMITERS);
		int nTokens = sToken.countTokens();
		String language = DEFAULT_LOCALE_COMPONENT_VALUE, country = DEFAULT_LOCALE_COMPONENT_VALUE, variant = DEFAULT_LOCALE_COMPONENT_VALUE;
		if (nTokens>0) {
			--nTokens;
			language = sToken.nextToken();
		}
		if (nTokens>0) {
			--nTokens;
			country = sToken.nextToken();
		}
		if (nTokens>0) {
			--nTokens;
			variant = sToken.nextToken();
		}
		return new Locale(language,country,variant);
	}
	
	/**
	 * Returns default message category.
	 * Returns the set value or the ISF default if no value is set.
	 * @return the message category
	 */
	public String getMessageCategory() {
		// A null category falls back to the ISF default, so this method never returns null.
		return (_messageCategory == null ? DEFAULT_CATEGORY_NAME : _messageCategory); 
	}

	/**
	 * Sets default message category.
	 * Set to <code>null</code> to use the ISF default.
	 * @param category to use as default.
	 */
	public void setMessageCategory(String category) {
		_messageCategory = category; 
	}
	
	/**
 	 * Indicates suppression of missing resource message.
 	 * @return true if resource messages are quiet
	 */
	public static boolean isQuiet() {
		return staticQuiet;
	}
	
	/**
 	 * Sets suppression of missing resource bundle or resource string messages written to System.err.
 	 * <p> 
 	 * This is usually set to suppress display when a resource string cannot be found
 	 * and the caller has a default that will be used instead. 
 	 * @param quiet set to <code>true</code> to suppress messages
	 */
	public static void setQuiet(boolean quiet) {
		// This flag is static, so quieting affects every accessor in the class loader.
		staticQuiet = quiet;
	}

	/**
	 * Gets a resource bundle whose name is prefixed with the package of the given class.
	 * Returns <code>null</code> if the resource bundle cannot be found. 
	 * @param resourceClass used for prefix of this resource.
	 * @param resourceBundleName name of the resource bundle
	 * @return a resourceBundle
	 */
	protected static ResourceBundle getBundle(Class<?> resourceClass, String resourceBundleName) {
		// A null locale and a null class loader fall through to the default ResourceBundle lookup.
		// The checker class loader still overrides this if it is set.
		return getBundle(getBundleName(resourceClass, resourceBundleName),(Locale)null,(ClassLoader)null);
	}
	
	/**
	 * Gets a resource bundle identified by the resource bundle base name.
	 * Returns <code>null</code> if the resource bundle cannot be found. 
	 * 
	 * @param qualifiedResourceBundleName name of the resource bundle
	 * @return a resourceBundle
	 */
	protected static ResourceBundle getBundle(String qualifiedResourceBundleName) {
		return getBundle(qualifiedResourceBundleName,(Locale)null,(ClassLoader)null);
	}
	
	/**
	 * Gets a resource bundle identified by the resource bundle base name.
	 * Returns <code>null</code> if the resource bundle cannot be found. 
	 * 
	 * @param qualifiedResourceBundleName name of the resource bundle
	 * @param locale locale to load the resource bundle into, or null if none.
	 * @param classLoader class loader to load the resource bundle with, or null if none.
	 * @return a resourceBundle
	 */
	protected static ResourceBundle getBundle(String qualifiedResourceBundleName, Locale locale, ClassLoader classLoader) {
		ResourceBundle resourceBundle = null;
		try {
			// A MissingResourceException is absorbed here and null is returned. Any other runtime
			// exception from the lookup still propagates.
			resourceBundle = getBundleWithThrow(qualifiedResourceBundleName, locale, classLoader);
		}
		catch (MissingResourceException eMissingResource) {
			if (!isQuiet()) {
				System.err.println(eMissingResource.getLocalizedMessage());
				System.err.println(qualifiedResourceBundleName);
			}
			// The checker is told about the failed bundle with a null bundle, which the checker
			// interface documents as the missing-bundle case.
			if (getResourceChecker() != null) {
				getResourceChecker().addResourceBundle(resourceBundle, qualifiedResourceBundleName);
			}	
		}
		return resourceBundle;
	}
	
	/**
	 * Implementation to get resource bundle throwing exception.
	 * @param resourceClass
	 * @param resourceBundleName name of the resource bundle
	 * @return a resourceBundle
	 * @throws MissingResourceException
	 */
	protected static ResourceBundle getBundleWithThrow(Class<?> resourceClass, String resourceBundleName, Locale locale) {
		// The class's own loader is used here, unless the checker class loader overrides it.
		return getBundleWithThrow(getBundleName(resourceClass, resourceBundleName),locale,resourceClass.getClassLoader());
	}
	
	/**
	 * Implementation to get resource bundle throwing exception.
	 * @param qualifiedResourceBundleName qualified name of the resource bundle
	 * @param locale locale to load the resource bundle into, or null if none.
	 * @return a resourceBundle
	 * @throws MissingResourceException
	 */
	protected static ResourceBundle getBundleWithThrow(String qualifiedResourceBundleName, Locale locale, ClassLoader classLoader) {
		/*
		 * Resource checker classloader overrides caller's classloader.
		 */
		if (getResourceCheckerClassLoader() != null) {
			classLoader = getResourceCheckerClassLoader();
		}
		// When a class loader is given but no locale, the platform default locale is supplied,
		// because the loader-taking overload of ResourceBundle.getBundle requires a locale.
		ResourceBundle resourceBundle = 
			classLoader == null ?
				( locale == null ? ResourceBundle.getBundle(qualifiedResourceBundleName) : 
					ResourceBundle.getBundle(qualifiedResourceBundleName,locale)
				) :
				( locale == null ? ResourceBundle.getBundle(qualifiedResourceBundleName, Locale.getDefault(), classLoader) : 
					ResourceBundle.getBundle(qualifiedResourceBundleName, locale, classLoader)
				);
		// The checker is only told about bundles that loaded. Failures reach it through getBundle
		// instead.
		if (getResourceChecker() != null) {
			getResourceChecker().addResourceBundle(resourceBundle, qualifiedResourceBundleName);
		}	
		return resourceBundle;
	}
	
	/**
	 * Looks up a resource in a resource bundle.
	 * Returns the resource as a string.
	 * Returns an empty string if the an exception occurs, 
	 * such as when the bundle is null, using a null resourceKey,
	 * or when a string resource could not be found with the specified key.
	 * 
	 * @param resourceBundle
	 * @param resourceKey
	 * @return the associated string resource
	 */
	protected static String getResourceValue(ResourceBundle resourceBundle, String resourceKey) {
		String resourceValue = DEFAULT_RESOURCE_VALUE;
		try {
			// On a missing key or bundle the empty default is kept and returned. Callers cannot
			// tell a missing entry from an entry whose value is empty.
			resourceValue = getResourceValueWithThrow(resourceBundle, resourceKey);
		}
		catch (MissingResourceException eMissingResource) {
			if (!isQuiet()) {
				System.err.println(TextFormat.format(MISSING_RESOURCE_MESSAGE_PATTERN,new Object[] {eMissingResource.getLocalizedMessage(),resourceKey}));
			}
		}
		return resourceValue; 
	}

	/**
	 * Implementation to get the single string.
	 * A <code>null</code> resource bundle or resource key results in a
	 * {@link MissingResourceException}.
	 * 
	 * @param resourceBundle
	 * @param resourceKey
	 * @return the associated string
	 * @throws MissingResourceException
	 */
	protected static String getResourceValueWithThrow(ResourceBundle resourceBundle, String resourceKey) {
		try {
			// The checker is told about the lookup before it happens, so even keys that turn out
			// to be missing are recorded.
			if (getResourceChecker() != null) {
				getResourceChecker().addStringResource(resourceBundle, resourceKey);
			}
			return resourceBundle.getString(resourceKey);
		}
		catch (NullPointerException eNullPointer) {
			throw new MissingResourceException(resourceKey,resourceKey,resourceKey);
		}
	}
	
	/**
	 * Returns a fatal message resource identified by the resource key.
	 * If the resource is not found, the message text is empty.
	 * <p> 
	 * Category will be that defined for resource accessor, 
	 * by {@link ResourceAccessor#setMessageCategory(String)}.
	 * 
	 * @param resourceKey
	 * @return associated message
	 */
	protected FatalMessage getFatal(final String resourceKey) {
		return getFatal(resourceKey,(String)null);
	}
	
	/**
	 * Returns a fatal message resource identified by the resource key.
	 * If the resource is not found, the message text is empty.
	 * <p> 
	 * If category is <code>null</code>, category will be that defined for resource accessor, 
	 * by {@link ResourceAccessor#setMessageCategory(String)}.
	 * @param resourceKey
	 * @param category overrides the resource bundle's category for this message. 
	 * @return associated message
	 */
	protected FatalMessage getFatal(final String resourceKey, String category) {
		// The factory result is cast to the private default class. An overriding getMessageFactory
		// must therefore return objects created by these default factory methods, or a
		// ClassCastException follows. The same holds for the other message kinds below.
		DefaultFatalMessage message = (DefaultFatalMessage)getMessageFactory().createFatalMessage();
		message.setResourceKey(resourceKey);
		// A null category is stored as is, so the message falls back to the accessor's category
		// when it is read.
		message.setCategory(category);
		return (FatalMessage)assignTextResource(
			message,
			_resourceBundle,
			resourceKey
		);
	}
	
	/**
	 * Returns an error message resource identified by the resource key.
	 * If the resource is not found, the message text is empty.
	 * <p> 
	 * Category will be that defined for resource accessor, 
	 * by {@link ResourceAccessor#setMessageCategory(String)}.
	 * 
	 * @param resourceKey
	 * @return associated message
	 */
	protected ErrorMessage getError(final String resourceKey) {
		return getError(resourceKey,(String)null);
	}
	
	/**
	 * Returns an error message resource identified by the resource key.
	 * If the resource is not found, the message text is empty.
	 * <p> 
	 * If category is <code>null</code>, category will be that defined for resource accessor, 
	 * by {@link ResourceAccessor#setMessageCategory(String)}.
	 * @param resourceKey
	 * @param category overrides the resource bundle's category for this message. 
	 * @return associated message
	 */
	protected ErrorMessage getError(final String resourceKey, String category) {
		DefaultErrorMessage message = (DefaultErrorMessage)getMessageFactory().createErrorMessage();
		message.setResourceKey(resourceKey);
		message.setCategory(category);
		return (ErrorMessage)assignTextResource(
			message,  
			_resourceBundle,
			resourceKey
		);
	}
	
	/**
	 * Returns a warning message resource identified by the resource key.
	 * If the resource is not found, the message text is empty.
	 * <p> 
	 * Category will be that defined for resource accessor, 
	 * by {@link ResourceAccessor#setMessageCategory(String)}.
	 * 
	 * @param resourceKey
	 * @return associated message
	 */
	protected WarnMessage getWarn(final String resourceKey) {
		return getWarn(resourceKey,(String)null);
	}
	
	/**
	 * Returns a warning message resource identified by the resource key.
	 * If the resource is not found, the message text is empty.
	 * <p> 
	 * If category is <code>null</code>, category will be that defined for resource accessor, 
	 * by {@link ResourceAccessor#setMessageCategory(String)}.
	 * @param resourceKey
	 * @param category overrides the resource bundle's category for this message. 
	 * @return associated message
	 */
	protected WarnMessage getWarn(final String resourceKey, String category) {
		DefaultWarnMessage message = (DefaultWarnMessage)getMessageFactory().createWarnMessage();
		message.setResourceKey(resourceKey);
		message.setCategory(category);
		return (WarnMessage)assignTextResource(
			message,
			_resourceBundle,
			resourceKey
		);
	}
	
	/**
	 * Returns an information message resource identified by the resource key.
	 * If the resource is not found, the message text is empty.
	 * <p> 
	 * Category will be that defined for resource accessor, 
	 * by {@link ResourceAccessor#setMessageCategory(String)}.
	 * 
	 * @param resourceKey
	 * @return associated message
	 */
	protected InfoMessage getInfo(final String resourceKey) {
		return getInfo(resourceKey,(String)null);
	}

	/**
	 * Returns an information message resource identified by the resource key.
	 * If the resource is not found, the message text is empty.
	 * <p> 
	 * If category is <code>null</code>, category will be that defined for resource accessor, 
	 * by {@link ResourceAccessor#setMessageCategory(String)}.
	 * @param resourceKey
	 * @param category overrides the resource bundle's category for this message. 
	 * @return associated message
	 */
	protected InfoMessage getInfo(final String resourceKey, String category) {
		DefaultInfoMessage message = (DefaultInfoMessage)getMessageFactory().createInfoMessage();
		message.setResourceKey(resourceKey);
		message.setCategory(category);
		return (InfoMessage)assignTextResource(
			message,
			_resourceBundle,
			resourceKey
		);
	}
	
	/**
	 * Returns a debug message resource identified by the resource key.
	 * If the resource is not found, the message text is empty.
	 * <p> 
	 * Category will be that defined for resource accessor, 
	 * by {@link ResourceAccessor#setMessageCategory(String)}.
	 * @param resourceKey
	 * @return associated message
	 */
	protected DebugMessage getDebug(final String resourceKey) {
		return getDebug(resourceKey,(String)null);
	}

	/**
	 * Returns a debug message resource identified by the resource key.
	 * If the resource is not found, the message text is empty.
	 * <p> 
	 * If category is <code>null</code>, category will be that defined for resource accessor, 
	 * by {@link ResourceAccessor#setMessageCategory(String)}.
	 * @param resourceKey
	 * @param category overrides the resource bundle's category for this message. 
	 * @return associated message
	 */
	protected DebugMessage getDebug(final String resourceKey, String category) {
		DefaultDebugMessage message = (DefaultDebugMessage)getMessageFactory().createDebugMessage();
		message.setResourceKey(resourceKey);
		message.setCategory(category);
		return (DebugMessage)assignTextResource(
			message,
			_resourceBundle,
			resourceKey
		);
	}
	
	/**
	 * Returns a trace message resource identified by the resource key.
	 * If the resource is not found, the message text is empty.
	 * <p> 
	 * Category will be that defined for resource accessor, 
	 * by {@link ResourceAccessor#setMessageCategory(String)}.
	 * @param resourceKey
	 * @return associated message
	 */
	protected TraceMessage getTrace(final String resourceKey) {
		return getTrace(resourceKey,(String)null);
	}

	/**
	 * Returns a trace message resource identified by the resource key.
	 * If the resource is not found, the message text is empty.
	 * <p> 
	 * If category is <code>null</code>, category will be that defined for resource accessor, 
	 * by {@link ResourceAccessor#setMessageCategory(String)}.
	 * @param resourceKey
	 * @param category overrides the resource bundle's category for this message. 
	 * @return associated message
	 */
	protected TraceMessage getTrace(final String resourceKey, String category) {
		DefaultTraceMessage message = (DefaultTraceMessage)getMessageFactory().createTraceMessage();
		message.setResourceKey(resourceKey);
		message.setCategory(category);
		return (TraceMessage)assignTextResource(
			message,
			_resourceBundle,
			resourceKey
		);
	}
	
	/**
	 * Implementation of filling the text resource.
	 * The resource checker is suspended during the lookup and then notified of the text resource.
	 * 
	 * @param textResource text resource receiving the text.
	 * @param resourceBundle resource bundle containing the message text.
	 * @param resourceKey resource key string.
	 * @return the filled text object
	 */
	private static TextResource assignTextResource(TextResource textResource, ResourceBundle resourceBundle, String resourceKey) {
		// The checker is detached during the lookup so getResourceValueWithThrow does not record
		// it as a plain string lookup. The same key is then reported once, as a text resource,
		// with the filled object.
		ResourceChecker resourceChecker = getResourceChecker();
		setResourceChecker(null);
		textResource.setText(getResourceValue(resourceBundle, resourceKey));
		// The previous checker is restored before notification, so a checker that was null stays
		// null and nothing is reported.
		setResourceChecker(resourceChecker);
		if (resourceChecker != null) {
			resourceChecker.addTextResource(resourceBundle, resourceKey, textResource);
		}	
		return textResource;
	}
	
	/**
	 * Returns an object implementing the factory which creates messages.
	 * By default, returns <code>this</code>, which delegates to the 
	 * default implementation of this factory.
	 * 
	 * @return the message factory implementation.  Never null.
	 */
	protected MessageFactory getMessageFactory() {
		// Subclasses may return another factory, subject to the cast rule in the message getters.
		return this;
	}

	/**
	 * Default implementation as a factory to manufacture a fatal message resource.
	 * @return the fatal message
	 */
	@Override
	public FatalMessage createFatalMessage() {
		return new DefaultFatalMessage(this);
	}

	/**
	 * Default implementation as a factory to manufacture an error message resource.
	 * @return the error message
	 */
	@Override
	public ErrorMessage createErrorMessage() {
		return new DefaultErrorMessage(this);
	}

	/**
	 * Default implementation as a factory to manufacture a warning message resource.
	 * @return the warning message
	 */
	@Override
	public WarnMessage createWarnMessage() {
		return new DefaultWarnMessage(this);
	}

	/**
	 * Default implementation as a factory to manufacture an info message resource.
	 * @return the info message
	 */
	@Override
	public InfoMessage createInfoMessage() {
		return new DefaultInfoMessage(this);
	}

	/**
	 * Default implementation as a factory to manufacture an debug message resource.
	 * @return the debug message
	 */
	@Override
	public DebugMessage createDebugMessage() {
		return new DefaultDebugMessage(this);
	}

	/**
	 * Default implementation as a factory to manufacture an trace message resource.
	 * @return the trace message
	 */
	@Override
	public TraceMessage createTraceMessage() {
		return new DefaultTraceMessage(this);
	}

	/**
	 * Gets the resource checker used to discover which resources are actually used.
	 * Resource checker is set externally when debugging resource bundle source.
	 */
	public static ResourceChecker getResourceChecker()
	{
		// This checker is shared by all accessors, since it is static.
		return staticResourceChecker;
	}

	/**
	 * Sets the resource checker used to discover which resources are actually used.
	 * Resource checker is set externally when debugging resource bundle source.
	 */
	public static void setResourceChecker(ResourceChecker resourceChecker) {
		ResourceAccessor.staticResourceChecker = resourceChecker;
	}
	
	/**
	 * Gets the resource checker class loader, which replaces any other class loader
	 * used to load resource bundles when set.
	 */
	public static ClassLoader getResourceCheckerClassLoader()
	{
		return staticResourceCheckerClassLoader;
	}

	/**
	 * Sets the resource checker class loader, which replaces any other class loader
	 * used to load resource bundles when set.
	 */
	public static void setResourceCheckerClassLoader(ClassLoader resourceCheckerClassLoader) {
		// The loader takes effect only for accessors constructed and bundles fetched after it is
		// set.
		ResourceAccessor.staticResourceCheckerClassLoader = resourceCheckerClassLoader;
	}

	/**
     * Returns the identifier of the message with the given resource key.
     * By default, this simply returns the resource key.
     * Overridable by an implementation to map resource keys to other identifiers.
     */
    public String getResourceIdentifier(final String resourceKey) {
    	return resourceKey;
    }
    
    /**
     * Returns the path name of the identifier map for the specified qualified resource bundle name.
     * Package separators are replaced by '/' and the properties file extension is appended. 
     * A resources root directory is not prefixed to this name.
     * @param qualifiedResourceBundleName
     * @return the path name of the qualified identifier map resource bundle
     */
	public static String getIdentifierMapPath(String qualifiedResourceBundleName) {
		// The suffix is added before separators are replaced, and its '$' is kept. For example,
		// "a.b.msgs" gives "a/b/msgs$Map.properties". A null name throws NullPointerException.
		String identifierMap = qualifiedResourceBundleName.concat(IDENTIFIER_MAP_SUFFIX);
		String path = identifierMap.replace(PACKAGE_SEPARATOR, RESOURCE_PATH_SEPARATOR);
		return path.concat(PROPERTIES_FILE_EXTENSION);
	}
	
	private static class DefaultTextResource implements TextResource, Serializable {
		static final long serialVersionUID = 1;
		private String _textValue;
		private transient TextFormat _pattern;
		/**
		 * Protected constructor to create this class
		 * to be used only by the declaring class and its subclasses.
		 */
		protected DefaultTextResource() {
			super();
		}

		@Override
		public String getText() {
			// Every getText variant formats through the cached pattern. A null parameter array
			// means the text is formatted with no arguments.
			return getPattern().format((Object[])null);
		}

		@Override
		public String getText(String parameter) {
			return getPattern().format(new Object[] {parameter});
		}

		@Override
		public String getText(Object[] parameters) {
			return getPattern().format(parameters);
		}

		@Override
		public void setText(String textValue) {
			// The cached pattern is dropped so the next getText rebuilds it from the new text, not
			// the previous one.
			_textValue = textValue;
			_pattern = null;
		}

		/*
		 * Pattern is built lazily from the text value and not serialized.
		 */
		private TextFormat getPattern() {
			// The pattern field is transient, so after deserialization it is null and gets rebuilt
			// here from the serialized text.
			if (_pattern == null) {
				_pattern = new TextFormat(_textValue);
			}
			return _pattern;
		}
	}

	private static class DefaultMessageResource extends DefaultTextResource implements MessageResource {
		private static final long serialVersionUID = 1;
		private final ResourceAccessor _owner;
		private String _resourceKey;
		private String _category;
		/**
		 * Protected constructor to create this class
		 * to be used only by the declaring class and its subclasses.
		 */
		protected DefaultMessageResource(ResourceAccessor owner) {
			super();
			_owner = owner;
		}
		@Override
		public String getCategory() {
			// The fallback is read from the owner on every call, so a later setMessageCategory on
			// the accessor changes messages already created without their own category.
			return (_category == null) ? _owner.getMessageCategory() : _category;
		}
		@Override
		public String getIdentifier() {
			// The identifier is computed on each call through the owner, so subclasses that
			// override getResourceIdentifier map keys of existing messages too.
			return _owner.getResourceIdentifier(_resourceKey);
		}
		public void setCategory(String category) {
			_category = category;
		}
		public void setResourceKey(String resourceKey) {
			_resourceKey = resourceKey;
		}
	}

	private static class DefaultFatalMessage extends DefaultMessageResource implements FatalMessage {
		static final long serialVersionUID = 1;
		public DefaultFatalMessage(ResourceAccessor owner) {
			super(owner);
		}
	}

	private static class DefaultErrorMessage extends DefaultMessageResource implements ErrorMessage {
		static final long serialVersionUID = 1;
		public DefaultErrorMessage(ResourceAccessor owner) {
			super(owner);
		}
	}

	private static class DefaultWarnMessage extends DefaultMessageResource implements WarnMessage {
		static final long serialVersionUID = 1;
		public DefaultWarnMessage(ResourceAccessor owner) {
			super(owner);
		}
	}

	private static class DefaultInfoMessage extends DefaultMessageResource implements InfoMessage {
		static final long serialVersionUID = 1;
		public DefaultInfoMessage(ResourceAccessor owner) {
			super(owner);
		}
	}

	private static class DefaultDebugMessage extends DefaultMessageResource implements DebugMessage {
		static final long serialVersionUID = 1;
		public DefaultDebugMessage(ResourceAccessor owner) {
			super(owner);
		}
	}

	private static class DefaultTraceMessage extends DefaultMessageResource implements TraceMessage {
		static final long serialVersionUID = 1;
		public DefaultTraceMessage(ResourceAccessor owner) {
			super(owner);
		}
	}
}
