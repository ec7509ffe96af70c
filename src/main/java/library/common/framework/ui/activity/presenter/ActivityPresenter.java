package library.common.framework.ui.activity.presenter;

import android.os.Bundle;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import library.common.App;
import library.common.framework.logic.BaseLogic;
import library.common.framework.ui.activity.view.IDelegate;

/**
 * Activity that creates its delegate (getDelegateClass), shows the delegate's view and then calls
 * the no-argument onCreate() hook. Request results and EventBus messages arrive in onResponse.
 */
public abstract class ActivityPresenter<T extends IDelegate> extends AppCompatActivity implements BaseLogic.ResponseReceiver {
    public T viewDelegate;
    private final List<BaseLogic> logics = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getInstance().getUiStateHelper().addActivity(this);
        viewDelegate = IDelegate.newInstance(getDelegateClass());
        viewDelegate.create(this, null, getLayoutInflater());
        setContentView(viewDelegate.getRootView());
        viewDelegate.initWidget();
        viewDelegate.initWidget(getIntent());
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
    protected void onDestroy() {
        for (BaseLogic logic : logics) {
            logic.onDestroy();
        }
        viewDelegate.onDestroy();
        App.getInstance().getUiStateHelper().removeActivity(this);
        super.onDestroy();
    }
}
