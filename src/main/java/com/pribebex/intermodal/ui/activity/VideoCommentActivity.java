/*
 * Lists the comments for the game named in the "game_id" extra page by page and lets the user post
 * through a bottom popup. getCommens appends each page to listData and hands the list to the
 * adapter. The load-more footer moves page forward, and a failed later page steps it back.
 * showPopupWindow takes a type that chooses the input hint and whether the reply fields comment_id
 * and comment_account are posted. The static instance points at the live activity until it is
 * destroyed.
 */
package com.pribebex.intermodal.ui.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.pribebex.intermodal.R;
import com.pribebex.intermodal.adapter.CommentGroupAdapter;
import com.pribebex.intermodal.base.BaseActivity;
import com.pribebex.intermodal.bean.AllCommentBean;
import com.pribebex.intermodal.http.HttpCom;
import com.pribebex.intermodal.http.okgo.JsonCallback;
import com.pribebex.intermodal.http.okgo.McResponse;
import com.pribebex.intermodal.http.okgo.OkGo;
import com.pribebex.intermodal.http.okgo.model.Response;
import com.pribebex.intermodal.tools.BarUtils;
import com.pribebex.intermodal.tools.MCUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoCommentActivity extends BaseActivity {

    @BindView(R.id.btn_colse)
    ImageView btnColse;
    @BindView(R.id.layout_other)
    RelativeLayout layoutOther;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.btn_comment)
    RelativeLayout btnComment;
    @BindView(R.id.layout_no_data)
    LinearLayout layoutNoData;
    @BindView(R.id.tv_comment_size)
    TextView tvCommentSize;

    /**
     * Holds every page loaded so far and is cleared only when page 1 is requested. The adapter is
     * given this same list after each non-empty page.
     */
    private List<AllCommentBean> listData = new ArrayList<>();
    private CommentGroupAdapter adapter;
    /**
     * Starts at 1 and goes up before each load-more request; onError steps it back when a later
     * page fails.
     */
    private int page = 1;
    private String gameId;
    /**
     * Holds the most recently created instance, set in onCreate and cleared when it is destroyed.
     */
    public static VideoCommentActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.act_video_comment);
        BarUtils.setTranslucentStatus2(this);
        ButterKnife.bind(this);
        gameId = getIntent().getStringExtra("game_id");
        // The count stays hidden until a non-empty page arrives.
        this.tvCommentSize.setVisibility(View.GONE);
        adapter = new CommentGroupAdapter(this);
        recyclerView.setAdapter(adapter);
        //加载更多
        smartRefresh.setRefreshFooter(new BallPulseFooter(this));
        // Pull-to-refresh is off, so page 1 is requested only from onCreate and later pages only
        // through the footer.
        smartRefresh.setEnableRefresh(false);
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Moved forward before the request; if the request fails, onError restores the
                // previous value.
                page++;
                getCommens(page);
            }
        });
        this.getCommens(page);
    }

    @OnClick({R.id.layout_other, R.id.btn_colse, R.id.btn_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Tapping outside the comment sheet behaves the same as the close button.
            case R.id.layout_other:
            case R.id.btn_colse:
                finish();
                break;
            case R.id.btn_comment:
                // Type 1 is a top-level comment; the 0 and "" arguments are never sent, because
                // only other types post comment_id and comment_account.
                this.showPopupWindow(1, 0, "");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check keeps this instance from clearing the reference when a newer instance has
        // already replaced it.
        if (instance == this) {
            instance = null;
        }
    }

    //获取评论
    private void getCommens(int page) {
        // The list is cleared before the request, so page 1 starts empty even if the request then
        // fails.
        if (page == 1) {
            listData.clear();
        }
        OkGo.<McResponse<List<AllCommentBean>>>post(HttpCom.COMMENT_ALL).tag(this)
                .params("page", String.valueOf(page))
                .params("game_id", gameId)
                .execute(new JsonCallback<McResponse<List<AllCommentBean>>>() {
                    @Override
                    public void onSuccess(Response<McResponse<List<AllCommentBean>>> response) {
                        // An empty later page changes nothing and leaves page advanced, so the
                        // next load-more asks for the page after it.
                        if (response.body().data != null && response.body().data.size() > 0) {
                            layoutNoData.setVisibility(View.GONE);
                            smartRefresh.setVisibility(View.VISIBLE);
                            tvCommentSize.setVisibility(View.VISIBLE);
                            listData.addAll(response.body().data);
                            adapter.setListData(listData);
                        } else {
                            if (page == 1) {
                                layoutNoData.setVisibility(View.VISIBLE);
                                smartRefresh.setVisibility(View.GONE);
                                tvCommentSize.setVisibility(View.GONE);
                            }
                        }
                        // Counts loaded comments rather than a server total; for example, two
                        // pages of 10 show 20.
                        tvCommentSize.setText(listData.size() + "条评论");
                        // Both finish calls run on every outcome, so neither the header nor the
                        // footer stays stuck loading.
                        smartRefresh.finishRefresh();
                        smartRefresh.finishLoadMore();
                    }

                    @Override
                    public void onError(Response<McResponse<List<AllCommentBean>>> response) {
                        smartRefresh.finishRefresh();
                        smartRefresh.finishLoadMore();
                        // A failed later page keeps the comments already listed and steps the page
                        // back, so the next load-more asks for it again.
                        if (page == 1) {
                            tvCommentSize.setVisibility(View.GONE);
                            layoutNoData.setVisibility(View.VISIBLE);
                            smartRefresh.setVisibility(View.GONE);
                        } else {
                            // The parameter page shadows the field, so the field is set through
                            // the outer instance; the next load-more then retries the same page.
                            VideoCommentActivity.this.page = page - 1;
                        }
                        if (response.getException() != null) {
                            MCUtils.TS("获取评论数据失败：" + MCUtils.getErrorString(response));
                        }
                    }
                });
    }

    //弹出发布评论输入框
    public void showPopupWindow(int type, int commentID, String commentAccount) {
        // 利用layoutInflater获得View
        View contentView = LayoutInflater.from(this).inflate(R.layout.popu_coument_edit, null);
        // Passing true makes the popup focusable, so it takes keyboard input and touches outside
        // it.
        final PopupWindow mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(contentView);
        // The resize mode lets the popup move above the soft keyboard instead of being covered by
        // it.
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopWindow.setFocusable(true);
        // This is the popup's own view with that id, not the activity field of the same name;
        // tapping it only dismisses the popup.
        RelativeLayout layoutOther = (RelativeLayout) contentView.findViewById(R.id.layout_other);
        EditText editText = (EditText) contentView.findViewById(R.id.edt_msg);
        TextView btnPublish = (TextView) contentView.findViewById(R.id.btn_publish);
        TextView tvMsgNum = (TextView) contentView.findViewById(R.id.tv_text_num);
        // A type other than 1, 2 or 3 leaves the input without a hint.
        switch (type) {
            case 1:
                editText.setHint("亲，点评内容不少于10个字~");
                break;
            case 2:
                editText.setHint("向Ta请教~");
                break;
            case 3:
                editText.setHint("回复 " + commentAccount);
                break;
        }
        editText.requestFocus();
        layoutOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
            }
        });
        // 延时弹出软键盘
        final Handler handler = new Handler();
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) VideoCommentActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        };
        // The 100 ms delay lets showAtLocation at the end of this method run first, so the
        // keyboard opens for a window that is already showing.
        handler.postDelayed(runnable, 100);
        //弹窗关闭时隐藏输入法
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The keyboard is hidden 100 ms after dismissal, using the activity's decor view,
                // which may not exist yet.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        View v = getWindow().peekDecorView();
                        if (null != v) {
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        }
                    }
                }, 100);
            }
        });

        //监听输入个数
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable.toString())) {
                    // Shows the current length against 500, such as "12/500"; nothing here
                    // enforces the 500.
                    tvMsgNum.setText(editable.toString().length() + "/" + "500");
                } else {
                    tvMsgNum.setText("0/500");
                }
            }
        });
        //发布评论
        btnPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String inputString = editText.getText().toString();
                // Fewer than 10 characters gives a toast and keeps the popup open; for example, a
                // 9-character entry is rejected.
                if (inputString.length() < 10) {
                    MCUtils.TS("评论字数不可少于10个");
                    return;
                }
                // Type 1 posts only content and game_id; every other type also posts the comment
                // id and account passed in.
                if (type == 1) {
                    OkGo.<McResponse<Object>>post(HttpCom.PUSH_COMMENT).tag(this)
                            .params("content", inputString)
                            .params("game_id", gameId)
                            .execute(new JsonCallback<McResponse<Object>>() {
                                @Override
                                public void onSuccess(Response<McResponse<Object>> response) {
                                    MCUtils.TS("评论发表成功，请等待平台审核~");
                                    // Success only toasts and closes the popup; the comment list
                                    // is not reloaded.
                                    mPopWindow.dismiss();
                                }

                                @Override
                                public void onError(Response<McResponse<Object>> response) {
                                    // On error the popup stays open with the typed text still in
                                    // it.
                                    if (response.getException() != null) {
                                        MCUtils.TS("评论发表：" + MCUtils.getErrorString(response));
                                    }
                                }
                            });
                } else {
                    OkGo.<McResponse<Object>>post(HttpCom.PUSH_COMMENT).tag(this)
                            .params("content", inputString)
                            .params("game_id", gameId)
                            .params("comment_id", commentID)
                            .params("comment_account", commentAccount)
                            .execute(new JsonCallback<McResponse<Object>>() {
                                @Override
                                public void onSuccess(Response<McResponse<Object>> response) {
                                    MCUtils.TS("评论发表成功，请等待平台审核~");
                                    mPopWindow.dismiss();
                                }

                                @Override
                                public void onError(Response<McResponse<Object>> response) {
                                    if (response.getException() != null) {
                                        MCUtils.TS("评论发表：" + MCUtils.getErrorString(response));
                                    }
                                }
                            });
                }
            }
        });
        contentView.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        View rootview = getWindow().getDecorView();
        // The popup is placed at the bottom of the activity's decor view with no offset.
        mPopWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
    }

}
