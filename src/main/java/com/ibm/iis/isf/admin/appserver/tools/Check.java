/*
 * Decrypts each command-line argument with CryptoHelper and prints the results as UTF-8 text on
 * one space-separated line. An argument that fails is printed as its exception message.
 */
package com.ibm.iis.isf.admin.appserver.tools;

import com.ibm.iis.isf.security.crypto.CryptoHelper;

public class Check {

   public static void main(String[] args) {
      for(int i = 0; i != args.length; i++) {
         if (i != 0) System.out.print(" ");
		 try {
            System.out.print(new String(CryptoHelper.decrypt(args[i]), "UTF-8"));
		 } catch (Exception e) {
			System.out.print(e.getMessage());
		 }
      }
   }

}
