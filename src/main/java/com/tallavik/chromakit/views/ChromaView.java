/*
 * Implements an Android panel for editing the colors and settings of a lighting mode, built from
 * the chroma_view layout. The row of BoxView swatches, the intensity slider and the hex field all
 * edit the color at selectedIndex. Each color has a base value in backupColors, and the slider's
 * position replaces its HSV value to give the stored entry in colors. A popup list of modes slides
 * out from the mode icon, and offsets measured once in onPreDraw drive its animations. The value,
 * brightness, duration and direction panels hide after five seconds without interaction. Callers
 * set the listener, then call setAvailableModes before setSelectedMode, setChromaColor and
 * refreshAll, because later steps read selectedMode and call the listener.
 */
package com.tallavik.chromakit.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.AppCompatSeekBar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tallavik.chromakit.R;
import com.tallavik.chromakit.models.ChromaBrightness;
import com.tallavik.chromakit.models.ChromaColor;
import com.tallavik.chromakit.models.ChromaMode;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ChromaView extends RelativeLayout implements ViewTreeObserver.OnPreDrawListener {
    protected ChromaMode selectedMode;
    /**
     * Last six-character code in the hex field, saved when the field is touched. It is written
     * back when entry ends with fewer than six characters.
     */
    public String lastValidHex;
    ImageButton outButton;
    ImageButton paletteButton;
    Button hexButton;
    ChromaListener listener;
    ImageButton favouriteButton;
    AppCompatSeekBar brightnessSeekBar;
    ImageButton deleteButton;
    LinearLayout popupMenuHolder;
    private ChromaMode[] availableModes;
    ImageButton brightnessButton;
    LinearLayout blockColorLayout;
    ChromaBrightness brightness;
    ImageView closeView;
    ImageButton settingsButton;
    ImageView selectedModeIcon;
    LinearLayout buttonHolder;
    ImageButton inButton;
    EditText hexEditText;
    private View transparentView;
    AppCompatSeekBar intensitySeekBar;
    ImageView touchGuardView;
    TextView durationTitle;
    private View hexContainer;
    Button shortButton;
    Button longButton;
    Button mediumButton;
    /**
     * Rebuilt by populateBoxes, one box per mode color, so box i shows colors[i]. selectedIndex
     * indexes this list, colors and backupColors alike.
     */
    List<BoxView> boxViews = new ArrayList<>();
    int selectedIndex = 0;
    EditText hiddenInput;
    private boolean hexExpanded = false;
    /**
     * Cleared while updateHexText writes the field, so the hex watcher does not parse text the
     * view wrote itself.
     */
    boolean hexListening = true;
    /**
     * Placeholder defaults; initViews replaces this and largeSize with pixel sizes from dimension
     * resources.
     */
    int normalSize = 36;
    LinearLayout valuesLayout, directionLayout, durationLayout, brightnessLayout;
    LinearLayout colorHolder;
    int largeSize = 44;
    LayoutInflater inflater;
    ImageButton leftButton;
    /**
     * Vertical distance from each mode cell to the mode icon, appended in onPreDraw in the same
     * order as cellViews.
     */
    private ArrayList<Float> offsets;
    private ArrayList<WeakReference<View>> cellViews;
    /**
     * True while the mode cells are animating; menu toggles are ignored until it clears.
     */
    private boolean animating;
    /**
     * Set only when an in-animation or out-animation ends, so it lags the visible state during an
     * animation.
     */
    boolean menuOpen = false;
    ImageButton rightButton;
    private ConstraintLayout keyboardLayout;
    RelativeLayout unsupportedLayout;
    private NumberPad keyboardHelper;
    /**
     * Guards the hex button so a second tap during an open or close animation is dropped.
     */
    private boolean animatingHex = false;
    long animDuration = 300;
    ImageButton muteButton;

    /**
     * A no-argument Handler binds to the looper of the thread that builds the view, so the hide
     * runs on that thread.
     */
    Handler handler = new Handler();
    /**
     * Posted by scheduleAutoHide; when it runs, every option panel collapses.
     */
    Runnable hideRunnable = () -> {
        hideAllPanels();
    };

    /**
     * All three constructors call initViews, so each path inflates the layout and wires the
     * listeners.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ChromaView(Context context) {
        super(context);
        initViews(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ChromaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ChromaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Tints the progress layer white, with alpha scaled by the fill fraction; at progress 50 of
     * max 100 the alpha is (int)(0.5 × 255) = 127. The progress drawable must be a LayerDrawable
     * whose R.id.progress layer is a ClipDrawable, or the casts fail.
     */
    public void setSeekbarColor(SeekBar seekBar) {
        LayerDrawable progressDrawable = (LayerDrawable) seekBar.getProgressDrawable();
        ClipDrawable clipDrawable = (ClipDrawable) progressDrawable.findDrawableByLayerId(R.id.progress);
        clipDrawable.setColorFilter(ColorUtils.setAlphaComponent(Color.WHITE, (int) (((float) seekBar.getProgress() / seekBar.getMax()) * 255)), PorterDuff.Mode.SRC_IN);
    }


    public boolean isKeyboardVisible() {
        return keyboardLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * performClick runs the keyboard layout's click listener: it hides the number pad, puts back
     * lastValidHex if entry is short, and closes the hex field.
     */
    public void clickKeyboard() {
        keyboardLayout.performClick();
    }

    public void closeMenu() {
        hidePopupMenu();
    }


    /**
     * Removes itself first, so the measurement runs on a single pre-draw after populateModes adds
     * the cells. Each cell is shifted onto the mode icon and so starts collapsed behind it. For
     * example, icon Y 900 and cell Y 600 give an offset of 300, and the cell draws at 900 until
     * animated. Returning true lets this frame draw.
     */
    @Override
    public boolean onPreDraw() {
        popupMenuHolder.getViewTreeObserver().removeOnPreDrawListener(this);
        for (WeakReference<View> cell : cellViews) {
            Float offset = selectedModeIcon.getY() - cell.get().getY();
            offsets.add(offset);
            cell.get().setTranslationY(offset);
        }
        return true;
    }


    /**
     * Every cell animates from its offset back to 0, all started together. Durations shrink with
     * the index; with four cells they are 280, 210, 140 and 70 ms, and the start delays are 3, 2,
     * 1 and 0 ms, so earlier cells travel longer.
     */
    private void animateCellsIn() {
        AnimatorSet animatorSet = new AnimatorSet();

        List<Animator> animatorList = new ArrayList<>();
        for (int i = 0; i < cellViews.size(); i++) {
            ObjectAnimator cellInAnimator = createCellInAnimator(cellViews.get(i), offsets.get(i));
            cellInAnimator.setStartDelay(Math.abs(cellViews.size() - 1 - i));
            cellInAnimator.setDuration((cellViews.size() - i) * 70);
            cellInAnimator.setInterpolator(new OvershootInterpolator(1.5f));
            animatorList.add(cellInAnimator);
        }
        animatorSet.playTogether(animatorList);
        // menuOpen turns true only when the whole set ends, so a tap on the icon during the
        // animation is ignored by the animating check.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                menuOpen = true;
            }
        });
        animatorSet.start();
    }

    /**
     * Plays the in-animation backwards, from 0 to each offset, with durations of (size − i) × 40
     * ms; four cells give 40 to 160 ms. The loop order does not change start times because
     * playTogether starts them all at once.
     */
    private void animateCellsOut() {
        AnimatorSet animatorSet = new AnimatorSet();
        List<Animator> animatorList = new ArrayList<>();
        for (int i = cellViews.size() - 1; i >= 0; i--) {
            animatorList.add(createCellOutAnimator(cellViews.get(i), offsets.get(i))
                    .setDuration((cellViews.size() - i) * 40));
        }
        animatorSet.playTogether(animatorList);

        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
                // The touch guard goes away as soon as closing starts, so the content beneath can
                // take touches while the cells are still moving.
                touchGuardView.setVisibility(GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                popupMenuHolder.setVisibility(View.GONE);
                animating = false;
                menuOpen = false;
                selectedModeIcon.setImageResource(selectedMode.drawableId);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();

    }

    /**
     * Most handlers call the listener without a null check; of the calls shown, only the intensity
     * slider's release checks it. Set it before the user interacts and before setChromaColor.
     */
    public void setListener(ChromaListener listener) {
        this.listener = listener;
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initViews(Context context) {
        // Sizes are read as pixels, and the box and button layout params use them directly.
        normalSize = getResources().getDimensionPixelSize(R.dimen.ck_normal_size);
        largeSize = getResources().getDimensionPixelSize(R.dimen.ck_large_size);
        inflater = LayoutInflater.from(context);
        // With attachToRoot true, inflate returns this view, so the lookups below search the
        // inflated children.
        View view = inflater.inflate(R.layout.chroma_view, this, true);
        //Color holding view
        colorHolder = (LinearLayout) view.findViewById(R.id.llColorHolder);

        //Color grabbing views
        hexEditText = (EditText) view.findViewById(R.id.etHexCode);
        hexContainer = view.findViewById(R.id.hexContainer);
        favouriteButton = (ImageButton) view.findViewById(R.id.imgFavourite);
        intensitySeekBar = (AppCompatSeekBar) view.findViewById(R.id.sbIntensity);
        hexButton = (Button) view.findViewById(R.id.btnHex);
        deleteButton = (ImageButton) view.findViewById(R.id.btnDelete);
        brightnessButton = (ImageButton) view.findViewById(R.id.btnBrightness);
        paletteButton = (ImageButton) view.findViewById(R.id.btnPalette);
        settingsButton = (ImageButton) view.findViewById(R.id.btnSettings);
        selectedModeIcon = (ImageView) view.findViewById(R.id.imgSelectedMode);
        popupMenuHolder = (LinearLayout) view.findViewById(R.id.popupMenuHolder);
        brightnessSeekBar = (AppCompatSeekBar) view.findViewById(R.id.sbBrightness);
        shortButton = (Button) view.findViewById(R.id.btnShort);
        mediumButton = (Button) view.findViewById(R.id.btnMedium);
        longButton = (Button) view.findViewById(R.id.btnLong);
        durationLayout = (LinearLayout) view.findViewById(R.id.llDuration);
        directionLayout = (LinearLayout) view.findViewById(R.id.llDirection);
        touchGuardView = (ImageView) view.findViewById(R.id.touchGuard);
        closeView = (ImageView) view.findViewById(R.id.close);
        brightnessLayout = (LinearLayout) view.findViewById(R.id.llBrightness);
        valuesLayout = (LinearLayout) view.findViewById(R.id.llValues);
        transparentView = view.findViewById(R.id.view_transparent);
        buttonHolder = (LinearLayout) view.findViewById(R.id.llButtonHolders);
        inButton = (ImageButton) view.findViewById(R.id.btnIn);
        outButton = (ImageButton) view.findViewById(R.id.btnOut);
        leftButton = (ImageButton) view.findViewById(R.id.btnLeft);
        rightButton = (ImageButton) view.findViewById(R.id.btnRight);
        blockColorLayout = (LinearLayout) view.findViewById(R.id.llBlockColorSelection);
        muteButton = (ImageButton) view.findViewById(R.id.btnMute);
        durationTitle = (TextView) view.findViewById(R.id.tvDurationTitle);
        unsupportedLayout = (RelativeLayout) view.findViewById(R.id.rlUnsupported);

        // Taps during a hex animation are dropped; otherwise the field opens or closes and is
        // enabled only while open.
        hexButton.setOnClickListener((View v) -> {
            if (animatingHex)
                return;
            if (hexExpanded) {
                animateHexClosed();
                hexEditText.setEnabled(false);
            } else {
                animateHexOpen();
                hexEditText.setEnabled(true);
            }
        });
        // Starts collapsed; the close animation's end listener sets hexExpanded to false.
        animateHexClosed();
        transparentView.setVisibility(GONE);
        // Only user drags act. updateHexText writes the scaled color with the watcher muted,
        // updateForeground paints the selected box, and storeColor saves it into colors.
        intensitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    Log.i("CHROMAVIEW", "onProgressChanged: " + seekBar.getProgress());
                    updateHexText(true);
                    updateForeground();
                    storeColor();
                    try {
                        // For a muted box the scaled color is reported at once. The catch covers a
                        // colors array shorter than the box list: the exception is logged and the
                        // update goes on.
                        if (boxViews != null) {
                            if (boxViews.size() > selectedIndex) {
                                if (boxViews.get(selectedIndex).muted) {
                                    listener.onColorChanged(selectedMode.chromaColor.colors[selectedIndex]);
                                }
                            }
                        }
                    } catch (IndexOutOfBoundsException e) {
                        Log.i("CHROMAVIEW", "Expected Exception StackTrace Incoming");
                        e.printStackTrace();
                    }
                    // Shows the hex container again; for the second color of the breathing mode it
                    // also clears the mute.
                    restoreHexView();

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Each touch on the slider restarts the five-second hide timer.
                scheduleAutoHide();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The whole ChromaColor is reported once, on release, not at each step of the
                // drag.
                if (listener != null)
                    listener.onChromaChanged(selectedMode.chromaColor, selectedMode.hasSecondColorMuted);
            }
        });

        brightnessButton.setOnClickListener((View v) -> {
            showPanelFor(v);
            setButtonSelectedState(v);
            scheduleAutoHide();

        });

        // The mode icon toggles the popup, but not while cells are animating.
        selectedModeIcon.setOnClickListener((View v) -> {
            if (animating)
                return;
            if (menuOpen)
                hidePopupMenu();
            else
                showPopupMenu();
        });

        settingsButton.setOnClickListener((View v) -> {
            showPanelFor(v);
            setButtonSelectedState(v);
            scheduleAutoHide();

        });

        touchGuardView.setOnClickListener((View v) -> {
            hidePopupMenu();
        });

        closeView.setOnClickListener((View v) -> {
            listener.onClose();
        });

        // selectDuration notifies the listener before selectedMode.duration is set, so a listener
        // that reads the mode at that moment still sees the old duration. The direction buttons
        // below follow the same order.
        shortButton.setOnClickListener((View v) -> {
            selectDuration(v, ChromaMode.DURATION.SHORT);
            selectedMode.duration = ChromaMode.DURATION.SHORT;

        });
        longButton.setOnClickListener(v -> {
            selectDuration(v, ChromaMode.DURATION.LONG);
            selectedMode.duration = ChromaMode.DURATION.LONG;

        });
        mediumButton.setOnClickListener(v -> {
            selectDuration(v, ChromaMode.DURATION.MEDIUM);
            selectedMode.duration = ChromaMode.DURATION.MEDIUM;
        });

        outButton.setOnClickListener(v -> {
            selectDirection(v, ChromaMode.DIRECTION.OUT);
            selectedMode.direction = ChromaMode.DIRECTION.OUT;
        });
        inButton.setOnClickListener(v -> {
            selectDirection(v, ChromaMode.DIRECTION.IN);
            selectedMode.direction = ChromaMode.DIRECTION.IN;


        });
        leftButton.setOnClickListener(v -> {
            selectDirection(v, ChromaMode.DIRECTION.LEFT_TO_RIGHT);
            selectedMode.direction = ChromaMode.DIRECTION.LEFT_TO_RIGHT;


        });
        rightButton.setOnClickListener(v -> {
            selectDirection(v, ChromaMode.DIRECTION.RIGHT_TO_LEFT);
            selectedMode.direction = ChromaMode.DIRECTION.RIGHT_TO_LEFT;
        });
        // brightness must have been set through setBrightness before the user drags, because each
        // user step writes into it.
        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser)
                    return;
                scheduleAutoHide();
                brightness.value = seekBar.getProgress();
                setSeekbarColor(seekBar);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The listener hears the brightness only on release, as the raw progress value.
                listener.onBrightnessChanged(seekBar.getProgress());
            }
        });
        hexEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                scheduleAutoHide();
            }

            @Override
            public void onTextChanged(CharSequence value, int i, int i1, int i2) {
                // Only a complete six-character code is parsed; shorter text in the middle of
                // typing is ignored.
                if (!hexListening)
                    return;
                String colorString = value.toString();
                if (colorString.length() == 6) {
                    int[] color = new int[3];
                    // Each pair of characters is read as a base-16 channel; "FF8000" gives 255,
                    // 128 and 0.
                    color[0] = Integer.valueOf(colorString.substring(0, 2), 16);
                    color[1] = Integer.valueOf(colorString.substring(2, 4), 16);
                    color[2] = Integer.valueOf(colorString.substring(4, 6), 16);
                    // Color.rgb sets alpha to 0xFF, and the mask clears it, so "FF8000" is stored
                    // as 0x00FF8000. Both the stored and the base color take the typed value.
                    selectedMode.chromaColor.colors[selectedIndex] = Color.rgb(color[0], color[1], color[2]) & 0x00FFFFFF;
                    if (selectedMode.chromaColor.backupColors == null) {
                        selectedMode.chromaColor.backupColors = new int[selectedMode.chromaColor.colors.length];
                    }
                    selectedMode.chromaColor.backupColors[selectedIndex] = Color.rgb(color[0], color[1], color[2]) & 0x00FFFFFF;

                    listener.onColorChanged(selectedMode.chromaColor.colors[selectedIndex]);
                    listener.onChromaChanged(selectedMode.chromaColor, selectedMode.hasSecondColorMuted);
                    // false keeps refreshAll from rewriting the field, so the user's text and
                    // cursor stay as typed.
                    refreshAll(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // Mutes the selected color: the base color is reported through onColorSelected, and the
        // overlay replaces the hex container. backupColors must already exist.
        muteButton.setOnClickListener(v -> {
            selectedMode.hasSecondColorMuted = true;
            listener.onColorSelected(selectedMode.chromaColor.backupColors[selectedIndex]);
            transparentView.setVisibility(View.VISIBLE);
            hexContainer.setVisibility(GONE);
            boxViews.get(selectedIndex).setMuted(true);
            Log.e("CHROMAVIEW", "init: " + selectedMode.chromaColor.toString());

        });
        keyboardLayout = (ConstraintLayout) view.findViewById(R.id.layout_keyboard);
        // Tapping outside the pad ends entry. Writing lastValidHex back goes through the hex
        // watcher, so a restored six-character code is parsed and reported again.
        keyboardLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                keyboardHelper.hide();
                if (hexEditText.getText().toString().length() < 6)
                    hexEditText.setText(lastValidHex);
                toggleHexMode();
            }
        });

        hiddenInput = (EditText) view.findViewById(R.id.etTxt);
        // The number pad types into this hidden field, and each change is copied into the visible
        // hex field, where its watcher parses it.
        hiddenInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                hexEditText.setText(s);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Keeps the system keyboard from opening, so only the number pad edits the hidden field;
        // this call needs API 21.
        hiddenInput.setShowSoftInputOnFocus(false);

        // Created once per view.
        if (keyboardHelper == null)
            keyboardHelper = new NumberPad(context, view);

        // On completion, anything but six characters brings back the last valid code before the
        // field closes.
        keyboardHelper.setTarget(hiddenInput, text -> {
            if (text.length() != 6) {
                hexEditText.setText(lastValidHex);
            }
            toggleHexMode();
        });

        // A touch saves the current code if it is complete, clears both fields for fresh entry and
        // opens the number pad. Returning true consumes the event, so the hex field does not take
        // its own focus.
        hexEditText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                keyboardLayout.setVisibility(View.VISIBLE);
                if (hexEditText.getText().toString().length() == 6) {
                    lastValidHex = hexEditText.getText().toString();
                }
                hiddenInput.requestFocus();
                hiddenInput.setText("");
                hexEditText.setText("");
                keyboardHelper.show(v);
                return true;
            }
        });


    }

    /**
     * Closes the field and flips hexExpanded. The close animation's end listener then sets it
     * false after animDuration.
     */
    private void toggleHexMode() {
        animateHexClosed();
        hexEditText.setEnabled(false);
        hexExpanded = !hexExpanded;
    }

    /**
     * Ignored while animating. The holder is shown before animateCellsIn, and hideAllPanels
     * cancels any pending hide.
     */
    private void showPopupMenu() {
        if (animating)
            return;
        popupMenuHolder.setVisibility(VISIBLE);
        hideAllPanels();
        // The guard covers the view with a blurred image of the root view from ChromaTheme,
        // darkened by a grey multiply filter.
        touchGuardView.setImageBitmap(ChromaTheme.getInstance().blur(getRootView(), 25, 0.4f));
        touchGuardView.setColorFilter(Color.rgb(123, 123, 123), PorterDuff.Mode.MULTIPLY);
        touchGuardView.setVisibility(View.VISIBLE);
        touchGuardView.animate().alpha(1.0f);
        for (int i = 0; i < popupMenuHolder.getChildCount(); i++) {
            View child = popupMenuHolder.getChildAt(i);
            // Cells are matched by the tag populateModes set to each mode's name; only the current
            // mode's cell gets the highlight.
            if (child.getTag().equals(selectedMode.name)) {
                child.setBackgroundResource(R.drawable.ck_rounded_t_white);
            } else {
                child.setBackgroundResource(0);
            }
        }
        animateCellsIn();
        // The icon shows its selected drawable until animateCellsOut ends and sets it back.
        selectedModeIcon.setImageResource(selectedMode.selectedDrawableId);
    }

    private void hidePopupMenu() {
        if (animating)
            return;
        animateCellsOut();
    }

    interface ChromaListener {

        void onClose();

        /**
         * Callers pass either a base color from backupColors (box selection, setChromaColor) or a
         * stored scaled color from colors (slider, hex entry).
         */
        void onColorChanged(int color);

        void onDirectionChanged(ChromaMode.DIRECTION direction);

        void onDurationChanged(ChromaMode.DURATION duration);

        /**
         * Sent with the new mode's base color at index 0.
         */
        void onModeChanged(ChromaMode mode, int color);

        /**
         * Receives the mode's own ChromaColor, so its arrays are shared with this view rather than
         * copied.
         */
        void onChromaChanged(ChromaColor color, boolean hasSecondColorMuted);

        void onBrightnessChanged(int brightness);

        /**
         * Used when a muted box is chosen; the argument is that box's base color.
         */
        void onColorSelected(int mutedValue);
    }


    /**
     * Overwrites the stored entry with the base color at the slider's current value.
     */
    private void storeColor() {
        int color = getColorValue();
        selectedMode.chromaColor.colors[selectedIndex] = color;
    }

    /**
     * Does nothing while no boxes exist, such as for a mode with no colors.
     */
    private void updateForeground() {
        int color = getColorValue();
        if (boxViews.isEmpty())
            return;
        boxViews.get(selectedIndex).setForegroundColor(color);
        boxViews.get(selectedIndex).invalidate();
    }

    /**
     * The watcher is muted for the whole update, so writing the field is not read back as user
     * input. The field's background takes the color, its text takes a contrasting color, and the
     * cursor moves to the end.
     */
    private void updateHexText(boolean doUpdate) {
        final int rgb = getColorValue();
        hexListening = false;
        Log.i("CHROMAVIEW", "updateHex: " + toHex(rgb));
        if (doUpdate) {
            hexEditText.setText(toHex(rgb));
        }
        hexEditText.getBackground().setColorFilter(rgb, PorterDuff.Mode.SRC_IN);
        hexEditText.setTextColor(contrastTextColor(rgb));
        hexEditText.setSelection(hexEditText.getText().length());
        hexListening = true;

    }


    /**
     * The slider's fraction becomes the HSV value; progress 50 of max 100 gives 0.5, so a pure red
     * base comes out as a half-bright red.
     */
    private int getColorValue() {
        int max = intensitySeekBar.getMax();
        int progress = intensitySeekBar.getProgress();
        return colorAtBrightness((float) progress / max);
    }

    /**
     * Both arrays take color, but storeColor then overwrites colors[selectedIndex] with
     * that color at the current intensity.
     */
    public void applyColor(int color) {
        selectedMode.chromaColor.colors[selectedIndex] = color;
        if (selectedMode.chromaColor.backupColors == null) {
            selectedMode.chromaColor.backupColors = new int[selectedMode.chromaColor.colors.length];
        }
        selectedMode.chromaColor.backupColors[selectedIndex] = color;
        // updateGradient draws from the new base color, then the field, the swatch and the stored
        // entry take that color at the slider's current value. boxViews must already hold
        // selectedIndex.
        updateGradient();
        updateHexText(true);
        updateForeground();
        storeColor();
        showPanelFor(boxViews.get(selectedIndex));
        setButtonSelectedState(boxViews.get(selectedIndex));
        scheduleAutoHide();
        restoreHexView();
    }

    /**
     * The hex container comes back and the overlay that muting showed is hidden.
     */
    private void restoreHexView() {
        transparentView.setVisibility(GONE);
        hexContainer.setVisibility(VISIBLE);
        if (selectedMode.name == "BREATHING" && selectedIndex == 1) {
            selectedMode.hasSecondColorMuted = false;
            if (boxViews != null && boxViews.size() > selectedIndex) {
                boxViews.get(selectedIndex).setMuted(false);
            }
        }
    }

    public void setBrightness(ChromaBrightness brightness) {
        this.brightness = brightness;
        // A setProgress from code reaches the listener with fromUser false, which returns early,
        // so nothing is sent back.
        brightnessSeekBar.setMax(brightness.max);
        brightnessSeekBar.setProgress(brightness.value);
    }

    public ChromaMode getSelectedMode() {
        return selectedMode;
    }


    /**
     * Needs setAvailableModes to have run first. The matching array entry becomes the selection and
     * takes the incoming arrays by reference. If no name matches, the incoming object is kept.
     */
    public void setSelectedMode(ChromaMode selectedMode) {
        this.selectedMode = selectedMode;
        for (ChromaMode modeFromArray : availableModes) {
            if (modeFromArray.name.equals(selectedMode.name)) {
                this.selectedMode = modeFromArray;
                this.selectedMode.chromaColor.colors = selectedMode.chromaColor.colors;
                this.selectedMode.chromaColor.backupColors = selectedMode.chromaColor.backupColors;
                this.selectedMode.hasSecondColorMuted = selectedMode.hasSecondColorMuted;
                this.selectedMode.direction = selectedMode.direction;
                this.selectedMode.duration = selectedMode.duration;
                break;
            }
        }
        // The selection always returns to the first color.
        selectedIndex = 0;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void setAvailableModes(ChromaMode[] availableModes) {
        Log.e("CHROMAVIEW", "setAvailableModes: ");
        this.availableModes = availableModes;
        if (popupMenuHolder != null) {
            animating = false;
            menuOpen = false;
            touchGuardView.setVisibility(GONE);
            popupMenuHolder.removeAllViews();
        }
        populateModes();
    }

    /**
     * selectedMode must be set first. A null or empty ChromaColor keeps the current colors.
     */
    public void setChromaColor(ChromaColor chromaColor) {
        Log.e("CHROMAVIEW", "setChromaColor: ");
        if (chromaColor != null && chromaColor.colors.length != 0) {

            this.selectedMode.chromaColor.colors = chromaColor.colors;
        }
        // Base colors are copied from colors only when none exist. An existing backup array is
        // kept even when colors were just replaced, so the two can differ.
        if (this.selectedMode.chromaColor.backupColors == null) {
            this.selectedMode.chromaColor.backupColors = new int[this.selectedMode.chromaColor.colors.length];
            for (int i = 0; i < this.selectedMode.chromaColor.colors.length; i++) {
                this.selectedMode.chromaColor.backupColors[i] = this.selectedMode.chromaColor.colors[i];
            }
        }
        listener.onColorChanged(selectedMode.chromaColor.backupColors[selectedIndex]);

    }

    /**
     * Keeps the hue and saturation of the base color and replaces only its value. Scaling always
     * starts from the unscaled base, so moving the slider to 0 and back to the maximum restores
     * the full color instead of leaving black.
     */
    private int colorAtBrightness(float brightness) {
        float[] hsv = new float[]{0.0f, 0.0f, 0.0f};
        Color.colorToHSV(selectedMode.chromaColor.backupColors[selectedIndex], hsv);
        hsv[2] = brightness;
        return Color.HSVToColor(hsv);
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void refreshAll(boolean doHexUpdate) {

        updateGradient();
        syncBrightness();
        updateHexText(doHexUpdate);
        updateButtonVisibility();
        populateBoxes();
        updateForeground();
        resizeButtons();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void populateModes() {
        if (popupMenuHolder.getChildCount() == 0) {
            offsets = new ArrayList<>(availableModes.length);
            cellViews = new ArrayList<>(availableModes.length);
            for (final ChromaMode mode : availableModes) {
                View modeView = inflater.inflate(R.layout.cell_mode, null);
                ImageView imageView = (ImageView) modeView.findViewById(R.id.imgIcon);
                TextView titleText = (TextView) modeView.findViewById(R.id.tvName);
                imageView.setImageResource(mode.drawableId);
                titleText.setText(getContext().getString(mode.textResId));
                modeView.setTag(mode.name);
                cellViews.add(new WeakReference<>(modeView));
                popupMenuHolder.addView(modeView);
                modeView.setOnClickListener(v -> {
                    // Compared by reference, so tapping the current mode's cell only closes the
                    // menu.
                    if (selectedMode != mode) {
                        selectedMode = ChromaUtils.normalizeColors(mode);
                        selectedIndex = 0;

                        // The mute button is hidden because selection returns to the first color,
                        // which is never offered mute.
                        muteButton.setVisibility(View.GONE);
                        hidePopupMenu();
                        // A missing base array is filled with a copy of colors, so a mode seen for
                        // the first time scales from its own stored colors.
                        if (selectedMode.chromaColor.backupColors == null) {
                            selectedMode.chromaColor.backupColors = new int[selectedMode.chromaColor.colors.length];
                            System.arraycopy(selectedMode.chromaColor.colors,
                                    0,
                                    selectedMode.chromaColor.backupColors,
                                    0,
                                    selectedMode.chromaColor.colors.length);
                        }
                        listener.onModeChanged(selectedMode, selectedMode.chromaColor.backupColors[selectedIndex]);
                        refreshAll(true);
                        transparentView.setVisibility(GONE);
                    } else {
                        hidePopupMenu();
                    }
                });
            }
            // Offsets can be measured only after the new cells are laid out, so the measurement
            // waits for the next pre-draw.
            popupMenuHolder.getViewTreeObserver().addOnPreDrawListener(this);
        }
    }

    /**
     * Animates from 0, the open position, out to the offset over the mode icon; the in-animator
     * below runs the reverse.
     */
    private ObjectAnimator createCellOutAnimator(WeakReference<View> cell, Float offset) {
        return ObjectAnimator.ofFloat(cell.get(), "translationY", 0, offset);
    }

    private ObjectAnimator createCellInAnimator(WeakReference<View> cell, Float offset) {
        return ObjectAnimator.ofFloat(cell.get(), "translationY", offset, 0);
    }

    /**
     * Reads the HSV value of the stored color and scales it to the slider; a value of 0.5 with max
     * 100 gives progress 50. The slider is set only on a change, and the listener ignores changes
     * made from code.
     */
    private void syncBrightness() {
        float[] hsv = new float[]{0.0f, 0.0f, 0.0f};
        Color.colorToHSV(selectedMode.chromaColor.colors[selectedIndex], hsv);
        final int brightness = (int) (hsv[2] * intensitySeekBar.getMax());
        if (intensitySeekBar.getProgress() != brightness) {
            intensitySeekBar.setProgress(brightness);
        }
    }

    /**
     * The track runs from black to the base color at full value, matching how slider position maps
     * to HSV value. The width of 320 is in pixels, while height, stroke and corner radius are
     * converted from dp.
     */
    private void updateGradient() {
        int color = getBaseColorForHueValue();
        if (color == Color.BLACK) {
            color = Color.WHITE;
        }
        int[] colors = new int[]{
                ContextCompat.getColor(getContext(), R.color.ck_black),
                color};
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        drawable.setSize(320, ChromaUtils.dpToPx(34));
        drawable.setStroke(ChromaUtils.dpToPx(1), ContextCompat.getColor(getContext(), R.color.ck_t_white));
        drawable.setCornerRadius(ChromaUtils.dpToPx(4));
        intensitySeekBar.setProgressDrawable(drawable);

    }

    /**
     * Keeps hue and saturation and sets full value; dark blue 0xFF000080 becomes 0xFF0000FF.
     */
    private int brightestColor(int color) {
        float[] hsv = new float[]{0.0f, 0.0f, 0.0f};
        Color.colorToHSV(color, hsv);
        hsv[2] = 1.0f;
        return Color.HSVToColor(hsv);
    }

    /**
     * The round trip through toHex and Color.parseColor makes alpha opaque, so a base color stored
     * with cleared alpha, as the hex watcher stores it, still draws.
     */
    private int getBaseColorForHueValue() {
        int baseColor = selectedMode.chromaColor.backupColors[selectedIndex];
        int displayColor = Color.RED;
        int fullValueColor = brightestColor(baseColor);
        if (selectedMode.chromaColor.backupColors != null) {
            displayColor = Color.parseColor(new StringBuilder().append("#").append(toHex(fullValueColor)).toString());
        }
        return displayColor;
    }

    private void updateButtonVisibility() {
        // The palette button follows hasFavourite, the same flag as the favourite button.
        favouriteButton.setVisibility(selectedMode.hasFavourite ? VISIBLE : View.GONE);
        brightnessButton.setVisibility(selectedMode.hasBrightness ? VISIBLE : View.GONE);
        paletteButton.setVisibility(selectedMode.hasFavourite ? VISIBLE : View.GONE);
        int visibility = selectedMode.hasDirection || selectedMode.hasDuration ? VISIBLE : View.GONE;
        settingsButton.setVisibility(visibility);
        // Direction and duration buttons are cleared and then set from the mode's fields, radio
        // style; a null field leaves none selected.
        if (selectedMode.hasDirection) {
            leftButton.setSelected(false);
            rightButton.setSelected(false);
            inButton.setSelected(false);
            outButton.setSelected(false);
            if (selectedMode.direction == ChromaMode.DIRECTION.IN) {
                inButton.setSelected(true);
            } else if (selectedMode.direction == ChromaMode.DIRECTION.OUT) {
                outButton.setSelected(true);
            } else if (selectedMode.direction == ChromaMode.DIRECTION.LEFT_TO_RIGHT) {
                leftButton.setSelected(true);
            } else if (selectedMode.direction == ChromaMode.DIRECTION.RIGHT_TO_LEFT) {
                rightButton.setSelected(true);
            }
        }
        if (selectedMode.hasDuration) {
            longButton.setSelected(false);
            shortButton.setSelected(false);
            mediumButton.setSelected(false);
            if (selectedMode.duration == ChromaMode.DURATION.SHORT) {
                shortButton.setSelected(true);
            } else if (selectedMode.duration == ChromaMode.DURATION.MEDIUM) {
                mediumButton.setSelected(true);
            } else if (selectedMode.duration == ChromaMode.DURATION.LONG) {
                longButton.setSelected(true);
            }
        }
        // The hex controls and the block color layout exclude each other. An unsupported mode also
        // hides the block layout and the mode icon and shows the unsupported notice.
        hexEditText.setVisibility(selectedMode.hasHex ? VISIBLE : View.GONE);
        blockColorLayout.setVisibility(selectedMode.hasHex ? View.GONE : VISIBLE);
        hexButton.setVisibility(selectedMode.hasHex ? VISIBLE : View.GONE);
        hexContainer.setVisibility(selectedMode.hasHex ? VISIBLE : View.GONE);
        deleteButton.setVisibility(View.GONE);
        if (selectedMode.getColorCount() == 0) {
            intensitySeekBar.setVisibility(View.GONE);
        } else {
            intensitySeekBar.setVisibility(VISIBLE);
        }
        selectedModeIcon.setImageResource(selectedMode.drawableId);
        unsupportedLayout.setVisibility(selectedMode.unsupported ? VISIBLE : View.GONE);
        selectedModeIcon.setVisibility(selectedMode.unsupported ? GONE : VISIBLE);
        if (selectedMode.unsupported) {
            blockColorLayout.setVisibility(GONE);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void populateBoxes() {
        colorHolder.removeAllViews();
        boxViews.clear();
        if (selectedMode.getColorCount() > 0) {
            for (int i = 0; i < selectedMode.getColorCount(); i++) {
                final BoxView boxView = (BoxView) inflater.inflate(R.layout.cell_box_view, null);
                if (selectedMode.name == "BREATHING" && i == 1 && selectedMode.hasSecondColorMuted) {
                    boxView.setMuted(true);
                } else {
                    // hexToColor makes the stored color opaque before it is shown.
                    boxView.setForegroundColor(hexToColor(selectedMode.chromaColor.colors[i]));
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(normalSize, normalSize);
                layoutParams.setMarginStart(getResources().getDimensionPixelSize(R.dimen.ck_margin));
                layoutParams.setMarginEnd(getResources().getDimensionPixelSize(R.dimen.ck_margin));
                layoutParams.gravity = Gravity.BOTTOM;
                boxView.setLayoutParams(layoutParams);
                colorHolder.addView(boxView);
                boxViews.add(boxView);

                // Each listener captures its own index, because selectedIndex changes between
                // clicks.
                final int index = i;
                boxView.setOnClickListener(v -> {
                    // Mute is offered only on boxes after the first.
                    if (index == 0) {
                        muteButton.setVisibility(View.GONE);
                    } else {
                        muteButton.setVisibility(VISIBLE);
                    }
                    showPanelFor(boxView);

                    selectedIndex = index;
                    // A box that is not muted reports its base color and rebuilds the gradient,
                    // slider and field from it. A muted box shows the overlay, sets
                    // hasSecondColorMuted and reports through onColorSelected instead.
                    if (!boxView.getMuted()) {
                        listener.onColorChanged(selectedMode.chromaColor.backupColors[selectedIndex]);
                        transparentView.setVisibility(GONE);
                        hexContainer.setVisibility(VISIBLE);
                        updateGradient();
                        syncBrightness();
                        updateHexText(true);
                    } else {
                        transparentView.setVisibility(View.VISIBLE);
                        hexContainer.setVisibility(GONE);
                        selectedMode.hasSecondColorMuted = true;
                        listener.onColorSelected(selectedMode.chromaColor.backupColors[selectedIndex]);
                        updateGradient();
                        syncBrightness();
                    }
                    setButtonSelectedState(v);
                    scheduleAutoHide();
                });
            }
        }

        if (boxViews != null) {
            if (boxViews.size() > 0) {
                // The first box is drawn large to mark it as the default selection.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(largeSize, largeSize);
                layoutParams.setMarginStart(getResources().getDimensionPixelSize(R.dimen.ck_margin));
                layoutParams.setMarginEnd(getResources().getDimensionPixelSize(R.dimen.ck_margin));
                layoutParams.gravity = Gravity.BOTTOM;
                boxViews.get(0).setLayoutParams(layoutParams);
                boxViews.get(0).requestLayout();
            }
        }

    }

    /**
     * Works as a radio group: all three are cleared, then the tapped one is selected and sent to
     * the listener.
     */
    private void selectDuration(View v, ChromaMode.DURATION d) {
        longButton.setSelected(false);
        shortButton.setSelected(false);
        mediumButton.setSelected(false);
        v.setSelected(true);
        listener.onDurationChanged(d);
        scheduleAutoHide();
    }

    private void selectDirection(View v, ChromaMode.DIRECTION d) {
        leftButton.setSelected(false);
        rightButton.setSelected(false);
        inButton.setSelected(false);
        outButton.setSelected(false);
        v.setSelected(true);
        listener.onDirectionChanged(d);
        scheduleAutoHide();
    }


    /**
     * Opens one panel for the tapped control. Settings opens duration if the mode has it, else
     * direction; any other view changes nothing.
     */
    private void showPanelFor(View view) {
        if (view instanceof BoxView) {
            valuesLayout.setVisibility(VISIBLE);
            brightnessLayout.setVisibility(View.GONE);
            durationLayout.setVisibility(View.GONE);
            directionLayout.setVisibility(View.GONE);
        } else if (view == brightnessButton) {
            valuesLayout.setVisibility(View.GONE);
            brightnessLayout.setVisibility(VISIBLE);
            durationLayout.setVisibility(View.GONE);
            directionLayout.setVisibility(View.GONE);
        } else if (view == settingsButton) {
            valuesLayout.setVisibility(View.GONE);
            brightnessLayout.setVisibility(View.GONE);
            if (selectedMode.hasDuration) {
                durationLayout.setVisibility(VISIBLE);
            } else if (selectedMode.hasDirection) {
                directionLayout.setVisibility(VISIBLE);
            }

        }
    }


    /**
     * Drops alpha through toHex and parses "#RRGGBB", so 0x00FF8000 becomes 0xFFFF8000.
     */
    private int hexToColor(int color) {
        return Color.parseColor(new StringBuilder().append("#").append(toHex(color)).toString());
    }

    /**
     * Every control shrinks to the normal size, then the tapped one is enlarged with bottom
     * gravity and margins.
     */
    private void setButtonSelectedState(View v) {
        resizeButtons();

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(largeSize, largeSize);
        layoutParams.setMarginStart(getResources().getDimensionPixelSize(R.dimen.ck_margin));
        layoutParams.setMarginEnd(getResources().getDimensionPixelSize(R.dimen.ck_margin));
        layoutParams.gravity = Gravity.BOTTOM;
        v.setLayoutParams(layoutParams);
        v.requestLayout();
    }

    /**
     * Edits the existing params in place without requesting layout, so the new sizes apply on the
     * next layout pass.
     */
    private void resizeButtons() {
        settingsButton.getLayoutParams().height = normalSize;
        settingsButton.getLayoutParams().width = normalSize;
        brightnessButton.getLayoutParams().height = normalSize;
        brightnessButton.getLayoutParams().width = normalSize;
        for (int i = 0; i < boxViews.size(); i++) {
            BoxView view = boxViews.get(i);
            view.getLayoutParams().width = normalSize;
            view.getLayoutParams().height = normalSize;
        }
    }

    private static String toHex(int color) {
        // Masks off alpha and pads to six uppercase digits; 0xFF0A0B0C gives "0A0B0C".
        String hexColor = String.format("%06X", (0xFFFFFF & color));
        return hexColor;
    }

    int contrastTextColor(int color) {
        // Uses the 299/587/114 weighted luma. White gives 255, so its text is black; pure red
        // gives 76245 / 1000 = 76, so its text is white.
        double y = (299 * Color.red(color) + 587 * Color.green(color) + 114 * Color.blue(color)) / 1000;
        return y >= 128 ? Color.BLACK : Color.WHITE;
    }


    /**
     * The button slides to 10 px while the field fades from half to full opacity after 120 ms.
     * hexExpanded turns true only when the animation ends.
     */
    private void animateHexOpen() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator textAnimator = ObjectAnimator.ofFloat(hexButton, "translationX", 10);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(hexEditText, "alpha", .5f, 1);
        alphaAnimator.setStartDelay(120);

        animatorSet.playTogether(
                textAnimator,
                alphaAnimator
        );

        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.setDuration(animDuration);

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animatingHex = false;
                hexExpanded = true;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                animatingHex = true;
            }
        });
        animatorSet.start();

    }

    /**
     * The button slides by ck_hex_text_width after 100 ms while the field fades out fully. The end
     * listener sets hexExpanded to false.
     */
    private void animateHexClosed() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator textAnimator = ObjectAnimator.ofFloat(hexButton, "translationX", getResources().getDimensionPixelOffset(R.dimen.ck_hex_text_width));
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(hexEditText, "alpha", 1, 0);
        textAnimator.setStartDelay(100);

        animatorSet.playTogether(
                textAnimator,
                alphaAnimator

        );

        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.setDuration(animDuration);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                hexExpanded = false;
                animatingHex = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                animatingHex = true;
            }
        });
        animatorSet.start();
    }

    private void scheduleAutoHide() {
        Log.d("CHROMAVIEW", "start auto hide");
        // Clearing every pending message before posting makes each interaction restart the timer,
        // so panels hide five seconds after the last one.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(hideRunnable, 1000 * 5);
    }

    /**
     * Also cancels any pending hide and returns every control to the normal size, so it serves
     * both as the timed hide and before the popup menu opens.
     */
    private void hideAllPanels() {
        resizeButtons();
        handler.removeCallbacksAndMessages(null);
        valuesLayout.setVisibility(View.GONE);
        brightnessLayout.setVisibility(View.GONE);
        directionLayout.setVisibility(View.GONE);
        durationLayout.setVisibility(View.GONE);
    }
}
