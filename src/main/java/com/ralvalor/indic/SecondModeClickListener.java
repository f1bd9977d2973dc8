/*
 * Mode-menu handler for the Indic mode (languageMode 1). If that mode is already active, it only
 * closes the menu. Otherwise it resets input, takes the saved language as the layout type, and
 * resets the shared cycle count and shift. It then rebuilds keys and suggestions, closes the menu,
 * redraws, and saves mode and language.
 */
package com.ralvalor.indic;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

/**
 * switches to Indic mode
 * from the mode menu
 */
final class SecondModeClickListener implements View.OnClickListener
{
	private LanguageMenuLongClickListener menu;
	
	SecondModeClickListener(LanguageMenuLongClickListener menu)
	{
		this.menu = menu;
	}
	@Override
	public final void onClick(View paramView)
	{
		if (IndicKeyboard.languageMode == 1)
		{
			IndicKeyboard.extraPopup.dismiss();
			return;
		}
		menu.owner.resetInputState();
		
		if(menu.owner.layout.language == 4)
			menu.owner.layout.language = 1;
		
		IndicKeyboard.languageMode = 1;
		menu.owner.modeButton.setText(IndicKeyboard.getModeLabel());
		// The layout type takes the saved language code, so these keys follow the language last
		// picked from the list.
		IndicKeyboard.layoutType = IndicKeyboard.language;
		if (menu.owner.layout == null)
		{
			TypingEngine localHS = TypingEngine.getInstance();
			menu.owner.layout = localHS;
		}
		menu.owner.layout.setKeyboardType(IndicKeyboard.layoutType);
		TypingEngine.cycleCount = 0;
		menu.owner.layout.setShift(false);
		menu.owner.removeKeyRows();
		menu.owner.buildKeys();
		menu.owner.updateSuggestions();
		IndicKeyboard.extraPopup.dismiss();
		
		menu.owner.refreshKeyboard();
		SharedPreferences.Editor localEditor;
		localEditor = PreferenceManager.getDefaultSharedPreferences(menu.owner.activity).edit();
		localEditor.putInt("mode", IndicKeyboard.languageMode);
		localEditor.commit();
		
		localEditor = PreferenceManager.getDefaultSharedPreferences(menu.owner.activity).edit();
		localEditor.putInt("indiclang", IndicKeyboard.language);
		localEditor.commit();
	}
}
