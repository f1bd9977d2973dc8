/*
 * Adapter over two parallel arrays. labels supplies the count and the item objects, and codes
 * supplies the item ids. Each row is a new ListItemView built from the code and label at that
 * position.
 */
package com.ralvalor.indic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * list adapter for
 * language selection list
 */
final class ListAdapter extends BaseAdapter {

	private int[] codes;
	private Context context;
	private String[] labels;
	private IndicKeyboard owner;

	public ListAdapter(IndicKeyboard owner, Context context, String[] text,
			int[] code) {

		this.owner = owner;
		this.context = context;
		labels = text;
		codes = code;

	}

	@Override
	public final int getCount() {
		return labels.length;
	}

	@Override
	public final Object getItem(int arg0) {
		return labels[arg0];
	}

	@Override
	public final long getItemId(int arg0) {
		return codes[arg0];
	}

	@Override
	public final View getView(int arg0, View view, ViewGroup grp) {
		// The recycled view is ignored, so every call creates a new row; codes must be at least as
		// long as labels.
		return new ListItemView(context, codes[arg0], labels[arg0]);
	}

}
