package license;

/** A licence request ready to be sent; it is sent as its bytes. */
public abstract class LicenseRequestBuilder {
    public abstract byte[] toByteArray();
}
