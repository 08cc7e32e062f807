/*
 * Turns each content-change callback into the current STREAM_MUSIC volume as a whole percentage
 * and passes it to a Listener. The stream maximum is read once in the constructor, so a later
 * change to that maximum is not seen.
 */
package com.tallavik.beatrice.infrastructure.volume;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

public class VolumeObserver extends ContentObserver
{
    Listener listener;
    AudioManager audioManager;
    int maxVolume;

    public VolumeObserver(Context context, Handler handler, Listener listener)
    {
        super(handler);
        this.listener = listener;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    @Override
    public boolean deliverSelfNotifications()
    {
        return super.deliverSelfNotifications();
    }

    @Override
    public void onChange(boolean selfChange)
    {
        super.onChange(selfChange);
        // The integer division runs before Math.round, so the result is truncated: a volume of 7
        // with a maximum of 15 gives 700 / 15 = 46, not 47.
        int percent = Math.round(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / maxVolume);
        listener.onVolumeChanged(percent);
    }

    public interface Listener
    {
        void onVolumeChanged(int percent);
    }


}
