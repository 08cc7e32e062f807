/*
 * Static setters that write MainActivity's package-visible fields from outside the instance: the
 * controller, the faqUrl, termsUrl and privacyUrl strings, and the chroma mode array. Each one
 * assigns its argument unchanged, with no null check.
 */
package com.tallavik.beatrice.presentation.main;

import com.tallavik.chromakit.models.ChromaMode;

public final class MainActivityFields {
    public static void setPresenter(MainActivity obj, DeviceController deviceController) {
        obj.mainController = deviceController;
    }

    public static void setFaqUrl(MainActivity obj, String faqUrl) {
        obj.faqUrl = faqUrl;
    }

    public static void setTermsUrl(MainActivity obj, String termsUrl) {
        obj.termsUrl = termsUrl;
    }

    public static void setPrivacyUrl(MainActivity obj, String privacyUrl) {
        obj.privacyUrl = privacyUrl;
    }

    public static void setChromaModes(MainActivity obj, ChromaMode[] chromaModes) {
        obj.chromaModes = chromaModes;
    }
}
