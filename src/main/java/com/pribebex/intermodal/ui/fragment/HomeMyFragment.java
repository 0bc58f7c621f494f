/*
 * Drives the "my" tab, showing either a logged-out panel or a logged-in panel with balances,
 * points, VIP level and membership card, above two fixed grids of shortcut icons. initView binds
 * the views, stretches the top strip by the status bar height, applies the VIP and card switches
 * from Constant and builds both grid adapters. Each onResume checks SQLiteDbHelper.getUser(): with
 * a stored user it calls getUserInfo, whose success callback fills the logged-in panel, while any
 * error deletes the stored user and sends LogOutNotice to every listener on the BusManager bus.
 * Without a user it resets the views to defaults, and this branch uses wanjiaCommonAdapter, so it
 * relies on initView having built the adapter. onViewClicked routes taps, sending six of them to
 * login when no user is stored.
 */
package com.pribebex.intermodal.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.bumptech.glide.Glide;
import com.pribebex.intermodal.R;
import com.pribebex.intermodal.adapter.MyCommonMoreRecyAdapter;
import com.pribebex.intermodal.adapter.MyCommonWanjiaRecyAdapter;
import com.pribebex.intermodal.base.BaseFragment;
import com.pribebex.intermodal.bean.MyGridBean;
import com.pribebex.intermodal.bean.UserInfoBean;
import com.pribebex.intermodal.db.SQLiteDbHelper;
import com.pribebex.intermodal.http.HttpCom;
import com.pribebex.intermodal.http.okgo.JsonCallback;
import com.pribebex.intermodal.http.okgo.McResponse;
import com.pribebex.intermodal.http.okgo.OkGo;
import com.pribebex.intermodal.http.okgo.model.Response;
import com.pribebex.intermodal.interfaces.LoginNotice;
import com.pribebex.intermodal.model.quicklogin.CHLLoginManager;
import com.pribebex.intermodal.tools.BusManager;
import com.pribebex.intermodal.tools.Constant;
import com.pribebex.intermodal.tools.MCLog;
import com.pribebex.intermodal.tools.MCUtils;
import com.pribebex.intermodal.tools.SharedPreferencesUtils;
import com.pribebex.intermodal.tools.StatusBarUtil;
import com.pribebex.intermodal.ui.activity.BalanceActivity;
import com.pribebex.intermodal.ui.activity.MainActivity;
import com.pribebex.intermodal.ui.activity.RegisterAccountActivity;
import com.pribebex.intermodal.ui.activity.UserInfoActivity;
import com.pribebex.intermodal.ui.view.NiceImageView;

import java.util.ArrayList;

public class HomeMyFragment extends BaseFragment {

