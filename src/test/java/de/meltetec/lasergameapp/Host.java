package de.meltetec.lasergameapp;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** What the host does between tests and while background threads work. */
final class Host {
    /**
     * Robolectric gives each test a new Application, but the view-model factory keeps the first
     * one in a static field; a real process has one Application, so it is cleared here.
     */
    static void reset() {
        try {
            java.lang.reflect.Field instance = android.arch.lifecycle.ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper while background threads (AsyncTask, Volley, services) do their work. */
    static void until(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in " + millis + " ms");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
