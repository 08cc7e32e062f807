/*
 * Stand-in for the crash-reporting SDK's entry point, which is a hosted service and not served
 * here. It takes the kits it is handed and reports nothing anywhere.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static Fabric with(Context context, Object... kits) {
        return new Fabric();
    }
}
