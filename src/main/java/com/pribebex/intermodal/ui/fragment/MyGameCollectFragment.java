/*
 * Shows the user's collected games, fetched from the server and grouped by
 * GameCollectGroupAdapter, and lets the user tick entries and delete them. lazyLoad, and every
 * onResume after the first pause, call getMyCooect. That method replaces listData with the
 * response, gives the adapter the summed item count and the groups, and posts MY_COLLECT_HAVE_DATA
 * or MY_COLLECT_NO_DATA on the BusUtils bus. Deleting joins the ticked record ids, sends them
 * through delMyCooect, and refetches whether that request succeeds or fails. The MY_COLLECT_MANGER
 * and MY_COLLECT_CANCEL bus tags switch manage mode on and off, and isSelectAll mirrors the
 * select-all tick image.
 */
package com.pribebex.intermodal.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.BusUtils;
import com.pribebex.intermodal.R;
import com.pribebex.intermodal.adapter.GameCollectGroupAdapter;
import com.pribebex.intermodal.base.BaseFragment;
import com.pribebex.intermodal.bean.GameCollectBean;
import com.pribebex.intermodal.http.HttpCom;
import com.pribebex.intermodal.http.okgo.JsonCallback;
import com.pribebex.intermodal.http.okgo.McResponse;
import com.pribebex.intermodal.http.okgo.OkGo;
import com.pribebex.intermodal.tools.MCLog;
import com.pribebex.intermodal.tools.MCUtils;
import com.pribebex.intermodal.ui.activity.MyGameActivity;

import java.util.ArrayList;
import java.util.List;

