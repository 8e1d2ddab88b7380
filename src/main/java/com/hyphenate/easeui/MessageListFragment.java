/*
 * Shows the message tab: a searchable conversation list topped by a header row for one group chat,
 * with shortcuts to groups and notices, plus an advertisement banner filled from a server
 * response. init registers for EventBus and inflates the header, show attaches it to the list,
 * addListener wires the search box to the list's filter, and execute requests the ads. onResume
 * and REFRESH_ADDRESS_BOOK events both go through onRefresh, which reloads the list and copies
 * unread count, last text and time from a stored ConversationEntity into the header views.
 * onRefresh uses viewHolder, so it relies on init having built it.
 */
package com.hyphenate.easeui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.hyphenate.easeui.mvp.messageList.MessageListModel;
import com.hyphenate.easeui.mvp.messageList.MessageListPresenter;
import com.hyphenate.easeui.mvp.messageList.MessageListView;
import com.hyphenate.easeui.ui.ChatRoomActivity;
import com.hyphenate.easeui.ui.group.GroupActivity;
import com.hyphenate.easeui.weigets.ConversationList;
import com.dralebex.common.base.BaseFragment;
import com.dralebex.common.db.ConversaionHelper;
import com.dralebex.common.db.GroupInfoHelper;
import com.dralebex.common.utils.GlideUtils;
import com.dralebex.common.utils.HttpSignUtils;
import com.dralebex.common.utils.TimeUtils;
import com.dralebex.common.widgets.UserHeadPicView;
import com.dralebex.module_entitys.AdvertisementInfo;
import com.dralebex.module_entitys.EventMessage;
import com.dralebex.module_sql.infos.ConversationEntity;
import com.dralebex.module_sql.infos.GroupInfo;
import com.telnebex.module_retrofit.retrofit.HttpResult;
import com.telnebex.module_retrofit.retrofit.Urls;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息
 */
public class MessageListFragment extends BaseFragment<MessageListPresenter> implements MessageListView{
    @BindView(R2.id.conversationList)
    ConversationList conversationList;
    @BindView(R2.id.banner)
    Banner banner;
    @BindView(R2.id.view_banner)
    LinearLayout viewBanner;
    @BindView(R2.id.edit_conversation)
    EditText editConversation;

    /**
     * Static, so it is shared by every instance of this fragment; onRefresh sets it and onDetach
     * clears it.
     */
    private  static ConversationEntity conversationEntity;

    /**
     * Inflated once in init and attached to the list in show; viewHolder holds its child views.
     */
    private View headView;
    private ViewHolder viewHolder;

    static class ViewHolder {
        @BindView(R2.id.btn_group)
        RelativeLayout btnGroup;
        @BindView(R2.id.item_head_pic)
        UserHeadPicView itemHeadPic;
        @BindView(R2.id.item_number)
        TextView itemNumber;
        @BindView(R2.id.item_title)
        TextView itemTitle;
        @BindView(R2.id.item_time)
        TextView itemTime;
        @BindView(R2.id.item_content)
        TextView itemContent;
        @BindView(R2.id.btn_news)
        RelativeLayout btnNews;
        @BindView(R2.id.btnNewFriends)
        LinearLayout btnNewFriends;

