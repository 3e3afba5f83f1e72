/*
 * Holds scheduler configuration. Logging, naming, element and attribute names are looked up in the
 * ConstantData bundle when the class initializes. Thread pool limits, defaults, the EJB binding
 * keys and a date format are fixed in code. The Strings class in this package reads
 * SCHEDULER_LOG_CATEGORY from here.
 */
package com.ibm.iis.isf.scheduling.resources;

import com.ibm.iis.isf.util.format.ResourceAccessor;

import java.text.SimpleDateFormat;

/**
 * Definition of constants from <b>ConstantData.properties</b>.
 */
public class Constants extends ResourceAccessor {

    // Singleton instance of Constants
    private static final Constants BUNDLE = new Constants( "ConstantData" );

    //
    // Define publicly accessible constants.

    public static final String LOGGING_COMPONENT_NAME =
            BUNDLE.getValue( "logging.component.name" );

    /**
     * These fields initialize top to bottom after BUNDLE, which is why BUNDLE is declared first.
     */
    public static final String ROOT_LOG_CATEGORY =
            BUNDLE.getValue( "logging.category.root" );
    public static final String REPOSITORY_LOG_CATEGORY =
            BUNDLE.getValue( "logging.category.repository" );
    public static final String SCHEDULER_LOG_CATEGORY =
            BUNDLE.getValue( "logging.category.scheduler" );
    public static final String TASK_LOG_CATEGORY =
            BUNDLE.getValue( "logging.category.task" );

    public static final String SCHEDULER_INSTANCE_NAME =
            BUNDLE.getValue( "scheduler.instance.name" );
    public static final String SCHEDULER_THREAD_NAME =
            BUNDLE.getValue( "scheduler.thread.name" );
    public static final String SCHEDULER_JOB_GROUP_NAME =
            BUNDLE.getValue( "scheduler.jobGroup.name" );

    public static final String ELEMENT_TASK_SCHEDULE_ORIGIN =
            BUNDLE.getValue( "element.taskScheduleOrigin" );
    public static final String ELEMENT_COMPONENT =
            BUNDLE.getValue( "element.component" );
    public static final String ELEMENT_TOPIC =
            BUNDLE.getValue( "element.topic" );

    public static final String ATTRIBUTE_NAME =
            BUNDLE.getValue( "attribute.name" );
    public static final String ATTRIBUTE_DISPLAY_NAME =
            BUNDLE.getValue( "attribute.displayName" );
    public static final String ATTRIBUTE_DESCRIPTION =
            BUNDLE.getValue( "attribute.description" );

    /**
     * These are compile-time constants, so they are inlined into callers, and changing one means
     * recompiling every class that uses it.
     */
    public static final int SCHEDULING_MIN_THREAD_POOL_COUNT = 1;
    public static final int SCHEDULING_MAX_THREAD_POOL_COUNT = 200;
    public static final int SCHEDULING_MIN_THREAD_POOL_PRIORITY = 1;
    public static final int SCHEDULING_MAX_THREAD_POOL_PRIORITY = 9;
    public static final long SCHEDULING_MIN_LATE_TIME_WINDOW = 1;
    /**
     * The defaults fall inside the ranges above: 15 threads lies within 1 to 200, and priority 5
     * lies within 1 to 9.
     */
    public static final int DEFAULT_SCHEDULING_THREAD_POOL_COUNT = 15;
    public static final int DEFAULT_SCHEDULING_THREAD_POOL_PRIORITY = 5;
    /**
     * 60000 is 60 × 1000. The minimum window above is 1 in the same unit.
     */
    public static final long DEFAULT_SCHEDULING_LATE_TIME_WINDOW = 60000L;  // in millisecond (1 minute)

    // Support for EJB binding.
    public static final String EJB_BINDING_NAME = "EJB";
    public static final String EJB_BINDING_JNDI_PROPERTY_ID = "JNDIName";

    /**
     * The pattern gives month/day/two-digit year, hour of day 0-23, minutes, seconds, milliseconds
     * and an AM/PM marker.
     */
    public static final SimpleDateFormat DATE_FORMAT =
            new SimpleDateFormat( "MM/dd/yy HH:mm:ss:S a" );

    public Constants( String bundleName ) {
        super( bundleName );
    }
}
