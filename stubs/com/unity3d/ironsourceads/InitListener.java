package com.unity3d.ironsourceads;

/** Stand-in for InitListener of the ironSource SDK (not served): only the members this app calls. */
public interface InitListener {
}
