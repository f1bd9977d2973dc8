package com.ralvalor.indic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import com.melletix.k9.Screens;
import com.ralvalor.customcomponent.RevEditText;
import com.ralvalor.customcomponent.RevKey;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * An activity with one RevEditText and the IndicKeyboard shown for it, as an app of the library
 * sets them up; keys are found by their labels and pressed.
 */
public class KeyboardScreen {

    public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    public final RevEditText field = new RevEditText(activity);
    public final IndicKeyboard keyboard;

    public KeyboardScreen(int language, boolean password) {
        if (password) field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        activity.setContentView(field);
        field.requestFocus();
        keyboard = new IndicKeyboard(activity, language, 1080, 1920);
        keyboard.attachInput(field);
        keyboard.showKeyboard();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The key of the shown layout, or of the popup that a held key shows, with this label. */
    public View key(String label) {
        List<View> shown = Screens.views(IndicKeyboard.mainPopup.getContentView());
        if (IndicKeyboard.altPopup != null && IndicKeyboard.altPopup.isShowing()) shown.addAll(0, Screens.views(IndicKeyboard.altPopup.getContentView()));
        for (View view : shown) {
            if (view instanceof TextView && ((TextView) view).getText().toString().equals(label) && view.hasOnClickListeners()) {
                return view;
            }
        }
        throw new AssertionError("no key " + label);
    }

    public void type(String... labels) {
        for (String label : labels) {
            type(key(label));
        }
    }

    public void type(View key) {
        key.performClick();
        idle();
    }

    /** The mode key: English, Indic, phonetic in turn. */
    public void switchMode() {
        type(keyboard.modeButton);
    }

    /** What the suggestion strip offers. */
    public List<?> suggestions() {
        return ((TabStrip) IndicKeyboard.mainPopup.getContentView().findViewById(99)).items;
    }

    /** What a long press on the key at this place offers, one label a popup key. */
    public List<String> held(int place) {
        key(place).performLongClick();
        idle();
        List<String> labels = new ArrayList<>();
        for (View view : Screens.views(IndicKeyboard.altPopup.getContentView())) {
            if (view instanceof RevKey) labels.add(((RevKey) view).getText().toString());
        }
        return labels;
    }

    /** The key at this place of the layout (its id), such as 29 for backspace on Indic layouts. */
    public View key(int place) {
        for (View view : Screens.views(IndicKeyboard.mainPopup.getContentView())) {
            if (view instanceof RevKey && view.getId() == place) return view;
        }
        throw new AssertionError("no key " + place);
    }
}
