package com.vungle.ads.internal.network;

/** Stand-in for Response of the Vungle (Liftoff) SDK (not served): only the members this app calls. */
public class Response<T> {
}
