/*
 * A process-wide singleton list of activities, ordered by when each was last pushed, with the
 * newest at the end. Pushing an activity that is already present moves it to the end instead of
 * adding a duplicate. finishAll finishes every entry that is not already finishing and then
 * empties the list. The class takes no locks, so callers share it without synchronization.
 */
package com.solnorix.plugin.admin.commons.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * ActivityStack
 *
 */
public class ActivityStack {
    private static final ActivityStack instance = new ActivityStack();
    private List<Activity> activities = new ArrayList<>();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return instance;
    }

    /**
     * 将Avticity压入Activity栈
     */
    public void push(Activity activity) {
        if (activities.contains(activity)) {
            // Moved to the top; the other entries stay.
            activities.remove(activity);
            activities.add(activity);
        } else {
            activities.add(activity);
        }
    }

    /**
     * 将Avticity移除Activity栈
     */
    public void pop(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 完成所有的Activity
     */
    public void finishAll() {
        for (Activity activity : activities) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared after the loop, so the pops that each finished activity later makes in onDestroy
        // find nothing and do nothing.
        activities.clear();
    }
}
