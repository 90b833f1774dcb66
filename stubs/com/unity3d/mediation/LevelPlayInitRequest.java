package com.unity3d.mediation;

/** Stand-in for LevelPlayInitRequest of the Unity Ads SDK (not served): only the members this app calls. */
public class LevelPlayInitRequest {
}
