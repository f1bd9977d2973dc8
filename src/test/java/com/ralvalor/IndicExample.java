package com.ralvalor;

import com.ralvalor.indic.KeyboardScreen;
import com.ralvalor.translit.TranslitEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * The Indic library's example, under Robolectric: transliteration, conversion between scripts,
 * and typing with the on-screen keyboard into a RevEditText. Run: mvn -q test -Dtest=IndicExample
 */
@RunWith(RobolectricTestRunner.class)
public class IndicExample {

    @Test
    public void example() {
        TranslitEngine engine = new TranslitEngine(RuntimeEnvironment.getApplication());
        for (String word : new String[]{"namaste", "bharat", "pani"}) {
            System.out.println(word + " -> Hindi " + Arrays.toString(engine.transliterateToWords(word, 0, 1, 0, 3))
                    + ", Gujarati " + Arrays.toString(engine.transliterateToWords(word, 1, 1, 0, 3)));
        }
        System.out.println("नमस्ते -> Gujarati " + engine.transliterateToWords("नमस्ते", 1, 1, 0, 3)[0]);

        KeyboardScreen indic = new KeyboardScreen(0, false);
        indic.type("न", "म", "क");
        System.out.println("Indic keys न म क: " + indic.field.getText() + ", suggestions " + indic.suggestions());

        KeyboardScreen phonetic = new KeyboardScreen(0, false);
        phonetic.switchMode();
        phonetic.type("b", "h", "a", "r", "a", "t");
        System.out.println("Phonetic keys bharat: suggestions " + phonetic.suggestions());
        phonetic.type(phonetic.key(30));
        System.out.println("then space: " + phonetic.field.getText());
    }
}
