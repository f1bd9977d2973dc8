package com.ralvalor.customcomponent;

/**
 * Told when the selection of a text view moves after a touch.
 */
public interface SelectionListener {

	void onSelectionChanged(int selStart, int selEnd);
}
