package com.ibm.iis.isf.binding.rest2.runtime;

import com.ibm.iis.isf.util.logging.resources.Strings_Core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.fileupload.MultipartStream;

/**
 * MultipartParser is a helper class to parse a multipart/form-data HTTP request
 * and make the various components available.
 */
public final class MultipartParser {
  /**
   * The prefix and header-name searches below are case-sensitive, so "Boundary=" or a lowercase
   * "content-disposition" header name is not found.
   */
  private static final String BOUNDARY_PREFIX = "boundary=";
  private static final String HEADER_CONTENTTYPE = "Content-Type";
  private static final String HEADER_CONTENTDISPOSITION = "Content-Disposition";
  private static final String CHARSET_PREFIX = "charset=";
  private static final String NAME_PREFIX = "name=";

  /**
   * The singular method to extract the individual MIME parts within a multipart/form-data request,
   * as well as to extract the corresponding headers.
   */
  public static HashMap<String,MultipartParam> parse(HttpServletRequest request) throws ServletException, IOException {
    final String LOG_METHODNAME = "parse()";
    if (logger.isLoggable(Level.FINER)) {
      logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
    }
    
    /* Pull out the boundary */
    byte[] boundaryBytes = getBoundaryBytes(request);

    /* Initialize for processing */
    HashMap<String,MultipartParam> result = new HashMap<String,MultipartParam>();
    // A null boundary means the request Content-Type had no "boundary=" parameter, and the body
    // cannot be split without it.
    if (boundaryBytes == null) {
      throw new ServletException(Strings_Core.E_MULTIPART_BAD_BOUNDARY.getText());
    }

    /* Walk through the multi-part, looking for parts */
    MultipartStream mpStream = new MultipartStream(request.getInputStream(), boundaryBytes);
    // skipPreamble drops any bytes before the first boundary and returns false if none is found,
    // so a body without parts gives an empty map, not an error.
    boolean hasAnotherPart = mpStream.skipPreamble();
    while (hasAnotherPart) {
      /* Process the headers */
      Map<String, String> headers = extractHeaders(mpStream.readHeaders());

      /* Process the Content-Disposition header (which tells us the name of the part) */
      String text = headers.get(HEADER_CONTENTDISPOSITION);
      // Every part must carry Content-Disposition. One part without it fails the whole request,
      // even after earlier parts were read.
      if (text == null) {
        throw new ServletException(Strings_Core.E_MULTIPART_NO_DISPOSITION.getText());
      }
      String name = null;
      
      /* Skip past everything up to and including the first semi-colon */
      int offset = text.indexOf(';');
      // Drops the disposition type, e.g. form-data; name="f1" becomes name="f1". Only the
      // parameter right after the first semicolon is tested, so form-data; filename="a.txt";
      // name="f1" is rejected as having no name.
      if (offset > 0) {
        text = text.substring(offset + 1).trim();
      }
      
      /* See if the next part is the 'name=' segment */
      if (!text.startsWith(NAME_PREFIX)) {
        throw new ServletException(Strings_Core.E_MULTIPART_NO_NAME.getText());
      }
      text = text.substring(NAME_PREFIX.length()).trim();
      // A quoted name ends at the next quote, so name="a"; filename="b" gives a. An unquoted name
      // keeps the rest of the header, later parameters included.
      if (text.charAt(0) == '"') {
        offset = text.indexOf('"', 1);
        name = text.substring(1, offset);
      } else {
        name = text;
      }
      
      /* Create the MultiPartParam */
      MultipartParam param = new MultipartParam();

      /* See if we have a Content-Type segment .. */
      String contentType = headers.get(HEADER_CONTENTTYPE);
      if (contentType != null) {
        /* Split off the parameter after the semi-colon .. charset may not even be present */
        offset = contentType.indexOf(';');
        // Example: "text/plain; charset=UTF-8" gives contentType "text/plain" and charSet "UTF-8".
        // A charset that is not the first parameter is not picked up, and charSet stays null.
        if (offset > 0) {
          text = contentType.substring(offset + 1).trim();
          contentType = contentType.substring(0, offset);
          if (text.startsWith(CHARSET_PREFIX)) {
            param.charSet = text.substring(CHARSET_PREFIX.length()).trim();
          }
        }
      }

      /* Possibly found a binary file */
      if ("application/octet-stream".equals(contentType)) {
        // Exact, case-sensitive match against the type with its parameters already split off.
        param.octetStream = true;
      }
      
      /* Read in the body */
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      // The whole part body is held in memory. It must be read before readBoundary moves on to the
      // next part.
      mpStream.readBodyData(bos);
      param.body = bos.toByteArray();

      /* Add the parameter to the map */
      result.put(name, param);

      /* Read the boundary to determine if we've got another parameter */
      hasAnotherPart = mpStream.readBoundary();
    }

    /* All done ... */
    if (logger.isLoggable(Level.FINER)) {
      logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
    }

    // Keys are part names. When two parts share a name, only the last one is kept.
    return result;
  }

