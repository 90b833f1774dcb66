/*
 * Builds a NativeAdLoader from the caller's render session, bid functions, ad unit id and format,
 * and adds the parser held by OrtbComponents plus a new event collector on every call.
 */
package com.moloco.sdk.internal.publisher

import com.moloco.sdk.publisher.AdFormatType
import functions.BidFunction
import holders.ValueHolders
import render.AdRenderSession

object AdLoaderFactory {
    @JvmStatic
    fun create(
        renderSession: AdRenderSession,
        bidFunction: BidFunction,
        adUnitId: String,
        fallbackBidFunction: BidFunction,
        adFormat: AdFormatType,
    ): NativeAdLoader {
        // The held parser is cast to BidResponseParser, so a value of any other type throws
        // ClassCastException here.
        return NativeAdLoader(
            renderSession,
            bidFunction,
            adUnitId,
            fallbackBidFunction,
            com.moloco.sdk.internal.ortb.OrtbComponents.bidResponseParser.value as com.moloco.sdk.internal.ortb.BidResponseParser,
            ValueHolders.of(AdEventCollector()),
            adFormat,
        )
    }
}
