/*
 * An abstract set of device and build fields attached to a report. Every getter is nullable, so a
 * reader must handle a missing value for each field on its own, including the boxed SDK version.
 */
package app.clientinfo;

import androidx.annotation.Nullable;

/**
 * Facts about the device and app that a report carries.
 */
public abstract class ClientInfo {

    @Nullable
    public abstract Integer getSdkVersion();

    @Nullable
    public abstract String getModel();

    @Nullable
    public abstract String getHardware();

    @Nullable
    public abstract String getDevice();

    @Nullable
    public abstract String getProduct();

    @Nullable
    public abstract String getOsBuild();

    @Nullable
    public abstract String getManufacturer();

    @Nullable
    public abstract String getFingerprint();

    @Nullable
    public abstract String getLocale();

    @Nullable
    public abstract String getCountry();

    @Nullable
    public abstract String getMccMnc();

    @Nullable
    public abstract String getApplicationBuild();
}