  /**
   * Given a number of headers from the MIME part, pull 'em out and make 'em usable.
   */
  private static Map<String,String> extractHeaders(String rawHeaders) {
    final String LOG_METHODNAME = "extractHeaders()";
    if (logger.isLoggable(Level.FINER)) {
      logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
    }

    // State machine over the raw header block. The name runs up to the first colon, spaces after
    // the colon are skipped, and the value runs to the next CR or LF. Example: "Content-Type:
    // text/plain\r\n" maps Content-Type to text/plain. A value not followed by CR or LF is never
    // stored.
    final int SEARCHING_FOR_COLON = 0;
    final int SEARCHING_FOR_TO_COMMA = 1;
    final int NEED_AT_LEAST_ONE_CHAR = 2;
    int state = 0;
    int start = 0;
    String currName = null;
    HashMap<String, String> headerMap = new HashMap<String, String>();
    char[] headerChars = rawHeaders.toCharArray();

    /* Process the characters in turn */
    for (int offset = 0; offset < headerChars.length; offset++) {
      switch (state) {
        case SEARCHING_FOR_COLON:
          if (headerChars[offset] == ':') {
            /* Found the colon, capture the name */
            currName = new String(headerChars, start, offset - start);
            state = SEARCHING_FOR_TO_COMMA;
            continue;
          }

          // CR and LF each restart the name, so with CRLF endings the next name starts after the
          // LF.
          if ((headerChars[offset] == '\r') || (headerChars[offset] == '\n')) {
            /* Beginning of next header line (ugh) */
            start = offset + 1;
          }

          break;

        case SEARCHING_FOR_TO_COMMA:
          // A name followed only by spaces is stored with a null value, so the key is present but
          // maps to null.
          if ((headerChars[offset] == '\r') || (headerChars[offset] == '\n')) {
            /* Found the end of the header value. So set the value to nothing */
            headerMap.put(currName, null);
            state = SEARCHING_FOR_COLON;
          } else if (headerChars[offset] != ' ') {
            /* Found the first non-blank character of the value */
            start = offset;
            state = NEED_AT_LEAST_ONE_CHAR;
          }

          break;

        case NEED_AT_LEAST_ONE_CHAR:
          // Only leading spaces are skipped. Trailing spaces stay in the value.
          if ((headerChars[offset] == '\r') || (headerChars[offset] == '\n')) {
            /* Found the end of the header value. So set the value */
            headerMap.put(currName, new String(headerChars, start, offset - start));
            state = SEARCHING_FOR_COLON;
          }

          break;
      }
    }

    /* All done ... */
    if (logger.isLoggable(Level.FINER)) {
      logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
    }

    return headerMap;
  }

