package com.ralvalor.customcomponent;

import android.view.MenuItem;
import android.widget.TextView;

/**
 * Runs the text view's own action for the context menu item chosen.
 */
class EditTextMenuHandler implements MenuItem.OnMenuItemClickListener {

	private final TextView view;

	EditTextMenuHandler(TextView view) {
		this.view = view;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		return view.onTextContextMenuItem(item.getItemId());
	}
}