        /**
         * Binds the header views, then fills avatar and title from the group record with id "1"
         * and sets the three click listeners. If any step throws, the exception is dropped and the
         * steps after it do not run.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            try {
                // Without the main group stored yet, the header keeps its own title and still opens.
                final GroupInfo groupInfo = GroupInfoHelper.getInstance().getGroupInfo("1");
                if (groupInfo != null) {
                    itemHeadPic.loadUrl(groupInfo.getHeadImg());
                    itemTitle.setText(groupInfo.getName());
                }

                btnGroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(v.getContext(), GroupActivity.class);
                        v.getContext().startActivity(intent);
                    }
                });
                btnNewFriends.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the chat with id "1" as a group room, passing the title currently
                        // shown in the header.
                        Intent intent = new Intent(v.getContext(), ChatRoomActivity.class);
                        intent.putExtra("ROOM_TYPE", "GROUP");
                        intent.putExtra("CHAT_ID", "1");
                        intent.putExtra("TITLE", itemTitle.getText().toString());
                        intent.putExtra("url", " ");
                        v.getContext().startActivity(intent);
                        // Hides the badge right away; the next onRefresh sets it again from the
                        // stored unread count.
                        itemNumber.setVisibility(View.GONE);
                    }
                });
                btnNews.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build("/app/NoticeListActivity").navigation();
                    }
                });
            }catch (Exception e){

            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Paired with unregister in onDestroy, so events stop arriving once the fragment is
        // destroyed.
        EventBus.getDefault().register(this);
        // With a null parent, layout params declared on the header's root element are not applied.
        headView = getLayoutInflater().inflate(
                R.layout.view_message_head, null);
        viewHolder = new ViewHolder(headView);
    }

    @Override
    protected void show() {
        conversationList.addHeadView(headView);
    }

    @Override
    protected void addListener() {
        editConversation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit passes the full current text, not the changed range, so the filter is
                // rerun from scratch.
                conversationList.filter(s);
            }
        });
    }

    @Override
    protected void execute() {
        // Starts the ad request; the response is handled in onSucceed.
        httpAd(2);
    }

    @Override
    public MessageListPresenter initPresenter() {
        return new MessageListPresenter(this,new MessageListModel());
    }

    @Override
    public void showDialog() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads list and header every time the fragment comes back into view.
        onRefresh();
    }

    /**
     * If no stored entity is found, the header keeps whatever it last showed.
     */
    public void onRefresh() {
        if(conversationList!=null){
            conversationList.refresh();
        }
        conversationEntity = ConversaionHelper.getInstance().loadMainGroup();
        if(conversationEntity !=null){
            try {
                viewHolder.itemContent.setText(conversationEntity.getMessage().getText());
                viewHolder.itemNumber.setText(conversationEntity.getUnread() + "");
                // The stored time is in seconds; the long literal keeps the multiply in long
                // arithmetic, e.g. 1,700,000,000 s becomes 1,700,000,000,000 ms.
                viewHolder.itemTime.setText(TimeUtils.getTimeStringAutoShort2(new Date(conversationEntity.getTime()*1000L), false));
            }catch (Exception e){
                // Any failure above, such as a missing message, blanks only the time; texts
                // already set stay.
                viewHolder.itemTime.setText("");
            }
            // The badge shows only for a count above zero, so 0 hides it.
            if (conversationEntity.getUnread()>0) {

                viewHolder.itemNumber.setVisibility(View.VISIBLE);
            }else{
                viewHolder.itemNumber.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs on the main thread so it may touch views; other message types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(EventMessage<String> event) {
        if(event.getMessType() == EventMessage.REFRESH_ADDRESS_BOOK){
            onRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSucceed(HttpResult<Object> result) {
        // Converts the untyped data to JSON text and back to get a typed list of
        // AdvertisementInfo.
        final List<AdvertisementInfo> advertisementInfos = JSON.parseArray(JSON.toJSONString(result.getData()),AdvertisementInfo.class);
        try {
            // With no ads the banner is left untouched, so it is never shown or started.
            if(advertisementInfos.size()>0){
                List<String> urls = new ArrayList<>();
                for(AdvertisementInfo item : advertisementInfos){
                    // Each photo path is appended to the host base; urls keeps the same order as
                    // advertisementInfos.
                    urls.add(Urls.host("http://203.0.113.10:8888/")+item.getPhoto());
                }
                viewBanner.setVisibility(View.VISIBLE);
                banner.setBannerStyle(1);
                banner.setIndicatorGravity(6);
                banner.setImageLoader(new ImageLoaderInterface<ImageView>() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        // setImages receives strings, so each path arrives here as a String.
                        String url = (String) path;
                        GlideUtils.initImageWithFileCache(
                                imageView.getContext(),
                                url,
                                imageView);
                    }

                    @Override
                    public ImageView createImageView(Context context) {
                        return null;
                    }
                });
                banner.setImages(urls);
                banner.setBannerAnimation(Transformer.Default);
                // Five seconds, in milliseconds, between automatic slides.
                banner.setDelayTime(5*1000);
                banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // Position indexes advertisementInfos, which matches urls one to one, so a
                        // click opens the content of the ad whose image was shown.
                        ARouter.getInstance().build("/app/NoticeActivity").withInt("status", 4).withString(
                                "DATA",advertisementInfos.get(position).getContent()
                        ).navigation();
                    }
                });
                banner.isAutoPlay(true);
                banner.start();
            }
        }catch (Exception e){

        }
    }

    /**
     * 创建轮播
     */
    private void httpAd(int type){
        // params belongs to BaseFragment; clearing drops values from earlier requests before
        // signing.
        params.clear();
        // signParams runs on the emptied map, before the paging values below are put.
        params = HttpSignUtils.signParams(params);
        // Requests the first page, with 15 ads per page.
        params.put("pageSize", 15+"");
        params.put("pageNo",1+"");
        getPresenter().getAd(params);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the shared static entity when this fragment detaches.
        conversationEntity = null;
    }

}
