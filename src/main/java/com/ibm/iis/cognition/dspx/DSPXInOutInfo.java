/*
 * Declares an empty public class with no fields or methods.
 */
package com.ibm.iis.cognition.dspx;

public class DSPXInOutInfo {

}
