package com.ibm.iis.cognition.dspx.transformer;

/** EditServGlobals contains global values for the EditServ interface.
 */
public final class EditServGlobals
{
    /** enumeration of EO initialisation calls that can be made on an EditServ instance */
    public static enum e_EOInitType
    {
        /**
         * Constants are used by ordinal, so reordering or inserting entries changes the int values
         * that getValue and forValue exchange.
         */
        e_EOIT_Init,
        e_EOIT_CopyInit,
        e_EOIT_CloneInit;

        public int getValue() { return ordinal(); }
        /**
         * No range check: a value outside 0..2 throws ArrayIndexOutOfBoundsException.
         */
        public static e_EOInitType forValue(int v) { return values()[v]; }
    }

    /** Characters which must be converted to something else or the job will fail compile
 */
    public static final String FAILCOMPILE_CHARS = "#<>~";
    
    /**
     * menu flags for get operator menu function 
     */
    public static final short PROPMENU_INPUT_LINKS = 0x0001;
    /**
     * Each flag is a distinct bit, so flags combine with bitwise OR; 0x0001 | 0x0004 gives 0x0005.
     */
    public static final short PROPMENU_OUTPUT_LINKS = 0x0002;
    public static final short PROPMENU_ENABLE_ON_COLUMNS = 0x0004;
    public static final short PROPMENU_INCLUDE_ALL = 0x0008;

    
}
