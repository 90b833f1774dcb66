/*
 * An immutable snapshot of a registration. Every field is final, so any change to the registration
 * means a new Record.
 */
package registration.model;

/** The stored registration: its state, id and auth token with the token's issue time and lifetime (seconds). */
public final class Record {
    public final Status.State status;
    public final String registrationId;
    public final String token;
    public final long issuedAt;
    public final long lifetime;

    public Record(Status.State status, String registrationId, String token, long issuedAt, long lifetime) {
        this.status = status;
        this.registrationId = registrationId;
        this.token = token;
        this.issuedAt = issuedAt;
        this.lifetime = lifetime;
    }

    public Status.State getStatus() {
        return status;
    }
}
