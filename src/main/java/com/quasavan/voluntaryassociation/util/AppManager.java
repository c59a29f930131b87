/*
 * A single shared instance keeps a list of activities that callers add and remove themselves.
 * finishAllActivity calls finish on each listed activity and then empties the list.
 */
package com.quasavan.voluntaryassociation.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities so that logging out can close every screen.
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();

    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishAllActivity() {
        // Loops over a copy, because a finish that leads to removeActivity would otherwise change
        // the list during the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
