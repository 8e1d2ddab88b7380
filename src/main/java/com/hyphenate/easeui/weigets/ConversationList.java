/*
 * RecyclerView that lists conversations loaded from ConversaionHelper and routes each tap by
 * conversation type. The constructor sets up a vertical layout and an adapter over a shared list,
 * then attaches the click and long-click handlers. The adapter gets a Callback that calls back
 * into refresh. refresh reloads the whole list from the database, filter hands search text to the
 * adapter's Filter, and a long press offers deletion from both the list and the database.
 */
package com.hyphenate.easeui.weigets;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.easeui.adapters.ConversationListAdapter;
import com.hyphenate.easeui.ui.ChatRoomActivity;
import com.hyphenate.easeui.ui.friends.NewFriendsActivity;
import com.hyphenate.easeui.ui.group.ApplyInfoGroupActivity;
import com.dralebex.common.db.ConversaionHelper;
import com.dralebex.common.dialog.AlertDialogUtils;
import com.dralebex.common.utils.ToastUtils;
import com.dralebex.module_sql.infos.ContentBean;
import com.dralebex.module_sql.infos.ConversationEntity;

import java.util.ArrayList;
import java.util.List;

public class ConversationList extends RecyclerView {

    /**
     * The same list instance is handed to the adapter, so refresh changes it in place instead of
     * replacing it.
     */
    private List<ConversationEntity> conversationEntities;
    private ConversationListAdapter conversationListAdapter;
    private AlertDialogUtils dialogUtils;
    /**
     * Menu index 0 means delete; any other choice does nothing.
     */
    private String[] items = new String[]{"删除", "取消"};

    public ConversationList(@NonNull Context context) {
        this(context, null);
    }

    public ConversationList(@NonNull final Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        Callback callback = new Callback() {
            @Override
            public void refresh() {
                ConversationList.this.refresh();
            }
        };
        if (dialogUtils == null)
            dialogUtils = new AlertDialogUtils(context);
        conversationEntities = new ArrayList<>();
        conversationListAdapter = new ConversationListAdapter(conversationEntities, callback);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        setLayoutManager(layoutManager);
        this.setItemAnimator(new DefaultItemAnimator());
        // Tells RecyclerView that adapter changes never alter this view's own size.
        setHasFixedSize(true);
        setAdapter(conversationListAdapter);
        conversationListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ConversationEntity entity = conversationEntities.get(position);
                // A switch on a String calls hashCode, so the conversation type must not be null.
                switch (entity.getConversationType()) {
                    // Private and group chats open ChatRoomActivity with the same extras and
                    // differ only in ROOM_TYPE.
                    case "PRIVATE":
                        Intent intent = new Intent(context, ChatRoomActivity.class);
                        intent.putExtra("ROOM_TYPE", "PRIVATE");
                        intent.putExtra("CHAT_ID", entity.getUid());
                        intent.putExtra("TITLE", entity.getTitle());
                        intent.putExtra("url", entity.getImageUrl());
                        context.startActivity(intent);
                        break;
                    case "GROUP":
                        intent = new Intent(context, ChatRoomActivity.class);
                        intent.putExtra("ROOM_TYPE", "GROUP");
                        intent.putExtra("CHAT_ID", entity.getUid());
                        intent.putExtra("TITLE", entity.getTitle());
                        intent.putExtra("url", entity.getImageUrl());
                        context.startActivity(intent);
                        break;
                    // Notification conversations choose a screen by a substring of the object
                    // name, and they are marked read even when neither name matches.
                    case "SSS":
                        if (entity.getObjectName().contains("RJ:ContactNtf")) {
                            intent = new Intent(context, NewFriendsActivity.class);
                            context.startActivity(intent);
                        } else if (entity.getObjectName().contains("RJ:GrpNtf")) {
                            intent = new Intent(context, ApplyInfoGroupActivity.class);
                            context.startActivity(intent);
                        }
                        ConversaionHelper.getInstance().UpdateRead(entity);
                        break;
                    // System conversations: the news type opens the notice list, and any other
                    // opens a single notice with its title and content; both cases mark the entry
                    // read.
                    case "SYSTEM":
                        // Exact match here, unlike the substring tests for notification
                        // conversations.
                        if (entity.getObjectName().equals("RJ:NewsNtf")) {
                            ARouter.getInstance()
                                    .build("/app/NoticeListActivity")
                                    .navigation();
                        } else {
                            ContentBean contentBean = entity.getMessage();
                            ARouter.getInstance()
                                    .build("/app/NoticeActivity")
                                    .withString("TITLE", contentBean.getTitle())
                                    .withString("DATA", contentBean.getContent())
                                    .navigation();
                            ConversaionHelper.getInstance().UpdateRead(entity);
                        }
                        ConversaionHelper.getInstance().UpdateRead(entity);
                        break;
                    default:
                        // Unknown types only show a toast, so nothing opens and nothing is marked
                        // read.
                        ToastUtils.shortToast(context, "未知类型");
                        break;

                }
            }
        });

        conversationListAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                // Empty title and the two-entry menu; the chosen index arrives in onCallback.
                dialogUtils.showCenterMenu(context, "", items, new AlertDialogUtils.onMenuResult() {
                    @Override
                    public void onCallback(int which) {
                        if (which == 0) {
                            try {
                                // The entity is read before removal so the database row can be
                                // deleted after the list item goes; exceptions from any of these
                                // steps are discarded.
                                ConversationEntity entity = conversationListAdapter.getItem(position);
                                conversationListAdapter.remove(position);
                                ConversaionHelper.getInstance().delete(entity);
                            } catch (Exception e) {
                            }
                        }

                    }
                });
                // The long press is consumed, so no click follows on release.
                return true;
            }
        });

    }

    /**
     * Clears the shared list and notifies, then fills it with every row from loadAll and notifies
     * again. The adapter's Callback also triggers this. loadAll must not return null, since addAll
     * would throw.
     */
    public void refresh() {
        conversationEntities.clear();
        conversationListAdapter.notifyDataSetChanged();
        List<ConversationEntity> entities = ConversaionHelper.getInstance().loadAll();
        conversationEntities.addAll(entities);
        conversationListAdapter.notifyDataSetChanged();
    }

    /**
     * 搜索
     */
    public void filter(Editable s) {
        // android.widget.Filter does its work asynchronously and publishes the results later on
        // the UI thread.
        conversationListAdapter.getFilter().filter(s);
    }

    public void addHeadView(View view) {
        // Header views sit above the conversation rows in the adapter.
        conversationListAdapter.addHeaderView(view);
    }

    /**
     * Handed to the adapter so it can ask this view to reload.
     */
    public interface Callback {
        void refresh();
    }
}
