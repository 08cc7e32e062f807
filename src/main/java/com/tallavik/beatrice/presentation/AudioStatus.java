/*
 * Holds volume, bass volume and band levels; toString prints only the two volumes.
 */
package com.tallavik.beatrice.presentation;

public class AudioStatus
{
    public int volume;
    public int bassVolume;
    public int[] bands;

    @Override
    public String toString() {
        return "AudioStatus{" +
                "volume=" + volume +
                ", bassVolume=" + bassVolume +
                '}';
    }
}
