/*
 * Runs the search screen. On open it requests hot games with a limit of 7. As the user types, each
 * change restarts a 500 ms delay on the handler, so only text left unchanged that long is posted
 * to GAME_SEARCH. Clearing the field shows the hot list and hides the results area. A successful
 * search hides the hot list and shows the game, gift and article sections, each only when its list
 * is non-empty. searchText is shared state: the watcher writes it, and the callbacks compare
 * against it to choose which area shows.
 */
package com.pribebex.intermodal.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribebex.intermodal.R;
import com.pribebex.intermodal.adapter.SearchGiftRecyAdapter;
import com.pribebex.intermodal.adapter.SearchHotRecyAdapter;
import com.pribebex.intermodal.adapter.SearchNewsRecyAdapter;
import com.pribebex.intermodal.adapter.SearchRecyAdapter;
import com.pribebex.intermodal.base.BaseActivity;
import com.pribebex.intermodal.bean.SearchBean;
import com.pribebex.intermodal.bean.SearchHotGameBean;
import com.pribebex.intermodal.http.HttpCom;
import com.pribebex.intermodal.http.okgo.JsonCallback;
import com.pribebex.intermodal.http.okgo.McResponse;
import com.pribebex.intermodal.http.okgo.OkGo;
import com.pribebex.intermodal.http.okgo.model.Response;
import com.pribebex.intermodal.tools.BarUtils;
import com.pribebex.intermodal.tools.MCLog;
import com.pribebex.intermodal.tools.MCUtils;

import java.util.ArrayList;

/**
 * 搜索
 */

public class SearchActivity extends BaseActivity {


    @BindView(R.id.btn_cancel)
    TextView btnCancel;
    @BindView(R.id.edit_search)
    EditText editSearch;

    @BindView(R.id.RecyclerView_game)
    RecyclerView RecyclerViewGame;
    @BindView(R.id.layout_game)
    LinearLayout layoutGame;
    @BindView(R.id.RecyclerView_gift)
    RecyclerView RecyclerViewGift;
    @BindView(R.id.layout_gift)
    LinearLayout layoutGift;
    @BindView(R.id.RecyclerView_news)
    RecyclerView RecyclerViewNews;
    @BindView(R.id.layout_news)
    LinearLayout layoutNews;
    @BindView(R.id.layout_have_data)
    LinearLayout layoutHaveData;
    @BindView(R.id.RecyclerView_hot)
    RecyclerView RecyclerViewHot;
    @BindView(R.id.layout_hot)
    LinearLayout layoutHot;

    private SearchRecyAdapter gameRecyAdapter;//搜索结果游戏
    private SearchGiftRecyAdapter giftRecyAdapter;//搜索结果礼包
    private SearchNewsRecyAdapter newsRecyAdapter;//搜索结果资讯
    private SearchHotRecyAdapter searchHotRecyAdapter;//搜索热门

