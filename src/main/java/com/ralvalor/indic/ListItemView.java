/*
 * One row of the language list: single-line text on the left and an icon on the right, both
 * vertically centered on a white background. A row counts as current when its text contains the
 * DeviceInfo name of either the saved language or the layout type. A current row gets tinted text
 * and the selected drawable; any other row gets black text and a hidden icon.
 */
package com.ralvalor.indic;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralvalor.customcomponent.RevTextView;
import com.ralvalor.util.DeviceInfo;

/**
 * list row view for
 * language selection list
 */
final class ListItemView extends RelativeLayout {
	public ListItemView(Context context, int id, String text) {
		super(context);

		RelativeLayout.LayoutParams mainLp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		this.setBackgroundColor(Color.WHITE);

		titleView = new RevTextView(context);
		// The text view's id is the language code given by the adapter.
		titleView.setId(id);
		titleView.setSingleLine(true);
		iconView = new ImageView(context);
		iconView.setPadding(0, 0, 20, 0);
		titleView.setPadding(20, 30, 0, 30);
		titleView.setBackgroundColor(Color.TRANSPARENT);
		titleView.setTextSize(20);
		titleView.setText(text);
		// mark the row of the current language
		if (text.contains(DeviceInfo.getLanguageName(IndicKeyboard.language))
				|| text.contains(DeviceInfo
						.getLanguageName(IndicKeyboard.layoutType))) {
			titleView.setTextColor(0xff32da7b);
			iconView.setImageResource(IndicKeyboard.selectedDrawable);
		} else {
			titleView.setTextColor(Color.BLACK);
			iconView.setVisibility(4);

		}

		mainLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		mainLp.addRule(RelativeLayout.CENTER_VERTICAL);
		this.addView(titleView, mainLp);

		// The icon needs a new params object because its alignment rules differ from the title's.
		mainLp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		mainLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		mainLp.addRule(RelativeLayout.CENTER_VERTICAL);
		this.addView(iconView, mainLp);
	}

	private RevTextView titleView;
	private ImageView iconView;
}
