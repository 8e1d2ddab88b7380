/*
 * Screen for sending a red envelope of money to a user or a group. init reads the receiver id and
 * ROOM_TYPE from the intent, and show hides the count row in private chats. Two text watchers
 * enable the confirm button only when the amount is positive and, for GROUP, the count is
 * positive; the count is capped at 100. clickSure fills the activity's shared params map and asks
 * for the pay password before the presenter sends it. onSucceed refills the same map from the
 * reply, returns it as a JSON "DATA" extra with RESULT_OK, and finishes.
 */
package com.hyphenate.easeui.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.R2;
import com.hyphenate.easeui.mvp.red_envelope.RedEnvelopeModel;
import com.hyphenate.easeui.mvp.red_envelope.RedEnvelopePresenter;
import com.hyphenate.easeui.mvp.red_envelope.RedEnvelopeView;
import com.dralebex.common.base.BaseActivity;
import com.dralebex.common.db.UserInfoHelper;
import com.dralebex.common.utils.HttpSignUtils;
import com.dralebex.common.utils.ToastUtils;
import com.dralebex.common.widgets.BaseTitleBar;
import com.dralebex.common.widgets.pay.OnPasswordInputFinish;
import com.dralebex.common.widgets.pay.PopEnterPassword;
import com.dralebex.module_entitys.IssueRedInfo;
import com.dralebex.module_sql.infos.UserInfo;
import com.telnebex.module_retrofit.retrofit.HttpResult;

import java.text.DecimalFormat;

public class RedActivity extends BaseActivity<RedEnvelopePresenter> implements RedEnvelopeView {

    @BindView(R2.id.titleBar)
    BaseTitleBar titleBar;

    @BindView(R2.id.edit_money)
    EditText editMoney;

    @BindView(R2.id.edit_number)
    EditText editNumber;

    @BindView(R2.id.edit_remark)
    EditText editRemark;

    @BindView(R2.id.tv_money)
    TextView tvMoney;

    @BindView(R2.id.btn_sure)
    Button btnSure;

    @BindView(R2.id.ll_number)
    LinearLayout llNumber;

    //最大金额
    private int maxMoney = 200;
    //最小金额
    private float minMoney = 0.01f;


    /**
     * Prefixes the yuan sign and keeps at most two decimals, dropping trailing zeros: 12.5 gives
     * "￥12.5" and 3.456 gives "￥3.46".
     */
    private DecimalFormat format = new DecimalFormat("￥#.##");

    //接收方（群或用户）id
    private String uid;
    //房间类型
    private String room_type;

    private UserInfo userInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_red;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        userInfo = UserInfoHelper.getInstance().getUserInfo();

        uid = getIntent().getStringExtra("id");

