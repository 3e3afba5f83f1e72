package com.melreza.asb.util.xmlsignature;

import com.ibm.iis.isf.util.format.ResourceAccessor;
import com.ibm.iis.isf.util.format.TextResource;

/**
 * Strings for the <code>XMLSignature</code> package.
 *
 */
final class Strings extends ResourceAccessor {
	
   private static final Strings BUNDLE = new Strings("StringData");

   public Strings(String bundleName) {
      super(bundleName);
   }
   
	/**
	 * Exception message for an {@link com.melreza.asb.util.xmlsignature.IllegalXMLException}.
	 */
   final static TextResource ILLEGAL_XML_EXCEPTION_FILE_PATH_MESSAGE_IN = 
   		BUNDLE.getText("exception.IllegalXMLException.filePath.message.input");
   
	/**
	 * Exception message for an {@link com.melreza.asb.util.xmlsignature.IllegalXMLException}.
	 */
   final static TextResource ILLEGAL_XML_EXCEPTION_FILE_PATH_MESSAGE_OUT = 
   		BUNDLE.getText("exception.IllegalXMLException.filePath.message.output");
   	
   /**
    * Exception message for an {@link com.melreza.asb.util.xmlsignature.IllegalXMLException}.
    */
  final static TextResource ILLEGAL_XML_EXCEPTION_NO_SIGNATURE_MESSAGE = 
  		BUNDLE.getText("exception.IllegalXMLException.noSignature.message");
  
  /**
   * Exception message for an {@link com.melreza.asb.util.xmlsignature.KeySelectorException}.
   */
  final static TextResource KEY_SELECTOR_EXCEPTION_NULL_KEYINFO_MESSAGE = 
  		BUNDLE.getText("exception.KeySelectorException.nullKeyInto.message");
  
  /**
   * Exception message for an {@link com.melreza.asb.util.xmlsignature.KeySelectorException}.
   */
  final static TextResource KEY_SELECTOR_EXCEPTION_NO_KEY_VALUE_MESSAGE = 
  		BUNDLE.getText("exception.KeySelectorException.noKeyValue.message");
}
