package library.common;

import android.app.Application;

/**
 * Base Application of the library: a static instance and the stack of open activities.
 */
public class App extends Application {
    private static App instance;
    private final UiStateHelper uiStateHelper = new UiStateHelper();

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public UiStateHelper getUiStateHelper() {
        return uiStateHelper;
    }
}
