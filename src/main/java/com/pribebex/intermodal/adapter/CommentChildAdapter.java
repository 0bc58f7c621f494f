/*
 * Renders the replies under one top-level comment as single text rows in a nested list. setData
 * supplies an AllCommentBean whose comment list drives the rows. onBindViewHolder builds either
 * "name：message" or "name回复target：message", colours every occurrence of each nickname with a
 * clickable span, and sends a tap on the row to VideoCommentActivity.instance to open the reply
 * popup for that child.
 */
package com.pribebex.intermodal.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pribebex.intermodal.R;
import com.pribebex.intermodal.bean.AllCommentBean;
import com.pribebex.intermodal.tools.MCLog;
import com.pribebex.intermodal.ui.activity.VideoCommentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommentChildAdapter extends RecyclerView.Adapter<CommentChildAdapter.ViewHolder> {
    private String TAG = "CommentChildAdapter";
    private AllCommentBean bean;
    private Activity activity;

    public CommentChildAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Replaces the whole bean and redraws every row. It must run before the list is laid out,
     * because getItemCount and binding read bean directly.
     */
    public void setData(AllCommentBean bean) {
        this.bean = bean;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_comment_child, viewGroup, false);
        return new ViewHolder(inflate);
    }

    /**
     * Each row reads the child at the same index in bean.getComment().
     */
    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        String nickName1 = bean.getComment().get(position).getUser_account();
        String nickName2 = bean.getComment().get(position).getComment_account();
        String commentMsg = bean.getComment().get(position).getContent();
        // When the parent's user id equals this child's comment_id, the row shows only the author
        // and message, with no reply target.
        if (bean.getUser_id() == bean.getComment().get(position).getComment_id()) {
            String commentText = nickName1 + "：" + commentMsg;
            final SpannableString mStyledText = new SpannableString(commentText);
            if (!TextUtils.isEmpty(nickName1)) {
                // Quoting makes the nickname match literally, so a name such as "a.b" does not act
                // as a regex wildcard.
                Pattern nick1 = Pattern.compile(Pattern.quote(nickName1));
                Matcher matcherNick1 = nick1.matcher(commentText);
                // Every occurrence in the full text is coloured, including ones inside the
                // message; with nickname "Al" and message "Alice", both "Al" ranges get a span.
                while (matcherNick1.find()) {
                    ClickableSpan what = new ClickableSpan() {

                        @Override
                        public void onClick(@NonNull View view) {

                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            // The span only restyles the text; its onClick is empty, so tapping a
                            // name does not trigger a name-specific action.
                            ds.setColor(Color.parseColor("#618FC2"));
                            ds.setUnderlineText(false); // 去掉下划线
                        }

                    };
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text inserted at
                    // either edge of the name.
                    mStyledText.setSpan(what, matcherNick1.start(), matcherNick1.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // A transparent highlight means tapping a span shows no background flash.
            viewHolder.tvCommentMsg.setHighlightColor(Color.TRANSPARENT);
            viewHolder.tvCommentMsg.setText(mStyledText);
            // ClickableSpan styling and touch handling only take effect with LinkMovementMethod
            // set on the TextView.
            viewHolder.tvCommentMsg.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            // For example, "A回复B：hi" names both the author and the user being answered.
            String commentText = nickName1 + "回复" + nickName2 + "：" + commentMsg;
            MCLog.e(TAG, nickName1 + "回复" + nickName2 + ",getConment_level:" + bean.getComment().get(position).getComment_level());
            // A level-2 reply addressed to its own author collapses to "A回复：hi", dropping the
            // duplicated name.
            if (nickName1.equals(nickName2)) {
                if ("2".equals(bean.getComment().get(position).getComment_level())) {
                    commentText = nickName1 + "回复：" + commentMsg;
                }
            }
            final SpannableString mStyledText = new SpannableString(commentText);
            if (!TextUtils.isEmpty(nickName1)) {
                Pattern nick1 = Pattern.compile(Pattern.quote(nickName1));
                Matcher matcherNick1 = nick1.matcher(commentText);
                while (matcherNick1.find()) {
                    ClickableSpan what = new ClickableSpan() {

                        @Override
                        public void onClick(@NonNull View view) {

                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(Color.parseColor("#618FC2"));
                            ds.setUnderlineText(false); // 去掉下划线
                        }

                    };
                    mStyledText.setSpan(what, matcherNick1.start(), matcherNick1.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // The reply target's name gets the same colour, matched against the same text, so
            // overlapping names can receive two spans.
            if (!TextUtils.isEmpty(nickName2)) {
                Pattern nick2 = Pattern.compile(Pattern.quote(nickName2));
                Matcher matcherNick2 = nick2.matcher(commentText);
                while (matcherNick2.find()) {
                    ClickableSpan what = new ClickableSpan() {

                        @Override
                        public void onClick(@NonNull View view) {

                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(Color.parseColor("#618FC2"));
                            ds.setUnderlineText(false); // 去掉下划线
                        }

                    };
                    mStyledText.setSpan(what, matcherNick2.start(), matcherNick2.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            viewHolder.tvCommentMsg.setHighlightColor(Color.TRANSPARENT);
            viewHolder.tvCommentMsg.setText(mStyledText);
            viewHolder.tvCommentMsg.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // The listener is set again on every bind and captures this bind's position, so it opens
        // the popup for the child shown at that position.
        viewHolder.tvCommentMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Popup type 3 is used for child rows. The target id is the child's zi_id, and the
                // author's account is passed as the name.
                VideoCommentActivity.instance.showPopupWindow(3, bean.getComment().get(position).getZi_id(), bean.getComment().get(position).getUser_account());
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the bean's comment list, so setData must have supplied a bean with
        // that list set.
        return bean.getComment().size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_comment_msg)
        TextView tvCommentMsg;
        private View view;
        private List<AllCommentBean.CommentBean> list = new ArrayList<>();


        ViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            ButterKnife.bind(this, itemView);
        }
    }
}
