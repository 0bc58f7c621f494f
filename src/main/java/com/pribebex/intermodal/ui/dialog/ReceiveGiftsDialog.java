/*
 * Shows a code string given by the caller in a frameless dialog fragment, with buttons to copy it
 * to the clipboard or to close. The two-argument constructor inflates the layout and also stores
 * the code in the arguments under "novice". onCreateView reuses that view; when the fragment was
 * rebuilt through the empty constructor, it inflates a new view and reads the code back from the
 * arguments. ButterKnife binds the views and routes the button clicks to onViewClicked.
 */
package com.pribebex.intermodal.ui.dialog;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribebex.intermodal.R;
import com.pribebex.intermodal.tools.MCUtils;

public class ReceiveGiftsDialog extends DialogFragment {


    /**
     * Inflated once in the constructor, with no parent, and returned from onCreateView rather than
     * built there; a dialog the system rebuilds inflates it in onCreateView.
     */
    private View inflate;

    @BindView(R.id.tv_jihuoma)
    TextView tvJihuoma;
    @BindView(R.id.btn_colse)
    TextView btnColse;
    @BindView(R.id.btn_copy)
    TextView btnCopy;
    @BindView(R.id.btn_my_gift)
    TextView btnMyGift;
    private String novice;

    /**
     * The system rebuilds the dialog after a rotation or restore through this constructor; the code
     * then comes from the arguments.
     */
    public ReceiveGiftsDialog() {
    }

    public ReceiveGiftsDialog(Activity context, String novice) {
        inflate = LinearLayout.inflate(context, R.layout.dialog_received_gift, null);
        this.novice=novice;
        Bundle args = new Bundle();
        // The key must match the one read in onCreateView, or a rebuilt dialog gets no code.
        args.putString("novice", novice);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the dialog window is created, to take
        // effect.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.MyDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (inflate == null) {
            inflate = LinearLayout.inflate(getActivity(), R.layout.dialog_received_gift, null);
            novice = getArguments().getString("novice");
        }
        // Binding runs after inflate is set, because the annotated fields are looked up inside
        // that view; the code text is then filled in each time the view is created.
        ButterKnife.bind(this, inflate);
        tvJihuoma.setText(novice);
        return inflate;
    }

    @OnClick({R.id.btn_my_gift, R.id.btn_copy, R.id.btn_colse})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_colse:
                dismiss();
                break;
            case R.id.btn_copy:
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
// 将文本内容放到系统剪贴板里。
                cm.setPrimaryClip(ClipData.newPlainText("Label", novice));
                MCUtils.TS("已复制");
                break;
        }
    }
}
