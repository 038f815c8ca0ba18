/*
 * Holds the process-wide application instance and tracks the activity that was most recently
 * created or resumed. It also keeps two task queues, one per readiness flag. Tasks queued before
 * their flag is set are posted to the main thread when the flag is set. Once the flag is set,
 * runWhen runs new tasks at once on the calling thread. Nothing here synchronizes the lists or the
 * flags.
 */
package com.evlerio.reader;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.evlerio.core.sys.Dispatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * The app singleton. The app is ready once its own set-up in onCreate is done; the UI is ready
 * once the reader activity has shown its content.
 */
public abstract class DkApp extends Application {
    private static DkApp instance;
    private final List<Runnable> appReadyTasks = new ArrayList<>();
    private final List<Runnable> uiReadyTasks = new ArrayList<>();
    private boolean appReady;
    private boolean uiReady;
    private boolean showingWelcome;
    private Activity topActivity;

    public DkApp() {
        // The instance is set in the constructor, so get() works before onCreate runs.
        instance = this;
    }

    public static DkApp get() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // An activity becomes top when it is created and again when it is resumed, so
                // returning to an earlier activity makes it top again.
                topActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // The reference is cleared only if the destroyed activity is the current top, so
                // destroying a background activity leaves it in place.
                if (topActivity == activity) {
                    topActivity = null;
                }
            }
        });
    }

    public abstract String getFolderName();

    public Activity getTopActivity() {
        return topActivity;
    }

    public void setShowingWelcome(boolean showingWelcome) {
        this.showingWelcome = showingWelcome;
    }

    public boolean isUiReady() {
        return uiReady;
    }

    protected void setAppReady() {
        appReady = true;
        runQueued(appReadyTasks);
    }

    public void setUiReady() {
        uiReady = true;
        runQueued(uiReadyTasks);
    }

    public void runWhenAppReady(Runnable task) {
        runWhen(appReady, appReadyTasks, task);
    }

    public void runWhenUiReady(Runnable task) {
        runWhen(uiReady, uiReadyTasks, task);
    }

    private void runWhen(boolean ready, List<Runnable> tasks, Runnable task) {
        if (ready) {
            // A task for a flag that is already set runs synchronously, unlike queued tasks, which
            // are posted.
            task.run();
        } else {
            tasks.add(task);
        }
    }

    private void runQueued(List<Runnable> tasks) {
        // Posting defers each queued task until after the setter returns. Clearing the list right
        // after posting ensures each task is handed over only once.
        for (Runnable task : tasks) {
            Dispatcher.post(task);
        }
        tasks.clear();
    }
}
