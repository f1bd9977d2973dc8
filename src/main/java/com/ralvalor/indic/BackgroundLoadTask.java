/*
 * Reloads suggestions on an AsyncTask worker thread. It first clears the suggestion store, then
 * sets the store's mode from the normalized current language. It takes no input and returns
 * nothing, and the post-execute hook is empty.
 */
package com.ralvalor.indic;

import android.os.AsyncTask;

/**
 * reloads the suggestion engine for the current language
 * off the UI thread
 */
final class BackgroundLoadTask extends
		AsyncTask<Object, Integer, Object> {

	private IndicKeyboard owner;

	BackgroundLoadTask(IndicKeyboard instance) {

		owner = instance;
	}

	@Override
	protected final Object doInBackground(Object... paramVarArgs) {
		owner.suggestionEngine.clearStore();
		owner.suggestionEngine.setMode(IndicKeyboard
				.normalizeLanguage(IndicKeyboard.language));
		return null;
	}

	@Override
	protected final void onPostExecute(Object o) {
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();

	}

}
