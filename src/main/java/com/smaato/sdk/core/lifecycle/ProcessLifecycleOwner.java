package com.smaato.sdk.core.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

/**
 * The process's lifecycle owner, attached once a process by ProcessLifecycleOwnerInitializer. It
 * follows the application's activities: the app is in the foreground while at least one of them
 * is started.
 */
public final class ProcessLifecycleOwner implements Application.ActivityLifecycleCallbacks {
    static ProcessLifecycleOwner instance;

    /** The app is in the foreground while this is above 0. */
    int startedActivities;

    private ProcessLifecycleOwner() {
    }

    /**
     * Attaches the owner to the application of the context; a second call changes nothing. The
     * callbacks come on the main thread, so the handler is not needed to reach it.
     */
    static void attach(Context context, Handler handler) {
        if (instance != null) {
            return;
        }
        instance = new ProcessLifecycleOwner();
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(instance);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
