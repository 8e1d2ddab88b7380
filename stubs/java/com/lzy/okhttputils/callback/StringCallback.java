// Replacement for okhttputils 1.x (com.lzy.okhttputils), handing on to okhttp3: only the members this app calls.
package com.lzy.okhttputils.callback;

import okhttp3.Response;

public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertSuccess(Response response) throws Exception {
        return response.body().string();
    }
}
