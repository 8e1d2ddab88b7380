/*
 * Shows a list of RedHistoryInfo records in a RecyclerView, in one of two modes chosen by the
 * "redId" intent extra. Without a redId, the records come from a RedInfo passed as the "DATA"
 * serializable extra and are shown as they are. With a redId, the list starts empty and is
 * requested page by page through the presenter. Pulling to refresh resets to page 1, and reaching
 * the end of the list requests the next page. init, show and addListener share redId, pageNo and
 * redHistoryInfos, and the refresh and load-more listeners are registered only in the redId mode.
 */
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.R2;
import com.hyphenate.easeui.mvp.red_list.RedListModel;
import com.hyphenate.easeui.mvp.red_list.RedListPresenter;
import com.hyphenate.easeui.mvp.red_list.RedListView;
import com.dralebex.common.base.BaseActivity;
import com.dralebex.common.utils.HttpSignUtils;
import com.dralebex.common.widgets.BaseTitleBar;
import com.dralebex.common.widgets.MySwipeRefreshView;
import com.dralebex.common.widgets.UserHeadPicView;
import com.dralebex.module_entitys.RedHistoryInfo;
import com.dralebex.module_entitys.RedInfo;
import com.telnebex.module_retrofit.retrofit.HttpResult;

import java.util.ArrayList;
import java.util.List;

public class GetRedHistroyActivity extends BaseActivity<RedListPresenter> implements RedListView {

    @BindView(R2.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R2.id.recycler)
    RecyclerView recycler;
    @BindView(R2.id.refresh)
    MySwipeRefreshView refresh;
    private BaseQuickAdapter<RedHistoryInfo, BaseViewHolder> adapter;
    /**
     * In preloaded mode this is the RedInfo's own list. In paged mode it is a new list that
     * onRefresh clears.
     */
    private List<RedHistoryInfo> redHistoryInfos;
    private String redId;
    private RedInfo redInfo;
    /**
     * pageNo is the 1-based page sent with each request. It is set only in paged mode.
     */
    private int pageNo, status;

    @Override
    protected void execute() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recycler;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        redId = getIntent().getStringExtra("redId");
        titleBar.setTitleText("领取记录");
        // An empty or absent redId selects preloaded mode. The "DATA" extra must then be a
        // RedInfo, or the cast or the getList call fails.
        if (TextUtils.isEmpty(redId)) {
            redInfo = (RedInfo) getIntent().getSerializableExtra("DATA");
            redHistoryInfos = redInfo.getList();
        } else {
            pageNo = 1;
            redHistoryInfos = new ArrayList<>();
        }
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void show() {
        // The adapter is built over redHistoryInfos itself. Clearing that list in onRefresh
        // therefore empties the display once notifyDataSetChanged runs.
        adapter = new BaseQuickAdapter<RedHistoryInfo, BaseViewHolder>(R.layout.item_red_history, redHistoryInfos) {
            @Override
            protected void convert(BaseViewHolder helper, RedHistoryInfo item) {
                UserHeadPicView head = helper.getView(R.id.item_picView);
                head.loadUrl(item.getUimg());
                helper.setText(R.id.item_name, item.getUname());
                // The money value is shown with the unit appended by string concatenation, so 1.5
                // is shown as "1.5元".
                helper.setText(R.id.item_price, item.getMoney() + "元");
                helper.setText(R.id.item_date, item.getCreateDate());
            }
        };
        recycler.setAdapter(adapter);
        if (!TextUtils.isEmpty(redId)) {
            //分页加载
            refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The page is reset to 1 and the list and adapter are emptied before
                    // refetching. This keeps earlier pages from being shown alongside the fresh
                    // first page.
                    pageNo = 1;
                    redHistoryInfos.clear();
                    adapter.notifyDataSetChanged();
                    httpRedList();
                }
            });
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // The page is incremented before the request, so after page 1 this asks for
                    // page 2. The adapter calls this when the recycler reaches the end of the
                    // list.
                    pageNo++;
                    httpRedList();
                }
            }, recycler);
        }

        // Half a second after show, the refresh indicator is turned off in both modes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh.setRefreshing(false);
            }
        }, 500);

    }

    @Override
    protected void addListener() {
        // Only paged mode sends the first request, for the page 1 set in init.
        if (!TextUtils.isEmpty(redId)) {
            httpRedList();
        }
    }

    @Override
    public void onSucceed(HttpResult<Object> result) {

    }

    @Override
    public RedListPresenter initPresenter() {
        return new RedListPresenter(this, new RedListModel());
    }

    @Override
    public void onHideDialog() {
        super.onHideDialog();
        // When a request's dialog is hidden, the swipe refresh spinner is stopped as well.
        refresh.setRefreshing(false);
    }

    private void httpRedList() {
        // params is inherited and shared between requests, so it is emptied first. It is then
        // signed before pageSize and pageNo are added.
        params.clear();
        params = HttpSignUtils.signParams(params);
        // Each page asks for 15 records.
        params.put("pageSize", 15);
        params.put("pageNo", pageNo);
        presenter.getRedList(params);
    }
}
