package com.moloco.sdk.acm.eventprocessing;

/** Stand-in for the Moloco SDK's event processor (not served): the scope its work runs in. */
public class nEWTzzOM_2 {
    public Object dxCNPHof;
}
