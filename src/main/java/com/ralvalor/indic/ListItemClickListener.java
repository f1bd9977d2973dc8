/*
 * Language-list handler. The picked code becomes the layout type. Any code other than 20 also
 * becomes the saved language and switches to mode 1 with shift off, while 20 selects mode 0. The
 * handler then saves mode and language, rebuilds keys and suggestions, closes the language dialog
 * and redraws. Finally it reports the pick to the callback and points the suggestion engine at the
 * normalized language.
 */
package com.ralvalor.indic;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;

/**
 * applies the language picked from the list and notifies the callback
 */
final class ListItemClickListener implements AdapterView.OnItemClickListener {
	private IndicKeyboard owner;
	private final int[] modeCodes;
	private final String[] labels;

	ListItemClickListener(IndicKeyboard owner, int[] code, String[] text) {
		this.owner = owner;
		modeCodes = code;
		labels = text;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		IndicKeyboard.layoutType = modeCodes[position];
		owner.layout.language = 1;
		
		if (IndicKeyboard.layoutType!=20)
			IndicKeyboard.language = IndicKeyboard.layoutType;

		if (IndicKeyboard.layoutType != 20) {
			IndicKeyboard.languageMode = 1;
			owner.modeButton.setText(IndicKeyboard.getModeLabel());
			IndicKeyboard.layoutType = IndicKeyboard.language;
			// Resets the shared cycle counter and the shift state before the keys are rebuilt.
			TypingEngine.cycleCount = 0;
			owner.layout.setShift(false);
		} else {
			IndicKeyboard.languageMode = 0;
			owner.modeButton.setText(IndicKeyboard.getModeLabel());
		}

		SharedPreferences.Editor localEditor = PreferenceManager
				.getDefaultSharedPreferences(owner.activity).edit();
		localEditor.putInt("mode", IndicKeyboard.languageMode);
		localEditor.commit();

		localEditor = PreferenceManager
				.getDefaultSharedPreferences(owner.activity).edit();
		localEditor.putInt("indiclang", IndicKeyboard.language);
		localEditor.commit();
		if (owner.layout == null) {
			TypingEngine localHS = TypingEngine.getInstance();
			owner.layout = localHS;
		}
		owner.layout.setKeyboardType(IndicKeyboard.layoutType);
		owner.removeKeyRows();
		owner.buildKeys();
		owner.updateSuggestions();
		owner.languageDialog.dismissDialog();
		owner.refreshKeyboard();
		if (owner.callback != null) {
			// The callback receives the picked entry's own code and label, read from the arrays
			// rather than from the static fields.
			owner.callback.onCommit(modeCodes[position], labels[position]);
		}
		owner.suggestionEngine.setMode(IndicKeyboard
				.normalizeLanguage(IndicKeyboard.language));

	}
}
