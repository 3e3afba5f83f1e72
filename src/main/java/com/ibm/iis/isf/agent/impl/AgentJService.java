/*
 * Runs the same construct, initialize and run sequence as AgentImpl.main, but as an operating
 * system service, reporting each state change to a JServiceManager. A control call can stop the
 * agent from another thread, after which run returns and the final state is reported.
 */
package com.ibm.iis.isf.agent.impl;

import com.ibm.iis.isf.util.logging.resources.Strings_Core;
import com.tivoli.core.orb.IJService;
import com.tivoli.core.orb.JServiceManager;

/**
 * 
 * Allows the agent to run as an OS service.
 *
 */
public final class AgentJService implements IJService {

    private static int serviceModes = 1;
    private static JServiceManager mgr;
    private static AgentImpl agent;

    private AgentJService() {
    }


   /**
    * @param args
    */
   public static void serviceMain( String[] args ) {
      // The manager and agent are static so serviceControl and its shutdown thread can reach the
      // ones created here; serviceMain must have set them first.
      mgr = new JServiceManager();
      mgr.setServiceState( 2, serviceModes, 0, 0, 120000 );

      try {
          agent = new AgentImpl();
          mgr.setServiceState( 4, serviceModes, 0, 0, 0 );
          agent.initialize();
      } catch ( Exception e ) {
          System.out.println(Strings_Core.E_UNABLETOINITIALIZE.getText(e.toString()));
          e.printStackTrace();
          mgr.setServiceState( 1, serviceModes, 0, 0, 0 );
          System.exit(2);
      }

      try {
          agent.run();
      } catch (Exception e) {
          System.out.println(Strings_Core.E_UNCAUGHTEXCEPTION.getText(e.toString()));
          e.printStackTrace();
          mgr.setServiceState( 1, serviceModes, 0, 0, 0 );
          System.exit(3);
      }

      mgr.setServiceState( 1, serviceModes, 0, 0, 0 );
   }

   /**
    * @param controlCode
    */
   public static void serviceControl( int controlCode ) {
       if ( controlCode == 1 ) {
           mgr.setServiceState( 3, serviceModes, 0, 0, 80000 );
           
           // Shutdown runs on a new thread so serviceControl returns at once; run in serviceMain
           // then sees the closed request manager and returns.
           new Thread () {
               public void run() {
                   agent.shutdown();
               } 
           }.start();
       } else {
          mgr.setServiceState( 4, serviceModes, 0, 0, 0 );
       }
   }

   /**
    * @param controlCode
    *
    * @return whether the console signal is handled
    */
   public static boolean consoleSignal( int controlCode ) {
      if ( ( controlCode == 5 ) || ( controlCode == 6 ) ) {
         return true;
      }

      return false;
   }
}
