// Stands in for Firebase Performance's Clock (firebase-perf, not served): the source of the
// trace timers.
package com.google.firebase.perf.util;

public class Clock {
}
