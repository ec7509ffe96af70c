/*
 * Wrappers that start activities by class or by intent; the class form builds an explicit intent
 * and delegates to the intent form.
 */
package library.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class IntentUtils {

    public static void startActivity(Context context, Class<?> target) {
        startActivity(new Intent(context, target), context);
    }

    /**
     * Starts intent from context; outside an activity it goes to a new task.
     */
    public static void startActivity(Intent intent, Context context) {
        // Android rejects startActivity from a non-activity context, such as the application,
        // unless FLAG_ACTIVITY_NEW_TASK is set.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, Class<?> target, int requestCode) {
        activity.startActivityForResult(new Intent(activity, target), requestCode);
    }
}
