/*
 * Builds a collapsible control panel as a FrameLayout: it inflates its children, wires volume and
 * bass bars, a power button, mute, three mutually exclusive preset buttons and two side fabs that
 * open pop-up menus built from menu resources. One onClick handles all of these, dispatching by
 * view id or by identity. expand and collapse change the width of buttonContainer and slide and
 * fade middleLayout together with the fabs and presets. Opening a menu shows a blurred snapshot on
 * touchGuard, inflates one button per menu item into a side layout and records each button in
 * menuItemMap; a tap on an item updates the stored selection and reports a position to
 * ModeListener or InputListener. The shared animating flag, set by the menu animations, makes
 * onClick ignore taps while they run.
 */
package com.tallavik.beatrice.presentation.custom_views;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.support.v7.widget.AppCompatImageButton;
import android.transition.ChangeBounds;
import android.transition.ChangeTransform;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallavik.beatrice.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers itself as the click listener of its own child buttons, so every tap goes through
 * onClick below; an outside listener passed to setOnClickListener is kept apart and only called
 * for clicks the dispatch does not recognise.
 */
public class ExpandableLayout extends FrameLayout implements View.OnClickListener {

    RelativeLayout leftContainer;
    RelativeLayout rightContainer;
    LinearLayout splashLayout;
    LinearLayout middleLayout;
    ImageButton settingsButton;

    AppCompatImageButton rightFab;
    AppCompatImageButton leftFab;
    Button editCustomButton;

    ImageButton dolbyButton;
    ImageButton muteButton;
    ImageButton thxButton;
    ImageButton customButton;
    ImageButton rainbowButton;
    private ImageButton centerFab;

    RzPowerButton powerButton;
    ButtonContainer buttonContainer;
    VerticalSeekBarLargeWrapper volumeBar, bassBar;
    BitmapDrawable blurredBackground;
    TextView deviceNameText, reconnectText;
    ProgressBar reconnectProgress;
    /**
     * Read from the dimension resource while the fields initialise, which is before initViews runs
     * in the constructor; the int cast drops the fraction, and the value becomes the collapsed
     * width of buttonContainer.
     */
    private float moveDistance = (int) getResources().getDimension(R.dimen.move_distance);
    /**
     * Filled from the foTouchGuardBackground attribute and put on touchGuard in
     * onAttachedToWindow; showBlurBackground later replaces it with the blurred bitmap.
     */
    private Drawable backgroundDrawable;
    /**
     * Starts true and stays true until the delayed runnable in onAttachedToWindow sets it false,
     * so a tap on the centre fab before then calls collapse instead of expand.
     */
    private boolean expanded = true;

    /**
     * Transitions used by collapse: a short 70 ms ChangeTransform on the container's children,
     * from API 21 only, running at the same time as a ChangeBounds. The targets are the children
     * present when the set is constructed.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private class TogetherTransitionSet extends TransitionSet {
        TogetherTransitionSet(ViewGroup container) {
            ChangeBounds changeBounds = new ChangeBounds();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ChangeTransform changeTransform = new ChangeTransform();
                for (int i = 0; i < container.getChildCount(); i++) {
                    changeTransform.addTarget(container.getChildAt(i));
                }
                changeTransform.setDuration(70);
                addTransition(changeTransform);
            }
            addTransition(changeBounds);
            setOrdering(ORDERING_TOGETHER);
        }
    }

    /**
     * Transitions used by expand: ChangeBounds first, then a ChangeTransform on the container's
     * children from API 21, one after the other.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private class SequentialTransitionSet extends TransitionSet {
        SequentialTransitionSet(ViewGroup container) {
            addTransition(new ChangeBounds());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ChangeTransform changeTransform = new ChangeTransform();
                for (int i = 0; i < container.getChildCount(); i++) {
                    changeTransform.addTarget(container.getChildAt(i));
                }
                addTransition(changeTransform);
            }
            setOrdering(ORDERING_SEQUENTIAL);
        }
    }

    private boolean muted;
    private OnClickListener clickListener;
    /**
     * Links each item button made by createRightMenuItem or createLeftMenuItem to its MenuItem, so
     * onClick can resolve a tapped button. clearMenus empties it each time the menus close.
     */
    private Map<ImageButton, MenuItem> menuItemMap;

    /**
     * Copies made with newDrawable, so populateMenu can show the selected item's icon in its own
     * drawable, apart from the one the fab shows.
     */
    private Drawable leftSelectedIcon;
    private Drawable rightSelectedIcon;
    private Menu leftMenu;
    private Menu rightMenu;
    private Menu rightDolbyMenu;
    private MenuInflater menuInflater;
    private View disableView;
    /**
     * Item ids of the current selections. populateMenu looks them up to append the selected entry,
     * and notifyModeListener and notifyInputListener turn them into positions.
     */
    private int rightSelectedItemId;
    private int leftSelectedItemId;
    private int rightMenuRes;
    private int leftMenuRes;
    private int rightDolbyMenuRes;
    private FrameLayout baseLayout;
    private RelativeLayout baseRelativeLayout;
    private View disableOverlay;
    /**
     * Overlay that holds the blurred background behind open menus and the dialog; a tap on it
     * closes the menus.
     */
    private View touchGuard = null;
    /**
     * Set true when a menu item or menu layout animation starts and false when one ends.
     * Animations overlap, so the first one to end clears it.
     */
    private boolean animating;

    private LinearLayout rightMenuLayout;
    private LinearLayout leftMenuLayout;

    /**
     * Copies of the bar positions, changed by user drags and by setVolume and setBass.
     */
    private int volume = 0;
    private int bass = 0;

    /**
     * onModeSelected gets 0 to 3 from notifyModeListener, or -1 when the selected right item id is
     * not one of the four it knows.
     */
    public interface ModeListener {
        void onModeSelected(int mode);
        void onEditCustom();
    }

