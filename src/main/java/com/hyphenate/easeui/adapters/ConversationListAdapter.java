/*
 * Shows conversations as draggable rows, each with a title, unread badge, time, content preview
 * and head picture, and filters them by title. The preview and default picture depend on the
 * conversation type and, for some types, on the message's object name. The filter uses the
 * shared-row scheme of the other adapters here: matches overwrite the rows, and an empty query
 * returns the row list and asks the callback to refresh. remove keeps the filter's copy in step
 * with the rows.
 */
package com.hyphenate.easeui.adapters;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.weigets.ConversationList;
import com.dralebex.common.Constants;
import com.dralebex.common.utils.MessageFormatUtils;
import com.dralebex.common.utils.TimeUtils;
import com.dralebex.common.widgets.UserHeadPicView;
import com.dralebex.module_sql.infos.ConversationEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ConversationListAdapter extends BaseItemDraggableAdapter<ConversationEntity, BaseViewHolder> implements Filterable {
    private ConversationFilter conversationFilter;
    private List<ConversationEntity> copyConversationList;
    private ConversationList.Callback callback;

    /**
     * data is kept as copyConversationList, the same list the adapter shows, not a copy.
     */
    public ConversationListAdapter(@NonNull List<ConversationEntity> data, ConversationList.Callback callback) {
        super(R.layout.item_conversation, data);
        this.copyConversationList = data;
        this.callback = callback;
    }

    @Override
    protected void convert(BaseViewHolder helper, ConversationEntity entity) {
        helper.setText(R.id.item_title, entity.getTitle());
        // The count is always written as text, but the badge is visible only when it is above
        // zero.
        helper.setText(R.id.item_number, "" + entity.getUnread());
        helper.setVisible(R.id.item_number, entity.getUnread() > 0);
        // getTime is taken as seconds and scaled to milliseconds, so 100 becomes 100000 ms; the
        // long literal makes the multiplication run in long, so large values do not overflow int.
        helper.setText(R.id.item_time, TimeUtils.getTimeStringAutoShort2(new Date(entity.getTime() * 1000L), false));
        final UserHeadPicView head_pic = helper.getView(R.id.item_head_pic);
        // PRIVATE loads the image without a fallback picture and has no break, so it runs on into
        // the GROUP branch for its preview. There the group default picture is applied only when
        // the type really is GROUP. Types not listed here set neither picture nor preview.
        switch (entity.getConversationType()) {
            case "PRIVATE":
                head_pic.loadUrl(entity.getImageUrl());
            case "GROUP": {
                String isAtMessage = "";
                // An at-flag of 1 puts a fixed mention notice before the preview text.
                if (entity.getIsAt() == 1) {
                    isAtMessage = "[有人@了你]";
                }
                // Text messages show the message text after EaseSmileUtils.getSmiledText, prefixed
                // by the mention notice; other object names show the label
                // MessageFormatUtils.getContentType gives for them.
                if (entity.getObjectName().equals(String.valueOf(Constants.TxtMsg))) {
                    TextView item_message = helper.getView(R.id.item_content);
                    item_message.setText(String.format("%s%s", isAtMessage, EaseSmileUtils.getSmiledText(item_message.getContext(), entity.getMessage().getText())), TextView.BufferType.SPANNABLE);
                } else {
                    String type = MessageFormatUtils.getContentType(entity.getObjectName());
                    helper.setText(R.id.item_content, isAtMessage + type);
                }
                if (entity.getConversationType().equals("GROUP"))
                    head_pic.loadUrl(entity.getImageUrl(), R.mipmap.ic_default_group);
                break;
            }
            case "SSS": {
                head_pic.loadUrl(entity.getImageUrl(), R.mipmap.ic_default_notice);
                helper.setText(R.id.item_content, entity.getMessage().getText());
                break;
            }
            case "SYSTEM": {
                // News notices get the group default picture and other system messages the notice
                // default; both show the message title, or its content when the title is empty.
                if (entity.getObjectName().equals("RJ:NewsNtf")) {
                    head_pic.loadUrl(entity.getImageUrl(), R.mipmap.ic_default_group);
                    String s = entity.getMessage().getTitle();
                    if (TextUtils.isEmpty(s))
                        s = entity.getMessage().getContent();
                    helper.setText(R.id.item_content, s);
                } else {
                    head_pic.loadUrl(entity.getImageUrl(), R.mipmap.ic_default_notice);
                    String s = entity.getMessage().getTitle();
                    if (TextUtils.isEmpty(s))
                        s = entity.getMessage().getContent();
                    helper.setText(R.id.item_content, s);
                }
                break;
            }
        }
    }

    @Override
    public Filter getFilter() {
        if (conversationFilter == null) {
            conversationFilter = new ConversationFilter(getData());
        }
        return conversationFilter;
    }

    /**
     * The filter's copy is updated first because ConversationFilter.remove looks the entity up
     * with getItem(position), which super.remove would shift to the next row.
     */
    @Override
    public void remove(int position) {
        if (conversationFilter != null) conversationFilter.remove(position);
        super.remove(position);
    }

    public class ConversationFilter extends Filter {
        private List<ConversationEntity> mOriginalValues;

        /**
         * Removes by entity rather than index, so it works whatever order the copy is in; it does
         * nothing while the copy is null after an empty query.
         */
        public void remove(int position) {
            if (mOriginalValues != null) mOriginalValues.remove(getItem(position));

        }

        public ConversationFilter(List<ConversationEntity> list) {
            mOriginalValues = new ArrayList<ConversationEntity>(list);
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            // After an empty query the rows are whole again, so the next search copies them.
            if (mOriginalValues == null) {
                mOriginalValues = new ArrayList<ConversationEntity>(copyConversationList);
            }

            // An empty query hands back the row list itself.
            if (constraint == null || constraint.length() == 0) {
                results.values = copyConversationList;
                results.count = copyConversationList.size();
            } else {
                // The filter copies the kept list only when it holds more entries than its own.
                if (copyConversationList.size() > mOriginalValues.size()) {
                    mOriginalValues = new ArrayList<ConversationEntity>(copyConversationList);
                }
                String prefixString = constraint.toString();
                final int count = mOriginalValues.size();
                final ArrayList<ConversationEntity> newValues = new ArrayList<ConversationEntity>();

                // Matching is case-sensitive on the title: "Te" keeps "Team A" and "My Test" but
                // not "tea".
                for (int i = 0; i < count; i++) {
                    final ConversationEntity value = mOriginalValues.get(i);
                    final String valueText = value.getTitle();

                    // First match against the whole, non-splitted value
                    if (valueText.startsWith(prefixString)) {
                        newValues.add(value);
                    } else {
                        final String[] words = valueText.split(" ");

                        for (String word : words) {
                            if (word.startsWith(prefixString)) {
                                newValues.add(value);
                                break;
                            }
                        }
                    }
                }

                results.values = newValues;
                results.count = newValues.size();
            }

            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            // A null constraint is treated like an empty one: the copy is dropped and the callback
            // refreshes the rows.
            if (constraint != null && constraint.length() > 0) {
                getData().clear();
                if (results.values != null) {
                    getData().addAll((List<ConversationEntity>) results.values);
                }
            } else {
                mOriginalValues = null;
                callback.refresh();
            }
            notifyDataSetChanged();
        }
    }
}
