package com.inmobi.unifiedId;

/** Stand-in for InMobiUserDataModel of the InMobi SDK (not served): only the members this app calls. */
public class InMobiUserDataModel {
}
