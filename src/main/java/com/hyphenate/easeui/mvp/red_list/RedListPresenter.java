/*
 * Binds a RedListView to a RedListModel through the base presenter; the constructor only passes
 * both to the superclass.
 */
package com.hyphenate.easeui.mvp.red_list;

import com.telnebex.module_retrofit.mvp.presenter.BasePresenter;

import java.util.Map;

public class RedListPresenter extends BasePresenter<RedListView, RedListModel> {
    public RedListPresenter(RedListView view, RedListModel model) {
        super(view, model);
    }

    public void getRedList(Map<String, Object> map) {
    }
}
