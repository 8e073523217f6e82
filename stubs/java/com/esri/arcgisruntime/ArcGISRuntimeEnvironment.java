package com.esri.arcgisruntime;

/**
 * Stand-in for the ArcGIS Runtime SDK's ArcGISRuntimeEnvironment (the SDK can't be had). This
 * stand-in holds no licence keys and can validate none, so every key, the app's placeholder
 * included, is refused and the runtime runs unlicensed.
 */
public final class ArcGISRuntimeEnvironment {

    /** The outcome of setting a licence. */
    public enum LicenseStatus {
        INVALID
    }

    private ArcGISRuntimeEnvironment() {
    }

    public static LicenseStatus setLicense(String licenseKey) {
        return LicenseStatus.INVALID;
    }
}
