/*
 * Adds delayed posting through a WeakHandler to the MVP base activity. postDelay removes any
 * pending copy of the same Runnable before posting it, so repeated calls keep a single pending
 * run. onDestroy clears all pending callbacks and messages before the base teardown.
 */
package com.garneto.fylm.base.mvp;

import android.os.Bundle;

import com.garneto.fylm.utils.WeakHandler;

public abstract class MvpWeakHandlerActivity extends MvpBaseActivity {
	private final WeakHandler mRootHandler = new WeakHandler();

	public final void postDelay(final Runnable runnable, final long delayMillis) {
		mRootHandler.removeCallbacks(runnable);
		mRootHandler.postDelayed(runnable, delayMillis);

	}

	public void destroy() {
		mRootHandler.removeCallbacks(null);
	}

	@Override
	public void onDestroy(){
		mRootHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
