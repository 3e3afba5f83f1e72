/*
 * Changes the application server admin credentials that the tools keep on disk. For an "lwas"
 * server type it stores given key/value pairs in a properties file (or just logs a message) and
 * stops there. Otherwise it refuses a clustered "was" setup, runs the wsadmin update, re-registers
 * the Windows service when one exists, and then rewrites the metadata server info file. On
 * non-Windows hosts it then restricts that file to mode 600. The fields it reads (server type,
 * paths, node, server, credentials, key/value arrays, encode flag) come from AppServerBase and
 * must be set before run() is called.
 */
package com.ibm.iis.isf.admin.appserver.tools;

import com.ibm.iis.isf.admin.common.MetadataServerInfo;
import com.ibm.iis.isf.util.common.ArrayUtil;
import com.ibm.iis.isf.util.common.RunCommand;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.Properties;

/**
 * Change WAS Administrator user name and/or password in the metadataserver.info file and update the WAS service
 */
public final class ChangeWasUserInfo extends AppServerBase {

   /**
    * The order of steps matters: the wsadmin update runs first, then the Windows service, then the
    * info file. A failure in the service or file step therefore leaves wsadmin already changed.
    */
   public void run() {
      final String option = "-changeWasUserInfo";

      // Handle changeWasUserInfo for lwas
      if ("lwas".equalsIgnoreCase(appServerType)) {
         // All three of propsFile, keys and values must be set for the properties update; with any
         // of them null the lwas case only logs that the info was updated.
         if (propsFile != null && keys != null && values != null) {
            updateBootstrapProperties();
         } else {
            log.info(Strings_Core.I_LWAS_INFO_UPDATED, new Object[] { option });
         }
         return;
      }

      // Read before the type check because the same flag is written back as WAS_CLUSTER. Server
      // types other than "lwas" and "was" skip the cluster refusal and go on to the update.
      boolean clusterFlag = MetadataServerInfo.isCluster();
      // Handle changeWasUserInfo for was
      if ("was".equalsIgnoreCase(appServerType)) {
         if (clusterFlag) {
            log.warn(Strings_Core.W_WAS_COMMAND_NOT_SUPPORTED_IN_CLUSTER);
            return;
         }
      }

      // Run the wsadmin update
      wsadmin(option);

      log.info(Strings_Core.I_WAS_INFO_UPDATED, new Object[] { node, server });  // just report that WAS user info has been updated

      try {
         if (isWindows) {
            File wasService = new File(wasHome, "bin/WASService.exe");
            RunCommand cmd;

            // Check if the WAS service exist
            boolean wasService_no_exist = true;
            cmd = new RunCommand().dir(wasHome).add(wasService.getPath());
            cmd.add("-status").add(node);
            int res = cmd.run();
            // Exit code 3 from the status query is taken to mean no service is registered. Any
            // other code, including a failing status call, leads to re-adding the service.
            if (res != 3) {
               wasService_no_exist = false;
            }

            // Update the WAS service information
            if (!wasService_no_exist) {
               cmd = new RunCommand().dir(wasHome).add(wasService.getPath());
               // Re-adding the service with the same node name updates its registration. The
               // current user and password go into the stop arguments, and -encodeParams is passed
               // with them.
               cmd.add("-add").add(node).add("-serverName").add(server).add("-profilePath").add(wasUserRoot);
               cmd.add("-stopArgs").add("-user " + user + " -password " + password);
               cmd.add("-encodeParams");
               cmd.run();
               log.info(Strings_Core.I_WAS_SERVICE_UPDATED);
            } else {
               // was service does not exist.  No error message just log message.
               log.debug(Strings.D_NO_WAS_SERVICE);
            }
         }

         {
            // Update the metadataserver.info file
            File file = new File(root, MetadataServerInfo.METADATASERVER_INFO_FILE);
            // The info file is truncated and fully rewritten with exactly these five keys. Any
            // other entries it held are dropped.
            PrintWriter pw = new PrintWriter(new FileOutputStream(file));
            try {
               pw.println("AS_TYPE=was");
               pw.println("WAS_PROFILE=\"" + wasUserRoot + "\"");
               pw.println("WAS_ADMIN_USER=" + xUser_new);
               pw.println("WAS_ADMIN_PW=" + xPassword_new);
               // For example, a non-clustered setup writes WAS_CLUSTER=false.
               pw.println("WAS_CLUSTER=" + clusterFlag);
            } finally {
               pw.close();
            }

            // Only non-Windows hosts get chmod 600 (owner read and write), and only those hosts
            // log the info-file message.
            if (!isWindows) {
               RunCommand cmd = new RunCommand();
               cmd.dir(root);
               cmd.add("chmod").add("600").add(MetadataServerInfo.METADATASERVER_INFO_FILE);
               cmd.run();
               log.info(Strings_Core.I_METADATASERVER_INFO_UPDATED);
            }
         }

      } catch (Exception e) {
         // Any exception from the service or file steps is printed, then reported through
         // logErrorAndExit with the info file's absolute path.
         printer.print(e.getLocalizedMessage());
         logErrorAndExit(Strings_Core.E_FILE_DOES_NOT_EXIST, new Object[] { new File(root, MetadataServerInfo.METADATASERVER_INFO_FILE).getAbsolutePath() });
      }

   }


   /**
    * Stores the given key/value pairs in the properties file.
    */
   private void updateBootstrapProperties() 
   {
      /* Check if there is an uneven number of args */
      if (keys.length != values.length)
         logErrorAndExit(Strings_Core.E_ARGS_VALUES_MISMATCH, new Object[] { ArrayUtil.toString(new String[] { Constants.A_KEY_NAME, Constants.A_VALUE_NAME}, ",") });
      final File file = new File(propsFile);
      if (!file.exists())        
         logErrorAndExit(Strings_Core.E_FILE_DOES_NOT_EXIST, new Object[] { file.getAbsolutePath() });
      
      /* load the file as properties */
      final Properties props = new Properties();
      FileInputStream is = null;
      try {
         is  = new FileInputStream(file) ;
         props.load(is) ;
      } catch(Exception e) {
         printer.print(e.getLocalizedMessage());
         logErrorAndExit(Strings_Core.E_FILE_DOES_NOT_EXIST, new Object[] { file.getAbsolutePath() });
      } finally {
         if (is != null) try { is.close(); } catch (Exception e) {}
      }
         
      // keys[i] pairs with values[i]. A key given twice ends with its last value, because put
      // replaces the earlier entry.
      for(int i = 0; i < keys.length; i++) {
         final String key = keys[i];
         // With encode set, each value is stored as encryptPassword's result instead of as plain
         // text.
         if (encode)
            props.put(key, encryptPassword(values[i]));
         else
            props.put(key, values[i]);  
      }

      /* Write back the file */
      FileOutputStream out = null;
      try {
         out = new FileOutputStream(file);
         // store rewrites the whole file from the loaded set plus the new pairs, so existing
         // entries are kept. Comments and the original order are not preserved.
         props.store(out, null);
      } catch(Exception e) {
         printer.print(e.getLocalizedMessage());
         logErrorAndExit(Strings_Core.E_FILE_DOES_NOT_EXIST, new Object[] { file.getAbsolutePath() });
      } finally {
         if (out != null) try { out.close(); } catch (Exception e) {}
      }
   }
}
