/*
 * Wraps a RecyclerView that shows one conversation from the local message database, oldest first
 * with the newest at the bottom. onRefresh loads page 0 for the current uid. Reaching the top
 * triggers the adapter's up-fetch, which loads the next page and prepends it, until an empty page
 * turns fetching off. setFriendInfo has to run before onRefresh so the loads use the right uid.
 * Live messages are appended with addItem, which then scrolls to the bottom.
 */
package com.telnebex.H5EABA2DC.chat;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dralebex.common.db.DbMessageHelper;
import com.dralebex.module_sql.infos.veteran.DbMessage;
import com.telnebex.H5EABA2DC.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class MessageView extends RelativeLayout {
    private static final BlockingQueue<Runnable> sPoolWorkQueue = new LinkedBlockingQueue<>(128);
    private RecyclerView recycler;
    private MessageAdapter adapter;
    private List<DbMessage> messageInfos;
    private DbMessageHelper messageHelper;
    private LinearLayoutManager layoutManager;

    private String uid;
    /**
     * Index of the last history page loaded. onRefresh resets it to 0 and each up-fetch increments
     * it.
     */
    private int pager = 0;

    public MessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MessageView(Context context) {
        this(context, null);
    }

    public void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.recycler, this);
        recycler = view.findViewById(R.id.recycler);
        messageHelper = DbMessageHelper.getInstance();

        if (layoutManager == null)
            layoutManager = new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(layoutManager);
        recycler.setItemAnimator(new DefaultItemAnimator());
        // This list is handed to the adapter as its data, so onRefresh edits it directly and then
        // notifies the adapter.
        messageInfos = new ArrayList<>();
        adapter = new MessageAdapter(messageInfos);
        adapter.setUpFetchListener(new BaseQuickAdapter.UpFetchListener() {
            @Override
            public void onUpFetch() {
                // Incrementing first means the first up-fetch after a refresh asks for page 1.
                pager++;
                final List<DbMessage> list = messageHelper.loadHistory(pager, uid);
                if (list.size() == 0) {
                    // Only init turns up-fetch on, so after an empty page, onRefresh alone does
                    // not resume loading older history.
                    adapter.setUpFetchEnable(false);
                    return;
                }
                // The prepend is posted to the recycler's queue, so the adapter changes after the
                // fetch callback has returned.
                recycler.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.addData(0, list);
                    }
                });

            }
        });
        adapter.setUpFetchEnable(true);
        // Up-fetch fires when row 0 comes into view.
        adapter.setStartUpFetchPosition(0);
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view1, int position) {
                // The listener is read at click time, so it can be set after init.
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(adapter1, view1, position);
            }
        });

    }

    public void setShowNickName(boolean isShow) {
        adapter.setShowGroupNickname(isShow);
    }


    private BaseQuickAdapter.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(BaseQuickAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setFriendInfo(String uid, String fridenPic, String nickName) {
        this.uid = uid;
        adapter.setUid(uid);
        adapter.setFriendInfo(fridenPic, nickName);
    }

    /**
     * 刷新聊天信息
     */
    public void onRefresh() {
        // Resets paging and replaces the list with the newest page from the database.
        pager=0;
        messageInfos.clear();
        List<DbMessage> infoList = messageHelper.loadHistory(pager,uid);
        messageInfos.addAll(infoList);
        adapter.notifyDataSetChanged();
        // An empty result makes this scrollToPosition(-1).
        recycler.scrollToPosition(messageInfos.size()-1);//移动到底部
    }

    public List<DbMessage> getMessageInfos() {
        return messageInfos;
    }

    /**
     * 移动位置
     *
     * @param chatInfo
     */
    public void MoveToPosition(DbMessage chatInfo) {
        // Scans from the oldest row and stops at the first one with the same type and equal
        // non-empty content. If none matches, nothing scrolls.
        for (int i = 0; i < messageInfos.size(); i++) {
            DbMessage oldMessage = messageInfos.get(i);
            if (oldMessage.getMsg_type() == chatInfo.getMsg_type()) {//类型一样
                String content = oldMessage.getContent();
                if (TextUtils.isEmpty(content)) continue;
                if (content.equals(chatInfo.getContent())) {
                    recycler.scrollToPosition(i);
                    break;
                }

            }
        }
    }

    public void MoveToPosition(int n) {
        // n counts back from the end: 1 is the last row, and with 20 rows, 20 is the first.
        recycler.scrollToPosition(messageInfos.size() - n);
    }

    public void addItem(DbMessage message) {
        adapter.addData(message);
        // moveBottom posts the scroll, so it runs after the appended row is in the list.
        moveBottom(0);
    }

    /**
     * 滑动到最底部
     *
     * @param time
     */
    public void moveBottom(int time) {
        recycler.postDelayed(new Runnable() {
            @Override
            public void run() {
                recycler.scrollToPosition(messageInfos.size() - 1);
            }
        }, time);
    }
}
