/*
 * Abstract request type whose subclasses supply the bytes to send. Its static Builder only stores
 * a key set through a chainable setter, and TaskInfo has no members.
 */
package license;

/** A licence request ready to be sent; it is sent as its bytes. */
public abstract class LicenseRequestBuilder {
    public abstract byte[] toByteArray();

    /** A fresh request builder. */
    public static Builder newBuilder() {
        return new Builder();
    }

    /** Builds a request for a key set. */
    public static final class Builder {
        public DrmKeySet keySet;

        /**
         * Returns this so that calls can be chained.
         */
        public Builder setKeySet(DrmKeySet keySet) {
            this.keySet = keySet;
            return this;
        }
    }

    /** The licence task a request belongs to. */
    public static final class TaskInfo {
    }
}
