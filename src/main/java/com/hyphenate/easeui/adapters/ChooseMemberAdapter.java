/*
 * Lists address-book entries for picking members, each row showing a head picture, user name and a
 * check icon, with callers toggling entries through setCheck. Checked entries are held as entities
 * rather than row positions. Searching uses the same shared-row scheme as the address-book
 * adapter: matches overwrite the rows, and an empty query hands back the row list and asks the
 * callback to refresh.
 */
package com.hyphenate.easeui.adapters;

import android.support.annotation.Nullable;
import android.widget.Filter;
import android.widget.Filterable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.weigets.ConversationList;
import com.dralebex.common.widgets.UserHeadPicView;
import com.dralebex.module_sql.infos.AddressBookEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Filters the same way as the address-book adapter, plus a per-entry check mark used for
 * picking members.
 */
public class ChooseMemberAdapter extends BaseQuickAdapter<AddressBookEntity, BaseViewHolder> implements Filterable {
    private AddressBookFilter addressBookFilter;
    private List<AddressBookEntity> copyConversationList;
    private ConversationList.Callback callback;
    /**
     * The checked entries, so a mark stays with its entry when a search moves the rows.
     */
    private Set<AddressBookEntity> isCheck;

    /**
     * The row list itself is kept as copyConversationList, and the check set starts empty, so
     * every entry begins unchecked.
     */
    public ChooseMemberAdapter(@Nullable List<AddressBookEntity> data, ConversationList.Callback callback) {
        super(R.layout.item_choose_member, data);
        this.callback = callback;
        this.copyConversationList = getData();
        // Which entities count as the same entry in this set follows AddressBookEntity's equals
        // and hashCode.
        isCheck = new HashSet<>();
    }

    public void setCheck(int pos) {
        // Toggles the state of the entry at pos, so calling twice unchecks it again. Only that row
        // is rebound.
        if (!isCheck.remove(getData().get(pos))) isCheck.add(getData().get(pos));
        notifyItemChanged(pos);
    }

    /**
     * Collects the checked entries among the current rows, in row order.
     */
    public List<AddressBookEntity> getCheckList() {
        List<AddressBookEntity> list = new ArrayList<>();
        // Only the current rows are walked, so a checked entry hidden by an active search is left
        // out: with A and C checked and a search showing only A, the result is [A].
        for (int i = 0; i < getData().size(); i++) {
            if (isCheck.contains(getData().get(i))) {
                list.add(getData().get(i));
            }
        }
        return list;
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressBookEntity item) {
        ((UserHeadPicView) helper.getView(R.id.item_head_view)).loadUrl(item.getUserHeadImg());
        helper.setText(R.id.item_text, item.getUserName());
        // The icon is chosen afresh on each bind, so a toggled row shows its new state once
        // setCheck rebinds it.
        helper.setImageResource(R.id.iv_check, isCheck.contains(item) ? R.mipmap.ic_check_t : R.mipmap.ic_check_f);
    }

    /**
     * Built once, on first request, around a copy of the rows at that moment; later calls return
     * the same filter.
     */
    public Filter getFilter() {
        if (addressBookFilter == null) {
            addressBookFilter = new AddressBookFilter(getData());
        }
        return addressBookFilter;
    }

    public class AddressBookFilter extends Filter {
        private List<AddressBookEntity> mOriginalValues;

        /**
         * Removes by index in the filter's copy, which can differ from the shown rows during a
         * search.
         */
        public void remove(int position) {
            mOriginalValues.remove(position);
        }

        public AddressBookFilter(List<AddressBookEntity> list) {
            mOriginalValues = new ArrayList<AddressBookEntity>(list);
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // After an empty query the rows are whole again, so the next search copies them.
            if (mOriginalValues == null) {
                mOriginalValues = new ArrayList<AddressBookEntity>(copyConversationList);
            }
            // An empty query returns the row list itself, not a copy.
            if (constraint == null || constraint.length() == 0) {
                results.values = copyConversationList;
                results.count = copyConversationList.size();
            } else {
                // When the rows hold more entries than the filter's copy, the copy is refreshed
                // from them before matching.
                if (copyConversationList.size() > mOriginalValues.size()) {
                    mOriginalValues = new ArrayList<AddressBookEntity>(copyConversationList);
                }
                String prefixString = constraint.toString();
                final int count = mOriginalValues.size();
                final ArrayList<AddressBookEntity> newValues = new ArrayList<AddressBookEntity>();

                for (int i = 0; i < count; i++) {
                    final AddressBookEntity value = mOriginalValues.get(i);
                    final String valueText = value.getUserName();
                    // An entry matches if its user name, or any space-separated word in it, starts
                    // with the query, case-sensitively: "Li" keeps "Li Wei" and "Amy Lin" but not
                    // "Ali".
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
            // A non-empty query replaces the rows in place with the matches; an empty one drops
            // the filter's copy and has the callback refresh the rows.
            if (constraint.length() > 0) {
                getData().clear();
                if (results.values != null) {
                    getData().addAll((List<AddressBookEntity>) results.values);
                }
            } else {
                mOriginalValues = null;
                callback.refresh();
            }
            notifyDataSetChanged();
        }
    }
}
