/*
 * Dialog wrapper around a ListView passed to its constructor. The view is held until onCreate sets
 * it as the content, and dismissDialog closes the dialog for callers.
 */
package com.ralvalor.indic;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

/**
 * dialog showing the language selection list
 */
final class ListDialog extends Dialog {
	private ListView listView;

	public ListDialog(Context context, ListView listView) {
		super(context);
		this.listView = listView;
	}

	public final void dismissDialog() {
		dismiss();
	}

	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(listView);
	}
}
