/*
 * Mode-menu handler for phonetic mode (languageMode 2). If that mode is already active, it only
 * closes the menu. Otherwise it resets input, sets layout type 20, rebuilds keys and suggestions,
 * closes the menu and redraws. It then saves mode and language to shared preferences.
 */
package com.ralvalor.indic;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

/**
 * switches to phonetic mode
 * from the mode menu
 */
final class PhoneticModeClickListener implements View.OnClickListener
{
	private LanguageMenuLongClickListener menu;
	
	PhoneticModeClickListener(LanguageMenuLongClickListener menu)
	{
		this.menu = menu;
	}
	@Override
	public final void onClick(View paramView)
	{
		if (IndicKeyboard.languageMode == 2)
		{
			IndicKeyboard.extraPopup.dismiss();
			return;
		}
		menu.owner.resetInputState();
		
		if(menu.owner.layout.language == 4)
			menu.owner.layout.language = 1;
		
		IndicKeyboard.languageMode = 2;
		menu.owner.modeButton.setText(IndicKeyboard.getModeLabel());
		// Phonetic mode uses the same layout type 20 as English mode.
		IndicKeyboard.layoutType = 20;
		if (menu.owner.layout == null)
		{
			TypingEngine localHS = TypingEngine.getInstance();
			menu.owner.layout = localHS;
		}
		menu.owner.layout.setKeyboardType(IndicKeyboard.layoutType);
		menu.owner.removeKeyRows();
		menu.owner.buildKeys();
		menu.owner.updateSuggestions();
		IndicKeyboard.extraPopup.dismiss();
		
		// Unlike the English handler, this one leaves the suggestion store as it is.
		menu.owner.refreshKeyboard();
		SharedPreferences.Editor localEditor = PreferenceManager.getDefaultSharedPreferences(menu.owner.activity).edit();
		localEditor.putInt("mode", IndicKeyboard.languageMode);
		localEditor.commit();
		
		localEditor = PreferenceManager.getDefaultSharedPreferences(menu.owner.activity).edit();
		localEditor.putInt("indiclang", IndicKeyboard.language);
		localEditor.commit();
	}
}
