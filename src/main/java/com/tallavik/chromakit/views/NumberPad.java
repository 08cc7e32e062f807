/*
 * Drives an on-screen number pad, built from the ck_number_pad keyboard XML, that types into
 * whichever EditText setTarget last named. onKey edits that field at its cursor. The done key
 * moves focus to the next EditText below or, if there is none, sends the text to the listener and
 * hides the pad. show and hide toggle the keyboard view, and show also hides the system soft
 * keyboard so the two do not overlap.
 */
package com.tallavik.chromakit.views;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.tallavik.chromakit.R;

public class NumberPad implements KeyboardView.OnKeyboardActionListener {
    private final View container;
    private KeyboardView keyboardView;
    private EditText target;
    private Context context;
    private TextListener listener;

    public NumberPad(Context context, View parent) {
        this.context = context;
        keyboardView = (KeyboardView) parent.findViewById(R.id.keyboard_view);
        container = parent.findViewById(R.id.layout_keyboard);


        Keyboard keyboard = new Keyboard(context, R.xml.ck_number_pad);
        keyboardView.setKeyboard(keyboard);

        // Key previews are off, so presses show no popup above the key.
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(this);
    }

    public void setTarget(EditText target, TextListener listener) {
        this.target = target;
        this.listener = listener;
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        // Keys do nothing until a target is set.
        if (target != null && target instanceof EditText) {
            Editable editable = target.getText();
            int start = target.getSelectionStart();
            switch (primaryCode) {
                case Keyboard.KEYCODE_DELETE:
                    // Deletes the one character before the cursor; at position 0 there is nothing
                    // to delete.
                    if (editable != null && start > 0) editable.delete(start - 1, start);
                    break;
                case Keyboard.KEYCODE_DONE:
                    // Done walks focus down to the next EditText; only the last field reports its
                    // text and closes the pad.
                    View next = target.focusSearch(View.FOCUS_DOWN);
                    if (next != null && next instanceof EditText) {
                        next.requestFocus();
                    } else {
                        if (listener != null)
                            listener.onTextEntered(target.getText().toString());
                        hide();
                    }
                    break;
                default:
                    // Any other key code is inserted as one character, uppercased, at the cursor,
                    // so code 97 inserts "A".
                    editable.insert(start, Character.toString((char) primaryCode).toUpperCase());
                    break;
            }
        }
    }

    /**
     * Press, release, text and swipe events are ignored; only onKey acts.
     */
    @Override
    public void onPress(int primaryCode) {

    }

    @Override
    public void onRelease(int primaryCode) {

    }

    @Override
    public void onText(CharSequence text) {

    }

    @Override
    public void swipeLeft() {

    }

    @Override
    public void swipeRight() {

    }

    @Override
    public void swipeDown() {

    }

    @Override
    public void swipeUp() {

    }

    public void show(View ownerTarget) {
        keyboardView.setVisibility(View.VISIBLE);
        keyboardView.setEnabled(true);
        if (ownerTarget != null) {
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(ownerTarget.getWindowToken(), 0);
        }
    }

    public void hide() {
        keyboardView.setVisibility(View.GONE);
        keyboardView.setEnabled(false);
        // hide also hides the surrounding container, which show does not touch.
        if (container != null)
            container.setVisibility(View.GONE);
    }


    public interface TextListener {
        void onTextEntered(String value);
    }
}
