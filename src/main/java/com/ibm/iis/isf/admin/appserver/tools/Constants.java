/*
 * Resolves the tools' command-line argument names and short forms from the ConstantData resource
 * bundle into package-visible constants. This happens once, at class initialization. BUNDLE is
 * declared before the constants because static fields initialize in textual order, and each
 * constant reads from it. Each option has a pair of constants, read from keys
 * argument.<option>.name and argument.<option>.shortcut.
 */
package com.ibm.iis.isf.admin.appserver.tools;

import com.ibm.iis.isf.util.format.ResourceAccessor;

/**
 * Argument name constants loaded from the ConstantData resource bundle.
 */
final public class Constants extends ResourceAccessor {

   /** Global instance **/
   private final static Constants BUNDLE = new Constants("ConstantData");

   /**
    * Constructor
    */
   private Constants(final String bundleName) {
      // The constructor is private, so the single static BUNDLE is the only instance, and all
      // lookups go through the bundle named here.
      super(bundleName);
   }

   /***** Argument name definitions ***************************************/

   static final String A_CHANGE_WAS_USER_NAME       = BUNDLE.getValue("argument.changeWasUser.name");
   /**
    * Short form of the change-WAS-user option; it pairs with A_CHANGE_WAS_USER_NAME above.
    */
   static final String A_CHANGE_WAS_USER_SHORTCUT   = BUNDLE.getValue("argument.changeWasUser.shortcut");
   static final String A_CHANGE_DB_USER_NAME        = BUNDLE.getValue("argument.changeDbUser.name");
   static final String A_CHANGE_DB_USER_SHORTCUT    = BUNDLE.getValue("argument.changeDbUser.shortcut");
   static final String A_CHANGE_DB_STAGING_USER_NAME = BUNDLE.getValue("argument.changeDbStagingUser.name");
   static final String A_CHANGE_DB_STAGING_USER_SHORTCUT = BUNDLE.getValue("argument.changeDbStagingUser.shortcut");
   static final String A_TEST_NAME                  = BUNDLE.getValue("argument.test.name");
   static final String A_TEST_SHORTCUT              = BUNDLE.getValue("argument.test.shortcut");
   static final String A_WAITDB_NAME                = BUNDLE.getValue("argument.waitdb.name");
   static final String A_WAITDB_SHORTCUT            = BUNDLE.getValue("argument.waitdb.shortcut");
   /**
    * The time option; the wait tools read their time value as minutes.
    */
   static final String A_TIME_NAME                  = BUNDLE.getValue("argument.time.name");
   static final String A_TIME_SHORTCUT              = BUNDLE.getValue("argument.time.shortcut");
   static final String A_PASSWORD_NAME              = BUNDLE.getValue("argument.password.name");
   static final String A_PASSWORD_SHORTCUT          = BUNDLE.getValue("argument.password.shortcut");
   static final String A_USER_NAME                  = BUNDLE.getValue("argument.user.name");
   static final String A_USER_SHORTCUT              = BUNDLE.getValue("argument.user.shortcut");
   /**
    * The key and value names also appear in ChangeWasUserInfo's error when the key and value
    * counts differ.
    */
   static final String A_KEY_NAME                   = BUNDLE.getValue("argument.key.name");
   static final String A_KEY_SHORTCUT               = BUNDLE.getValue("argument.key.shortcut");
   static final String A_VALUE_NAME                 = BUNDLE.getValue("argument.value.name");
   static final String A_VALUE_SHORTCUT             = BUNDLE.getValue("argument.value.shortcut");
   /**
    * Names the properties file option that ChangeWasUserInfo's bootstrap update reads as
    * propsFile.
    */
   static final String A_FILE_NAME                  = BUNDLE.getValue("argument.file.name");
   static final String A_FILE_SHORTCUT              = BUNDLE.getValue("argument.file.shortcut");
   static final String A_WAITSVR_NAME               = BUNDLE.getValue("argument.waitsvr.name");
   static final String A_WAITSVR_SHORTCUT           = BUNDLE.getValue("argument.waitsvr.shortcut");
   /**
    * The bundle key used here is argument.genuid, with no dot inside "genuid".
    */
   static final String A_GEN_UID_NAME               = BUNDLE.getValue("argument.genuid.name");
   static final String A_GEN_UID_SHORTCUT           = BUNDLE.getValue("argument.genuid.shortcut");
}
