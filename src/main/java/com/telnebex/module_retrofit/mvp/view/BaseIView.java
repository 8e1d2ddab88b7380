package com.telnebex.module_retrofit.mvp.view;

/**
 * base view 层
 */

public interface BaseIView {

    void onError(String msg);

    void onHideDialog();
}
