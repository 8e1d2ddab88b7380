/*
 * Lets the user pay money from one of two modes, chosen by the ROOM_TYPE extra: a direct transfer
 * to a single user ("PRIVATE"), or a reward to the member of a group whose guType is "1". init
 * reads the launch extras. show relabels the screen for "GROUP" rooms and requests the reward
 * ranking. execute resolves the payee from the local group store, falling back to a server fetch
 * handled in onShowGroup. clickPay collects the payment password in a popup and sends either
 * presenter.transfer or presenter.giveMoney. A success callback packs a result JSON, returns it
 * with RESULT_OK and finishes. Every request clears and re-signs the inherited params map before
 * adding its own keys.
 */
package com.hyphenate.easeui.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.R2;
import com.hyphenate.easeui.mvp.transfer.TransferModel;
import com.hyphenate.easeui.mvp.transfer.TransferPresenter;
import com.hyphenate.easeui.mvp.transfer.TransferView;
import com.dralebex.common.base.BaseActivity;
import com.dralebex.common.db.GroupInfoHelper;
import com.dralebex.common.db.UserInfoHelper;
import com.dralebex.common.utils.AppManager;
import com.dralebex.common.utils.HttpSignUtils;
import com.dralebex.common.utils.ToastUtils;
import com.dralebex.common.widgets.BaseTitleBar;
import com.dralebex.common.widgets.UserHeadPicView;
import com.dralebex.common.widgets.pay.OnPasswordInputFinish;
import com.dralebex.common.widgets.pay.PopEnterPassword;
import com.dralebex.module_entitys.RewardInfo;
import com.dralebex.module_entitys.TransferEntity;
import com.dralebex.module_sql.infos.GroupInfo;
import com.dralebex.module_sql.infos.MemberInfo;
import com.dralebex.module_sql.infos.UserInfo;
import com.telnebex.module_retrofit.retrofit.HttpResult;

import java.util.List;

/**
 * Description:转账界面
 */
public class TransferActivity extends BaseActivity<TransferPresenter> implements TransferView {
    @BindView(R2.id.headView)
    UserHeadPicView headView;
    @BindView(R2.id.tv_nickname)
    TextView tvNickname;
    @BindView(R2.id.edit_money)
    EditText editMoney;
    @BindView(R2.id.btn_sure)
    Button btnSure;
    @BindView(R2.id.edit_remark)
    EditText editRemark;
    @BindView(R2.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R2.id.tv_hint)
    TextView tvHint;
    @BindView(R2.id.tv_hint_2)
    TextView tvHint2;
    @BindView(R2.id.reward_recycler)
    RecyclerView rewardRecycler;
    @BindView(R2.id.layout_reward)
    LinearLayout layoutReward;

    /**
     * Read from the "status" extra (1 when absent) and sent as "type" only in the private transfer
     * request.
     */
    private int type;
    /**
     * From the "id" extra: in private mode it is the receiving user sent as getUser, in group mode
     * the group id used for gid and for loadAllMember.
     */
    private String uid;
    private String getUid = null;//收款人id
    /**
     * Used only in the private result text, so title "X" gives "转账给X".
     */
    private String title;
    private String headUrl;
    private UserInfo userInfo;
    /**
     * Captured in clickPay and reused in onSucceed, so the result reports the amount typed when
     * the password popup was opened.
     */
    private String money;
    /**
     * show tests for "GROUP", while clickPay and onSucceed test for "PRIVATE" and treat every
     * other value as the group reward path.
     */
    private String room_type;

    /**
     * Created only in show for "GROUP" rooms; onRankingSucceed fills it with the rows of the
     * reward ranking.
     */
    private BaseQuickAdapter<RewardInfo, BaseViewHolder> quickAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transfer;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        type = getIntent().getIntExtra("status", 1);
        uid = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("TITLE");
        room_type = getIntent().getStringExtra("ROOM_TYPE");

