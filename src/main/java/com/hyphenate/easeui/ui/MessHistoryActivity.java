/*
 * Shows the stored messages of one conversation that match a search key, and passes the tapped
 * message on as an event. init reads the conversation id and key from the intent and creates the
 * backing list and handler. show attaches a vertical RecyclerView to an adapter built over that
 * same list. execute then calls load, which queries the local message store once, appends the rows
 * and stops the refresh indicator. Tapping a row closes the search-related screens and posts the
 * message on the default EventBus.
 */
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.R2;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.dralebex.common.base.BaseActivity;
import com.dralebex.common.db.MessageHelper;
import com.dralebex.common.utils.AppManager;
import com.dralebex.common.utils.TimeUtils;
import com.dralebex.common.widgets.BaseTitleBar;
import com.dralebex.common.widgets.MySwipeRefreshView;
import com.dralebex.common.widgets.UserHeadPicView;
import com.dralebex.module_entitys.EventMessage;
import com.dralebex.module_sql.infos.MessageInfo;
import com.telnebex.module_retrofit.mvp.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MessHistoryActivity extends BaseActivity {


    @BindView(R2.id.titleBar)
    BaseTitleBar titleBar;

    @BindView(R2.id.recycler)
    RecyclerView recycler;

    @BindView(R2.id.refresh)
    MySwipeRefreshView refresh;

    /**
     * Conversation id from the "id" extra; load passes it to selectList together with key.
     */
    private String targetId;

    /**
     * Search key taken from the "DATA" extra.
     */
    private String key;

    private Handler handler;

    private BaseQuickAdapter<MessageInfo, BaseViewHolder> adapter;

    /**
     * Backing list shared with the adapter; load appends to it in place, and notifyDataSetChanged
     * makes the adapter show the new rows.
     */
    private List<MessageInfo> MessageInfos;

    private int pager;


    private int maxPager;
    private int minPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recycler;
    }


    @Override
    protected void init(Bundle savedInstanceState) {

        targetId = getIntent().getStringExtra("id");

        key = getIntent().getStringExtra("DATA");

        MessageInfos = new ArrayList<>();

        pager = 0;

        titleBar.setTitleText("搜索结果");

        // Created in init on the main thread, so the delayed runnable posted by load runs on the
        // UI thread.
        handler = new Handler();

    }


    @Override
    protected void show() {

        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Each row shows the sender portrait, sender name, formatted send time and message text.
        adapter = new BaseQuickAdapter<MessageInfo, BaseViewHolder>(R.layout.item_mess_history, MessageInfos) {
            @Override
            protected void convert(BaseViewHolder helper, MessageInfo item) {

                UserHeadPicView headPicView = helper.getView(R.id.item_head);
                headPicView.loadUrl(item.getSendPortraitUri());

                helper.setText(R.id.item_name, item.getSendName());

                try {
                    // The send time is treated as seconds and is multiplied by 1000 in long
                    // arithmetic, so 1500000000 becomes 1500000000000 ms. If formatting throws,
                    // the time text is left unchanged.
                    String str = TimeUtils.getTimeStringAutoShort2(new Date(((long) item.getSendTime()) * 1000), true);
                    helper.setText(R.id.item_time, str);
                } catch (Exception e) {
                }

                TextView text = helper.getView(R.id.item_text);

                // getSmiledText turns emoji codes into image spans, and the SPANNABLE buffer type
                // keeps those spans in the TextView.
                text.setText(EaseSmileUtils.getSmiledText(text.getContext(), item.getContent().getText()), TextView.BufferType.SPANNABLE);

            }
        };

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Finishes the group details screen, the search screen and this screen before
                // posting, so the user lands on whichever screen lies beneath them.
                AppManager.getAppManager().finishActivity(GroupDetailsActivity.class);
                AppManager.getAppManager().finishActivity(GroupFindMessAcivity.class);
                AppManager.getAppManager().finishActivity(MessHistoryActivity.class);

                // The click position indexes the same list the adapter was built on.
                MessageInfo info = MessageInfos.get(position);


                // The HISTORY_MESS event carries the selected message; any subscriber on the
                // default bus receives it.
                EventMessage<MessageInfo> message = new EventMessage<>(EventMessage.HISTORY_MESS, info);

                EventBus.getDefault().post(message);

            }
        });


        recycler.setAdapter(adapter);

    }

    @Override
    protected void addListener() {

    }



    @Override
    protected void execute() {

        // load uses the adapter created in show, so it must run after show.
        load();

    }



    private void load() {

        // Synchronous local query; rows are appended rather than replaced, so each call adds to
        // what is already listed.
        List<MessageInfo> list = MessageHelper.getInstance().selectList(targetId, key);

        MessageInfos.addAll(list);

        adapter.notifyDataSetChanged();

        // The refresh indicator is turned off 300 ms after the data is set rather than
        // immediately.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh.setRefreshing(false);
            }
        }, 300);
    }


    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
