// Stands in for the Facebook SDK's app event: a name and its parameters.
package com.facebook.appevents;

import android.os.Bundle;

public final class dxCNPHof_2 {
    public final String name;
    public final Bundle parameters;

    public dxCNPHof_2(String name, Bundle parameters) {
        this.name = name;
        this.parameters = parameters;
    }
}
