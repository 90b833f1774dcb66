// Stands in for the Trustlook cloud-scan SDK's server region.
package com.trustlook.sdk.data;

public enum dxCNPHof_2 {
    INTL,
    CHN
}
