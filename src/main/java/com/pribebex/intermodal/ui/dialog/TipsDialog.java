/*
 * Shows a caller-supplied message in a plain Dialog with a cancel button that dismisses it and an
 * OK button whose text and click action the caller also supplies. The layout is inflated in the
 * constructor and attached in onCreate, where ButterKnife binds the fields and wires the clicks.
 */
package com.pribebex.intermodal.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribebex.intermodal.R;

public class TipsDialog extends Dialog {


    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.btn_cancel)
    TextView btnCancel;
    @BindView(R.id.btn_ok)
    TextView btnOk;
    private View inflate;
    private View.OnClickListener listener;
    private String textMsg;
    private String btnMsg;

    public TipsDialog(@NonNull Context context, int themeResId, View.OnClickListener onClickListener, String msg, String btnMsg) {
        super(context, themeResId);
        inflate = LinearLayout.inflate(context, R.layout.dialog_tips, null);
        textMsg = msg;
        listener = onClickListener;
        this.btnMsg = btnMsg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(inflate);
        // Binding must follow setContentView, since the fields are found in the dialog's content
        // view.
        ButterKnife.bind(this);
        tvMsg.setText(textMsg);
        btnOk.setText(btnMsg);
    }


    @OnClick({R.id.btn_cancel, R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_ok:
                // OK does not dismiss; the dialog stays open unless the listener closes it.
                listener.onClick(view);
                break;
        }
    }
}
