/*
 * Lets the user type a search term for a group's chat history. The group id comes from the intent,
 * and the confirm button opens MessHistoryActivity with that id and the text. There is no
 * presenter, and the other lifecycle hooks do nothing.
 */
package com.hyphenate.easeui.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.hyphenate.easeui.R;
import com.hyphenate.easeui.R2;
import com.dralebex.common.base.BaseActivity;
import com.telnebex.module_retrofit.mvp.presenter.BasePresenter;

public class GroupFindMessAcivity extends BaseActivity {

    @BindView(R2.id.editText)
    EditText editText;
    private String id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_find_mess;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        id = getIntent().getStringExtra("id");
    }

    @Override
    protected void show() {

    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void execute() {

    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter, since this screen sends no requests.
        return null;
    }

    public void btnSure(View view) {
        String s = editText.getText().toString();
        // Empty input does nothing and opens no screen.
        if (TextUtils.isEmpty(s))
            return;
        intent = new Intent(this, MessHistoryActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("DATA", s);
        startActivity(intent);
    }
}