public class MyGameCollectFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.layout_no_data)
    TextView layoutNoData;
    @BindView(R.id.btn_select_all)
    LinearLayout btnSelectAll;
    @BindView(R.id.img_gou)
    ImageView imgGou;
    @BindView(R.id.btn_delete)
    RelativeLayout btnDelete;

    /**
     * Created in initView and also the source of ticked items for Delete, so anything that touches
     * it needs initView to have run first.
     */
    private GameCollectGroupAdapter groupAdapter;

    /**
     * Each successful fetch replaces this list as a whole rather than filling it in place;
     * downHaveData reads its size.
     */
    private List<GameCollectBean> listData = new ArrayList<>();

    /**
     * Records whether the select-all tick is shown; every path that changes it also swaps imgGou
     * between the my_game_all_s and my_game_all_n images.
     */
    private boolean isSelectAll = false;

    /**
     * Stays true until the first onPause, so onResume only refetches once the fragment has been
     * paused, and the initial fetch is left to lazyLoad.
     */
    private boolean isFirst = true;

    /**
     * Set in initView to the most recently initialised fragment, and cleared when that one is
     * destroyed.
     */
    public static MyGameCollectFragment instance = null;

    @Override
    protected int setContentView() {
        return R.layout.fm_my_game;
    }

    @Override
    protected void initView(View root) {
        instance = this;

        ButterKnife.bind(this, root);

        // Registration is what lets Show and Hind receive their bus tags; onDestroy undoes it.
        BusUtils.register(this);

        groupAdapter = new GameCollectGroupAdapter(getActivity());

        recyclerView.setAdapter(groupAdapter);

        layoutNoData.setText("~ 暂无数据 ~");
    }

    @Override
    protected void lazyLoad() {
        getMyCooect();
    }

    @OnClick({R.id.btn_delete, R.id.btn_select_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_delete:
                Delete();
                break;
            case R.id.btn_select_all:
                // Flips the flag and the tick image together, then tells the adapter to tick or
                // untick every entry to match.
                if (isSelectAll) {
                    isSelectAll = false;
                    imgGou.setBackgroundResource(R.mipmap.my_game_all_n);
                } else {
                    isSelectAll = true;
                    imgGou.setBackgroundResource(R.mipmap.my_game_all_s);
                }
                groupAdapter.isSelectAll(isSelectAll);
                break;
        }
    }

    /**
     * Sets the tick image and flag from outside without calling groupAdapter.isSelectAll, so the
     * adapter's current selection is left as it is.
     */
    public void selectAllCollect(boolean isSel) {

        if (isSel) {
            imgGou.setBackgroundResource(R.mipmap.my_game_all_s);
            isSelectAll = true;
        } else {
            imgGou.setBackgroundResource(R.mipmap.my_game_all_n);
            isSelectAll = false;
        }
    }

    private void getMyCooect() {
        // Cleared before the request and only refilled in onSuccess, so after a failed request
        // listData stays empty and downHaveData returns false.
        listData.clear();
        // Tagging the request with this fragment lets it be cancelled by that tag.
        OkGo.<McResponse<ArrayList<GameCollectBean>>>post(HttpCom.MY_COLLECT)
                .tag(this)
                .execute(new JsonCallback<McResponse<ArrayList<GameCollectBean>>>() {
                    @Override
                    public void onSuccess(com.pribebex.intermodal.http.okgo.model.Response<McResponse<ArrayList<GameCollectBean>>> response) {
                        listData = response.body().data;
                        // num counts games across all groups rather than groups: for two groups
                        // holding 3 and 2 games it ends at 5, which the adapter receives through
                        // setAllSize.
                        int num = 0;
                        for (int s = 0; s < listData.size(); s++) {
                            num = num + listData.get(s).getList().size();
                        }
                        MCLog.w("LazyLoadFragment", "收藏的总数量：" + num);
                        groupAdapter.setAllSize(num);
                        groupAdapter.setListData(listData);
                        // The empty state depends only on the number of groups; the no-data branch
                        // also hides the delete button, because there is nothing left to delete.
                        if (listData.size() > 0) {
                            recyclerView.setVisibility(View.VISIBLE);
                            layoutNoData.setVisibility(View.GONE);
                            BusUtils.post("MY_COLLECT_HAVE_DATA");
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            layoutNoData.setVisibility(View.VISIBLE);
                            BusUtils.post("MY_COLLECT_NO_DATA");
                            btnDelete.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(com.pribebex.intermodal.http.okgo.model.Response<McResponse<ArrayList<GameCollectBean>>> response) {
                        // Only failures that carry an exception are logged and passed to
                        // MCUtils.TS; the list view is left as it was, with listData already
                        // cleared.
                        if (response.getException() != null) {
                            MCLog.e("请求我的收藏数据失败", MCUtils.getErrorString(response));
                            MCUtils.TS(MCUtils.getErrorString(response));
                        }
                    }
                });
    }

    /**
     * Returns early when nothing is ticked; otherwise it resets select-all, posts BTN_DELETE
     * before the request, and sends all ticked record ids in one call.
     */
    private void Delete() {
        ArrayList<GameCollectBean.ListBean> listBeans = groupAdapter.getDelete();
        if (listBeans.size() == 0) {
            return;
        }
        imgGou.setBackgroundResource(R.mipmap.my_game_all_n);
        isSelectAll = false;
        BusUtils.post("BTN_DELETE");
        String ids = "";
        for (int i = 0; i < listBeans.size(); i++) {
            GameCollectBean.ListBean listBean = listBeans.get(i);
            // Each id gets a trailing comma: ids 12 and 15 build "12,15,", and the substring below
            // drops the last comma so "12,15" is sent.
            ids = ids + listBean.getRecord_id() + ",";
        }
        if (!TextUtils.isEmpty(ids)) {
            delMyCooect(ids.substring(0, ids.length() - 1));
        }
    }

    private void delMyCooect(String ids) {
        OkGo.<McResponse<Object>>post(HttpCom.DEL_MY_COLLECT)
                .tag(this)
                .params("ids", ids)
                .execute(new JsonCallback<McResponse<Object>>() {
                    @Override
                    public void onSuccess(com.pribebex.intermodal.http.okgo.model.Response<McResponse<Object>> response) {
                        MCUtils.TS("删除成功");
                        // The activity is reached through its static field and is told of the
                        // success only when that field is set.
                        if (MyGameActivity.instace != null) {
                            MyGameActivity.instace.delSucc();
                        }
                        // The list is redrawn from a fresh server fetch instead of by removing
                        // items locally.
                        getMyCooect();
                    }

                    @Override
                    public void onError(com.pribebex.intermodal.http.okgo.model.Response<McResponse<Object>> response) {
                        // Refetches even on failure so the list shows what the server still holds.
                        getMyCooect();
                        if (response.getException() != null) {
                            MCLog.e("删除我的收藏失败", MCUtils.getErrorString(response));
                            MCUtils.TS(MCUtils.getErrorString(response));
                        }
                    }
                });
    }

    /**
     * Runs on the main thread for the MY_COLLECT_MANGER tag: shows the delete button and puts the
     * adapter into selection mode.
     */
    @BusUtils.Bus(tag = "MY_COLLECT_MANGER", threadMode = BusUtils.ThreadMode.MAIN)
    public void Show() {
        btnDelete.setVisibility(View.VISIBLE);
        groupAdapter.Show(true);
    }

    /**
     * Runs on the main thread for the MY_COLLECT_CANCEL tag: clears the select-all state and
     * image, hides the delete button and takes the adapter out of selection mode.
     */
    @BusUtils.Bus(tag = "MY_COLLECT_CANCEL", threadMode = BusUtils.ThreadMode.MAIN)
    public void Hind() {
        imgGou.setBackgroundResource(R.mipmap.my_game_all_n);
        isSelectAll = false;
        btnDelete.setVisibility(View.GONE);
        groupAdapter.Show(false);
    }

    /**
     * Reports whether the last fetch returned any group; it is false while a fetch is in flight,
     * because getMyCooect clears the list first.
     */
    public boolean downHaveData() {
        return listData.size() > 0 ? true : false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isFirst) {
            getMyCooect();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // From here on, every onResume reloads the collection.
        isFirst = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops Show and Hind from receiving bus tags after the fragment is
        // destroyed.
        BusUtils.unregister(this);
        if (instance == this) {
            instance = null;
        }
    }
}
