package com.facebook.bolts;

/**
 * Stand-in for the Facebook SDK's hidden-name exception that the app throws when a value matches
 * none of the cases it handles; kind says which check failed.
 */
public class gngQmHsr_2 extends RuntimeException {
    public final int kind;

    public gngQmHsr_2(int kind) {
        this.kind = kind;
    }
}
