package com.inmobi.unifiedId;

/** Stand-in for InMobiUnifiedIdInterface of the InMobi SDK (not served): the callback that receives unified ids. */
public interface InMobiUnifiedIdInterface {
}