        // Compared with "GROUP" and "PRIVATE" in show, both watchers, clickSure and onSucceed, so
        // the extra must be present.
        room_type = getIntent().getStringExtra("ROOM_TYPE");

    }

    @Override
    protected void show() {

        // A private envelope always has a count of one, so the count input row is hidden.
        if (room_type.equals("PRIVATE")) {
            //私聊
            llNumber.setVisibility(View.GONE);
        }

    }

    @Override
    protected void execute() {

    }

    @Override
    protected void addListener() {

        editMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {

                // An empty amount disables the button and resets the preview to "0.00".
                if (s.length() == 0) {

                    btnSure.setEnabled(false);

                    tvMoney.setText("0.00");

                    return;

                }

                try {

                    // Text that is not a number, such as ".", makes Float.valueOf throw, and the
                    // catch clears the field.
                    float money = Float.valueOf(s.toString());

                    if (money <= 0) {

                        btnSure.setEnabled(false);

                        tvMoney.setText("0.00");

                        return;

                    }


                    // Only the preview is formatted; clickSure sends the raw field text.
                    tvMoney.setText(format.format(money));



                    // A group envelope also needs a positive count, so editing the amount
                    // re-checks the count field, just as the count watcher re-checks the amount.
                    if (room_type.equals("GROUP")) {

                        String numStr = editNumber.getText().toString();

                        if (TextUtils.isEmpty(numStr)) {

                            btnSure.setEnabled(false);

                            return;
                        }

                        int num = Integer.valueOf(numStr);

                        if (num <= 0) {

                            btnSure.setEnabled(false);

                            return;
                        }

                    }


                    // Reached only with a positive amount and, for groups, a positive count.
                    btnSure.setEnabled(true);

                } catch (Exception e) {

                    // Clearing the field runs this watcher again with empty text, which disables
                    // the button.
                    ToastUtils.shortToast(RedActivity.this, "未知错误");

                    editMoney.setText("");

                }


            }
        });

        editNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s.length() == 0) {

                    btnSure.setEnabled(false);

                    return;

                }

                try {

                    // Digits beyond the int range make Integer.valueOf throw, and the catch clears
                    // the field.
                    int num = Integer.valueOf(s.toString());

                    if (num <= 0) {

                        btnSure.setEnabled(false);

                        return;

                    }

                    // Counts above 100 are replaced with "100" and the cursor is moved to the end.
                    // setText runs this watcher again, which then sees 100, and this call carries
                    // on to the amount check below.
                    if (num > 100) {

                        editNumber.setText("100");

                        editNumber.setSelection("100".length());

                        Snackbar.make(editNumber, String.format("最多输入%s个红包", 100), Snackbar.LENGTH_SHORT).show();

                    }

                    // The amount is re-checked so that the button reflects both fields.
                    String moneyStr = editMoney.getText().toString();

                    if (TextUtils.isEmpty(moneyStr)) {

                        btnSure.setEnabled(false);

                        return;
                    }

                    float money = Float.valueOf(moneyStr);

                    if (money <= 0) {

                        btnSure.setEnabled(false);

                        return;

                    }

                    btnSure.setEnabled(true);

                }catch (Exception e) {

                    ToastUtils.shortToast(RedActivity.this, "未知错误");

                    editNumber.setText("");

                }

            }
        });
    }

    @Override
    public RedEnvelopePresenter initPresenter() {
        return new RedEnvelopePresenter(this, new RedEnvelopeModel());
    }



    public void clickSure(View view) {

        String moneyStr = editMoney.getText().toString();

        String numStr = editNumber.getText().toString();

        String remark = editRemark.getText().toString();

        // params is the activity's shared map; it is emptied and passed to signParams, and the
        // fields below go into the map that call returns.
        params.clear();

        params = HttpSignUtils.signParams(params);

        // A group receiver is sent as groupId and a private one as getTer; any other room type
        // adds neither key.
        if (room_type.equals("GROUP")) {

            //群聊
            params.put("groupId", uid);

        } else if (room_type.equals("PRIVATE")){

            //私聊
            params.put("getTer", uid);
        }

        //红包的发送者
        params.put("sender", userInfo.getId());
        //金额
        params.put("money", moneyStr);

        // nums is fixed at "1" for private chats, where the count field is hidden.
        if (room_type.equals("PRIVATE")) {

            params.put("nums", "1");

        } else {

            params.put("nums", numStr);
        }

        //说明
        params.put("reExplain", TextUtils.isEmpty(remark) ? "恭喜发财，大吉大利" : remark);

        // The popup is shown at the bottom. The request is sent only when password entry finishes,
        // and the password is added to the same map first.
        new PopEnterPassword(this, userInfo.getHeadImg(), "", moneyStr, "", new OnPasswordInputFinish() {
            @Override
            public void inputFinish(String password) {

                params.put("payPwd", password);

                presenter.sendRedEnvelope(params);

            }
        }).showAtLocation(view, Gravity.BOTTOM, 0, 0);

    }

    @Override
    public void showDialog() {
        dialog.show("正在加载");
    }

    @Override
    public void onSucceed(HttpResult<Object> data) {

        // data.getData() is serialized to JSON and parsed again to turn the generic response
        // object into an IssueRedInfo.
        IssueRedInfo info = JSON.parseObject(JSON.toJSONString(data.getData()), IssueRedInfo.class);

        // The map is reused for the result payload, so the request fields are dropped here.
        params.clear();

        params.put("redId", info.getRedId());

        //金额
        params.put("redMoney", info.getMoney());

        // Same private and group split as the request: private results always report one envelope.
        if (room_type.equals("PRIVATE")) {

            params.put("redNums", "1");

        } else {

            //个数
            params.put("redNums", info.getNums());
        }

        //说明
        params.put("text", info.getText());

        intent = new Intent();

        // The result map travels as a JSON string under "DATA" to the screen that started this
        // one.
        intent.putExtra("DATA", JSON.toJSONString(params));

        // RESULT_OK carries the intent back before finish closes the screen.
        setResult(RESULT_OK, intent);

        finish();

    }




}
