package de.meltetec.lasergameapp;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** What the host does between tests and while background threads work. */
public final class Host {
    /**
     * Robolectric gives each test a new Application, but the view-model factory keeps the first
     * one in a static field; a real process has one Application, so it is cleared here.
     */
    public static void reset() {
        clear(android.arch.lifecycle.ViewModelProvider.AndroidViewModelFactory.class, "sInstance");
        // A new process also starts with new singletons and a new event bus.
        clear(de.meltetec.lasergameapp.model.Games.GameData.class, "instance");
        clear(de.meltetec.lasergameapp.model.GunData.LgCom.class, "instance");
        clear(de.meltetec.lasergameapp.Utils.Logs.GameLog.class, "instance");
        clear(org.greenrobot.eventbus.EventBus.class, "defaultInstance");
        // ButterKnife takes the next tap only after the looper ran once since the last one; a
        // test that ended right after a tap would block taps for all that follow.
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void clear(Class<?> type, String field) {
        try {
            java.lang.reflect.Field instance = type.getDeclaredField(field);
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the service the app last started, as Android would, and lists it as running. */
    static <T extends android.app.Service> org.robolectric.android.controller.ServiceController<T> runStartedService(android.content.Context context, Class<T> type) {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        android.content.Intent intent = org.robolectric.Shadows.shadowOf(app).getNextStartedService();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("not started: " + type.getSimpleName() + " but " + intent);
        }
        android.app.ActivityManager.RunningServiceInfo info = new android.app.ActivityManager.RunningServiceInfo();
        info.service = intent.getComponent();
        for (android.content.Context c : new android.content.Context[]{app, context}) {
            org.robolectric.Shadows.shadowOf((android.app.ActivityManager) c.getSystemService(android.content.Context.ACTIVITY_SERVICE))
                    .setServices(java.util.Collections.singletonList(info));
        }
        return org.robolectric.Robolectric.buildService(type, intent).create().startCommand(0, 1);
    }

    /** Runs the main looper while background threads (AsyncTask, Volley, services) do their work. */
    /** Lets the given real time pass while the looper runs. */
    public static void pass(long millis) {
        long start = System.currentTimeMillis();
        until(() -> System.currentTimeMillis() - start >= millis, millis + 1000);
    }

    public static void until(BooleanSupplier condition, long millis) {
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
            // The looper's clock keeps pace with the threads' real one, so delayed posts run.
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }
}
