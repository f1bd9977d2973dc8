/*
 * Mode-menu handler that switches to English mode (languageMode 0). If that mode is already
 * active, it only closes the menu. Otherwise it resets input and sets the shared mode and layout
 * type 20, then rebuilds the key rows and suggestions. It then closes the menu, clears the
 * suggestion store, redraws, and saves mode and language to the default shared preferences.
 */
package com.ralvalor.indic;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

/**
 * switches to English mode
 * from the mode menu
 */
final class EnglishModeClickListener implements View.OnClickListener
{
	private LanguageMenuLongClickListener menu;
	
	EnglishModeClickListener(LanguageMenuLongClickListener menu)
	{
		this.menu = menu;
	}
	@Override
	public final void onClick(View paramView)
	{
		if (IndicKeyboard.languageMode == 0)
		{
			IndicKeyboard.extraPopup.dismiss();
			return;
		}
		menu.owner.resetInputState();
		
		// A layout language of 4 is put back to 1 before switching; the null check lets this step
		// pass when no layout exists yet.
		if(menu.owner.layout != null && menu.owner.layout.language == 4)
			menu.owner.layout.language = 1;
		
		IndicKeyboard.languageMode = 0;
		menu.owner.modeButton.setText(IndicKeyboard.getModeLabel());
		IndicKeyboard.layoutType = 20;
		if (menu.owner.layout == null)
		{
			TypingEngine localHS = TypingEngine.getInstance();
			menu.owner.layout = localHS;
		}
		// The layout type is pushed into the typing engine before the rows are rebuilt and
		// suggestions refreshed.
		menu.owner.layout.setKeyboardType(IndicKeyboard.layoutType);
		menu.owner.removeKeyRows();
		menu.owner.buildKeys();
		menu.owner.updateSuggestions();
		IndicKeyboard.extraPopup.dismiss();
		
		menu.owner.suggestionEngine.clearStore();
		menu.owner.refreshKeyboard();
		
		// Mode and language are saved through two editors, each committed synchronously.
		SharedPreferences.Editor localEditor = PreferenceManager.getDefaultSharedPreferences(menu.owner.activity).edit();
		localEditor.putInt("mode", IndicKeyboard.languageMode);
		localEditor.commit();
		
		localEditor = PreferenceManager.getDefaultSharedPreferences(menu.owner.activity).edit();
		localEditor.putInt("indiclang", IndicKeyboard.language);
		localEditor.commit();
	}
}
