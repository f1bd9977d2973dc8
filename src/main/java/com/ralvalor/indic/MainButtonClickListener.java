/*
 * Mode-button handler. After resetting input, a tap first closes an open mode menu or other popup
 * and stops there. Otherwise it moves languageMode to the next enabled mode in the order English
 * 0, Indic 1, phonetic 2, wrapping around. The resulting mode is saved, and keys, suggestions and
 * the keyboard are rebuilt for the new layout type.
 */
package com.ralvalor.indic;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

/**
 * cycles through the enabled input modes
 */
final class MainButtonClickListener implements View.OnClickListener {
	private IndicKeyboard owner;

	MainButtonClickListener(IndicKeyboard owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		// Input is reset even when the tap only closes a popup.
		owner.resetInputState();

		if (owner.layout.language == 4)
			owner.layout.language = 1;

		if (IndicKeyboard.extraPopup != null && IndicKeyboard.extraPopup.isShowing()) {
			IndicKeyboard.extraPopup.dismiss();
			return;
		}
		if (IndicKeyboard.altPopup != null && IndicKeyboard.altPopup.isShowing()) {
			IndicKeyboard.altPopup.dismiss();
			return;
		}

		// else cycle through the modes: English, Indic, phonetic
		if (IndicKeyboard.languageMode == 0) {
			// Each branch tries the next mode, then the one after it; if neither is enabled, the
			// mode stays and only the save and rebuild run. Example: in mode 0 with row 1 off and
			// row 2 on, the tap moves to phonetic with layout type 20.
			if (owner.rowEnabled[1]) {
				IndicKeyboard.languageMode = 1;
				owner.modeButton.setText(IndicKeyboard.getModeLabel());
				IndicKeyboard.layoutType = IndicKeyboard.language;
				TypingEngine.cycleCount = 0;
				owner.layout.setShift(false);
			} else if (owner.rowEnabled[2]) {
				IndicKeyboard.languageMode = 2;
				owner.modeButton.setText(IndicKeyboard.getModeLabel());
				IndicKeyboard.layoutType = 20;
			}
		} else if (IndicKeyboard.languageMode == 1) {
			if (owner.rowEnabled[2]) {
				IndicKeyboard.languageMode = 2;
				owner.modeButton.setText(IndicKeyboard.getModeLabel());
				IndicKeyboard.layoutType = 20;
			} else if (owner.rowEnabled[0]) {
				IndicKeyboard.languageMode = 0;
				owner.modeButton.setText(IndicKeyboard.getModeLabel());
				IndicKeyboard.layoutType = 20;
			}
		} else if (IndicKeyboard.languageMode == 2) {
			if (owner.rowEnabled[0]) {
				IndicKeyboard.languageMode = 0;
				owner.modeButton.setText(IndicKeyboard.getModeLabel());
				IndicKeyboard.layoutType = 20;

				// Only the phonetic-to-English step clears the suggestion store.
				owner.suggestionEngine.clearStore();
			} else if (owner.rowEnabled[1]) {
				IndicKeyboard.languageMode = 1;
				owner.modeButton.setText(IndicKeyboard.getModeLabel());
				IndicKeyboard.layoutType = IndicKeyboard.language;
				TypingEngine.cycleCount = 0;
				owner.layout.setShift(false);
			}
		}

		SharedPreferences.Editor editor = PreferenceManager
				.getDefaultSharedPreferences(owner.activity).edit();
		editor.putInt("mode", IndicKeyboard.languageMode);
		editor.commit();

		editor = PreferenceManager
				.getDefaultSharedPreferences(owner.activity).edit();
		editor.putInt("indiclang", IndicKeyboard.language);
		editor.commit();

		if (owner.layout == null) {

			TypingEngine layout = TypingEngine.getInstance();
			owner.layout = layout;

		}

		owner.layout.setKeyboardType(IndicKeyboard.layoutType);
		owner.removeKeyRows();
		owner.buildKeys();
		owner.updateSuggestions();
		owner.refreshKeyboard();
	}
}
