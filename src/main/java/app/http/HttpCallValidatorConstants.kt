/*
 * Holds the call validator's shared logger, named after the Ktor HttpCallValidator plugin, and its
 * Boolean attribute key named ExpectSuccessAttributeKey.
 */
package app.http

import org.slf4j.Logger

val LOG: Logger = JoTPwjpC.nvJULBLc_2.nvJULBLc("io.ktor.client.plugins.HttpCallValidator")
val EXPECT_SUCCESS_KEY = RDGRXmdp.nvJULBLc_2<Boolean>("ExpectSuccessAttributeKey")
