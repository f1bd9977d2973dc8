package com.ralvalor.customcomponent;

/**
 * Runs the auto-complete view's own action for the context menu item chosen.
 */
final class AutoCompleteMenuHandler extends EditTextMenuHandler {

	AutoCompleteMenuHandler(RevAutoComplete view) {
		super(view);
	}
}
