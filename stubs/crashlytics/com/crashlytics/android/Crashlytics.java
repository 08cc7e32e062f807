/*
 * Stand-in for the crash-reporting kit, a hosted service that is not rebuilt here. It is only
 * handed to Fabric.with and does nothing.
 */
package com.crashlytics.android;

public class Crashlytics {
}
