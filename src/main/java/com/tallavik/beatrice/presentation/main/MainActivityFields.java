package com.tallavik.beatrice.presentation.main;

import com.tallavik.chromakit.models.ChromaMode;

/**
 * Static setters that write MainActivity fields directly.
 */
public final class MainActivityFields {
    public static void setPresenter(MainActivity obj, DeviceController deviceController) {
        obj.mainController = deviceController;
    }

    /**
     * The method name and the field differ: this stores faqUrl, and the two setters below store
     * termsUrl and privacyUrl.
     */
    public static void setDeviceName(MainActivity obj, String faqUrl) {
        obj.faqUrl = faqUrl;
    }

    public static void setDeviceId(MainActivity obj, String termsUrl) {
        obj.termsUrl = termsUrl;
    }

    public static void setFirmwareVersion(MainActivity obj, String privacyUrl) {
        obj.privacyUrl = privacyUrl;
    }

    public static void setChromaModes(MainActivity obj, ChromaMode[] chromaModes) {
        obj.chromaModes = chromaModes;
    }
}
