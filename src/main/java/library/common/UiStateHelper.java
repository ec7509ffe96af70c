package library.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Open activities, oldest first. ActivityPresenter adds itself on create and removes itself on
 * destroy.
 */
public class UiStateHelper {
    public List<Activity> activityStack = new ArrayList<>();

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * Finishes every open activity, newest first.
     */
    public void finishAll() {
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            activityStack.get(i).finish();
        }
        activityStack.clear();
    }
}
