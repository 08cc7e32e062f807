/*
 * The main remote screen, with a pair button and a settings icon. Taps on either are forwarded
 * through ButterKnife click bindings to the hosting activity, which must implement
 * AudioRemoteListener. The listener is set in onAttach and dropped in onDetach, so the handlers
 * assume an attached fragment.
 */
package com.tallavik.beatrice.presentation.main;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tallavik.beatrice.R;

public class AudioRemoteFragment extends Fragment
{
    @BindView(R.id.pair_button)
    Button btnPair;
    @BindView(R.id.btnSettings)
    ImageView btnSetting;

    AudioRemoteListener listener;

    public AudioRemoteFragment()
    {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_audio_remote, container, false);
         // Binding assigns btnPair and btnSetting and hooks up both click methods; before this
         // they are null.
         ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onAttachFragment(Fragment childFragment)
    {
        super.onAttachFragment(childFragment);

    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Fails with ClassCastException if the host does not implement AudioRemoteListener.
        listener = (AudioRemoteListener) context;
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // Below API 23 onAttach(Context) is never called, so this overload sets the listener. From
        // API 23 on, onAttach(Context) has already done it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            listener = (AudioRemoteListener) activity;
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        listener = null;
    }

    @OnClick(R.id.btnSettings)
    public void onSettings()
    {
        listener.onSettingsClicked();
    }

    @OnClick(R.id.pair_button)
    public void onPairButtonClick()
    {
        listener.onPairButtonClicked();
    }

    public interface AudioRemoteListener
    {
        void onSettingsClicked();

        void onPairButtonClicked();
    }
}
