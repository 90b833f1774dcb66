/*
 * Declares no members, so implementers share only this type.
 */
package com.moloco.sdk.internal.services.bidtoken;

public interface BidTokenSource {
}
