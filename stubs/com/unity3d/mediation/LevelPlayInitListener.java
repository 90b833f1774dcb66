package com.unity3d.mediation;

/** Stand-in for LevelPlayInitListener of the Unity Ads SDK (not served): only the members this app calls. */
public class LevelPlayInitListener {
}
