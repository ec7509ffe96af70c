package library.common.framework.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Main-thread Handler that passes messages to its listener, held weakly so a pending delayed
 * message does not keep a closed screen alive.
 */
public class BaseHandler extends Handler {
    private final WeakReference<HandleMessageListener> listener;

    public BaseHandler(HandleMessageListener listener) {
        super(Looper.getMainLooper());
        this.listener = new WeakReference<>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        HandleMessageListener l = listener.get();
        if (l != null) {
            l.onHandleMessage(msg);
        }
    }
}
