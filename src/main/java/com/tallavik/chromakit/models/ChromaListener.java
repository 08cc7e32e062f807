package com.tallavik.chromakit.models;

/**
 * Result listener for Chroma Dialog
 */
public interface ChromaListener {

    /**
     * Receives the result from the dialog, through the listener that ChromaController.setChroma
     * sets on it.
     */
    void onChromaChanged(ChromaState state);

}
