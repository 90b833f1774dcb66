// Stands in for the Facebook SDK's flush reasons.
package com.facebook.appevents;

public enum GETtzhMU_2 {
    EXPLICIT, TIMER, SESSION_CHANGE, PERSISTED_EVENTS, EVENT_THRESHOLD, EAGER_FLUSHING_EVENT
}
