/*
 * Immutable value object that carries one Android client's device, locale, network-code and build
 * details, exposed through the ClientInfo getters. The constructor stores each argument as given,
 * with no checks, so any field may be null. The getters return those fields. equals compares them
 * with any ClientInfo through its getters, and hashCode folds the same twelve fields in
 * declaration order.
 */
package app.clientinfo;

import androidx.annotation.Nullable;

/**
 * {@link ClientInfo} implementation holding Android device details (sdk version, model, hardware,
 * device, product, os build, manufacturer, fingerprint) along with locale, country, mccMnc and
 * application build.
 */
public final class AndroidClientInfo extends ClientInfo {

    /**
     * Boxed Integer rather than int, so an unknown SDK level can be null. For the same reason
     * equals compares it with Integer.equals rather than ==.
     */
    @Nullable
    public final Integer sdkVersion;
    @Nullable
    public final String model;
    @Nullable
    public final String hardware;
    @Nullable
    public final String device;
    @Nullable
    public final String product;
    @Nullable
    public final String osBuild;
    @Nullable
    public final String manufacturer;
    @Nullable
    public final String fingerprint;
    @Nullable
    public final String locale;
    @Nullable
    public final String country;
    @Nullable
    public final String mccMnc;
    @Nullable
    public final String applicationBuild;

    /**
     * Parameter order matches the order of the fields and of toString, equals and hashCode. Every
     * parameter after the first is a String, so two swapped arguments still compile and silently
     * land in the wrong fields.
     */
    public AndroidClientInfo(
                      @Nullable Integer sdkVersion,
                      @Nullable String model,
                      @Nullable String hardware,
                      @Nullable String device,
                      @Nullable String product,
                      @Nullable String osBuild,
                      @Nullable String manufacturer,
                      @Nullable String fingerprint,
                      @Nullable String locale,
                      @Nullable String country,
                      @Nullable String mccMnc,
                      @Nullable String applicationBuild) {
        this.sdkVersion = sdkVersion;
        this.model = model;
        this.hardware = hardware;
        this.device = device;
        this.product = product;
        this.osBuild = osBuild;
        this.manufacturer = manufacturer;
        this.fingerprint = fingerprint;
        this.locale = locale;
        this.country = country;
        this.mccMnc = mccMnc;
        this.applicationBuild = applicationBuild;
    }

    /**
     * Each getter is final and returns its stored field unchanged, null included.
     */
    @Override
    @Nullable
    public final Integer getSdkVersion() {
        return sdkVersion;
    }

    @Override
    @Nullable
    public final String getModel() {
        return model;
    }

    @Override
    @Nullable
    public final String getHardware() {
        return hardware;
    }

    @Override
    @Nullable
    public final String getDevice() {
        return device;
    }

    @Override
    @Nullable
    public final String getProduct() {
        return product;
    }

    @Override
    @Nullable
    public final String getOsBuild() {
        return osBuild;
    }

    @Override
    @Nullable
    public final String getManufacturer() {
        return manufacturer;
    }

    @Override
    @Nullable
    public final String getFingerprint() {
        return fingerprint;
    }

    @Override
    @Nullable
    public final String getLocale() {
        return locale;
    }

    @Override
    @Nullable
    public final String getCountry() {
        return country;
    }

    @Override
    @Nullable
    public final String getMccMnc() {
        return mccMnc;
    }

    @Override
    @Nullable
    public final String getApplicationBuild() {
        return applicationBuild;
    }

    @Override
    public final String toString() {
        // String concatenation prints a null field as the text null, so model being null gives
        // "model=null". The output cannot tell a null field from the four-letter string "null".
        return "AndroidClientInfo{"
                + "sdkVersion=" + sdkVersion
                + ", model=" + model
                + ", hardware=" + hardware
                + ", device=" + device
                + ", product=" + product
                + ", osBuild=" + osBuild
                + ", manufacturer=" + manufacturer
                + ", fingerprint=" + fingerprint
                + ", locale=" + locale
                + ", country=" + country
                + ", mccMnc=" + mccMnc
                + ", applicationBuild=" + applicationBuild
                + "}";
    }

    @Override
    public final boolean equals(Object o) {
        // Identity shortcut: the same instance is equal without reading any field.
        if (o == this) {
            return true;
        }
        // Accepts any ClientInfo, not only AndroidClientInfo, and reads the other side only
        // through its getters. Another ClientInfo subclass whose getters return matching values
        // therefore compares equal. instanceof is false for null, so null and unrelated types fall
        // through to false.
        if (o instanceof ClientInfo) {
            ClientInfo that = (ClientInfo) o;
            // Each field uses the null-safe pattern: null matches only null, and otherwise the
            // field's own equals decides. The && chain stops at the first field that differs.
            return ((this.sdkVersion == null ? that.getSdkVersion() == null : this.sdkVersion.equals(that.getSdkVersion())))
                    && ((this.model == null ? that.getModel() == null : this.model.equals(that.getModel())))
                    && ((this.hardware == null ? that.getHardware() == null : this.hardware.equals(that.getHardware())))
                    && ((this.device == null ? that.getDevice() == null : this.device.equals(that.getDevice())))
                    && ((this.product == null ? that.getProduct() == null : this.product.equals(that.getProduct())))
                    && ((this.osBuild == null ? that.getOsBuild() == null : this.osBuild.equals(that.getOsBuild())))
                    && ((this.manufacturer == null ? that.getManufacturer() == null : this.manufacturer.equals(that.getManufacturer())))
                    && ((this.fingerprint == null ? that.getFingerprint() == null : this.fingerprint.equals(that.getFingerprint())))
                    && ((this.locale == null ? that.getLocale() == null : this.locale.equals(that.getLocale())))
                    && ((this.country == null ? that.getCountry() == null : this.country.equals(that.getCountry())))
                    && ((this.mccMnc == null ? that.getMccMnc() == null : this.mccMnc.equals(that.getMccMnc())))
                    && ((this.applicationBuild == null ? that.getApplicationBuild() == null : this.applicationBuild.equals(that.getApplicationBuild())));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Starts from the seed 1000003. For each field in declaration order it XORs in that
        // field's hash, using 0 for null, then multiplies by 1000003 before the next field, eleven
        // multiplications in all. int overflow wraps silently. The order matters: swapping the
        // model and hardware values changes the result.
        int h = 1000003;
        h ^= (sdkVersion == null) ? 0 : sdkVersion.hashCode();
        h *= 1000003;
        h ^= (model == null) ? 0 : model.hashCode();
        h *= 1000003;
        h ^= (hardware == null) ? 0 : hardware.hashCode();
        h *= 1000003;
        h ^= (device == null) ? 0 : device.hashCode();
        h *= 1000003;
        h ^= (product == null) ? 0 : product.hashCode();
        h *= 1000003;
        h ^= (osBuild == null) ? 0 : osBuild.hashCode();
        h *= 1000003;
        h ^= (manufacturer == null) ? 0 : manufacturer.hashCode();
        h *= 1000003;
        h ^= (fingerprint == null) ? 0 : fingerprint.hashCode();
        h *= 1000003;
        h ^= (locale == null) ? 0 : locale.hashCode();
        h *= 1000003;
        h ^= (country == null) ? 0 : country.hashCode();
        h *= 1000003;
        h ^= (mccMnc == null) ? 0 : mccMnc.hashCode();
        h *= 1000003;
        h ^= (applicationBuild == null) ? 0 : applicationBuild.hashCode();
        // Two AndroidClientInfo objects that are equal under equals give the same value here. Both
        // methods use the same twelve fields, and each field's own equals and hashCode.
        return h;
    }

}
