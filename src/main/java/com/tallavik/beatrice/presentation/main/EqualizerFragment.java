/*
 * Shows eight vertical sliders for equalizer levels, along with preset, reset, confirm and info
 * buttons, and reports level changes to the host activity. Slider positions are first restored
 * from an injected AudioStatus. After that, every slider release, reset or preset click runs
 * applySliderValues, which reads all eight sliders, runs them through PercentConverter, writes the
 * result back and hands it to the LevelListener the host must implement. Any slider move,
 * including one made by code, clears the preset highlights, so a preset click restyles its button
 * last. Views are bound in onCreateView, so onActivityCreated and every handler run after that
 * binding.
 */
package com.tallavik.beatrice.presentation.main;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tallavik.beatrice.R;
import com.tallavik.beatrice.presentation.AudioStatus;
import com.tallavik.beatrice.presentation.custom_views.VerticalSeekBar;
import com.tallavik.beatrice.presentation.mapper.PercentConverter;
import com.tallavik.beatrice.util.Logger;

public class EqualizerFragment extends Fragment
{
    @BindView(R.id.vsb1)
    VerticalSeekBar vsb1;
    @BindView(R.id.vsb2)
    VerticalSeekBar vsb2;
    @BindView(R.id.vsb3)
    VerticalSeekBar vsb3;
    @BindView(R.id.vsb4)
    VerticalSeekBar vsb4;
    @BindView(R.id.vsb5)
    VerticalSeekBar vsb5;
    @BindView(R.id.vsb6)
    VerticalSeekBar vsb6;
    @BindView(R.id.vsb7)
    VerticalSeekBar vsb7;
    @BindView(R.id.vsb8)
    VerticalSeekBar vsb8;
    @BindView(R.id.btnReset)
    ImageButton btnReset;
    @BindView(R.id.btnDefault)
    Button btnDefault;
    @BindView(R.id.btnGame)
    Button btnGame;
    @BindView(R.id.btnMovie)
    Button btnMovie;
    @BindView(R.id.btnMusic)
    Button btnMusic;
    @BindView(R.id.btnTick)
    ImageButton btnTick;
    @BindView(R.id.btnInfo)
    ImageButton btnInfo;


    /**
     * Host callback, cast from the attaching context; it is null before attach and after onDetach,
     * and applySliderValues dereferences it, so levels may only be applied while the fragment is
     * attached.
     */
    private LevelListener levelListener;
    /**
     * Copy of the store's bands written by restoreLevels; applySliderValues fills its own local
     * array and leaves this field as restored.
     */
    private int[] lastLevels = new int[]{0, 0, 0, 0, 0, 0, 0, 0};
    String TAG = "TAG";
    /**
     * Source of the starting levels; only restoreLevels reads it, so it must be set through
     * setEqualizerStore before onActivityCreated for the sliders to start from it.
     */
    AudioStatus equalizerStore;
    /**
     * Most recent dialog built by showInfoDialog; each call replaces it.
     */
    Dialog infoDialog;

