/*
 * Pairs a mode with a brightness; this is what ChromaListener.onChromaChanged receives.
 */
package com.tallavik.chromakit.models;

/**
 * POJO Class to export result state
 */
public class ChromaState {
    public ChromaMode mode;
    public ChromaBrightness brightness;

    @Override
    public String toString() {
        return "Chroma{" +
                "chromaMode=" + mode +
                ", brightness=" + brightness +
                '}';
    }
}
