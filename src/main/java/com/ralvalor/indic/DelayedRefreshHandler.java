/*
 * Repeat-delete driver. scheduleRefresh queues a single delayed message; each delivery ticks the
 * keyboard, deletes the character before the cursor and queues the next message 50 ms later. The
 * chain stops only when queued what-0 messages are removed.
 */
package com.ralvalor.indic;

import android.os.Handler;
import android.os.Message;

/**
 * once scheduled, calls back into the keyboard every 50 ms
 */
final class DelayedRefreshHandler extends Handler {

	private IndicKeyboard owner;

	DelayedRefreshHandler(IndicKeyboard owner)
	{
		this.owner = owner;
	}
	public final void scheduleRefresh(long delay) {
		// Dropping pending messages first keeps at most one repeat chain alive.
		removeMessages(0);

		sendMessageDelayed(obtainMessage(0), delay);
	}

	@Override
	public final void handleMessage(Message msg) {

		owner.onRepeatTick();
		owner.deleteCharBeforeCursor();
		scheduleRefresh(50);
		switch (msg.what) {
		case 0:
			return;
		}

	}

}