    /**
     * Gives the fragment an empty arguments bundle; the store and the listener arrive separately,
     * through setEqualizerStore and onAttach.
     */
    public static EqualizerFragment newInstance()
    {
        EqualizerFragment fragment = new EqualizerFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Reset moves every slider to 50 and applies at once, so the host is told immediately; the
        // slider moves also clear any preset highlight through the listeners below.
        btnReset.setOnClickListener(v -> {
            setSliderValues(50, 50, 50, 50, 50, 50, 50, 50);
            applySliderValues();
        });

        // Runs before the slider listeners below exist, so restored positions neither clear
        // highlights nor report levels back to the host.
        restoreLevels();

        // All eight sliders get the same handling: any progress change clears the preset
        // highlights, and only lifting the finger applies all levels. setProgress fires
        // onProgressChanged but not onStopTrackingTouch, so the writes inside applySliderValues do
        // not start another apply.
        vsb1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                clearPresetHighlights();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
                applySliderValues();
            }
        });

        vsb2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                clearPresetHighlights();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
                applySliderValues();
            }
        });
        vsb3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                clearPresetHighlights();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
                applySliderValues();
            }
        });
        vsb4.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                clearPresetHighlights();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
                applySliderValues();
            }
        });
        vsb5.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                clearPresetHighlights();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
                applySliderValues();
            }
        });
        vsb6.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                clearPresetHighlights();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
                applySliderValues();
            }
        });
        vsb7.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                clearPresetHighlights();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
                applySliderValues();
            }
        });
        vsb8.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                clearPresetHighlights();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
                applySliderValues();
            }
        });
    }

    /**
     * Copies the stored bands into lastLevels and sets the sliders from PercentConverter.unchanged
     * of them; with a null store or null bands nothing happens. arraycopy throws
     * IndexOutOfBoundsException if bands has more than eight entries, and with fewer, the
     * remaining lastLevels entries keep their old values. The converted array must hold at least
     * eight values for the slider call. Called again after onActivityCreated, changed sliders
     * clear the highlights but report nothing.
     */
    public void restoreLevels()
    {
        if (equalizerStore != null && equalizerStore.bands != null)
        {
            System.arraycopy(equalizerStore.bands, 0, lastLevels, 0, equalizerStore.bands.length);

            int[] values = PercentConverter.unchanged(equalizerStore.bands);

            setSliderValues(values[0], values[1], values[2], values[3], values[4], values[5], values[6], values[7]);
        }
    }

    /**
     * Writes the values to the sliders in band order, first to eighth; once listeners are
     * attached, each write that changes a slider's progress fires its onProgressChanged.
     */
    private void setSliderValues(int vsb1, int vsb2, int vsb3, int vsb4, int vsb5, int vsb6, int vsb7, int vsb8)
    {
        this.vsb1.setProgress(vsb1);
        this.vsb2.setProgress(vsb2);
        this.vsb3.setProgress(vsb3);
        this.vsb4.setProgress(vsb4);
        this.vsb5.setProgress(vsb5);
        this.vsb6.setProgress(vsb6);
        this.vsb7.setProgress(vsb7);
        this.vsb8.setProgress(vsb8);
    }

    // Puts every preset button back into its unselected look.
    private void clearPresetHighlights()
    {
        btnMusic.setBackgroundResource(R.drawable.stroke_green);
        btnDefault.setBackgroundResource(R.drawable.stroke_green);
        btnGame.setBackgroundResource(R.drawable.stroke_green);
        btnMovie.setBackgroundResource(R.drawable.stroke_green);

        // getActivity() supplies the context for the colour lookup, so this needs the fragment
        // attached.
        btnMusic.setTextColor(ContextCompat.getColor(getActivity(), R.color.lime_green));
        btnMovie.setTextColor(ContextCompat.getColor(getActivity(), R.color.lime_green));
        btnGame.setTextColor(ContextCompat.getColor(getActivity(), R.color.lime_green));
        btnDefault.setTextColor(ContextCompat.getColor(getActivity(), R.color.lime_green));
    }

    @OnClick(R.id.btnInfo)
    public void onInfoClick()
    {
        showInfoDialog(getActivity(), getString(R.string.custom_level_info), getString(R.string.info_text));
    }

    @OnClick(R.id.btnTick)
    public void onTickClick()
    {
        // Confirming leaves the screen through the activity's back handling; levels were already
        // reported on each apply, so nothing more is sent here.
        getActivity().onBackPressed();
    }

    /**
     * The binding class wires this to all four preset buttons and passes the clicked one as
     * btnPreset, so its id chooses the slider values and it alone ends up highlighted.
     */
    @OnClick({R.id.btnDefault, R.id.btnGame, R.id.btnMovie, R.id.btnMusic})
    public void onPresetClick(Button btnPreset)
    {
        switch (btnPreset.getId())
        {
            case R.id.btnMusic:
                // Presets pass per-band offsets through PercentConverter.toPercent to get slider
                // positions, listed from the first slider to the eighth; Default writes 50
                // directly, the same position Reset uses.
                setSliderValues(
                        PercentConverter.toPercent(-2),
                        PercentConverter.toPercent(-1),
                        PercentConverter.toPercent(0),
                        PercentConverter.toPercent(0),
                        PercentConverter.toPercent(0),
                        PercentConverter.toPercent(2),
                        PercentConverter.toPercent(3),
                        PercentConverter.toPercent(4));
                break;

            case R.id.btnDefault:
                setSliderValues(50, 50, 50, 50, 50, 50, 50, 50);
                break;

            case R.id.btnGame:
                setSliderValues(
                        PercentConverter.toPercent(4),
                        PercentConverter.toPercent(3),
                        PercentConverter.toPercent(2),
                        PercentConverter.toPercent(0),
                        PercentConverter.toPercent(0),
                        PercentConverter.toPercent(2),
                        PercentConverter.toPercent(3),
                        PercentConverter.toPercent(4));
                break;

            case R.id.btnMovie:
                setSliderValues(
                        PercentConverter.toPercent(4),
                        PercentConverter.toPercent(3),
                        PercentConverter.toPercent(2),
                        PercentConverter.toPercent(0),
                        PercentConverter.toPercent(0),
                        PercentConverter.toPercent(0),
                        PercentConverter.toPercent(-1),
                        PercentConverter.toPercent(-2));
                break;
        }
        // applySliderValues rewrites the sliders, which fires their listeners and clears all
        // highlights. The chosen button must therefore be restyled after this call and after
        // clearPresetHighlights, or its highlight is lost.
        applySliderValues();
        clearPresetHighlights();
        btnPreset.setBackgroundResource(R.drawable.green_btn);
        btnPreset.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflates without attaching to container, since the fragment manager adds the returned
        // view itself, then binds the annotated fields and click handlers onto it.
        View view = inflater.inflate(R.layout.new_fragment_equalizer, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    public void setEqualizerStore(AudioStatus equalizerStore)
    {
        this.equalizerStore = equalizerStore;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement LevelListener; from API 23 the
        // framework calls this overload, which in turn reaches the Activity overload below.
        levelListener = (LevelListener) context;
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // Below API 23 only the Activity overload is called, so the listener is set here; from API
        // 23 the Context overload has already set it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            levelListener = (LevelListener) activity;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // Cleared so the fragment keeps no reference to a host it has left.
        levelListener = null;
    }

    // Reads the sliders, normalizes the levels, shows them again and passes them on.
    private void applySliderValues()
    {
        // Slider positions in band order, first to eighth, taken fresh on every apply.
        int[] lastLevels = new int[]{0, 0, 0, 0, 0, 0, 0, 0};
        lastLevels[0] = vsb1.getProgress();
        lastLevels[1] = vsb2.getProgress();
        lastLevels[2] = vsb3.getProgress();
        lastLevels[3] = vsb4.getProgress();
        lastLevels[4] = vsb5.getProgress();
        lastLevels[5] = vsb6.getProgress();
        lastLevels[6] = vsb7.getProgress();
        lastLevels[7] = vsb8.getProgress();

        // Positions pass through unchanged and then normalizeArray; the normalized values are both
        // what the sliders show afterwards and what the listener receives, so the two always
        // match.
        int[] unChanged = PercentConverter.unchanged(lastLevels);
        int[] normalized = PercentConverter.normalizeArray(unChanged);

        // Writing back fires the sliders' change listeners, which is why onPresetClick restyles
        // its button only after this method returns.
        setSliderValues(normalized[0], normalized[1], normalized[2], normalized[3], normalized[4], normalized[5], normalized[6], normalized[7]);

        // The same array written to the sliders goes to the host; it must hold at least eight
        // entries for the reads above.
        levelListener.onLevelsChanged(normalized);
    }

    /**
     * Implemented by the host activity; onAttach casts the context to it.
     */
    public interface LevelListener
    {
        void onLevelsChanged(int[] tenBand);
    }

    /**
     * Builds a fresh untitled dialog from dialog_eq, fills in its title and body, and shows it
     * over the dimmed screen. Back presses and outside touches are disabled, so only its button
     * closes it.
     */
    public void showInfoDialog(Context context, String title, String body)
    {
        Logger.logInfo("showErrorDialog: ");

        infoDialog = new Dialog(context);
        infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        infoDialog.setContentView(R.layout.dialog_eq);
        infoDialog.setCanceledOnTouchOutside(false);
        Button button = infoDialog.findViewById(R.id.button);
        TextView body_txt = infoDialog.findViewById(R.id.body);
        body_txt.setText(body);
        TextView title_txt = infoDialog.findViewById(R.id.title);
        title_txt.setText(title);

        button.setOnClickListener(v ->
        {
            infoDialog.cancel();
        });

        infoDialog.setCancelable(false);
        infoDialog.setCanceledOnTouchOutside(false);
        Window window = infoDialog.getWindow();
        if (window != null)
        {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // 1.0 is the full dim amount, so the screen behind is blacked out completely.
            window.setDimAmount(1.0f);
        }

        infoDialog.show();
    }
}
