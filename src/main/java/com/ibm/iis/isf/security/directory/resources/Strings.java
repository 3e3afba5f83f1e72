/*
 * Pairs directory provider names with the fully qualified names of their factory classes, and
 * exposes product display names as TextResource values. The product names are read from the
 * "StringData" bundle through the inherited getText while the class initializes.
 */
package com.ibm.iis.isf.security.directory.resources;

import com.ibm.iis.isf.util.format.ResourceAccessor;
import com.ibm.iis.isf.util.format.TextResource;

public class Strings extends ResourceAccessor {

	/**
	 * Construct using a specific resource bundle.
	 * @param bundleName the name of the resource containing the bundle.
	 */
	public Strings(String bundleName) {
		super(bundleName);
	}
    
    /**
     * Must stay above the PRODUCT_ fields, because static initializers run in the order they are
     * written. If it were moved below them, those calls would run on null.
     */
    private static final Strings BUNDLE = new Strings("StringData");

    
    
    /**
     * Names and factory class names are plain strings, so the compiler does not check that these
     * classes exist. The first pair repeats literals from Constants.
     */
    public static final String DIRECTORY_PROVIDER_1 = "ASBDirectoryProvider"; 
    public static final String DIRECTORY_PROVIDER_1_FACTORY= "com.ibm.iis.isf.security.directory.provider.impl.ASBDirectoryProviderFactory";
    
    public static final String DIRECTORY_PROVIDER_2 = "J2EEProvider";
    public static final String DIRECTORY_PROVIDER_2_FACTORY= "com.ibm.iis.isf.security.directory.provider.impl.J2EEProviderFactory";

    
    /**
     * Each field is filled once at class initialization. The qualified form Strings.BUNDLE used
     * from PRODUCT_SOA_NAME on refers to the same field as the unqualified BUNDLE.
     */
    public static final TextResource PRODUCT_ASB_NAME = BUNDLE.getText("product.asb.name");
	public static final TextResource PRODUCT_DATASTAGE_NAME = BUNDLE.getText("product.datastage.name");
	public static final TextResource PRODUCT_SORCERER_NAME = BUNDLE.getText("product.sorcerer.name");
	public static final TextResource PRODUCT_SOA_NAME = Strings.BUNDLE.getText("product.soa.name");
	public static final TextResource PRODUCT_ENTERPRISE_MANAGER_NAME = Strings.BUNDLE.getText("product.enterpriseManager.name");
	public static final TextResource PRODUCT_GLOSSARY_NAME = Strings.BUNDLE.getText("product.glossary.name");
	public static final TextResource PRODUCT_OMD_NAME = Strings.BUNDLE.getText("product.omd.name");
	public static final TextResource PRODUCT_WISD_NAME = Strings.BUNDLE.getText("product.wisd.name");
	public static final TextResource PRODUCT_OTHER_NAME = Strings.BUNDLE.getText("product.other.name");
	
}
