/*
 * Shows one conversation's messages in a vertical RecyclerView, paged from the local store through
 * MessageHelper.loadHistory. setUid has to come first, because onRefresh and the up-fetch callback
 * both pass uid and conversationType to loadHistory. onRefresh sets pager to 0, refills the list
 * with page 0 and re-enables up-fetch. Each up-fetch raises pager and prepends that page, or turns
 * up-fetch off when the page comes back empty. The same messageInfos list handed to the adapter is
 * cleared and refilled in place by onRefresh before notifyDataSetChanged.
 */
package com.hyphenate.easeui.weigets;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dralebex.common.db.MessageHelper;
import com.dralebex.module_sql.infos.MessageInfo;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.adapters.MessageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat room message list backed by the local store. Page 0 holds the newest 20 messages; reaching
 * the top loads the next older page.
 */
public class MessageList extends RelativeLayout {
    private RecyclerView recycler;
    private MessageAdapter adapter;
    private List<MessageInfo> messageInfos;
    private MessageHelper messageHelper;

    private String uid;
    private String conversationType;
    /**
     * Index of the last page loaded; 0 is the newest, and larger numbers are older.
     */
    private int pager = 0;

    public MessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MessageList(Context context) {
        this(context, null);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ease_chat_message_list, this);
        recycler = findViewById(R.id.recycler);
        messageHelper = MessageHelper.getInstance();
        recycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recycler.setItemAnimator(new DefaultItemAnimator());
        messageInfos = new ArrayList<>();
        adapter = new MessageAdapter(messageInfos);
        adapter.setUpFetchListener(new BaseQuickAdapter.UpFetchListener() {
            @Override
            public void onUpFetch() {
                // pager rises before the load, so the first up-fetch after a refresh asks for page
                // 1. When a page is empty pager keeps the raised value, and only onRefresh resets
                // it.
                pager++;
                final List<MessageInfo> list = messageHelper.loadHistory(pager, uid, conversationType);
                if (list.size() == 0) {
                    // Stops further up-fetches until onRefresh turns them back on.
                    adapter.setUpFetchEnable(false);
                    return;
                }
                recycler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Index 0 puts the older page above the loaded messages. It is posted so
                        // the insert runs on a later pass of the UI thread rather than inside the
                        // adapter's callback.
                        adapter.addData(0, list);
                    }
                });
            }
        });
        adapter.setUpFetchEnable(true);
        adapter.setStartUpFetchPosition(0);
        recycler.setAdapter(adapter);
    }

    public void setShowNickName(boolean isShow) {
        adapter.setShowGroupNickname(isShow);
    }

    /**
     * conversationType is "PRIVATE" or "GROUP". Call before onRefresh.
     */
    public void setUid(String uid, String conversationType) {
        this.uid = uid;
        this.conversationType = conversationType;
        adapter.setUid(uid);
    }

    /**
     * Reloads the newest page and scrolls to the bottom.
     */
    public void onRefresh() {
        pager = 0;
        messageInfos.clear();
        // Reuses the adapter's list instead of replacing it, then notifies.
        messageInfos.addAll(messageHelper.loadHistory(pager, uid, conversationType));
        adapter.setUpFetchEnable(true);
        adapter.notifyDataSetChanged();
        // With 20 messages this scrolls to position 19, the newest.
        recycler.scrollToPosition(messageInfos.size() - 1);
    }

    /**
     * Scrolls to the loaded message with the same store id.
     */
    public void MoveToPosition(MessageInfo chatInfo) {
        // Searches only the loaded pages; a message not loaded yet causes no scroll.
        for (int i = 0; i < messageInfos.size(); i++) {
            Long id = messageInfos.get(i).getDb_id();
            // Rows without a store id are skipped, and equals compares the Long values rather than
            // their references.
            if (id != null && id.equals(chatInfo.getDb_id())) {
                recycler.scrollToPosition(i);
                break;
            }
        }
    }

    /**
     * n counts back from the end: 1 is the last item.
     */
    public void MoveToPosition(int n) {
        // With 20 loaded items, n = 1 scrolls to 19 and n = 20 to 0.
        recycler.scrollToPosition(messageInfos.size() - n);
    }
}
