package library.common.framework.ui.activity.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * View side of a screen. The presenter creates it, then calls initWidget(), initWidget(Intent)
 * (activities) or initWidget(Bundle) (fragments and dialogs, with their arguments), and finally
 * onDestroy().
 */
public interface IDelegate {
    /**
     * Builds the view. fragment is null when the delegate belongs to an activity.
     */
    void create(Activity activity, Fragment fragment, LayoutInflater inflater);

    View getRootView();

    void initWidget();

    void initWidget(Intent intent);

    void initWidget(Bundle bundle);

    void onDestroy();

    /**
     * A new delegate of the class a presenter names in getDelegateClass().
     */
    static <T extends IDelegate> T newInstance(Class<T> delegateClass) {
        try {
            return delegateClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("cannot create " + delegateClass, e);
        }
    }
}
