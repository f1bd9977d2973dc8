package com.ralvalor.translit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The transliteration library through its public engine, with the data it ships. */
@RunWith(RobolectricTestRunner.class)
public class TranslitEngineTest {

    private static final int HINDI = 0, GUJARATI = 1, MALAYALAM = 3, TAMIL = 4, TELUGU = 5, KANNADA = 6, BENGALI = 8;

    private final TranslitEngine engine = new TranslitEngine(RuntimeEnvironment.getApplication());

    private String first(String word, int script) {
        return engine.transliterateToWords(word, script, 1, 0, 10)[0];
    }

    @Test
    public void latinWordsBecomeWordsOfTheirScript() {
        assertEquals("नमस्ते", first("namaste", HINDI));
        assertEquals("हिन्दी", first("hindi", HINDI));
        assertEquals("પાણી", first("pani", GUJARATI));
        // words with c, q, x and z, spelled letter by letter
        assertEquals("तक्सि", first("taxi", HINDI));
        assertEquals("क्रिक्केत", first("cricket", HINDI));
        assertEquals("કિલ", first("qila", GUJARATI));
        assertEquals("জমীন", first("zameen", BENGALI));
        // an English word from the exceptions, in each script
        assertEquals("कंप्यूटर", first("computer", HINDI));
        assertEquals("કંપ્યૂટર", first("computer", GUJARATI));
    }

    @Test
    public void everyLanguageTakesALatinWord() {
        String[][] words = {
                {"bharat", "भारत"}, {"gujarat", "ગુજરાત"}, {"pani", "ਪਾਣੀ"}, {"nadi", "നദി"}, {"vanakkam", "வணக்கம்"},
                {"neeru", "నీరు"}, {"kannada", "ಕನ್ನಡ"}, {"ghar", "ଘର"}, {"namaste", "নমস্তে"}, {"bharat", "ভাৰত"},
                {"marathi", "मराठी"}};
        for (int language = 0; language < words.length; language++) {
            assertEquals(words[language][1], first(words[language][0], language));
        }
    }

    @Test
    public void abbreviationsAreSpelledInTheirOwnScript() {
        assertEquals("টীভি", first("TV", BENGALI));
    }

    @Test
    public void indicTextIsWrittenInAnotherScript() {
        assertEquals("નમસ્તે", first("नमस्ते", GUJARATI));
        // the anusvara becomes the nasal of the next letter's class
        assertEquals("সঙ্গম", first("संगम", BENGALI));
        assertEquals("ஸங்கம", first("संगम", TAMIL));
        // letters given as code points stay in the block of the script they are written into
        assertEquals("രാമായണ", first("रामायण", MALAYALAM));
        assertEquals("പാനീ", first("पानी", MALAYALAM));
        assertEquals("రామాయణ", first("रामायण", TELUGU));
        assertEquals("ರಾಮಾಯಣ", first("रामायण", KANNADA));
    }

    @Test
    public void mixedWordKeepsBothParts() {
        assertArrayEquals(new String[]{"भारतमाता"}, engine.transliterateToWords("bharatमाता", HINDI, 1, 0, 10));
    }

    @Test
    public void wordsAreCompletedFromTheWordLists() {
        assertEquals("[help, hello, helmet]", Arrays.toString(Arrays.copyOf(engine.lookupWords("hel", 10), 3)));
        assertEquals("[नमक, नमस्ते, नाम]", Arrays.toString(engine.lookupWordsRange("न", 10, HINDI)));
    }
}
