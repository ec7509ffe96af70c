package library.common.framework.handler;

import android.os.Message;

public interface HandleMessageListener {
    void onHandleMessage(Message msg);
}
