// Stands in for the Facebook SDK's app-id and access-token pair that app events are grouped by.
package com.facebook.appevents;

import java.util.Objects;

public final class nvJULBLc_2 {
    public final String accessToken;
    public final String applicationId;

    public nvJULBLc_2(String accessToken, String applicationId) {
        this.accessToken = accessToken;
        this.applicationId = applicationId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof nvJULBLc_2 && Objects.equals(((nvJULBLc_2) o).accessToken, accessToken)
                && Objects.equals(((nvJULBLc_2) o).applicationId, applicationId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(accessToken, applicationId);
    }
}
