/*
 * Has no members; implementers are grouped only by type.
 */
package com.moloco.sdk.internal.services.encryption;

public interface Encryptor {
}
