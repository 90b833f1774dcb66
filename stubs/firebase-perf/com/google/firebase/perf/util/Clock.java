// Stands in for Firebase Performance's Clock (firebase-perf, not served): the clock a trace's
// timers come from; the app's code only checks that a trace has one.
package com.google.firebase.perf.util;

public class Clock {
}
