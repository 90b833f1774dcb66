package com.moloco.sdk.internal.services;

/** Stand-in for the Moloco SDK's session that its value source reads (not served); no member of it is called. */
public class FileSizeFormatter {
}
