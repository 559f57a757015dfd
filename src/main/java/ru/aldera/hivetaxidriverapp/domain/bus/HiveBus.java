/*
 * An Otto bus that accepts posts from any thread but dispatches them on the main thread: a post
 * made on the main looper goes straight through, and any other is queued to a main-thread handler.
 */
package ru.aldera.hivetaxidriverapp.domain.bus;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * The app's event bus (Otto). Events posted from any thread reach subscribers on the main thread.
 */
public final class HiveBus extends Bus {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public HiveBus() {
        super(ThreadEnforcer.ANY);
    }

    @Override
    public void post(Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.post(event);
        } else {
            mainHandler.post(() -> super.post(event));
        }
    }
}
