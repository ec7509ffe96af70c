package library.common.framework.ui.activity.presenter;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import library.common.framework.logic.BaseLogic;
import library.common.framework.ui.activity.view.IDelegate;

/**
 * DialogFragment counterpart of ActivityPresenter: the delegate's view is the dialog content and
 * its initWidget(Bundle) gets the arguments. The dialog has no title bar.
 */
public abstract class DialogPresenter<T extends IDelegate> extends DialogFragment implements BaseLogic.ResponseReceiver {
    public T viewDelegate;
    private final List<BaseLogic> logics = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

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
