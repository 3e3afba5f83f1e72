package com.ibm.iis.isf.util;

import com.ibm.iis.isf.security.impl.SessionFactory;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;
import com.ibm.iis.isf.util.web.EscapeUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Utility class to provide some common helper methods for HTTP requests
 */
public class HttpRequestUtil extends EscapeUtils {
    private static String className = HttpRequestUtil.class.getName();
    private static Logger logger = Logger.getLogger(className);

    /**
     * Return whether the request is a valid request or not.
     * @param request the http request to validate
     */
    public static boolean isValidRequest(HttpServletRequest request) {
        String methodName = "isValidRequest";
        boolean validRequest = true;

        // A null request is reported as valid.
        if ( request != null ) {
            logger.entering(className, methodName, request.getRequestURL());

            // Parameter names and every value are unescaped before the character check; the first
            // bad name or value stops the scan.
            Enumeration<?> paramNames = request.getParameterNames();
            while (paramNames.hasMoreElements()) {
                String param = (String) paramNames.nextElement();
                if (! isValidString(unescapeParameter( param ))) {
                    validRequest = false;
                    logger.severe(Strings_Core.E_BAD_CHARS_REQUEST_PARAM_NAME.getText(param));
                    break;
                }
                String[] paramValues = request.getParameterValues(param);
                if (paramValues != null && paramValues.length > 0) {
                    for (int i = 0; i < paramValues.length; i++) {
                        if (! isValidString(unescapeParameter( paramValues[i] ))) {
                            validRequest = false;
                            logger.severe(Strings_Core.E_BAD_CHARS_REQUEST_PARAM_VALUE.getText(new Object[] { param, paramValues[i] } ));
                            break;
                        }
                    }
                }
                // The inner break only leaves the value loop, so this second break is needed to
                // stop the outer loop too.
                if ( ! validRequest ) {
                    break;
                }
            }
        }
        logger.exiting(className, methodName, validRequest);
        return validRequest;
    }

    /**
     * Evaluate whether or not the provide http request is safe from doing a XSRF
     * attack.
     * @param req Request being evaluated.
     * @param res Response belonging to the request.
     * @return true if request is safe from XSRF attack, false otherwise.
     */
    public static boolean isXsrfSafe(HttpServletRequest req, HttpServletResponse res) throws IOException {
     	return SessionFactory.getInstance().isXsrfSafe(req, res);
     }
}
