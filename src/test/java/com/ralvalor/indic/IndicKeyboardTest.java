package com.ralvalor.indic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class IndicKeyboardTest {

    private static final int HINDI = 0, GUJARATI = 1, MALAYALAM = 3, ODIA = 7, BENGALI = 8;
    private static final int SHIFT = 20;

    @Test
    public void consonantThenVowelSignMakesASyllable() {
        KeyboardScreen hindi = new KeyboardScreen(HINDI, false);
        hindi.type("क", "ा");
        assertEquals("का", hindi.field.getText().toString());
        // the strip offers the dictionary's words that begin so
        assertEquals("[का]", hindi.suggestions().toString());

        KeyboardScreen gujarati = new KeyboardScreen(GUJARATI, false);
        gujarati.type("ક", "ા");
        assertEquals("કા", gujarati.field.getText().toString());
    }

    @Test
    public void phoneticModeOffersTheEnginesWordsAndSpaceTakesTheFirst() {
        KeyboardScreen screen = new KeyboardScreen(HINDI, false);
        screen.switchMode(); // Indic -> phonetic

        screen.type("n", "a", "m", "a", "s", "t", "e");
        assertEquals("namaste", screen.suggestions().get(0));
        assertEquals("नमस्ते", screen.suggestions().get(1));
        screen.type(screen.key(30)); // space

        assertEquals("नमस्ते ", screen.field.getText().toString());

        KeyboardScreen odia = new KeyboardScreen(ODIA, false);
        odia.switchMode();
        odia.type("t", "a", "x", "i");
        assertEquals("ତକ୍ସି", odia.suggestions().get(1));
    }

    @Test
    public void heldKeyOnAShiftedLayoutOffersItsSignsInTheSameScript() {
        // after a consonant the vowel-sign layout shows
        KeyboardScreen bengali = new KeyboardScreen(BENGALI, false);
        bengali.type("ক");
        bengali.type(bengali.key(SHIFT));
        assertEquals("[ি]", bengali.held(1).toString());
        assertEquals("[ৃ]", bengali.held(32).toString());
        assertEquals("[ূ]", bengali.held(31).toString());
        bengali.type("ূ");
        assertEquals("কূ", bengali.field.getText().toString());

        KeyboardScreen malayalam = new KeyboardScreen(MALAYALAM, false);
        malayalam.type("ക");
        malayalam.type(malayalam.key(SHIFT));
        assertEquals("[ണ, ൺ]", malayalam.held(26).toString());
        malayalam.type("ൺ");
        assertEquals("കൺ", malayalam.field.getText().toString());
    }

    @Test
    public void heldBackspaceDeletesRepeatedlyInAPasswordField() {
        KeyboardScreen screen = new KeyboardScreen(HINDI, true);
        screen.type("क", "ा", "म", "ल");
        View backspace = screen.key(29);

        backspace.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(550));
        backspace.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
        KeyboardScreen.idle();

        // repeats at 500 and 550 ms; the release deletes nothing more
        assertEquals("का", screen.field.getText().toString());
    }
}
