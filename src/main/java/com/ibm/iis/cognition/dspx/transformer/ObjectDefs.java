package com.ibm.iis.cognition.dspx.transformer;

// *********************************************************************************************** 
//  This module declares the supported Repository object types and related global items.
//
//    Public non-class items declared in this module:
//        DSC_ENABLE_ITEM
//        DSC_DISABLE_ITEM
//        DSC_MENUITEM_SEPARATOR_BAR
//        DSC_SUBMENU_START
//        DSC_SUBMENU_FINISH
//        DSC_MENUITEM_SEPARATOR
//        gType
//        gTypeCustom
//        gnReposHost
//        gnFM
//        gnVM
//        gnSM
//        gnTM
//        gnIM
//        goObjectServerManager
//
// *********************************************************************************************** 
//	Dependencies:
//		None
// *********************************************************************************************** 
//
public final class ObjectDefs {
	
    /**
     * Fixed size of 141 entries; indexing beyond 140 throws ArrayIndexOutOfBoundsException, and
     * slots stay null until they are assigned.
     */
    public static CObjectDef[] gType = new CObjectDef[141];
    
	// custom object types
    public static CObjectDef[] gTypeCustom;
 
	/**
	 * Single-character markers used in menu item strings; DSC_MENUITEM_SEPARATOR is a newline, so
	 * item text itself must not contain line breaks.
	 */
	public static final String DSC_ENABLE_ITEM = "+";
	public static final String DSC_DISABLE_ITEM = "-";
	public static final String DSC_MENUITEM_SEPARATOR_BAR = "|";
	public static final String DSC_SUBMENU_START = ">";
	public static final String DSC_SUBMENU_FINISH = "<";
	public static final String DSC_MENUITEM_SEPARATOR = "\n";

	public static short gnReposHost;
	public static Object goObjectServerManager;
    public static String gnFM;
    public static String gnVM;
    public static String gnSM;
    public static String gnTM;
    public static String gnIM;
    public static Object oStaticData;
    public static Object goIMSDatabase;
    public static Object goIMSViewset;
}
