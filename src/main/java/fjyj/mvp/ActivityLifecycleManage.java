package fjyj.mvp;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities, added on create and removed on destroy by the application's
 * ActivityLifecycleCallbacks, so finishAll can close them all.
 */
public class ActivityLifecycleManage {
    private static ActivityLifecycleManage instance;
    private List<Activity> activities = new ArrayList<>();

    public static ActivityLifecycleManage getInstance() {
        if (instance == null) {
            synchronized (ActivityLifecycleManage.class) {
                if (instance == null) {
                    instance = new ActivityLifecycleManage();
                }
            }
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Works on a copy, because each finished activity later removes itself from the list.
     */
    public void finishAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
