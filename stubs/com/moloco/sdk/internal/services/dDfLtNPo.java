package com.moloco.sdk.internal.services;

/** Stand-in for dDfLtNPo of the Moloco SDK (not served): only the members this app calls. */
public class dDfLtNPo {
    public static class dxCNPHof_2<T> {
    }
}
