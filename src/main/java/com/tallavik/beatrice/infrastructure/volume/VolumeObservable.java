/*
 * Exposes changes in music-stream volume as an RxJava Observable of percentages. create defers
 * construction, so each subscription gets a fresh instance subscribed on the io scheduler.
 * subscribe registers a VolumeObserver on Settings.System whose callbacks forward each percent to
 * the emitter, and disposal unregisters it. The context is held weakly; if it has been collected,
 * nothing is registered and the stream stays silent without completing.
 */
package com.tallavik.beatrice.infrastructure.volume;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposables;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class VolumeObservable implements ObservableOnSubscribe<Integer>
{

    protected final WeakReference<Context> contextRef;

    private VolumeObservable(Context context)
    {
        contextRef = new WeakReference<Context>(context);
    }

    public static Observable<Integer> create(final Context context)
    {
        return Observable.defer(() -> Observable.create(new VolumeObservable(context))).subscribeOn(Schedulers.io());
    }

    @Override
    public void subscribe(ObservableEmitter<Integer> emitter) throws Exception
    {
        if (contextRef != null && contextRef.get() != null)
        {
            // Runs onChange on the main looper, so values are emitted on the main thread even
            // though subscription happens on io.
            Handler handler = new Handler(Looper.getMainLooper());
            final VolumeObserver volumeObserver = new VolumeObserver(contextRef.get(), handler, volume -> emitter.onNext(volume));
            // The disposable is attached before registration, so disposing at any later point
            // unregisters this observer.
            emitter.setDisposable(Disposables.fromAction(() ->
            {
                if (contextRef != null && contextRef.get() != null)
                {
                    contextRef.get().getContentResolver().unregisterContentObserver(volumeObserver);
                }
            }));

            if (contextRef != null && contextRef.get() != null)
            {
                // With notifyForDescendants true, a change to any setting under Settings.System
                // fires onChange, so the same percent can be emitted several times.
                contextRef.get().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, volumeObserver);
            }
        }
    }
}
