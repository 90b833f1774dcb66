/*
 * Builds the shared BidTokenService on first read of bidTokenService.value, passing device info, a
 * secret key, timestamp and platform inputs, an encryptor and default config into the token
 * generator.
 */
package com.moloco.sdk.internal.services.bidtoken

import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.services.encryption.TokenEncryptor
import com.moloco.sdk.service_locator.SecretKeyProvider
import com.moloco.sdk.service_locator.ServiceLocatorRegistry

/**
 * BidTokenServiceHolder holds the BidTokenService singleton instance.
 */
internal object BidTokenServiceHolder {
    /**
     * The default lazy is synchronized, so the block runs once even under concurrent first reads,
     * and a thrown exception makes the next read retry.
     */
    val bidTokenService: Lazy<BidTokenService> = lazy {
        MolocoLogger.info("BidTokenService", "Creating BidTokenService instance")
        // The timestamp is read once here, so the inputs keep the time of first access.
        BidTokenServiceImpl(
            deviceInfo = AppContextHolder.deviceInfo.value,
            tokenGenerator = BidTokenGenerator(
                secretKey = SecretKeyProvider.get(),
                inputs = BidTokenInputs(
                    timestampMillis = ServiceLocatorRegistry.getTimeProvider()(),
                    platform = ServiceLocatorRegistry.platformInfo.value(),
                ),
                encryptor = TokenEncryptor(),
                config = DefaultBidTokenConfig(),
            ),
        )
    }
}
