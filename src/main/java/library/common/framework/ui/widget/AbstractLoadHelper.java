/*
 * Swaps one child slot of a parent ViewGroup between the original content and loading or empty
 * views. The constructor records the load view as both the original view and the one shown now.
 * showLayout removes whichever view is current and inserts the new one at the same index, using
 * the load view's layout params, so the slot keeps its size and position. Subclasses build the
 * replacement views through the abstract factories, and inflate() builds them against the load
 * view's parent.
 */
package library.common.framework.ui.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows loading / empty views in place of one view (the load view) and restores it. The shown
 * view takes the load view's slot and layout params in its parent. Subclasses build the views and
 * show the progress dialog and toasts.
 */
public abstract class AbstractLoadHelper {
    protected Context mContext;
    private final View loadView;
    private View current;

    public AbstractLoadHelper(View loadView) {
        this.loadView = loadView;
        this.current = loadView;
        this.mContext = loadView.getContext();
    }

    protected View inflate(int layoutRes) {
        // Passing the parent with attachToRoot false lets the root's XML layout attributes resolve
        // for that parent type without adding the view; showLayout does the adding.
        return LayoutInflater.from(mContext).inflate(layoutRes, (ViewGroup) loadView.getParent(), false);
    }

    public void showLoadView() {
        showLayout(loadingView(null, 0, 0));
    }

    public void showLoadEmpty(String tip, int imageResId, View.OnClickListener listener) {
        showLayout(emptyView(tip, imageResId, null, 0, listener));
    }

    public void hideLoadView() {
        showLayout(loadView);
    }

    protected void showLayout(View view) {
        // Showing the view that is already in place does nothing, so calling hideLoadView twice
        // does not remove and re-add the content.
        if (view == current) {
            return;
        }
        // The current view must still be attached to a ViewGroup here, since its parent and index
        // are read before anything is swapped.
        ViewGroup parent = (ViewGroup) current.getParent();
        int index = parent.indexOfChild(current);
        parent.removeViewAt(index);
        parent.addView(view, index, loadView.getLayoutParams());
        current = view;
    }

    public abstract void showProgress(String message, boolean cancelable);

    public abstract void showProgress(String message, boolean cancelable, DialogInterface.OnCancelListener cancelListener);

    public abstract void hideProgress();

    public abstract View loadingView(String tip, int loadingResId, int bgResId);

    public abstract View emptyView(String tip, int imageResId, String operationTxt, int bgResId, View.OnClickListener listener);

    public abstract View errorView(String strError, int imageId, boolean hasRefresh, String refreshTxt, int bgResId, View.OnClickListener listener);

    public abstract void showToast(CharSequence msg);
}