    /**
     * Starts as "" so that the empty-text checks in the callbacks treat an untouched field as
     * cleared.
     */
    private String searchText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_sreach);
        ButterKnife.bind(this);
        BarUtils.setStatusBarLightMode(this);

        // Each adapter is created once and bound to its list; later replies only replace their
        // data through setData.
        gameRecyAdapter = new SearchRecyAdapter(this);
        giftRecyAdapter = new SearchGiftRecyAdapter(this);
        newsRecyAdapter = new SearchNewsRecyAdapter(this);
        searchHotRecyAdapter = new SearchHotRecyAdapter(this);
        RecyclerViewGame.setAdapter(gameRecyAdapter);
        RecyclerViewGift.setAdapter(giftRecyAdapter);
        RecyclerViewNews.setAdapter(newsRecyAdapter);
        RecyclerViewHot.setAdapter(searchHotRecyAdapter);

        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                searchText = s.toString();
                if (searchText.equals("")) {
                    // Clearing shows the hot list at once. Any search reply already on its way
                    // checks searchText and keeps this state.
                    layoutHot.setVisibility(View.VISIBLE);
                    layoutHaveData.setVisibility(View.GONE);
                } else {
                    // what = 1 marks a pending search; obj holds the text as it was when this
                    // message was posted.
                    Message msg = new Message();
                    msg.obj = searchText;
                    msg.what = 1;
                    // Removing the pending search before posting is what debounces typing. If "a",
                    // "ab" and "abc" are typed within 500 ms, each message cancels the one before,
                    // so only "abc" is searched, 500 ms after the last keystroke.
                    handler.removeMessages(1);
                    handler.sendMessageDelayed(msg, 500);

                }
            }
        });
        // Hot games are requested once per screen, whatever the user later types.
        getHotData();

    }

    private void getHotData() {
        OkGo.<McResponse<ArrayList<SearchHotGameBean>>>post(HttpCom.SEARCH_HOT)
                .tag(this)
                .params("limit", "7")
                .execute(new JsonCallback<McResponse<ArrayList<SearchHotGameBean>>>() {
                    @Override
                    public void onSuccess(Response<McResponse<ArrayList<SearchHotGameBean>>> response) {
                        ArrayList<SearchHotGameBean> hotGames = response.body().data;

                        // A null or empty list hides the hot section instead of showing an empty
                        // list.
                        if (hotGames != null && hotGames.size() != 0) {
                            searchHotRecyAdapter.setData(hotGames);
                        } else {
                            layoutHot.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onError(Response<McResponse<ArrayList<SearchHotGameBean>>> response) {
                        // A failed hot request still leaves the hot area showing and the results
                        // hidden while the field is empty; the failure is only logged.
                        if (searchText.equals("")) {
                            layoutHot.setVisibility(View.VISIBLE);
                            layoutHaveData.setVisibility(View.GONE);
                        }
                        if (null != response.getException()) {
                            MCLog.e("获取搜索热门失败", MCUtils.getErrorString(response));
                        }
                    }
                });

    }

    @OnClick(R.id.btn_cancel)
    public void onViewClicked() {
        // Closes the screen; no other cleanup runs here beyond onDestroy.
        finish();
    }

    @Override
    protected void onDestroy() {
        // A search still waiting out its 500 ms would otherwise run after the screen is gone.
        handler.removeMessages(1);
        super.onDestroy();
    }


    /**
     * Created on the main thread, so handleMessage and the UI updates below run there. msg.obj is
     * the text captured when the message was posted, so it can differ from searchText by the time
     * the reply comes back.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Uses the captured text rather than searchText, so the request matches the text that
            // started the delay.
            String keyword = (String) msg.obj;
            OkGo.<McResponse<SearchBean>>post(HttpCom.GAME_SEARCH)
                    .tag(this)
                    .params("keyword", keyword)
                    .execute(new JsonCallback<McResponse<SearchBean>>() {
                        @Override
                        public void onSuccess(Response<McResponse<SearchBean>> response) {
                            // A reply for text that has since changed is dropped, so it cannot
                            // replace the results for the current text or cover the hot list.
                            if (!keyword.equals(searchText)) {
                                return;
                            }
                            // Switches from the hot list to the results area before the three
                            // sections are filled.
                            layoutHot.setVisibility(View.GONE);
                            layoutHaveData.setVisibility(View.VISIBLE);
                            if (searchText.equals("")) {
                                layoutHot.setVisibility(View.VISIBLE);
                                layoutHaveData.setVisibility(View.GONE);
                            }
                            SearchBean bean = response.body().data;
                            // Each section is decided on its own. For example, 3 games, no gifts
                            // and 2 articles fill the game and news lists, and the gift section is
                            // hidden.
                            if (bean.getGame() != null && bean.getGame().size() > 0) {
                                gameRecyAdapter.setData(bean.getGame());
                                layoutGame.setVisibility(View.VISIBLE);
                            } else {
                                layoutGame.setVisibility(View.GONE);
                            }

                            if (bean.getGift() != null && bean.getGift().size() > 0) {
                                giftRecyAdapter.setData(bean.getGift());
                                layoutGift.setVisibility(View.VISIBLE);
                            } else {
                                layoutGift.setVisibility(View.GONE);
                            }

                            if (bean.getArticle() != null && bean.getArticle().size() > 0) {
                                newsRecyAdapter.setData(bean.getArticle());
                                layoutNews.setVisibility(View.VISIBLE);
                            } else {
                                layoutNews.setVisibility(View.GONE);
                            }

                        }

                        @Override
                        public void onError(Response<McResponse<SearchBean>> response) {
                            // A failed search shows the results area unless the field is empty by
                            // now; a toast appears only when the response carries an exception.
                            layoutHot.setVisibility(View.GONE);
                            layoutHaveData.setVisibility(View.VISIBLE);
                            if (searchText.equals("")) {
                                layoutHot.setVisibility(View.VISIBLE);
                                layoutHaveData.setVisibility(View.GONE);
                            }
                            if (null != response.getException()) {
                                MCLog.e("搜索失败", MCUtils.getErrorString(response));
                                MCUtils.TS(MCUtils.getErrorString(response));
                            }
                        }
                    });
        }
    };
}
