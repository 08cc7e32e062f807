/*
 * Wraps the orhanobut Logger in static methods so callers use one class for setup and for every
 * log level. Init adds an adapter that writes to Android's log, and disableLogging adds one that
 * rejects every message.
 */
package com.tallavik.beatrice.util;

import com.orhanobut.logger.AndroidLogAdapter;

public class Logger {

    public static void init(){
        com.orhanobut.logger.Logger.addLogAdapter(new AndroidLogAdapter());
    }

    public static void disableLogging(){
        // This adds another adapter instead of removing the existing ones, so an adapter added
        // earlier by init keeps logging.
        com.orhanobut.logger.Logger.addLogAdapter(new AndroidLogAdapter() {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return false;
            }
        });
    }

    public static void logInfo(String message, Object... args){
        com.orhanobut.logger.Logger.i(message, args);
    }

    public static void logWarning(String message, Object... args){
        com.orhanobut.logger.Logger.w(message, args);
    }

    public static void logError(String message, Object... args){
        com.orhanobut.logger.Logger.e(message, args);
    }

    public static void logDebug(String message, Object... args){
        com.orhanobut.logger.Logger.d(message, args);
    }

    public static void logException(Throwable t, String message, Object... args){
        com.orhanobut.logger.Logger.e(t, message, args);
    }
}
