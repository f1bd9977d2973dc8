package com.ralvalor.indic;

/**
 * shows the main popup over the input view once it is ready
 */
final class PopupShowTask implements Runnable {
	private IndicKeyboard owner;

	PopupShowTask(IndicKeyboard owner) {
		this.owner = owner;
	}

	/**
	 * Does nothing until both the popup and a ready input view exist, then refreshes suggestions.
	 */
	@Override
	public final void run() {
		if (IndicKeyboard.mainPopup == null)
			return;
		if (owner.textInput != null && owner.textInput.isInFocus()) {
			IndicKeyboard.mainPopup.showAtLocation(owner.textInput.getRootLayout(), 0, 0,
					owner.getPopupOffset());
			owner.resuggestOnPopup();
		}
	}
}
