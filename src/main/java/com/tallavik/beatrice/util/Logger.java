package com.tallavik.beatrice.util;

import com.b.a.a_2;
import com.b.a.f;

public class Logger {

    /**
     * Installs a check that answers false for every priority and tag.
     */
    public static void disableLogging(){
        f.a(new a_2() {
            @Override
            public boolean a(int priority, String tag) {
                return false;
            }
        });
    }

    public static void logInfo(String message, Object... args){
        f.a(message, args);
    }

    public static void logWarning(String message, Object... args){
        f.c(message, args);
    }

    public static void logError(String message, Object... args){
        f.d(message, args);
    }

    public static void logDebug(String message, Object... args){
        f.b(message, args);
    }

    /**
     * The throwable goes first, followed by the format string and its arguments.
     */
    public static void logException(Throwable t, String message, Object... args){
        f.a(t, message, args);
    }
}
