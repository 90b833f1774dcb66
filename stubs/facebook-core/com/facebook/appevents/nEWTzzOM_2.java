// Stands in for the Facebook SDK's flush behaviour.
package com.facebook.appevents;

public enum nEWTzzOM_2 {
    AUTO, EXPLICIT_ONLY
}
