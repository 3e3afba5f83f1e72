package com.ibm.isf.licensing.configuration;

/**
 * This object represents a server feature, holding a CPU count and an
 * optional metric.
 */
public final class ServerFeature extends LicenseFeature
{
    private int cpuCount;
    
    private String metric = null;
    
    private static final String SUFFIX = "-";

    ServerFeature(ServerFeatureType type, String cpuCountSpecifier)
        throws FeatureValueParseException {

        setType(type);
        
        try {
            // Only the first "-" splits the value. For example, "4-PVU" gives 4 CPUs and metric
            // "PVU", "4" gives metric null, and "4-" gives metric "".
            int offset = cpuCountSpecifier.indexOf(SUFFIX);
            
            if (offset != -1) {
                metric = cpuCountSpecifier.substring(offset + 1);
                cpuCountSpecifier = cpuCountSpecifier.substring(0, offset);
            }
            
            // Any non-integer part, such as an empty string or a value that overflows int, becomes
            // a FeatureValueParseException. A null specifier would throw NullPointerException at
            // indexOf instead.
            cpuCount = Integer.parseInt(cpuCountSpecifier);
        } catch (NumberFormatException e) {
            // The message reports the count part without the metric when a "-" was present.
            throw new FeatureValueParseException(cpuCountSpecifier,
                type.getName());
        }
    }


    /**
     * Gets the number of CPUs allowed to be used.
     *
     * @return The number of CPUs allowed.
     */
    public int getCpuCount() {
        return cpuCount;
    }
    
    /**
     * Gets the metric given after the "-" in the feature value.
     *
     * @return The metric, or <code>null</code> if none was given.
     */
    public String getMetric() {
        return metric;
    }
}
