// Replacement for okhttputils 1.x (com.lzy.okhttputils), handing on to okhttp3: only the members this app calls.
package com.lzy.okhttputils.callback;

import android.util.Log;

import okhttp3.Call;
import okhttp3.Response;

/** Every method is called on the main thread, except convertSuccess (on okhttp's thread). */
public abstract class AbsCallback<T> {

    public abstract T convertSuccess(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    public void onError(Call call, Response response, Exception e) {
        Log.e("OkHttpUtils", "request failed", e);
    }

    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }
}
