package library.common.framework.ui.activity.presenter;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import library.common.framework.logic.BaseLogic;
import library.common.framework.ui.activity.view.IDelegate;

/**
 * Fragment counterpart of ActivityPresenter: the delegate's initWidget(Bundle) gets the arguments.
 * onShow()/onHide() follow hide/show transactions and the pager's user-visible hint once the
 * view exists; a visible fragment also gets onShow() on each start: after onCreate(), and when its
 * screen comes back to the front.
 */
public abstract class FragmentPresenter<T extends IDelegate> extends Fragment implements BaseLogic.ResponseReceiver {
    public T viewDelegate;
    private final List<BaseLogic> logics = new ArrayList<>();
    private boolean created;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewDelegate = IDelegate.newInstance(getDelegateClass());
        viewDelegate.create(getActivity(), this, inflater);
        return viewDelegate.getRootView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewDelegate.initWidget();
        viewDelegate.initWidget(getArguments());
        onCreate();
        created = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (created && !isHidden() && getUserVisibleHint()) {
            onShow();
        }
    }

    @Override
    public void onDestroyView() {
        created = false;
        super.onDestroyView();
    }

    protected abstract Class<T> getDelegateClass();

    protected void onCreate() {
    }

    protected void onResponse(Message msg) {
    }

    public <L extends BaseLogic> L findLogic(L logic) {
        logics.add(logic);
        return logic;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(Message msg) {
        onResponse(msg);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (created) {
            if (hidden) {
                onHide();
            } else {
                onShow();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (created) {
            if (isVisibleToUser) {
                onShow();
            } else {
                onHide();
            }
        }
    }

    public void onShow() {
    }

    public void onHide() {
    }

    @Override
    public void onDestroy() {
        for (BaseLogic logic : logics) {
            logic.onDestroy();
        }
        if (viewDelegate != null) {
            viewDelegate.onDestroy();
        }
        super.onDestroy();
    }
}