    /**
     * onInputSelected gets 0 to 3 from notifyInputListener, or -1 for a left item id it does not
     * know.
     */
    public interface InputListener {
        void onInputSelected(int input);
    }

    public interface MainControlListener {

        void onPresetClicked(View view);

        void onMuteChanged(boolean mute);

        void onVolumeChanged(int level);

        void onBassChanged(int level);

        void onSettingsClicked();

        void onPowerChanged(boolean isPowerOn);

        void onRainbowClicked();

        void onMenuStateChanged(boolean isShown);
    }

    private Map<Integer, Long> lastClickTimes = new HashMap<>();

    private MainControlListener mainControlListener;
    private ModeListener modeListener;
    private InputListener inputListener;

    private int animationDelay = 500;

    /**
     * The other two constructors pass through here with null attributes and style 0; initViews
     * inflates and wires all children before the view is attached.
     */
    public ExpandableLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context, attrs);
    }

    public ExpandableLayout(Context context) {
        this(context, null, 0);
    }

    public ExpandableLayout(Context context, AttributeSet set) {
        this(context, set, 0);
    }

    String tag = ExpandableLayout.class.getSimpleName();

    /**
     * Vertical gap in pixels between leftFab and muteButton in window coordinates; middleLayout is
     * moved down by it while collapsed.
     */
    int translationOffset = 0;

    private void showCollapsedIcon() {
        centerFab.setImageResource(R.drawable.ic_min);
    }

    /**
     * Created in initViews; disableButtonsBriefly cancels and reposts its work on it.
     */
    private Handler handler;

    /**
     * Disables the two preset buttons that were not tapped for 1000 ms, so a second preset cannot
     * be picked while the first choice is still being reported. A tap on an unknown id disables
     * nothing.
     */
    private void disableButtonsBriefly(final View view) {
        switch (view.getId()) {
            case R.id.btnTHX:
                dolbyButton.setEnabled(false);
                customButton.setEnabled(false);
                break;

            case R.id.btnDolby:
                thxButton.setEnabled(false);
                customButton.setEnabled(false);
                break;

            case R.id.btnCustom:
                thxButton.setEnabled(false);
                dolbyButton.setEnabled(false);
                break;

            default:
                break;
        }

        // Drops any re-enable still pending from an earlier tap, so only the runnable posted below
        // runs.
        handler.removeCallbacksAndMessages(null);
        // Runs the same switch on the tapped view's id, so it turns back on just the buttons
        // turned off above.
        handler.postDelayed(() -> {
            switch (view.getId()) {
                case R.id.btnTHX:
                    dolbyButton.setEnabled(true);
                    customButton.setEnabled(true);
                    break;

                case R.id.btnDolby:
                    thxButton.setEnabled(true);
                    customButton.setEnabled(true);
                    break;

                case R.id.btnCustom:
                    thxButton.setEnabled(true);
                    dolbyButton.setEnabled(true);
                    break;

                default:
                    break;
            }
        }, 1000);
    }

    /**
     * Wires the overlay, drawing cache and bar listeners, then after 500 ms puts the panel in its
     * collapsed state without animation. The delay lets layout place the views first, so the
     * window positions read in the runnable are real.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        touchGuard.setOnClickListener(this);
        splashLayout.setVisibility(VISIBLE);

        if (backgroundDrawable != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                touchGuard.setBackground(backgroundDrawable);
            } else {
                touchGuard.setBackgroundDrawable(backgroundDrawable);
            }
        }

        // Keeps a drawing cache of the base layout; showBlurBackground reads it once to make the
        // blurred backdrop.
        baseRelativeLayout.setDrawingCacheEnabled(true);
        baseRelativeLayout.buildDrawingCache();

        rainbowButton.setOnClickListener(this);
        // A drag on the bass bar stores the new progress, writes it back to the bar and tells
        // mainControlListener; any exception from that call, including a NullPointerException when
        // no listener is set, is caught and printed.
        bassBar.setOnProgressChangeListener(seekBar -> {
            bass = seekBar.getProgress();
            applyBass();
            try { mainControlListener.onBassChanged(bass); }
            catch (Exception ex) { ex.printStackTrace(); }
        });

        volumeBar.setOnProgressChangeListener(seekBar -> {
            volume = seekBar.getProgress();
            applyVolume();
            try { mainControlListener.onVolumeChanged(volume); }
            catch (Exception ex) { ex.printStackTrace(); }
        });

        // Each bar hides one of its two decorations: the volume bar its text, the bass bar its
        // image.
        volumeBar.setTextViewVisibility(GONE);
        bassBar.setImageViewVisibility(GONE);

        // Example: if leftFab sits at window y 1500 and muteButton at y 900, translationOffset is
        // 600 and middleLayout is drawn 600 px lower. The presets, bass bar, fabs and rainbow
        // button are made fully transparent and the container is narrowed, which matches the state
        // collapse leaves behind.
        new Handler().postDelayed(() -> {
            int[] leftLocation = new int[2];
            centerFab.setImageResource(R.drawable.ic_max);
            leftFab.getLocationInWindow(leftLocation);
            int[] buttonLocation = new int[2];
            muteButton.getLocationInWindow(buttonLocation);
            translationOffset = leftLocation[1] - buttonLocation[1];

            middleLayout.setTranslationY(translationOffset);
            dolbyButton.setAlpha(0f);
            customButton.setAlpha(0f);
            thxButton.setAlpha(0f);
            bassBar.setAlpha(0f);
            leftFab.setAlpha(0f);
            rightFab.setAlpha(0f);
            rainbowButton.setAlpha(0f);

            setContainerWidth(false);
            expanded = false;
            splashLayout.setVisibility(GONE);
            // While collapsed, dolbyButton and rainbowButton stop taking clicks;
            // animateMiddleLayout turns them back on when the panel expands.
            rainbowButton.setClickable(false);
            dolbyButton.setClickable(false);
        }, 500);
    }

    /**
     * Blurs the drawing cache on the first call only and reuses that bitmap afterwards, so later
     * changes to the base layout do not show in the backdrop. Fades touchGuard from 0 to 1 alpha
     * over 300 ms and reports the menu as shown.
     */
    void showBlurBackground() {
        if (blurredBackground == null) {
            blurredBackground = new BitmapDrawable(getResources(), blurBitmap(baseRelativeLayout.getDrawingCache()));
        }
        touchGuard.setBackground(blurredBackground);
        if (touchGuard != null)
            touchGuard.setVisibility(View.VISIBLE);
        ObjectAnimator fadeAnimation = ObjectAnimator.ofFloat(touchGuard, "alpha", 0f, 1f);
        fadeAnimation.setDuration(300);
        fadeAnimation.start();
        mainControlListener.onMenuStateChanged(true);
    }

    public void setDeviceName(String name) {
        deviceNameText.setText(name);
    }

    /**
     * The order of steps matters: the menu resource ids must be set before the menus are inflated,
     * and the buttons must be found and the menus inflated before setSelectedLeftIndex and
     * setSelectedRightIndex read from them.
     */
    private void initViews(Context context, AttributeSet attrs) {
        inflate(context, R.layout.faboptions_layout, this);

        baseLayout = findViewById(R.id.base);
        disableOverlay = findViewById(R.id.vDisable2);
        rainbowButton = findViewById(R.id.btnRainbow);
        editCustomButton = findViewById(R.id.btnEditCustom);
        splashLayout = findViewById(R.id.llSplash);
        bassBar = findViewById(R.id.vsbBass);
        volumeBar = findViewById(R.id.vsbVol);
        deviceNameText = findViewById(R.id.tvDeviceName);
        reconnectText = findViewById(R.id.tvReconnect);
        reconnectProgress = findViewById(R.id.pgReconnect);
        baseRelativeLayout = findViewById(R.id.rlBase);

        // The TypedArray is recycled below once the touch guard drawable has been read from it.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FabOptions, 0, 0);
        loadMenuResources();
        readAttributes(typedArray);
        backgroundDrawable = typedArray.getDrawable(R.styleable.FabOptions_foTouchGuardBackground);
        typedArray.recycle();
        buttonContainer = findViewById(R.id.buttonContainer);
        middleLayout = findViewById(R.id.llMid);
        disableView = findViewById(R.id.vDisable);
        powerButton = findViewById(R.id.btnPower);
        touchGuard = findViewById(R.id.touchGuard);
        leftContainer = findViewById(R.id.llLeft);
        rightContainer = findViewById(R.id.llRight);
        centerFab = findViewById(R.id.fabCenter);
        leftFab = findViewById(R.id.fabLeft);
        rightFab = findViewById(R.id.fabRight);
        muteButton = findViewById(R.id.btnMute);
        dolbyButton = findViewById(R.id.btnDolby);
        thxButton = findViewById(R.id.btnTHX);
        customButton = findViewById(R.id.btnCustom);
        settingsButton = findViewById(R.id.btnSettings);

        editCustomButton.setOnClickListener(this);
        dolbyButton.setOnClickListener(this);
        thxButton.setOnClickListener(this);
        customButton.setOnClickListener(this);
        centerFab.setOnClickListener(this);
        leftFab.setOnClickListener(this);
        rightFab.setOnClickListener(this);
        muteButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);

        // muted is still false here, so the mute button starts unselected.
        muteButton.setSelected(muted);

        rightMenuLayout = findViewById(R.id.menuLayoutRight);
        leftMenuLayout = findViewById(R.id.menuLayoutLeft);

        menuItemMap = new HashMap<>(3);

        // PopupMenu is built only to get an empty Menu to inflate into; no pop-up is anchored or
        // shown.
        rightMenu = new PopupMenu(getContext(), null).getMenu();
        rightDolbyMenu = new PopupMenu(getContext(), null).getMenu();
        leftMenu = new PopupMenu(getContext(), null).getMenu();
        menuInflater = new MenuInflater(getContext());
        menuInflater.inflate(rightMenuRes, rightMenu);
        menuInflater.inflate(rightDolbyMenuRes, rightDolbyMenu);
        menuInflater.inflate(leftMenuRes, leftMenu);

        // Seeds both fabs with the first item of their menus. No preset is selected yet, so the
        // right side takes the branch that reads rightMenu.
        setSelectedLeftIndex(0);
        setSelectedRightIndex(0);

        handler = new Handler();
        powerButton.setPowerToggleListener(new RzPowerButton.PowerToggleListener() {
                    @Override
                    public void onPowerChanged(RzPowerButton btn) {
                        if (mainControlListener != null) {
                            mainControlListener.onPowerChanged(powerButton.isPowerOn());
                        }
                    }
                });

        // mainControlListener is still null during construction, so the toggle listener's null
        // check keeps this call from reaching it.
        powerButton.setPowerOn(true);
        showCollapsedIcon();
    }

    void setDolby(boolean isChecked) {
        dolbyButton.setSelected(isChecked);
    }

    void setTHX(boolean isChecked) {
        thxButton.setSelected(isChecked);
    }

    void setCustom(boolean isChecked) {
        customButton.setSelected(isChecked);
    }

    public void setMute(boolean isChecked) {
        muteButton.setSelected(isChecked);
    }

    /**
     * Sets the power state, then enables or disables the panel from the button's own reading of
     * it.
     */
    public void setPowerOn(boolean powerOn) {
        powerButton.setPowerOn(powerOn);
        setEnabled(powerButton.isPowerOn());
    }

    /**
     * Besides the framework flag, shows disableView when disabled and removes it from layout when
     * enabled.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled)
            disableView.setVisibility(GONE);
        else
            disableView.setVisibility(VISIBLE);
    }

    /**
     * Swaps the power button for the progress bar and text. INVISIBLE keeps the power button's
     * space in the layout, while GONE on the other two frees theirs.
     */
    public void setReconnecting(boolean reconnecting) {
        if (reconnecting) {
            powerButton.setVisibility(INVISIBLE);
            reconnectProgress.setVisibility(VISIBLE);
            reconnectText.setVisibility(VISIBLE);
        }
        else {
            powerButton.setVisibility(VISIBLE);
            reconnectProgress.setVisibility(GONE);
            reconnectText.setVisibility(GONE);
        }
    }

    /**
     * Picks the right fab's icon from the preset that is selected. With dolbyButton selected, a
     * position outside 0 to 3 is ignored. With thxButton selected, only the tick icon is shown and
     * the stored id and icon stay as they were. Otherwise the position must be a valid index into
     * rightMenu and the item must have an icon.
     */
    private void setSelectedRightIndex(int position) {
        if (dolbyButton.isSelected()) {
            if (position < 0 || position > 3)
                return;
            rightFab.setImageDrawable(rightMenu.getItem(position).getIcon());
            rightSelectedItemId = rightMenu.getItem(position).getItemId();
            rightSelectedIcon = rightMenu.getItem(position).getIcon().getConstantState().newDrawable();
        }
        else if (thxButton.isSelected()) {
            rightFab.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_tick));
        }
        else {
            rightFab.setImageDrawable(rightMenu.getItem(position).getIcon());
            rightSelectedItemId = rightMenu.getItem(position).getItemId();
            rightSelectedIcon = rightMenu.getItem(position).getIcon().getConstantState().newDrawable();
        }
    }

    /**
     * Clears all three presets, then selects one before calling setSelectedRightIndex, which
     * branches on them. Examples: (true, 1) selects dolbyButton and shows item 1; (false, 4)
     * selects thxButton and shows the tick; (false, 2) selects customButton and shows rightMenu
     * item 2.
     */
    public void applyRightSelection(boolean isDolbyActive, int position) {
        setTHX(false);
        setDolby(false);
        setCustom(false);
        if (isDolbyActive) {
            setDolby(true);
            setSelectedRightIndex(position);
        }
        else {
            if (position == 4) {
                setTHX(true);
                setSelectedRightIndex(position);
            }
            else {
                setCustom(true);
                setSelectedRightIndex(position);
            }
        }
    }

    /**
     * The position must be a valid index into leftMenu. An item without an icon leaves
     * leftSelectedIcon null, and populateMenu then shows its selected entry without an image.
     */
    public void setSelectedLeftIndex(int position) {
        leftFab.setImageDrawable(leftMenu.getItem(position).getIcon());
        leftSelectedItemId = leftMenu.getItem(position).getItemId();
        if (leftMenu.getItem(position).getIcon() != null)
            leftSelectedIcon = leftMenu.getItem(position).getIcon().getConstantState().newDrawable();
        else
            leftSelectedIcon = null;
    }

    private void readAttributes(TypedArray typedArray) {
        typedArray.hasValue(R.styleable.FabOptions_foMenu);
    }

    /**
     * Expanded, the container spans the full display width from the window metrics; collapsed, it
     * takes moveDistance rounded to whole pixels. The background is reset to the transparent
     * colour on each call.
     */
    private void setContainerWidth(boolean expanded) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay()
                .getMetrics(metrics);
        ViewGroup.LayoutParams params = buttonContainer.getLayoutParams();
        params.width = expanded ? metrics.widthPixels : Math.round(moveDistance);
        buttonContainer.setLayoutParams(params);
        buttonContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Does nothing when already expanded. beginDelayedTransition is called before the width change
     * so the transition records the old bounds and animates to the new ones.
     */
    private void expand() {
        if (expanded) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AnimatedVectorDrawable drawable =
                    (AnimatedVectorDrawable) getResources()
                            .getDrawable(R.drawable.bar3_anim, null);
            centerFab.setImageDrawable(drawable);
            drawable.start();
        }
        else {
            centerFab.setImageResource(R.drawable.ic_min);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            TransitionManager.beginDelayedTransition(this, new SequentialTransitionSet(buttonContainer));
        }
        setContainerWidth(true);
        setContentVisible(true);
        expanded = true;
    }

    /**
     * Hiding: the offset is the leftFab-to-muteButton gap minus 3 px, e.g. 1500 - 900 - 3 = 597,
     * and middleLayout slides down by that. Showing: the offset is 0, so the fade-in slides it
     * back to its laid-out position. animate false would shorten the animations to 10 ms.
     */
    private void animateMiddleLayout(boolean visible, boolean animate) {
        long animationDuration = animate ? 300 : 10;

        int[] leftLocation = new int[2];
        leftFab.getLocationInWindow(leftLocation);

        int[] buttonLocation = new int[2];
        muteButton.getLocationInWindow(buttonLocation);
        if (!visible) {
            translationOffset = leftLocation[1] - buttonLocation[1] - 3;
        } else {
            translationOffset = 0;
        }

        if (visible) {
            fadeInControls(middleLayout, animationDuration, -translationOffset);
        }
        else {
            fadeOutControls(middleLayout, animationDuration, translationOffset);
        }

        // Only dolbyButton and rainbowButton have their clickability switched here; the other
        // presets keep theirs while hidden.
        if (visible) {
            dolbyButton.setClickable(true);
            rainbowButton.setClickable(true);
        } else {
            dolbyButton.setClickable(false);
            rainbowButton.setClickable(false);
        }
    }

    /**
     * The single caller path of animateMiddleLayout, always with animation.
     */
    private void setContentVisible(boolean visible) {
        animateMiddleLayout(visible, true);
    }

    /**
     * The translation animator has only an end value, so it starts from the current translationY;
     * the alpha animators force a start at 0. The duration set on the AnimatorSet applies to every
     * child animator.
     */
    private void fadeInControls(ViewGroup controls, long animationDuration, int targetTranslationY) {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator translationY = ObjectAnimator.ofFloat(controls, "translationY", targetTranslationY);

        ObjectAnimator dolbyAlphaX = ObjectAnimator.ofFloat(dolbyButton, "alpha", 0, 1);
        ObjectAnimator bassBarAlphaX = ObjectAnimator.ofFloat(bassBar, "alpha", 0, 1);

        set.playTogether(translationY, dolbyAlphaX, bassBarAlphaX,
                ObjectAnimator.ofFloat(leftFab, "alpha", 0, 1),
                ObjectAnimator.ofFloat(rightFab, "alpha", 0, 1),
                ObjectAnimator.ofFloat(thxButton, "alpha", 0, 1),
                ObjectAnimator.ofFloat(customButton, "alpha", 0, 1),
                ObjectAnimator.ofFloat(rainbowButton, "alpha", 0, 1)
        );

        dolbyAlphaX.setDuration(animationDuration);
        set.setDuration(animationDuration);
        bassBarAlphaX.setDuration(animationDuration);
        set.start();
    }

    /**
     * Alphas are forced to start at 1, so controls that are already hidden flash in before fading
     * out again.
     */
    private void fadeOutControls(ViewGroup controls, long animationDuration, int targetTranslationY) {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator translationY = ObjectAnimator.ofFloat(controls, "translationY", targetTranslationY);
        ObjectAnimator dolbyAlphaX = ObjectAnimator.ofFloat(dolbyButton, "alpha", 1, 0);
        ObjectAnimator leftFabAlphaX = ObjectAnimator.ofFloat(leftFab, "alpha", 1, 0);
        ObjectAnimator rightFabAlphaX = ObjectAnimator.ofFloat(rightFab, "alpha", 1, 0);
        ObjectAnimator bassBarAlphaX = ObjectAnimator.ofFloat(bassBar, "alpha", 1, 0);

        set.playTogether(
                translationY,
                dolbyAlphaX,
                bassBarAlphaX,
                leftFabAlphaX,
                rightFabAlphaX,
                ObjectAnimator.ofFloat(thxButton, "alpha", 1, 0),
                ObjectAnimator.ofFloat(customButton, "alpha", 1, 0),
                ObjectAnimator.ofFloat(rainbowButton, "alpha", 1, 0)
                );
        set.setDuration(animationDuration);
        set.start();
    }

    /**
     * Unlike expand, has no early return, so calling it while collapsed plays the icon animation
     * and slide again. The content slides out before the width change is applied inside the same
     * delayed transition.
     */
    public void collapse() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AnimatedVectorDrawable drawable =
                    (AnimatedVectorDrawable) getResources()
                            .getDrawable(R.drawable.bar1_anim, null);
            centerFab.setImageDrawable(drawable);
            drawable.start();
        }
        else {
            centerFab.setImageResource(R.drawable.ic_max);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            TransitionManager.beginDelayedTransition(this, new TogetherTransitionSet(buttonContainer));
        }
        setContentVisible(false);
        setContainerWidth(false);
        expanded = false;

    }

    /**
     * Also hides the edit-custom button. The right menu is closed if it has entries, otherwise the
     * left one; hideMenu then clears both layouts either way.
     */
    public void dismissMenus() {
        editCustomButton.setVisibility(GONE);
        if (rightMenuLayout.getChildCount() > 0) {
            hideMenu(rightFab);
        } else {
            hideMenu(leftFab);
        }
    }

    /**
     * Does nothing when detached or when neither menu has entries. Children are animated from the
     * last to the first: with 4 children, indices 3, 2, 1, 0 get positions 0, 1, 2, 3, so the
     * first child moves furthest.
     */
    public void hideMenu(final AppCompatImageButton fab) {
        if (!ViewCompat.isAttachedToWindow(this)) {
            return;
        }
        if (hasMenuItems()) {
            if (touchGuard != null) touchGuard.setVisibility(GONE);
            LinearLayout targetMenu = fab == rightFab ? rightMenuLayout : leftMenuLayout;
            int childCount = targetMenu.getChildCount();
            childCount--;
            for (int offset = childCount; offset >= 0 ; offset--) {
                // Each menu child must contain an R.id.rlMenu view, which is the part that moves.
                animateItemDown(targetMenu.getChildAt(offset).findViewById(R.id.rlMenu), Math.abs(childCount - offset));
            }
            // Starts the fade and removal at once, alongside the slide-down started above;
            // hasMenuItems stays true until the fade ends and the views are removed.
            clearMenus();
            mainControlListener.onMenuStateChanged(false);
        }
    }

    /**
     * Clears the button map at once, then fades both side layouts to 0 alpha over the short
     * animation time and removes their children when each fade ends. populateMenu restores the
     * alpha before the next opening.
     */
    private void clearMenus() {
        menuItemMap.clear();

        ViewCompat.animate(rightMenuLayout).setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime))
                .alpha(0f).setListener(new ViewPropertyAnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(View view) {
                super.onAnimationStart(view);
                animating = true;
            }

            @Override
            public void onAnimationEnd(View view) {
                super.onAnimationEnd(view);
                rightMenuLayout.removeAllViews();
                animating = false;
            }
        }).start();

        ViewCompat.animate(leftMenuLayout).setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime))
                .alpha(0f).setListener(new ViewPropertyAnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(View view) {
                super.onAnimationStart(view);
                animating = true;
            }

            @Override
            public void onAnimationEnd(View view) {
                super.onAnimationEnd(view);
                leftMenuLayout.removeAllViews();
                animating = false;
            }
        }).start();
    }

    /**
     * Resource ids used by initViews to inflate the three menus.
     */
    private void loadMenuResources() {
        rightMenuRes = R.menu.right_menu;
        rightDolbyMenuRes = R.menu.right_menu_dolby;
        leftMenuRes = R.menu.left_menu;
    }

    public int getBass() {
        return bass;
    }

    public int getVolume() {
        return volume;
    }

    /**
     * Programmatic setters: store the level and push it to the bar.
     */
    public void setBass(int level) {
        bass = level;
        applyBass();
    }

    public void setVolume(int level) {
        volume = level;
        applyVolume();
    }

    private void applyVolume() {
        volumeBar.setProgress(volume);
    }

    private void applyBass() {
        bassBar.setProgress(bass);
    }

    /**
     * Branch order matters: the fixed ids come first, then settings, edit-custom and rainbow by
     * identity, then any other ImageButton, which is taken as a menu item button, then touchGuard,
     * and anything else goes to the outside click listener.
     */
    @Override
    public void onClick(View view) {
        if (animating) {
            return;
        }
        if (view.getId() == R.id.fabCenter) {
            if (expanded)
                collapse();
            else
                expand();
        }

        else if (view.getId() == R.id.btnMute) {
            toggleMute();
            if (mainControlListener != null) {
                mainControlListener.onMuteChanged(muteButton.isSelected());
            }
        }

        else if (view.getId() == R.id.btnDolby) {
            // A tap on the preset already selected does nothing; a new one is selected, reported
            // with the tapped view and then guarded for 1000 ms against the other presets.
            if (!dolbyButton.isSelected()) {
                selectDolby();

                if (mainControlListener != null) {
                    mainControlListener.onPresetClicked(view);
                }
                disableButtonsBriefly(view);
            }
        }

        else if (view.getId() == R.id.btnTHX) {
            if (!thxButton.isSelected()) {
                selectThx();

                if (mainControlListener != null) {
                    mainControlListener.onPresetClicked(view);
                }
                disableButtonsBriefly(view);
            }
        }

        else if (view.getId() == R.id.btnCustom) {
            if (!customButton.isSelected()) {
                selectCustom();

                if (mainControlListener != null) {
                    mainControlListener.onPresetClicked(view);
                }
                disableButtonsBriefly(view);
            }
        }

        else if (view.getId() == R.id.fabLeft) {
            if (animating) {
                return;
            }
            if (hasMenuItems()) {
                hideMenu(rightFab);
            } else {
                openMenu(leftFab);
            }
        }

        else if (view.getId() == R.id.fabRight) {
            if (animating) {
                return;
            }
            if (hasMenuItems()) {
                hideMenu(rightFab);
            }
            else if (dolbyButton.isSelected()) {
                openMenu(rightFab);
            }
            else if (thxButton.isSelected()) {
                showThxDialog();
            }
            else {
                openMenu(rightFab);
            }
        }

        else if (view == settingsButton) {
            if (mainControlListener != null) {
                mainControlListener.onSettingsClicked();
            }
        }

        else if (view == editCustomButton) {
            // Resets the right selection to index 0 and then hands off to modeListener, which must
            // be set.
            setSelectedRightIndex(0);
            modeListener.onEditCustom();
        }

        else if (view == rainbowButton) {
            if (mainControlListener != null) {
                mainControlListener.onRainbowClicked();
            }
        }

        else if (view instanceof ImageButton) {
            if (hasMenuItems() && menuItemMap != null) {
                if (rightMenuLayout.getChildCount() > 0) {
                    if (menuItemMap.get(view).getItemId() == R.id.action_edit) {
                        modeListener.onEditCustom();
                    }
                    rightSelectedItemId = menuItemMap.get(view).getItemId();
                    if (menuItemMap.get(view).getIcon() != null) {
                        rightSelectedIcon = menuItemMap.get(view).getIcon().getConstantState().newDrawable();
                    } else {
                        rightSelectedIcon = null;
                    }
                    rightFab.setImageDrawable(menuItemMap.get(view).getIcon());
                    notifyModeListener();
                }
                else if (leftMenuLayout.getChildCount() > 0) {
                    if (leftSelectedItemId != menuItemMap.get(view).getItemId()) {
                        leftSelectedItemId = menuItemMap.get(view).getItemId();
                        if (menuItemMap.get(view).getIcon() != null) {
                            leftSelectedIcon = menuItemMap.get(view).getIcon().getConstantState().newDrawable();
                        } else {
                            leftSelectedIcon = null;
                        }
                        notifyInputListener();
                        leftFab.setImageDrawable(menuItemMap.get(view).getIcon());
                    }
                }
            }
            if (hasMenuItems()) {
                dismissMenus();
            } else if (view.getId() == R.id.fabLeft || view.getId() == R.id.fabRight) {
                openMenu(rightFab);
            }
        }

        else if (view == touchGuard) {
            dismissMenus();
            rightFab.setColorFilter(ContextCompat.getColor(getContext(), R.color.black));
            leftFab.setColorFilter(ContextCompat.getColor(getContext(), R.color.black));
        }

        else {
            // The outside listener fires only while expanded, and the panel then collapses.
            if (clickListener != null && expanded) {
                clickListener.onClick(view);
                collapse();
            }
        }
    }

    /**
     * Shows a bottom-anchored dialog raised 142 dp from the bottom, with the blurred backdrop
     * behind it; dismissal hides the backdrop and reports the menu closed. The dismiss listener is
     * attached after show and still runs on a later dismissal.
     */
    private void showThxDialog() {
        Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_thx);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.y = dpToPx(142);
            window.setAttributes(params);
        }
        showBlurBackground();
        dialog.show();
        dialog.setOnDismissListener(dialogInterface -> {
            if (touchGuard != null)
                touchGuard.setVisibility(GONE);
            mainControlListener.onMenuStateChanged(false);
        });

    }

    /**
     * Rounds the platform dp conversion to whole pixels, e.g. 142 dp at density 3.0 gives 426 px.
     */
    private int dpToPx(int dp) {
        return Math.round(TypedValue
                        .applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                dp,
                                getResources().getDisplayMetrics()
                        )
        );
    }

    /**
     * Maps the stored left item id to an input position: action_opt 0, action_bluetooth 1,
     * action_35 2, action_usb 3, anything else -1. A failing or missing listener is caught and
     * printed.
     */
    private void notifyInputListener() {
        int position = -1;
        switch (leftSelectedItemId) {
            case R.id.action_bluetooth:
                position = 1;
                break;

            case R.id.action_opt:
                position = 0;
                break;

            case R.id.action_35:
                position = 2;
                break;

            case R.id.action_usb:
                position = 3;
                break;

            default:
                break;
        }
        try {
            inputListener.onInputSelected(position);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Maps the stored right item id to a mode position: action_edit 0, action_music 1,
     * action_movie 2, action_game 3, anything else -1. Exceptions from the listener are caught and
     * printed.
     */
    private void notifyModeListener() {
        int position = -1;
        switch (rightSelectedItemId) {
            case R.id.action_edit:
                position = 0;
                break;

            case R.id.action_music:
                position = 1;
                break;

            case R.id.action_movie:
                position = 2;
                break;

            case R.id.action_game:
                position = 3;
                break;

            default:
                break;
        }

        try {
            modeListener.onModeSelected(position);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Flips only the button's selected state; onClick then reads that new state when it tells the
     * listener.
     */
    private void toggleMute() {
        setMute(!muteButton.isSelected());
    }


    /**
     * Each select method leaves exactly one of the three presets selected.
     */
    private void selectDolby() {
        setDolby(true);
        setTHX(false);
        setCustom(false);
    }

    private void selectThx() {
        setTHX(true);
        setDolby(false);
        setCustom(false);
        // thxButton has no item menu, so its selection is shown on rightFab as a tick.
        rightFab.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_tick));
    }

    private void selectCustom() {
        setCustom(true);
        setTHX(false);
        setDolby(false);
    }

    /**
     * Stores the listener without passing it to the framework, so taps on the layout itself do not
     * reach it; onClick calls it only for unrecognised views while expanded.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        clickListener = listener;
    }

    /**
     * Scales by densityDpi over the default 160 dpi in float arithmetic, e.g. 46 dp at 480 dpi
     * gives 46 * 3 = 138 px.
     */
    private float dpToPxScaled(float dp) {
        return dp * ((float) getContext().getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }


    public void setMainControlListener(MainControlListener mainControlListener) {
        this.mainControlListener = mainControlListener;
    }

    public void setModeListener(ModeListener listener) {
        modeListener = listener;
    }

    public void setInputListener(InputListener listener) {
        inputListener = listener;
    }

    /**
     * Builds the entry for the current selection: the label is hidden, the button is shown as
     * selected, and a tap just closes the menus. It is not added to menuItemMap, so onClick never
     * treats it as a choice. It is inflated with this as parent only for its layout params and is
     * not attached.
     */
    private View createMenuItemView(final MenuItem item, Drawable icon, boolean forRightFab) {
        ViewGroup container = (ViewGroup) LayoutInflater.from(getContext())
                .inflate(getMenuItemLayoutRes(forRightFab), this, false);
        ImageButton button = container.findViewById(R.id.fabItem);
        TextView label = container.findViewById(R.id.tvItem);

        button.setImageDrawable(icon);
        label.setText(item.getTitle());
        label.setVisibility(View.GONE);
        button.setSelected(true);
        button.setOnClickListener(v -> dismissMenus());

        label.setSelected(true);
        return container;
    }

    /**
     * Each item button is registered in menuItemMap and handled by this view's onClick, which
     * looks up the MenuItem from the button.
     */
    private View createRightMenuItem(MenuItem item) {
        ViewGroup container = (ViewGroup) LayoutInflater.from(getContext())
                .inflate(getMenuItemLayoutRes(true), this, false);
        ImageButton button = container.findViewById(R.id.fabItem);
        button.setBackgroundResource(R.drawable.btn_bg_circle_green);
        TextView label = container.findViewById(R.id.tvItem);
        menuItemMap.put(button, item);
        button.setImageDrawable(item.getIcon());
        label.setText(item.getTitle());
        button.setOnClickListener(this);

        button.setColorFilter(ContextCompat.getColor(getContext(), R.color.black));

        return container;
    }

    /**
     * Same construction as createRightMenuItem but with the left item layout.
     */
    private View createLeftMenuItem(MenuItem item) {
        ViewGroup container = (ViewGroup) LayoutInflater.from(getContext())
                .inflate(getMenuItemLayoutRes(false), this, false);
        ImageButton button = container.findViewById(R.id.fabItem);
        button.setBackgroundResource(R.drawable.btn_bg_circle_green);
        TextView label = container.findViewById(R.id.tvItem);
        menuItemMap.put(button, item);
        button.setImageDrawable(item.getIcon());
        label.setText(item.getTitle());
        button.setOnClickListener(this);
        button.setColorFilter(ContextCompat.getColor(getContext(), R.color.black));
        return container;
    }


    /**
     * Copies the source into a mutable ARGB_8888 bitmap and returns null if that copy fails; a
     * null source throws at the copy. The RenderScript objects are destroyed once the result is
     * copied back.
     */
    public Bitmap blurBitmap (Bitmap originalBitmap) {
        RenderScript rs = RenderScript.create(getContext());

        Bitmap bitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (bitmap == null) return null;

        //Create the corresponding Allocations
        final Allocation input = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
        final Allocation output = Allocation.createTyped(rs, input.getType());

        // U8_4 is the four-byte-per-pixel element that matches an ARGB_8888 allocation.
        final ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        //Set the blur size.
        script.setRadius(25.f);

        //Run the blur operation
        script.setInput(input);
        script.forEach(output);
        output.copyTo(bitmap);
        input.destroy();
        output.destroy();
        script.destroy();
        rs.destroy();

        Paint paint = new Paint();
        // Darkens the blur by drawing the bitmap onto itself through the filter: each colour
        // channel is scaled by 0x11/0xFF and then 0x11 is added, so a channel of 255 ends at 34
        // and one of 0 ends at 17.
        ColorFilter filter = new LightingColorFilter(0xFF111111, 0x80111111);
        paint.setColorFilter(filter);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(bitmap, 0, 0, paint);

        return bitmap;
    }

    /**
     * The last child, the selected entry appended last by populateMenu, gets position 0 and so the
     * smallest offset and start delay.
     */
    private void showMenu(final AppCompatImageButton startingFab) {
        showBlurBackground();
        LinearLayout menuLayout = startingFab == rightFab ? rightMenuLayout : leftMenuLayout;
        int size = menuLayout.getChildCount();
        size--;
        for (int offset = size; offset >= 0; offset--) {
            animateItemUp(menuLayout.getChildAt(offset).findViewById(R.id.rlMenu), Math.abs(size - offset));
        }
    }

    /**
     * Slides an item down by 46 scaled dp times (1 + position) over the medium animation time.
     * Example at 480 dpi with position 2: 138 * 3 = 414 px, overshoot tension 0.6 and a 2 ms start
     * delay.
     */
    private void animateItemDown(final View item, int position) {
        float offset = dpToPxScaled(46) * (1 + position);
        ViewCompat.animate(item).setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime))
                .translationYBy(offset)
                .setInterpolator(new OvershootInterpolator((1 + position) * 0.2f))
                .alpha(1)
                .setStartDelay(position)
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(View view) {
                        super.onAnimationStart(view);
                        animating = true;
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        super.onAnimationEnd(view);
                        animating = false;
                    }
                }).start();
    }

    /**
     * First jumps the item down by the offset, then animates it back up by the same amount, so it
     * ends where layout placed it; uses the short animation time, faster than animateItemDown.
     */
    private void animateItemUp(final View item, int position) {

        float offset = dpToPxScaled(46) * (1 + position);
        ViewCompat.setY(item, ViewCompat.getY(item) + offset);
        ViewCompat.animate(item).setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime))
                .translationYBy(-offset)
                .setInterpolator(new OvershootInterpolator((1 + position) * 0.2f)).alpha(1f)
                .setStartDelay(position)
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(View view) {
                        super.onAnimationStart(view);
                        animating = true;
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        super.onAnimationEnd(view);
                        animating = false;
                    }
                }).start();
    }

    /**
     * Restores the alpha that clearMenus faded to 0. The right fab uses the dolby menu when
     * dolbyButton is selected and leaves out action_edit there; the selected item is then appended
     * last with its stored icon. If no item matches the stored id, no selected entry is added.
     */
    private void populateMenu(AppCompatImageButton fab) {
        ViewCompat.setAlpha(rightMenuLayout, 1f);
        ViewCompat.setAlpha(leftMenuLayout, 1f);
        Menu menu = null;
        boolean isDolbyChecked = dolbyButton.isSelected();
        if (fab == rightFab) {
            if (dolbyButton.isSelected()) {
                menu = rightDolbyMenu;
            }
            else {
                menu = rightMenu;
            }
        }
        else {
            menu = leftMenu;
        }

        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (fab == rightFab) {
                if (!(isDolbyChecked && item.getItemId() == R.id.action_edit))
                    rightMenuLayout.addView(createRightMenuItem(item));
            } else {
                leftMenuLayout.addView(createLeftMenuItem(item));
            }
        }

        // Add currently selected item
        if (fab == rightFab) {
            for (int i = 0; i < menu.size(); i++) {
                final MenuItem item = menu.getItem(i);
                if (item.getItemId() == rightSelectedItemId) {
                    View itemView = createMenuItemView(item, rightSelectedIcon, true);
                    rightMenuLayout.addView(itemView);
                    break;
                }
            }
        } else {
            for (int i = 0; i < menu.size(); i++) {
                final MenuItem item = menu.getItem(i);
                if (item.getItemId() == leftSelectedItemId) {
                    View itemView = createMenuItemView(item, leftSelectedIcon, false);
                    leftMenuLayout.addView(itemView);
                    break;
                }
            }
        }

        showMenu(fab);
    }

    /**
     * Does nothing while detached. The bottom padding lifts the menu entries above the fabs; both
     * layouts use rightFab's window y. Example: height 1800, rightFab at y 1600 and a fab height
     * of 150 give 200 - 150 = 50 px of padding.
     */
    private void openMenu(AppCompatImageButton fab) {
        if (!ViewCompat.isAttachedToWindow(this)) return;
        int[] location = {0, 0};
        rightFab.getLocationInWindow(location);

        int heightToSet = (getHeight() - location[1]);
        leftMenuLayout.setPadding(0, 0, 0, heightToSet - (leftFab.getMeasuredHeight()));
        rightMenuLayout.setPadding(0, 0, 0, heightToSet - (rightFab.getMeasuredHeight()));
        leftMenuLayout.setVisibility(VISIBLE);
        rightMenuLayout.setVisibility(VISIBLE);
        requestFocus();
        showBlurBackground();
        populateMenu(fab);
    }

    /**
     * Counts views still in the layouts, so it stays true during the closing fade until clearMenus
     * removes them.
     */
    public boolean hasMenuItems() {
        return rightMenuLayout.getChildCount() > 0 || leftMenuLayout.getChildCount() > 0;
    }

    /**
     * Picks the item layout for the right or left side.
     */
    private int getMenuItemLayoutRes(boolean rightFab) {
        int layoutId;
        if (rightFab) {
            layoutId = R.layout.fab_item_right;
        } else {
            layoutId = R.layout.fab_item_left;
        }
        return layoutId;
    }

    private int getMenuItemLayoutId() {
        return R.layout.fab_item;
    }

}
