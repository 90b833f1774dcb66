package com.moloco.sdk.publisher;

/** Stand-in for AdShowListener of the Moloco SDK (not served): the publisher's show callbacks. */
public interface AdShowListener {
}
