/*
 * Lists group members with a head picture, nickname and either a status label or a row of action
 * buttons, chosen from the member's type and the viewer's type guType. Button taps are reported as
 * child clicks on btn_refuse, btn_agree and btn_admin. The nickname filter keeps its own copy of
 * the members and remembers the rows it last published. On each search it can then tell whether
 * the screen reloaded or removed rows, and bring the copy in line before matching.
 */
package com.hyphenate.easeui.adapters;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Filter;
import android.widget.Filterable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.easeui.R;
import com.dralebex.common.widgets.UserHeadPicView;
import com.dralebex.module_sql.infos.MemberInfo;

import java.util.ArrayList;
import java.util.List;

public class GroupManagementAdapter extends BaseQuickAdapter<MemberInfo, BaseViewHolder> implements Filterable {

    GroupMembers groupMembers;
    private String gManagerId;
    private String guType = "";
    /**
     * A null or empty guType is stored as "", so the equals checks in convert never see null.
     */
    public GroupManagementAdapter(String guType) {
        super(R.layout.item_group_manager);
        this.guType = guType;
        if(TextUtils.isEmpty(this.guType)){
            this.guType = "";
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, final MemberInfo item) {

        Log.i("TAG",item.toString());
        UserHeadPicView view=helper.getView(R.id.item_head_pic);
        // A missing app user or a failed load is caught and ignored, as is any failure setting the
        // nickname, so one bad entry does not stop the rest of the row from binding.
        try{
            view.loadUrl(item.getAppUser().getHeadImg());
        }catch (Exception e){

        }
        try{
            helper.setText(R.id.item_name,item.getNickname());
        }catch (Exception e){

        }

        // Member type "1" shows only a status label. Type "2" also shows a label, but for a viewer
        // of type "1" it swaps the label for the button row. Type "3" always shows the button row.
        // Any other member type sets nothing here.
        switch (item.getGuType()) {
            case "1":
                helper.setGone(R.id.item_btn, false);
                helper.setGone(R.id.item_status, true);
                helper.setText(R.id.item_status, "群主");
                break;
            case "2":
                helper.setGone(R.id.item_btn, false);
                helper.setGone(R.id.item_status, true);
                helper.setText(R.id.item_status, "管理员");
                if(guType.equals("1"))
                {
                    helper.setText(R.id.btn_admin, "取消管理员");
                    helper.setGone(R.id.item_btn, true);
                    helper.setGone(R.id.item_status, false);
                    //删除操作
                    helper.setGone(R.id.btn_refuse, true);
                    helper.setText(R.id.btn_refuse, "删除");
                    //屏蔽操作
                    if (item.getIsForbiddenWords() == 0) {
                        helper.setGone(R.id.btn_agree, true);
                        helper.setText(R.id.btn_agree,"屏蔽");
                    } else {
                        helper.setGone(R.id.btn_agree, true);
                        helper.setText(R.id.btn_agree,"取消屏蔽");
                    }
                }
                break;
            case "3":
                helper.setGone(R.id.item_btn, true);
                helper.setGone(R.id.item_status, false);
                //删除操作
                helper.setGone(R.id.btn_refuse, true);
                helper.setText(R.id.btn_refuse, "删除");
                //屏蔽操作
                if (item.getIsForbiddenWords() == 0) {
                    helper.setGone(R.id.btn_agree, true);
                    helper.setText(R.id.btn_agree,"屏蔽");
                } else {
                    helper.setGone(R.id.btn_agree, true);
                    helper.setText(R.id.btn_agree,"取消屏蔽");
                }
                if(guType.equals("1"))
                {

                    helper.setText(R.id.btn_admin, "设置管理员");
                }

                break;
        }
        // The three buttons are registered as child views, so BaseQuickAdapter reports their taps
        // to its item-child-click listener with the row position.
        helper.addOnClickListener(R.id.btn_refuse);
        helper.addOnClickListener(R.id.btn_agree);
        helper.addOnClickListener(R.id.btn_admin);
        // The viewer's type is applied last and overrides the switch: "1" shows the admin button,
        // "2" hides it, and "3" or "" hides both the admin button and the whole button row; other
        // values keep what the switch set.
        if(guType.equals("1"))
        {
            helper.setGone(R.id.btn_admin, true);
        }
        else if(guType.equals("2"))
        {
            helper.setGone(R.id.btn_admin, false);
        }
        else if(guType.equals("3")||TextUtils.isEmpty(guType))
        {
            helper.setGone(R.id.item_btn, false);
            helper.setGone(R.id.btn_admin, false);
        }
    }


    @Override
    public Filter getFilter() {
        //如果为空，创建筛选器对象
        if (groupMembers == null) {
            groupMembers = new GroupMembers(getData());
        }
        return groupMembers;
    }

    /**
     * As android.widget.Filter does, performFiltering runs on a worker thread and publishResults
     * on the UI thread; shown is written only in publishResults.
     */
    class GroupMembers extends Filter {
        private List<MemberInfo> mOriginalValues = new ArrayList<MemberInfo>();// 保存所有原始数据的List
        /**
         * The rows of the last result, to tell which rows the screen removed or replaced since.
         */
        private List<MemberInfo> shown;

        public GroupMembers(List<MemberInfo> list) {
            mOriginalValues.addAll(list);
        }

        /**
         * Removes by index in the filter's copy, which need not match the order of the shown rows.
         */
        public void remove(int position) {
            mOriginalValues.remove(position);

        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            //创建 筛选结果 对象
            FilterResults results = new FilterResults();

            //如果保存原始数据list为空，则新建
            if (mOriginalValues == null) {
                mOriginalValues = new ArrayList<>();
            }
            // Rows the screen replaced (a reload) become the copy; rows it removed leave the copy.
            if (shown != null && !shown.containsAll(getData())) {
                mOriginalValues.clear();
                mOriginalValues.addAll(getData());
            } else if (shown != null) {
                for (MemberInfo member : shown) if (!getData().contains(member)) mOriginalValues.remove(member);
            }
            // An empty query returns the copy itself, so publishResults refills the rows from it
            // directly, without a callback.
            if (constraint == null || constraint.length() == 0) {
                //如果过滤内容 null 或者 空，则返回此时保存的所有原始数据
                Log.i("TAG", "====方法1====");
                Log.i("TAG", "size=" + mOriginalValues.size());
                results.values = mOriginalValues;
                results.count = mOriginalValues.size();
            } else {
                Log.i("TAG", "====方法2====");
                //如果此时全部数据已更新大于加载原始数据的数量，则清空更新原始数据
                if (getData().size() > mOriginalValues.size()) {
                    mOriginalValues.clear();
                    mOriginalValues.addAll(getData());
                }

                //过滤前缀
                String prefixString = constraint.toString();
                //获取需要过滤的集合大小
                final int count = mOriginalValues.size();
                //存放过滤结果集
                final ArrayList<MemberInfo> newValues = new ArrayList<MemberInfo>();
                for (int i = 0; i < count; i++) {
                    //获取单项对象
                    final MemberInfo value = mOriginalValues.get(i);
                    //拿到属性由于过滤的值
                    final String valueText = value.getNickname();
                // Matching is a case-sensitive substring test on the nickname: "an" keeps "Joanna"
                // but not "Andy".
                if(!valueText.contains(prefixString)) {
                    final String[] words = valueText.split(" ");

                    for (String word : words) {
                        if (word.startsWith(prefixString)) {
                            newValues.add(value);
                            break;
                        }
                    }
                }
                else{
                    newValues.add(value);}
                }

                results.values = newValues;
                results.count = newValues.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            //数据集赋值
            try{
                Log.i("TAG","------"+results.values.toString());
                Log.i("TAG","---size---"+results.count);
            }catch (Exception e){

            }
            // Both empty and non-empty queries replace the rows with the result list; the rows are
            // left alone only when values is null.
            if (results.values != null) {
                getData().clear();
                getData().addAll((List<MemberInfo>) results.values);

            }
            // The snapshot lets the next performFiltering compare it with the rows to spot reloads
            // and removals made in between.
            shown = new ArrayList<>(getData());
            constraint.length();
            notifyDataSetChanged();
            Log.i("TAG","---count---" + mOriginalValues.size());
        }
    }
}
