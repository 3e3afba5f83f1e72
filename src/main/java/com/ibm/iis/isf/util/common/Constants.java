package com.ibm.iis.isf.util.common;

/**
 * This class holds common constant values.
 *
 */
public abstract class Constants
{
   // ===========================================
   //  Class declarations
   // ===========================================
   /** 
    *  The name of the servlet param that holds the data from
    *  the registry for the SignersInfo.
    * 
    **/
   public static final String REG_SERVLET_PARAM_SIGNERSINFO = "SignersInfo";   
   
   /** The friendly name for the isCluster config prop. **/
   public static final String SIGNERSINFO_ISCLUSTER = "IsCluster"; 
   
   /** The friendly name for the bootstrap host config prop. **/
   public static final String SIGNERSINFO_BOOTSTRAP_HOST = "Bootstrap_Host"; 
   
   /** The friendly name for the bootstrap port config prop. **/
   public static final String SIGNERSINFO_BOOTSTRAP_PORT = "Bootstrap_Port"; 
   
   
   /** The friendly name for the SOAP host config prop. **/
   public static final String SIGNERSINFO_SOAP_HOST = "SOAP_Host"; 
   
   /** The friendly name for the SOAP port config prop. **/
   public static final String SIGNERSINFO_SOAP_PORT = "SOAP_Port"; 
    
   /** 
    * Time zone string pattern; the placeholder takes the time zone offset.
    **/
   public static final String TIMEZONE_STRING = "UTC {0}";

   /** Colon (:) character **/
   public static final String COLON_CHAR = ":";
   
}