        // Supplies the sender id for both payment requests and the head image shown in the
        // password popup.
        userInfo = UserInfoHelper.getInstance().getUserInfo();
    }

    @Override
    protected void show() {
        if (room_type.equals("GROUP")) {
            titleBar.setTitleText("打赏");
            btnSure.setText("打赏");
            tvHint.setText("打赏金额");
            // The remark field is hidden here, so in group mode onSucceed falls back to "打赏给群主"
            // unless the field already holds text.
            editRemark.setVisibility(View.GONE);
            tvHint2.setVisibility(View.VISIBLE);
            tvHint2.setText("打赏群主会直接将金额存进群主账户");

            layoutReward.setVisibility(View.VISIBLE);
            rewardRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            quickAdapter = new BaseQuickAdapter<RewardInfo, BaseViewHolder>(R.layout.item_reward) {
                @Override
                protected void convert(BaseViewHolder helper, RewardInfo item) {
                    UserHeadPicView headView = helper.getView(R.id.item_head);
                    headView.loadUrl(item.getUimg());
                    helper.setText(R.id.item_name, item.getUname());
                    // Each row shows avatar, name and amount, for example money 5 shown as "5元".
                    helper.setText(R.id.item_price, item.getMoney() + "元");
                }
            };
            rewardRecycler.setAdapter(quickAdapter);

            // The ranking request carries only gid besides the signed fields; its reply arrives in
            // onRankingSucceed.
            params.clear();
            params = HttpSignUtils.signParams(params);
            params.put("gid", uid);
            presenter.rewardRank(params);
        }
    }

    @Override
    protected void execute() {
        // Takes the first member with guType "1" as the reward payee; getUid stays null when no
        // member matches.
        List<MemberInfo> memberInfos = GroupInfoHelper.getInstance().loadAllMember(uid);
        for (MemberInfo info : memberInfos) {
            if (info.getGuType().equals("1")) {
                getUid = info.getAppUser().getId();
                break;
            }
        }
        // With no payee found locally, the group list is fetched again and onShowGroup repeats the
        // same scan.
        if (TextUtils.isEmpty(getUid)) {
            params.clear();
            params = HttpSignUtils.signParams(params);
            presenter.group(params);
        }
    }

    @Override
    protected void addListener() {

    }

    @Override
    public TransferPresenter initPresenter() {
        return new TransferPresenter(this, new TransferModel());
    }

    @Override
    public void showDialog() {
        dialog.show("正在加载");
    }

    @Override
    public void onSucceed(HttpResult<Object> data) {
        // The untyped payload is written back to JSON and parsed again to turn it into a
        // TransferEntity.
        TransferEntity entity = JSON.parseObject(JSON.toJSONString(data.getData()), TransferEntity.class);
        AppManager.getAppManager().finishActivity(GroupDetailsActivity.class);
        // params is reused as the result body here and is not signed, since it goes back to the
        // caller rather than to the server.
        params.clear();
        params.put("TransId", entity.getTransferAccountsId());
        params.put("TransNums", "");
        params.put("money", money);
        if (room_type.equals("PRIVATE")) {
            params.put("text", String.format("转账给%s", title));
        } else {
            String s = editRemark.getText().toString();
            params.put("text", TextUtils.isEmpty(s) ? "打赏给群主" : s);
        }
        ToastUtils.shortToast(this, data.getMsg());
        intent = new Intent();
        // The caller receives one JSON string under "DATA" holding TransId, TransNums, money and
        // text.
        intent.putExtra("DATA", JSON.toJSONString(params));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onDsSucceed(HttpResult<Object> data) {
        // A paid reward returns to the room like a transfer, which sends it as the group reward.
        onSucceed(data);
    }

    @Override
    public void showDsDialog() {
        dialog.show("加载中");
    }

    @Override
    public void onShowGroup(HttpResult<Object> data) {
        try {
            // Any exception from parsing or the database is swallowed, leaving getUid as it was,
            // so clickPay then shows "不在该群".
            List<GroupInfo> groupInfos = JSON.parseArray(JSON.toJSONString(data.getData()), GroupInfo.class);
            // Stored groups are all deleted before the insert, so the local store mirrors exactly
            // the server list.
            GroupInfoHelper.getInstance().deleteAll();
            GroupInfoHelper.getInstance().insert(groupInfos);
            List<MemberInfo> memberInfos = GroupInfoHelper.getInstance().loadAllMember(uid);
            for (MemberInfo info : memberInfos) {
                if (info.getGuType().equals("1")) {
                    getUid = info.getAppUser().getId();
                    break;
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void showRankingDialog() {
        dialog.show("加载中");
    }

    @Override
    public void onRankingSucceed(HttpResult<Object> data) {
        List<RewardInfo> rewardInfos = JSON.parseArray(JSON.toJSONString(data.getData()), RewardInfo.class);
        // setNewData replaces the adapter rows rather than appending to them.
        quickAdapter.setNewData(rewardInfos);
    }

    public void clickPay(final View view) {
        money = editMoney.getText().toString();
        // An empty amount returns without opening the popup; the text is not otherwise checked
        // here.
        if (TextUtils.isEmpty(money)) {
            return;
        } else {
            // The popup shows the sender's head image and the amount, and calls inputFinish with
            // the entered password.
            PopEnterPassword popEnterPassword = new PopEnterPassword(this, userInfo.getHeadImg(), "", money, "", new OnPasswordInputFinish() {
                @Override
                public void inputFinish(String passwordText) {

                    // A private transfer sends type, sender, receiver, money, password and the
                    // remark as trExpain.
                    if (room_type.equals("PRIVATE")) {
                        params.clear();
                        params = HttpSignUtils.signParams(params);
                        params.put("type", type);
                        params.put("sendUser", userInfo.getId());
                        params.put("getUser", uid);
                        params.put("money", money);
                        params.put("payPwd", passwordText);
                        params.put("trExpain", editRemark.getText().toString());
                        presenter.transfer(params);
                    } else {
                        // A group reward needs the payee resolved by execute or onShowGroup;
                        // without it the request is not sent.
                        if (TextUtils.isEmpty(getUid)) {
                            ToastUtils.shortToast(TransferActivity.this, "不在该群");
                            return;
                        }
                        params.clear();
                        params = HttpSignUtils.signParams(params);
                        params.put("sendUid", userInfo.getId());
                        params.put("getUid", getUid);
                        params.put("money", money);
                        params.put("state", "2");
                        params.put("pwd", passwordText);
                        params.put("gid", uid);
                        presenter.giveMoney(params);
                    }
                }
            });
            // The popup is anchored to the bottom of the window that holds the clicked view.
            popEnterPassword.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
    }
}
