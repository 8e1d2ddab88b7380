package com.hyphenate.easeui.adapters;

import android.support.annotation.Nullable;
import android.util.SparseBooleanArray;
import android.widget.Filter;
import android.widget.Filterable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.weigets.ConversationList;
import com.dralebex.common.widgets.UserHeadPicView;
import com.dralebex.module_sql.infos.AddressBookEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters the same way as the address-book adapter, plus a per-position check mark used for
 * picking members.
 */
public class ChooseMemberAdapter extends BaseQuickAdapter<AddressBookEntity, BaseViewHolder> implements Filterable {
    private AddressBookFilter AddressBookFilter;
    private List<AddressBookEntity> copyConversationList;
    private ConversationList.Callback callback;
    /**
     * Check state is keyed by adapter position, not by entry. Positions never set read as false.
     */
    private SparseBooleanArray isCheck;

    public ChooseMemberAdapter(@Nullable List<AddressBookEntity> data, ConversationList.Callback callback) {
        super(R.layout.item_choose_member, data);
        this.callback = callback;
        this.copyConversationList = data;
        isCheck = new SparseBooleanArray();
    }

    public void setCheck(int pos) {
        // Toggles the state, so calling twice for one position unchecks it again. Only that row is
        // rebound.
        isCheck.put(pos, !isCheck.get(pos));
        notifyItemChanged(pos);
    }

    /**
     * Collects checked entries in current row order. Checks stored at positions at or beyond the
     * current data size are ignored.
     */
    public List<AddressBookEntity> getCheckList() {
        List<AddressBookEntity> list = new ArrayList<>();
        for (int i = 0; i < getData().size(); i++) {
            if (isCheck.get(i)) {
                list.add(getData().get(i));
            }
        }
        return list;
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressBookEntity o) {
        ((UserHeadPicView) helper.getView(R.id.item_head_view)).loadUrl(o.getUserHeadImg());
        helper.setText(R.id.item_text, o.getUserName());
        // Reads the state by layout position, the same key setCheck writes, so the mark belongs to
        // the position rather than the entry.
        helper.setImageResource(R.id.iv_check, isCheck.get(helper.getLayoutPosition()) ? R.mipmap.ic_check_t : R.mipmap.ic_check_f);
    }

    public Filter getFilter() {
        if (AddressBookFilter == null) {
            AddressBookFilter = new AddressBookFilter(getData());
        }
        return AddressBookFilter;
    }

    public class AddressBookFilter extends Filter {
        private List<AddressBookEntity> mOriginalValues;

        public void remove(int position) {
            mOriginalValues.remove(position);
        }

        public AddressBookFilter(List<AddressBookEntity> list) {
            mOriginalValues = list;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            if (mOriginalValues == null) {
                mOriginalValues = new ArrayList<AddressBookEntity>();
            }
            if (constraint == null || constraint.length() == 0) {
                results.values = copyConversationList;
                results.count = copyConversationList.size();
            } else {
                if (copyConversationList.size() > mOriginalValues.size()) {
                    mOriginalValues = copyConversationList;
                }
                String prefixString = constraint.toString();
                final int count = mOriginalValues.size();
                final ArrayList<AddressBookEntity> newValues = new ArrayList<AddressBookEntity>();

                for (int i = 0; i < count; i++) {
                    final AddressBookEntity value = mOriginalValues.get(i);
                    final String valueText = value.getUserName();
                    // Here the whole name must start with the query; failing that, a
                    // space-separated word must. Example: "Li Wei" matches "We" through its second
                    // word, while "ei" matches neither.
                    if (valueText.startsWith(prefixString)) {
                        newValues.add(value);
                    } else {
                        final String[] words = valueText.split(" ");
                        final int wordCount = words.length;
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
            // Expects a non-null constraint. Only a non-empty query replaces the rows; an empty
            // one defers to the callback.
            if (constraint.length() > 0) {
                getData().clear();
                if (results.values != null) {
                    getData().addAll((List<AddressBookEntity>) results.values);
                }
            } else {
                callback.refresh();
            }
            notifyDataSetChanged();
        }
    }
}
