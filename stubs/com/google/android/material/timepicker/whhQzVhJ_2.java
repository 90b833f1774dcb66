package com.google.android.material.timepicker;

/** Stand-in for whhQzVhJ_2 of the library SDK (not served): only the members this app calls. */
public class whhQzVhJ_2 {
    public void bIECxMWv() { }
}
