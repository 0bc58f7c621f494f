/*
 * Ties a clear button to an EditText: the button is shown only while the field has text, and
 * tapping it empties the field.
 */
package com.pribebex.intermodal.tools;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

/**
 * 输入框清除按钮: 有内容时显示，点击清空
 */
public class MCHEtUtils {

    public void etHandle(Context context, final EditText editText, final RelativeLayout clearBtn) {
        // The initial state is set here because the watcher fires only on later edits. Without it,
        // prefilled text would leave the button in its layout state.
        clearBtn.setVisibility(TextUtils.isEmpty(editText.getText()) ? View.GONE : View.VISIBLE);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                clearBtn.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }
        });
        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which then hides the button.
                editText.setText("");
            }
        });
    }
}
