package com.unity3d.ironsourceads;

/** Stand-in for InitRequest of the ironSource SDK (not served): only the members this app calls. */
public class InitRequest {
}
