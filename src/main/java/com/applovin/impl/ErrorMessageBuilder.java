/*
 * Appends the exception's string form straight after the prefix with no separator; a null
 * exception appends the text null.
 */
package com.applovin.impl;

public final class ErrorMessageBuilder {
    public static String concatWithException(String str, Exception exc) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(exc);
        return sb.toString();
    }
}
