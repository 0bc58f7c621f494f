/*
 * Shows the rebate and discount terms for one game. onCreate reads the "game_id" extra, attaches a
 * FanLiRecyAdapter to each of three RecyclerViews, hides the layoutBBZhekou section, then calls
 * getData. getData posts game_id to HttpCom.GAME_welfare. On success it turns rebate_list,
 * balance_list and welfare_list into display lines, and each list fills its own adapter and
 * reveals its own section. The shared showNoData flag decides whether the no-data view appears
 * once all three are processed; errors are only logged.
 */
package com.pribebex.intermodal.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribebex.intermodal.R;
import com.pribebex.intermodal.adapter.FanLiRecyAdapter;
import com.pribebex.intermodal.base.BaseActivity;
import com.pribebex.intermodal.bean.CashBackBean;
import com.pribebex.intermodal.http.HttpCom;
import com.pribebex.intermodal.http.okgo.JsonCallback;
import com.pribebex.intermodal.http.okgo.McResponse;
import com.pribebex.intermodal.http.okgo.OkGo;
import com.pribebex.intermodal.http.okgo.model.Response;
import com.pribebex.intermodal.tools.BarUtils;
import com.pribebex.intermodal.tools.MCLog;
import com.pribebex.intermodal.tools.MCUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 返利功能界面
 */
public class CashBackActivity extends BaseActivity {