  /**
   * Given the original HttpServletRequest, extract the boundary.
   */
  private static byte[] getBoundaryBytes(HttpServletRequest request) {
    final String LOG_METHODNAME = "getBoundaryBytes()";
    if (logger.isLoggable(Level.FINER)) {
      logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
    }

    String contentType = request.getContentType();
    String charEncoding = request.getCharacterEncoding();
    
    int offset = contentType.indexOf(BOUNDARY_PREFIX);
    if (offset < 0) {
      return null;
    }
    String boundary = contentType.substring(offset + BOUNDARY_PREFIX.length());
    // Example: multipart/form-data; boundary="AaB03x"; x=y gives AaB03x.
    offset = boundary.indexOf(';');
    if (offset >= 0) {
      boundary = boundary.substring(0, offset);
    }
    boundary = boundary.trim();
    // The length check keeps a lone quote, which both starts and ends with a quote, from being
    // cut.
    if ((boundary.length() > 1) && boundary.startsWith("\"") && boundary.endsWith("\"")) {
      boundary = boundary.substring(1, boundary.length() - 1);
    }
    byte[] boundaryBytes = null;
    try {
      // Uses the request charset when set, otherwise the platform default. An unknown charset name
      // becomes an unchecked exception.
      if (charEncoding != null) {
        boundaryBytes = boundary.getBytes(request.getCharacterEncoding());
      }
    } catch (UnsupportedEncodingException e) {
      throw new RuntimeException(e);
    }
    if (boundaryBytes == null) {
      boundaryBytes = boundary.getBytes();
    }
    
    if (logger.isLoggable(Level.FINER)) {
      logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
    }
    
    return boundaryBytes;
  }

  /**
   * The MultipartParam helper class provides easy access to the MIME part name, content, etc.
   */
  public static class MultipartParam {
    /**
     * Set only by parse. charSet is null when the part had no leading charset parameter.
     */
    private byte[] body;
    private String charSet;
    private boolean octetStream;
    
    /**
     * Get the body content as a set of bytes
     */
    public byte[] getBodyAsBytes() {
      final String LOG_METHODNAME = "getBodyAsBytes()";
      if (logger.isLoggable(Level.FINER)) {
        logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
      }
      
      if (logger.isLoggable(Level.FINER)) {
        logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
      }
      
      // Returns the internal array itself, so changes the caller makes show up in later calls.
      return this.body;
    }

    /**
     * Get the body content as a String.
     * @throws IOException 
     */
    public String getBodyAsString() throws IOException {
      final String LOG_METHODNAME = "getBodyAsString()";
      if (logger.isLoggable(Level.FINER)) {
        logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
      }
      
      /* If we know the character set then use it; otherwise just use the platform default - which could
       * easily result in garbage.
       */
      if (this.charSet != null) {
        // An unknown charset name raises UnsupportedEncodingException, which is an IOException.
        return new String(this.body, this.charSet);
      }
      if (logger.isLoggable(Level.FINER)) {
        logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
      }
      return new String(this.body);
    }

    /**
     * Get the character set of the body
     */
    public String getCharSet() {
      final String LOG_METHODNAME = "getCharSet()";
      if (logger.isLoggable(Level.FINER)) {
        logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
      }
      
      if (logger.isLoggable(Level.FINER)) {
        logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
      }

      return this.charSet;
    }

    /**
     * Is the body an untyped binary stream
     */
    public boolean isOctetStream() {
      final String LOG_METHODNAME = "isOctetStream()";
      if (logger.isLoggable(Level.FINER)) {
        logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
      }
      
      if (logger.isLoggable(Level.FINER)) {
        logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
      }

      return this.octetStream;
    }
  }
  
  /**
   * Logging boilerplate.
   */
  private static final String LOG_CLASSNAME = MultipartParser.class.getName();  //$NON-NLS$
  private static final Logger logger = Logger.getLogger(MultipartParser.class.getName());  //$NON-NLS$
}
