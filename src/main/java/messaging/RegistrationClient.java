package messaging;

/**
 * The client of push token registration; its request answers with a bundle holding the token.
 */
public final class RegistrationClient {
}
