/*
 * Long-press handler that builds the mode menu. If either shared popup is already showing, the
 * press only dismisses it and stops. Otherwise a new extraPopup gets a vertical column of up to
 * three labels: English, the current language and phonetic. Each label is added only when its
 * rowEnabled flag is set, and the active mode's label is black while the others are white. Each
 * label's click listener gets this object, so it can reach the keyboard through owner. The popup
 * is placed over the text input's root view, using the keyboard height, state and offsets.
 */
package com.ralvalor.indic;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ralvalor.customcomponent.RevTextView;

/**
 * popup menu listing the enabled input modes
 */
final class LanguageMenuLongClickListener implements View.OnLongClickListener {
	/**
	 * Read by the three mode click listeners through their menu reference.
	 */
	IndicKeyboard owner;
	LanguageMenuLongClickListener(IndicKeyboard owner)
	{
		this.owner = owner;
	}
	@Override
	public final boolean onLongClick(View arg0) {
		Context context;
		context = owner.activity;
		if (IndicKeyboard.altPopup != null && IndicKeyboard.altPopup.isShowing()) {
			IndicKeyboard.altPopup.dismiss();
			return true;
		} else if (IndicKeyboard.extraPopup != null && IndicKeyboard.extraPopup.isShowing()) {
			IndicKeyboard.extraPopup.dismiss();
			return true;
		}

		// A fresh popup replaces the static one on each opening, so the mode listeners, which
		// dismiss IndicKeyboard.extraPopup, act on the menu just built.
		IndicKeyboard.extraPopup = new PopupWindow(context);
		IndicKeyboard.extraPopup.setOutsideTouchable(false);

		LinearLayout container = new LinearLayout(context);
		// All three labels share these params, each one keyboard height tall.
		LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(-1,
				owner.keyboardHeight);
		lllp.gravity = 1;

		container.setOrientation(LinearLayout.VERTICAL);
		container.setGravity(17);
		container.setPadding(10, 0, 10, 0);

		RevTextView indicMode = new RevTextView(context);
		indicMode.setTextSize(18);
		indicMode.setGravity(17);
		if (IndicKeyboard.languageMode == 0)
			indicMode.setTextColor(Color.BLACK);
		else
			indicMode.setTextColor(Color.WHITE);

		indicMode.setText("English (ABC)");
		indicMode.setBackgroundResource(IndicKeyboard.popupBackgroundRes);
		if (owner.rowEnabled[0]) {
			container.addView(indicMode, lllp);
		}

		indicMode.setOnClickListener(new EnglishModeClickListener(this));
		RevTextView managedMode = new RevTextView(context);
		managedMode.setTextSize(18);
		managedMode.setGravity(17);
		if (IndicKeyboard.languageMode == 1)
			managedMode.setTextColor(Color.BLACK);
		else
			managedMode.setTextColor(Color.WHITE);
		managedMode.setText(owner.getLanguageLabel());
		managedMode.setBackgroundResource(IndicKeyboard.popupBackgroundRes);
		if (owner.rowEnabled[1]) {
			container.addView(managedMode, lllp);
		}

		managedMode.setOnClickListener(new SecondModeClickListener(this));

		RevTextView phonMode = new RevTextView(context);
		phonMode.setTextSize(18);
		phonMode.setGravity(17);
		if (IndicKeyboard.languageMode == 2)
			phonMode.setTextColor(Color.BLACK);
		else
			phonMode.setTextColor(Color.WHITE);
		phonMode.setText("Phonetic (" + String.valueOf(IndicKeyboard.getModeHint()) + ")");
		phonMode.setBackgroundResource(IndicKeyboard.popupBackgroundRes);
		if (owner.rowEnabled[2]) {
			container.addView(phonMode, lllp);
		}

		phonMode.setOnClickListener(new PhoneticModeClickListener(this));
		IndicKeyboard.extraPopup.setContentView(container);
		container.setBackgroundResource(IndicKeyboard.popupBackgroundRes);

		IndicKeyboard.extraPopup.setWindowLayoutMode(-2, -2);
		// This second call replaces the first, so the height mode ends at four keyboard heights.
		IndicKeyboard.extraPopup.setWindowLayoutMode(-2, 4 * owner.keyboardHeight);

		IndicKeyboard.extraPopup.setHeight((owner.keyboardHeight) * owner.keyboardState);
		IndicKeyboard.extraPopup.setAnimationStyle(android.R.style.Animation_Translucent);
		
		// Example: with popup offset 800, keyboardHeight 60, keyboardState 2 and extraOffset 10, y
		// is 800 - 120 - 20 = 660, and x is the screen width.
		IndicKeyboard.extraPopup.showAtLocation(owner.textInput.getRootLayout(), 0,
				owner.screenWidth, owner.getPopupOffset() - owner.keyboardHeight * owner.keyboardState - owner.extraOffset * owner.keyboardState);
		return true;
	}
}
