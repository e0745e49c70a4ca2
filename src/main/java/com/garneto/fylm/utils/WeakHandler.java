/*
 * postDelayed wraps each runnable in a WeakRunnable, which the Handler queue holds, and keeps the
 * runnable-to-wrapper pair in an identity map. The wrapper reaches its runnable and this object
 * only through weak references. Once nothing else holds the runnable, the queued wrapper runs
 * nothing. The map is locked because posts and removals may come from threads other than the one
 * that runs the wrappers.
 */
package com.garneto.fylm.utils;

import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * A Handler on the creating thread whose message queue holds posted runnables only weakly: this
 * object keeps them, so a delayed runnable lives as long as its owner (an Activity's field) and
 * never keeps a finished Activity in memory.
 */
public class WeakHandler {
    private final Handler handler = new Handler();
    /**
     * Identity keys, so runnables that are equals still get separate entries; posting the same
     * runnable again replaces its entry.
     */
    private final Map<Runnable, WeakRunnable> runnables = new IdentityHashMap<>();

    public final boolean postDelayed(Runnable runnable, long delayMillis) {
        WeakRunnable weak = new WeakRunnable(this, runnable);
        synchronized (runnables) {
            runnables.put(runnable, weak);
        }
        // Returns the Handler's result, which is false when its looper is quitting.
        return handler.postDelayed(weak, delayMillis);
    }

    /** Cancels the runnable if it is still pending; null cancels nothing. */
    public final void removeCallbacks(Runnable runnable) {
        WeakRunnable weak;
        synchronized (runnables) {
            weak = runnables.remove(runnable);
        }
        if (weak != null) {
            // Only the wrapper sits in the queue, so the wrapper, not the runnable, is what must
            // be removed.
            handler.removeCallbacks(weak);
        }
    }

    /** With a null token, cancels every pending runnable and message. */
    public final void removeCallbacksAndMessages(Object token) {
        handler.removeCallbacksAndMessages(token);
        // A non-null token removes only matching queue entries and leaves the map's pairs.
        if (token == null) {
            synchronized (runnables) {
                runnables.clear();
            }
        }
    }

    private static final class WeakRunnable implements Runnable {
        private final WeakReference<WeakHandler> owner;
        private final WeakReference<Runnable> target;

        WeakRunnable(WeakHandler owner, Runnable target) {
            this.owner = new WeakReference<>(owner);
            this.target = new WeakReference<>(target);
        }

        @Override
        public void run() {
            Runnable runnable = target.get();
            WeakHandler handler = owner.get();
            if (handler != null && runnable != null) {
                synchronized (handler.runnables) {
                    // Removes the pair only if it is still this wrapper's, so a later post of the
                    // same runnable keeps its entry.
                    if (handler.runnables.get(runnable) == this) {
                        handler.runnables.remove(runnable);
                    }
                }
            }
            if (runnable != null) {
                runnable.run();
            }
        }
    }
}
