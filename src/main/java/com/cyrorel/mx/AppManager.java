package com.cyrorel.mx;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

/**
 * The stack of open activities; each BaseActivity adds itself when created and removes itself
 * when destroyed.
 */
public class AppManager {

    private static Stack<Activity> activityStack = new Stack<Activity>();
    private static AppManager instance;

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * Finishes every open activity; the process itself is left to the system.
     */
    public void AppExit(Context context) {
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            activity.finish();
        }
        activityStack.clear();
    }
}
