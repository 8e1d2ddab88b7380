/*
 * Lists address-book entries, each with a head picture and user name, and narrows them by a typed
 * query. The adapter's row list is also held as copyConversationList, and the filter keeps its own
 * copy to match against. A non-empty query overwrites the rows in place with the matches. An empty
 * query hands back copyConversationList, drops the filter's copy and asks the callback to refresh,
 * so filling in the full rows again is left to that callback.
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
import java.util.List;

public class AddressBookAdapter extends BaseQuickAdapter<AddressBookEntity, BaseViewHolder> implements Filterable {
    private AddressBookFilter addressBookFilter;
    private List<AddressBookEntity> copyConversationList;
    private ConversationList.Callback callback;

    public AddressBookAdapter(@Nullable List<AddressBookEntity> data, ConversationList.Callback callback) {
        super(R.layout.item_address_book, data);
        this.callback = callback;
        // This list reference (the rows) is what an empty query returns, and the filter copies it
        // once it holds more entries than the filter's own list.
        this.copyConversationList = getData();
    }

    /**
     * Binds one row: the head view loads the entry's image URL and the text view shows its user
     * name.
     */
    @Override
    protected void convert(BaseViewHolder helper, AddressBookEntity item) {
        ((UserHeadPicView) helper.getView(R.id.item_head_view)).loadUrl(item.getUserHeadImg());
        helper.setText(R.id.item_text, item.getUserName());
    }

    public Filter getFilter() {
        // The filter is built once, on first request, around a copy of the rows at that moment.
        if (addressBookFilter == null) {
            addressBookFilter = new AddressBookFilter(getData());
        }
        return addressBookFilter;
    }

    /**
     * As android.widget.Filter does, filtering runs on a worker thread and publishing on the UI
     * thread; only publishResults changes the rows.
     */
    public class AddressBookFilter extends Filter {
        private List<AddressBookEntity> mOriginalValues;

        /**
         * Removes by index from the filter's copy, whose order can differ from the shown rows
         * while a search is active.
         */
        public void remove(int position) {
            mOriginalValues.remove(position);

        }

        /**
         * Copies the list so that later clearing and refilling of the rows does not change what
         * the filter matches against.
         */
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
            if (constraint == null || constraint.length() == 0) {
                results.values = copyConversationList;
                results.count = copyConversationList.size();
            } else {
                // When the kept list has grown past the filter's own list, the filter copies it
                // before matching.
                if (copyConversationList.size() > mOriginalValues.size()) {
                    mOriginalValues = new ArrayList<AddressBookEntity>(copyConversationList);
                }

                String prefixString = constraint.toString();
                final int count = mOriginalValues.size();
                final ArrayList<AddressBookEntity> newValues = new ArrayList<AddressBookEntity>();

                // Matching is a case-sensitive substring test on the user name: the query "ann"
                // keeps "Joanna" but not "Ann Lee".
                for (int i = 0; i < count; i++) {
                    final AddressBookEntity value = mOriginalValues.get(i);
                    final String valueText = value.getUserName();

                    if (!valueText.contains(prefixString)) {
                        final String[] words = valueText.split(" ");

                        for (String word : words) {
                            if (word.startsWith(prefixString)) {
                                newValues.add(value);
                                break;
                            }
                        }
                    } else {
                        newValues.add(value);
                    }
                }

                results.values = newValues;
                results.count = newValues.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            // A non-empty query swaps the matches into the rows in place. An empty one sets the
            // copy to null and leaves restoring the rows to callback.refresh().
            if (constraint.length() > 0) {
                getData().clear();
                if (results.values != null) {
                    getData().addAll((List<AddressBookEntity>) results.values);
                }
            } else {
                mOriginalValues = null;
                callback.refresh();
            }
            // Every row is redrawn after either branch.
            notifyDataSetChanged();
        }
    }
}