    @BindView(R.id.img_line)
    ImageView imgLine;
    @BindView(R.id.img_top)
    ImageView imgTop;
    @BindView(R.id.layout_nologin)
    LinearLayout layoutNologin;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.btn_register)
    TextView btnRegister;
    @BindView(R.id.layout_logined)
    RelativeLayout layoutLogined;
    @BindView(R.id.img_head_icon)
    NiceImageView imgHeadIcon;
    @BindView(R.id.btn_layout_point)
    LinearLayout btnLayoutPoint;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.btn_layout_bindPTB)
    LinearLayout btnLayoutBindPTB;
    @BindView(R.id.tv_bindPTB_balance)
    TextView tvBindPTBBalance;
    @BindView(R.id.btn_layout_ptb)
    LinearLayout btnLayoutPtb;
    @BindView(R.id.tv_ptb_balance)
    TextView tvPtbBalance;
    @BindView(R.id.recy_view_common_wanjia)
    RecyclerView recyViewCommonWanjia;
    @BindView(R.id.tv_point)
    TextView tvPoint;
    @BindView(R.id.tv_card_title)
    TextView tvCardTitle;
    @BindView(R.id.tv_card_msg)
    TextView tvCardMsg;
    @BindView(R.id.btn_open)
    TextView btnOpen;
    @BindView(R.id.tv_card_Time)
    TextView tvCardTime;
    @BindView(R.id.recy_view_common)
    RecyclerView recyViewCommon;
    @BindView(R.id.layout_my_balance)
    LinearLayout layoutMyBalance;
    @BindView(R.id.img_ico_zun)
    ImageView imgIcoZun;
    @BindView(R.id.layout_card)
    RelativeLayout layoutCard;
    @BindView(R.id.tv_vip_leve)
    TextView tvVipLeve;
    @BindView(R.id.tv_vip_live)
    TextView tvVipLive;
    @BindView(R.id.img_vip_bg)
    ImageView imgVipBg;
    @BindView(R.id.layout_vip)
    RelativeLayout layoutVip;
    @BindView(R.id.btn_vip_layout)
    RelativeLayout btnVipLayout;

    private String TAG = "HomeMyFragment";
    /**
     * Built in initView and used again by onResume and the getUserInfo callback, which pass 5 or
     * -1 to setShowPoint depending on tip_status and login state.
     */
    private MyCommonWanjiaRecyAdapter wanjiaCommonAdapter;
    private MyCommonMoreRecyAdapter commonAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setContentView() {
        return R.layout.fm_home_my;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
        // Sizes the spacer to the status bar so the content below starts under it; this must come
        // before the next lines, which read this height back.
        imgLine.getLayoutParams().height = BarUtils.getStatusBarHeight();
        StatusBarUtil.setIsHuaWei(imgLine,getContext());
        // Reads imgLine's height after setIsHuaWei has run, so any change that call makes is
        // included; for example a 200 px image with a 72 px bar becomes 272 px. This adds to the
        // current value, so it counts on running once per inflated view.
        imgTop.getLayoutParams().height = imgTop.getLayoutParams().height + imgLine.getLayoutParams().height;
        imgHeadIcon.setCornerRadius(100);
        // The VIP panel, member icon and day counter start hidden, and only onResume or the user
        // info callback shows them again.
        layoutVip.setVisibility(View.GONE);
        imgIcoZun.setVisibility(View.GONE);
        tvCardTime.setVisibility(View.GONE);

        // Constant.VIP_STATUS and Constant.MCCARD_STATUS are compared with 1, and any other value
        // hides the matching section.
        if(Constant.VIP_STATUS == 1){
            btnVipLayout.setVisibility(View.VISIBLE);
        }else{
            btnVipLayout.setVisibility(View.GONE);
        }

        if(Constant.MCCARD_STATUS == 1){
            layoutCard.setVisibility(View.VISIBLE);
        }else{
            layoutCard.setVisibility(View.GONE);
        }

        // Four columns, so the seven player shortcuts fill one row of four and a second row of
        // three.
        recyViewCommonWanjia.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        ArrayList<MyGridBean> myGridBeans = getWanjiaCommonBeans();
        wanjiaCommonAdapter = new MyCommonWanjiaRecyAdapter(myGridBeans, getActivity());
        recyViewCommonWanjia.setAdapter(wanjiaCommonAdapter);

        // The four general shortcuts fill exactly one row of the four-column grid.
        recyViewCommon.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        ArrayList<MyGridBean> commonBeans = getCommonBeans();
        commonAdapter = new MyCommonMoreRecyAdapter(commonBeans, getActivity());
        recyViewCommon.setAdapter(commonAdapter);

    }

    /**
     * Builds seven entries in a fixed order; position 5, counted from zero, is the 消息中心 entry, and
     * that is the position passed to setShowPoint when tip_status is 1, so reordering this list
     * changes which icon that call targets.
     */
    private ArrayList<MyGridBean> getWanjiaCommonBeans() {
        ArrayList<MyGridBean> myGridBeans = new ArrayList<>();
        MyGridBean myGridBean = new MyGridBean();
        myGridBean.img = getResources().getDrawable(R.mipmap.my_ico_conpouns);
        myGridBean.name = "代金券";
        myGridBeans.add(myGridBean);

        myGridBean = new MyGridBean();
        myGridBean.img = getResources().getDrawable(R.mipmap.my_ico_invite);
        myGridBean.name = "邀请奖励";
        myGridBeans.add(myGridBean);

        myGridBean = new MyGridBean();
        myGridBean.img = getResources().getDrawable(R.mipmap.my_ico_demo);
        myGridBean.name = "试玩有奖";
        myGridBeans.add(myGridBean);

        myGridBean = new MyGridBean();
        myGridBean.img = getResources().getDrawable(R.mipmap.my_ico_account);
        myGridBean.name = "小号管理";
        myGridBeans.add(myGridBean);

        myGridBean = new MyGridBean();
        myGridBean.img = getResources().getDrawable(R.mipmap.my_ico_back);
        myGridBean.name = "我的返利";
        myGridBeans.add(myGridBean);

        myGridBean = new MyGridBean();
        myGridBean.img = getResources().getDrawable(R.mipmap.my_ico_message);
        myGridBean.name = "消息中心";
        myGridBeans.add(myGridBean);

        myGridBean = new MyGridBean();
        myGridBean.img = getResources().getDrawable(R.mipmap.my_ico_server);
        myGridBean.name = "客服咨询";
        myGridBeans.add(myGridBean);
        return myGridBeans;
    }

    /**
     * Builds a fixed list of four entries for the second grid, each with an icon and a label.
     */
    private ArrayList<MyGridBean> getCommonBeans() {
        ArrayList<MyGridBean> myGridBeans = new ArrayList<>();
        MyGridBean myGridBean = new MyGridBean();
        myGridBean.img = getResources().getDrawable(R.mipmap.my_ico_game);
        myGridBean.name = "我的游戏";
        myGridBeans.add(myGridBean);

        myGridBean = new MyGridBean();
        myGridBean.img = getResources().getDrawable(R.mipmap.my_ico_gift);
        myGridBean.name = "我的礼包";
        myGridBeans.add(myGridBean);

        myGridBean = new MyGridBean();
        myGridBean.img = getResources().getDrawable(R.mipmap.my_ico_bill);
        myGridBean.name = "游戏账单";
        myGridBeans.add(myGridBean);

        myGridBean = new MyGridBean();
        myGridBean.img = getResources().getDrawable(R.mipmap.my_ico_complaint);
        myGridBean.name = "投诉反馈";
        myGridBeans.add(myGridBean);

        return myGridBeans;
    }

    @OnClick({R.id.btn_layout_bindPTB,
            R.id.btn_layout_point,
            R.id.btn_layout_ptb,
            R.id.btn_login,
            R.id.btn_register,
            R.id.img_head_icon,
            R.id.layout_logined,
            R.id.btn_open,
            R.id.btn_vip_layout})
    public void onViewClicked(View view) {
        // Login gate: these six targets need a stored user, and without one the login screen is
        // launched and the tap goes no further. If the fragment is detached, getActivity() is null
        // and the tap is simply dropped. The login, register and user-info-panel taps skip this
        // check.
        if(view.getId() == R.id.btn_layout_ptb
                || view.getId() == R.id.btn_layout_bindPTB
                || view.getId() == R.id.img_head_icon
                || view.getId() == R.id.btn_layout_point
                || view.getId() == R.id.btn_open
                || view.getId() == R.id.btn_vip_layout){
            if(SQLiteDbHelper.getUser() == null){
                    //启动登录
                if(getActivity() != null){
                    CHLLoginManager.getInstance().launcherLogin(getActivity());
                }
                return;
            }
        }
        switch (view.getId()) {
            case R.id.btn_layout_bindPTB:
                // The "type" extra tells BalanceActivity which row was tapped: 1 for the
                // bind-balance row, 0 for the other balance row.
                Intent intentBB = new Intent(getActivity(), BalanceActivity.class);
                intentBB.putExtra("type",1);
                getActivity().startActivity(intentBB);
                break;
            case R.id.btn_layout_ptb:
                Intent intentPTB = new Intent(getActivity(), BalanceActivity.class);
                intentPTB.putExtra("type",0);
                getActivity().startActivity(intentPTB);
                break;
            case R.id.btn_login://登录
                if(getActivity() != null){
                    CHLLoginManager.getInstance().launcherLogin(getActivity());
                }
                break;
            case R.id.btn_register://注册
                // Registration does not open directly; isBan runs a server check first and opens
                // the registration screen only from its success callback.
                isBan();
                break;
            case R.id.img_head_icon://头像
                // The head icon and the logged-in panel open the same user info screen, but only
                // the head icon goes through the login gate above.
                startActivity(new Intent(getActivity(), UserInfoActivity.class));
                break;
            case R.id.layout_logined://用户信息
                startActivity(new Intent(getActivity(), UserInfoActivity.class));
                break;
            case R.id.btn_layout_point://积分
                // The points row and the VIP row both open HttpCom.MALL_TASK_URL through
                // MCUtils.getAuthCode, and the card button opens HttpCom.MCCARD_URL the same way.
                MCUtils.getAuthCode(getActivity(), HttpCom.MALL_TASK_URL);
                break;
            case R.id.btn_open://续费/开通
                MCUtils.getAuthCode(getActivity(),HttpCom.MCCARD_URL);
                break;
            case R.id.btn_vip_layout:
                MCUtils.getAuthCode(getActivity(),HttpCom.MALL_TASK_URL);
                break;
        }
    }

    /**
     * Runs on every resume, so the panel and its network data refresh each time the tab comes
     * back, for example after login or logout elsewhere.
     */
    @Override
    public void onResume() {
        super.onResume();
        //如果已经登录
        if(SQLiteDbHelper.getUser() != null){
            layoutNologin.setVisibility(View.GONE);
            layoutLogined.setVisibility(View.VISIBLE);
            // Shows the logged-in panel right away, while its contents fill in later when the
            // request returns; the stored account name is also saved to shared preferences.
            getUserInfo(SQLiteDbHelper.getUser().id);
            SharedPreferencesUtils.setLoginAccount(getActivity(),SQLiteDbHelper.getUser().account);
        }else{
        //未登录
            layoutNologin.setVisibility(View.VISIBLE);
            layoutLogined.setVisibility(View.GONE);
            // Without a user, balances and points are reset to "0.00" and the default head image
            // is restored, so data from a previous session is not left on screen.
            tvBindPTBBalance.setText("0.00");
            tvPtbBalance.setText("0.00");
            tvPoint.setText("0.00");
            imgHeadIcon.setImageDrawable(getResources().getDrawable(R.mipmap.my_img_head));
            // Passes -1 to the grid adapter and hides the main activity's message dots, the same
            // pair of calls the user info callback makes when tip_status is not 1.
            wanjiaCommonAdapter.setShowPoint(-1);
            if(MainActivity.instance != null){
                MainActivity.instance.hideMsgDots();
            }

            // The logged-out card shows the fixed "open now" promotion text, and the day counter
            // stays hidden.
            if(Constant.MCCARD_STATUS == 1){
                tvCardTitle.setText("尊享卡");
                btnOpen.setText("立即开通>>");
                tvCardMsg.setText("超值代金券天天领！");
                layoutCard.setVisibility(View.VISIBLE);
                tvCardTime.setVisibility(View.GONE);
            }else{
                layoutCard.setVisibility(View.GONE);
            }

            // Logged-out users see the VIP panel at level VIP0 whenever the VIP switch is on.
            if(Constant.VIP_STATUS == 1){
                layoutVip.setVisibility(View.VISIBLE);
                btnVipLayout.setVisibility(View.VISIBLE);
                tvVipLeve.setText("VIP0");
            }else{
                layoutVip.setVisibility(View.GONE);
                btnVipLayout.setVisibility(View.GONE);
            }



        }
    }

    /**
     * Posts user_id to HttpCom.GET_USER_INFO, tagged with this fragment. The callback writes
     * straight into the bound views and the shared adapter, and an error logs the user out for the
     * whole app.
     */
    private void getUserInfo(String userid){
        OkGo.<McResponse<UserInfoBean>>post(HttpCom.GET_USER_INFO)
                .tag(this).params("user_id",userid)
                .execute(new JsonCallback<McResponse<UserInfoBean>>() {
            @Override
            public void onSuccess(Response<McResponse<UserInfoBean>> response) {
                // The payload's data is read with no null check, and every field is written to the
                // views as a string or number taken from it.
                UserInfoBean bean = response.body().data;
                tvNickname.setText(bean.getNickname());
                tvAccount.setText("账号：" + bean.getAccount());
                tvPhone.setText("绑定手机：" + bean.getPhone());
                tvPtbBalance.setText(bean.getBalance());
                // Only bind_balance is parsed with Double.valueOf and formatted by
                // MCUtils.format2; balance and point are shown exactly as the server sent them.
                tvBindPTBBalance.setText(MCUtils.format2(Double.valueOf(bean.getBind_balance())));
                tvPoint.setText(bean.getPoint());
                // An empty or null head image URL leaves the current drawable in place rather than
                // clearing it.
                if(!TextUtils.isEmpty(bean.getHead_img())){
                    Glide.with(MCUtils.con).load(bean.getHead_img()).into(imgHeadIcon);
                }
                // A tip_status of 1 passes 5 to the grid adapter and shows the main activity's
                // message dots; any other value passes -1 and hides them. MainActivity.instance is
                // checked because it may be null.
                if(bean.getTip_status() == 1){
                    wanjiaCommonAdapter.setShowPoint(5);
                    if(MainActivity.instance != null){
                        MainActivity.instance.showMsgDots();
                    }
                }else{
                    wanjiaCommonAdapter.setShowPoint(-1);
                    if(MainActivity.instance != null){
                        MainActivity.instance.hideMsgDots();
                    }
                }

                // For example, vip_level 3 gives "V3" and "VIP3" in white on icon_vip, while level
                // 0 gives grey #b7b7b7 text on icon_vip_n.
                if(Constant.VIP_STATUS == 1){
                    layoutVip.setVisibility(View.VISIBLE);
                    btnVipLayout.setVisibility(View.VISIBLE);
                    tvVipLive.setText("V" + bean.getVip_level());
                    tvVipLeve.setText("VIP" + bean.getVip_level());
                    if(bean.getVip_level() == 0){
                        tvVipLive.setTextColor(Color.parseColor("#b7b7b7"));
                        imgVipBg.setBackgroundResource(R.mipmap.icon_vip_n);
                    }else{
                        tvVipLive.setTextColor(Color.parseColor("#ffffff"));
                        imgVipBg.setBackgroundResource(R.mipmap.icon_vip);
                    }
                }else{
                    layoutVip.setVisibility(View.GONE);
                    btnVipLayout.setVisibility(View.GONE);
                }


                // The days counter and the member icon are hidden first, and only member_status 1
                // shows them again. A status outside 0 to 2 leaves the button and message as they
                // were.
                tvCardTime.setVisibility(View.GONE);
                imgIcoZun.setVisibility(View.GONE);
                if(Constant.MCCARD_STATUS == 1) {
                    layoutCard.setVisibility(View.VISIBLE);
                    // The card title comes from the server here, unlike the fixed 尊享卡 title set in
                    // the logged-out branch.
                    tvCardTitle.setText(bean.getMcard_name());
                    switch (bean.getMember_status()) {
                        case 0:
                            btnOpen.setText("立即开通>>");
                            tvCardMsg.setText("超值代金券天天领！");
                            break;
                        case 1:
                            imgIcoZun.setVisibility(View.VISIBLE);
                            tvCardTime.setVisibility(View.VISIBLE);
                            btnOpen.setText("去续费>>");
                            // end_time is joined in as sent, and member_days 30 shows "(30天)" next
                            // to it; only this active-member case shows the counter and icon.
                            tvCardMsg.setText("有效期至：" + bean.getEnd_time());
                            tvCardTime.setText("(" + bean.getMember_days() + "天)");
                            break;
                        case 2:
                            btnOpen.setText("去续费>>");
                            // Status 2 keeps the renew button but adds an expired marker after the
                            // end date.
                            tvCardMsg.setText("有效期至：" + bean.getEnd_time() + "（已过期）");
                            break;
                    }
                }else{
                    layoutCard.setVisibility(View.GONE);
                }
            }

            // Any error response, not only a failed session, deletes the stored login user and
            // calls LogOutNotice on each LoginNotice in the bus, so the whole app treats the user
            // as logged out. The panels stay as they are until the next onResume.
            @Override
            public void onError(Response<McResponse<UserInfoBean>> response) {
                SQLiteDbHelper.deleteLoginUser();
                ArrayList<LoginNotice> bus = BusManager.getInstance().getBus();
                for(int ii=0;ii<bus.size();ii++){
                    LoginNotice loginNotice = bus.get(ii);
                    loginNotice.LogOutNotice();
                }
                // A toast and a log entry appear only when the response carries an exception.
                if(response.getException() != null){
                    MCLog.e("请求用户信息失败",MCUtils.getErrorString(response));
                    MCUtils.TS(MCUtils.getErrorString(response));
                }
            }
        });
    }

    /**
     * Asks HttpCom.USER_IS_BAN, with no parameters, whether registration is allowed, behind a
     * loading dialog. Both callbacks close the dialog first, so it never stays open after a reply.
     * The registration screen opens only from onSuccess, so which replies count as a ban depends
     * on how JsonCallback sorts them into success and error.
     */
    private void isBan(){
        MCUtils.ShowLoadDialog(getActivity());
        OkGo.<McResponse<Object>>post(HttpCom.USER_IS_BAN)
                .tag(this)
                .execute(new JsonCallback<McResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<McResponse<Object>> response) {
                        MCUtils.DissLoadDialog();
                        startActivity(new Intent(getActivity(), RegisterAccountActivity.class));
                    }

                    @Override
                    public void onError(Response<McResponse<Object>> response) {
                        MCUtils.DissLoadDialog();
                        // On error, registration does not open, and the reason is logged and shown
                        // only when the response carries an exception.
                        if(response.getException() != null){
                            MCLog.e("查询当前IP是否被禁用注册失败",MCUtils.getErrorString(response));
                            MCUtils.TS(MCUtils.getErrorString(response));
                        }
                    }
                });
    }
}