    /**
     * Bound by ButterKnife.bind in onCreate, so none of these views may be used before that call.
     */
    @BindView(R.id.lineview)
    View lineview;
    @BindView(R.id.btn_back)
    LinearLayout btnBack;
    @BindView(R.id.list_fanli)
    RecyclerView listFanli;
    @BindView(R.id.list_zhekou)
    RecyclerView listZhekou;
    @BindView(R.id.list_bind)
    RecyclerView listBind;
    @BindView(R.id.layout_no_data)
    TextView layoutNoData;
    @BindView(R.id.layout_fanli)
    LinearLayout layoutFanLi;
    @BindView(R.id.layout_CCzhekou)
    LinearLayout layoutCCZhekou;
    @BindView(R.id.layout_BBzhekou)
    LinearLayout layoutBBZhekou;
    /**
     * One adapter per list: fanLiRecyAdapter feeds listFanli (rebates), bindAdapter feeds listBind
     * (balance discounts, inside layoutBBZhekou), zhekouRecyAdapter feeds listZhekou (welfare
     * discounts, inside layoutCCZhekou).
     */
    private FanLiRecyAdapter fanLiRecyAdapter;
    private FanLiRecyAdapter zhekouRecyAdapter;
    private FanLiRecyAdapter bindAdapter;
    /**
     * Starts true and is set false by any section that gets at least one line; read once at the
     * end of onSuccess.
     */
    private boolean showNoData = true;
    /**
     * Taken from the "game_id" intent extra and sent as the request parameter; getStringExtra
     * gives null when the extra is absent.
     */
    private String game_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_cash_back);
        // Must follow setContentView because the bindings are looked up in the content view, and
        // must precede the setAdapter calls below.
        ButterKnife.bind(this);
        BarUtils.setStatusBarLightMode(this);
        game_id = getIntent().getStringExtra("game_id");

        fanLiRecyAdapter = new FanLiRecyAdapter(this);
        listFanli.setAdapter(fanLiRecyAdapter);
        zhekouRecyAdapter = new FanLiRecyAdapter(this);
        listZhekou.setAdapter(zhekouRecyAdapter);
        bindAdapter = new FanLiRecyAdapter(this);
        listBind.setAdapter(bindAdapter);
        // This section is made visible again only when balance_list yields at least one line.
        layoutBBZhekou.setVisibility(View.GONE);
        // Started after all three adapters are attached, so the callback always has adapters to
        // fill.
        getData();
    }

    private void getData() {

        OkGo.<McResponse<CashBackBean>>post(HttpCom.GAME_welfare)
                .tag(this)
                .params("game_id",game_id)
                .execute(new JsonCallback<McResponse<CashBackBean>>() {
                    @Override
                    public void onSuccess(Response<McResponse<CashBackBean>> response) {
                        CashBackBean item = response.body().data;
                        // A null ratio array skips the whole rebate section; otherwise mount and
                        // money come from the same rebate_list.
                        String[] mount = MCUtils.getRatio(item.getRebate_list());
                        if (mount != null) {
                            String[] money = MCUtils.getMoney(item.getRebate_list());

                            ArrayList<String> list = new ArrayList<>();
                            // The status of the first rebate entry picks the form. Status 1 gives
                            // one tiered line per money entry, pairing money[i] with mount[i];
                            // e.g. money {"100","500"} and mount {"5","10"} give "充值100元及以上，返利5%"
                            // and "充值500元及以上，返利10%". Any other status gives a single line.
                            if(item.getRebate_list().get(0).getStatus() == 1){

                                if(money != null && money.length > 0){
                                    for (int i=0;i<money.length;i++){
                                        list.add("充值"+money[i]+"元及以上，返利"+mount[i]+"%");

                                    }
                                }

                            }else{
                                // The non-tiered form uses only the first ratio.
                                list.add("单次返利"+mount[0]+"%");
                            }
                            // The section is shown only if it got at least one line.
                            if (list.size() > 0) {
                                fanLiRecyAdapter.setListData(list);
                                layoutFanLi.setVisibility(View.VISIBLE);
                                showNoData = false;
                            }
                        }
                        // Only the first balance entry is read; an empty or null list leaves this
                        // section hidden.
                        List<CashBackBean.BalanceListEntity> balance_list = item.getBalance_list();
                        if (balance_list != null && balance_list.size() > 0) {
                            CashBackBean.BalanceListEntity balanceList = balance_list.get(0);
                            // Skips building lines when neither the first-recharge nor the
                            // continued-recharge flag is on.
                            if (balanceList.getFirst_status() || balanceList.getContinue_status()) {
                                ArrayList<String> list = new ArrayList<>();
                                if (balanceList.getFirst_status()) {
                                    // Each discount needs both its flag and a passing canDiscount
                                    // check. E.g. first on with discount "8" and continue off
                                    // gives the single line "首充8折".
                                    if (MCUtils.canDiscount(balanceList.getFirst_discount())) {
                                        list.add("首充" + balanceList.getFirst_discount() + "折");
                                    }
                                }
                                if (balanceList.getContinue_status()) {
                                    if (MCUtils.canDiscount(balanceList.getContinue_discount())) {
                                        list.add("续充" + balanceList.getContinue_discount() + "折");
                                    }
                                }
                                if (list.size() > 0) {

                                    bindAdapter.setListData(list);
                                    layoutBBZhekou.setVisibility(View.VISIBLE);
                                    showNoData = false;
                                }
                            }
                        }
                        // Same steps as the balance section, but for welfare_list, filling
                        // zhekouRecyAdapter and showing layoutCCZhekou.
                        List<CashBackBean.WelfareListBean> welfare_list = item.getWelfare_list();
                        if (welfare_list != null && welfare_list.size() > 0) {
                            CashBackBean.WelfareListBean welfareList = welfare_list.get(0);
                            if (welfareList.getFirst_status() || welfareList.getContinue_status()) {
                                ArrayList<String> list = new ArrayList<>();
                                if (welfareList.getFirst_status()) {
                                    if (MCUtils.canDiscount(welfareList.getFirst_discount())) {
                                        list.add("首充" + welfareList.getFirst_discount() + "折");
                                    }
                                }
                                if (welfareList.getContinue_status()) {
                                    if (MCUtils.canDiscount(welfareList.getContinue_discount())) {
                                        list.add("续充" + welfareList.getContinue_discount() + "折");
                                    }
                                }
                                if (list.size() > 0) {
                                    zhekouRecyAdapter.setListData(list);
                                    layoutCCZhekou.setVisibility(View.VISIBLE);
                                    showNoData = false;
                                }
                            }
                        }
                        // Shown only when none of the three sections produced a line; nothing here
                        // hides it again.
                        if (showNoData) {
                            layoutNoData.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Response<McResponse<CashBackBean>> response) {

                        // Only logs, and only when an exception is attached; the screen shows no
                        // error to the user.
                        if (response.getException() != null) {
                            MCLog.e("获取游戏返利失败", MCUtils.getErrorString(response));
                        }
                    }
                });


    }

    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        finish();
    }
}
