package com.ibm.iis.isf.web;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * This ErrorHandler prints every parser warning or error and aborts the parse
 * by rethrowing it as a SAXException.
 */
public class DescriptorErrorHandler implements ErrorHandler {

    /* (non-Javadoc)
     * @see org.xml.sax.ErrorHandler#warning(org.xml.sax.SAXParseException)
     */
    public void warning(SAXParseException exception) throws SAXException {
      // The stack trace is printed before the parse is aborted, so even warnings stop processing.
      exception.printStackTrace();
      throw new  SAXException(exception.getMessage());
    }
 
    /* (non-Javadoc)
     * @see org.xml.sax.ErrorHandler#error(org.xml.sax.SAXParseException)
     */
    public void error(SAXParseException exception) throws SAXException {
      exception.printStackTrace();
      // Recoverable validation errors are treated as fatal, so any invalid descriptor is rejected.
      throw new  SAXException(exception.getMessage());
    }
 
    /* (non-Javadoc)
     * @see org.xml.sax.ErrorHandler#fatalError(org.xml.sax.SAXParseException)
     */
    public void fatalError(SAXParseException exception) throws SAXException {
      exception.printStackTrace();
      throw new  SAXException(exception.getMessage());
    }
}
