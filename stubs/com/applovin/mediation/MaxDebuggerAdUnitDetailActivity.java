package com.applovin.mediation;

/** Stand-in for MaxDebuggerAdUnitDetailActivity of the AppLovin SDK (not served): only the members this app calls. */
public class MaxDebuggerAdUnitDetailActivity extends android.app.Activity {
}
