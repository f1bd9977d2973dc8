/*
 * Selection listener that refreshes suggestions on each selection change unless the keyboard's
 * backspaceSkipped flag is set; the offsets are not used.
 */
package com.ralvalor.indic;

import com.ralvalor.customcomponent.SelectionListener;

/**
 * refreshes suggestions when the selection changes
 */
final class OwnerChangeListener implements SelectionListener {
	private IndicKeyboard owner;

	OwnerChangeListener(IndicKeyboard owner) {
		this.owner = owner;
	}

	@Override
	public final void onSelectionChanged(int oStart, int oEnd) {
		if (!owner.backspaceSkipped)
			owner.updateSuggestions();
	}
}
