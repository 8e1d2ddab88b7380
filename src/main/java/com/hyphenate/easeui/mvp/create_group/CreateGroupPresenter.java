/*
 * Binds a CreateGroupView and CreateGroupModel into BasePresenter and adds no request methods of
 * its own.
 */
package com.hyphenate.easeui.mvp.create_group;

import com.telnebex.module_retrofit.mvp.presenter.BasePresenter;

public class CreateGroupPresenter extends BasePresenter<CreateGroupView,CreateGroupModel> {


    public CreateGroupPresenter(CreateGroupView view, CreateGroupModel model) {
        super(view, model);
    }

}
