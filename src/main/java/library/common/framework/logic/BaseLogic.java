package library.common.framework.logic;

import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.ly.pet_social.base.ErrorResult;
import com.ly.pet_social.utils.CacheInterceptor;
import com.tencent.mmkv.MMKV;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Base of the request models. Each sendRequest result reaches the owner (the presenter given to
 * the constructor) as a Message on the main thread: what = the request id, obj = the emitted value,
 * an ErrorResult (HTTP error whose body is a JSON envelope) or the Throwable.
 */
public abstract class BaseLogic {
    /**
     * The owner of a logic; presenters implement it.
     */
    public interface ResponseReceiver {
        void onMessageEvent(Message msg);
    }

    private static final String USER_KEY = "userKey";
    private static OkHttpClient client;

    private final Object context;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public BaseLogic(Object context) {
        this.context = context;
    }

    protected abstract String getBaseUrl();

    protected <S> S create(Class<S> service) {
        return new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(getClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }

    protected void sendRequest(Observable<?> observable, final int requestId) {
        disposables.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> deliver(requestId, result), error -> deliver(requestId, toError(error))));
    }

    /**
     * Cancels the pending requests; called when the owner is destroyed.
     */
    public void onDestroy() {
        disposables.dispose();
    }

    private void deliver(int requestId, Object obj) {
        if (context instanceof ResponseReceiver) {
            Message msg = Message.obtain();
            msg.what = requestId;
            msg.obj = obj;
            ((ResponseReceiver) context).onMessageEvent(msg);
        }
    }

    private static Object toError(Throwable error) {
        if (error instanceof HttpException) {
            ResponseBody body = ((HttpException) error).response().errorBody();
            try {
                JsonElement json = JsonParser.parseString(body.string());
                if (json.isJsonObject() && json.getAsJsonObject().has("code")) {
                    return new Gson().fromJson(json, ErrorResult.class);
                }
            } catch (Exception e) {
                // not an envelope: the HttpException itself is delivered
            }
        }
        return error;
    }

    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .addInterceptor(new UserKeyInterceptor())
                    .addInterceptor(new CacheInterceptor())
                    .build();
        }
        return client;
    }

    /**
     * Sends the stored userKey with every request and stores the one a response hands back.
     */
    static class UserKeyInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws java.io.IOException {
            Request request = chain.request();
            String userKey = MMKV.defaultMMKV().getString(USER_KEY, "");
            if (!TextUtils.isEmpty(userKey)) {
                request = request.newBuilder().header(USER_KEY, userKey).build();
            }
            Response response = chain.proceed(request);
            String newKey = response.header(USER_KEY);
            if (!TextUtils.isEmpty(newKey)) {
                MMKV.defaultMMKV().encode(USER_KEY, newKey);
            }
            return response;
        }
    }
}
