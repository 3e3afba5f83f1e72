package com.ibm.iis.ds4j;

/** Interface of link-only stage. */
public abstract class PassiveStage
    extends Stage
{
    /**
     * Always return stage status as unresolvable for passive stages
     * @return Always {@link Integer#MIN_VALUE}
     */
    public int getStatus(int mode)
    {
        // The mode argument is ignored. The fixed Integer.MIN_VALUE matches the "unreachable"
        // value LinkInfo uses for a missing row count.
        return Integer.MIN_VALUE;
    }
}
