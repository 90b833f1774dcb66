package com.moloco.sdk.internal;

/** Stand-in for the Moloco SDK's ad event URL tracker (not served); nothing is sent. */
public final class AehkkxkR_2 {
}
