/*
 * A dialog with an icon, title, message and two buttons from dlg_custom. The constructor sets the
 * layout, so every setter can look up its view at once. A button has no click handler until its
 * setter is called.
 */
package com.lordavia.soundmeter.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordavia.soundmeter.pro.R;

/**
 * 自定义对话框：图标、标题、内容和两个按钮
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
        setContentView(R.layout.dlg_custom);
    }

    public void setIconResource(int resId) {
        ((ImageView) findViewById(R.id.dlg_icon)).setImageResource(resId);
    }

    @Override
    public void setTitle(int titleId) {
        ((TextView) findViewById(R.id.dlg_title)).setText(titleId);
    }

    public void setMessage(int messageId) {
        ((TextView) findViewById(R.id.dlg_message)).setText(messageId);
    }

    public void setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        // which is BUTTON_POSITIVE, so one listener can tell the two buttons apart.
        setButton(R.id.btn_positive, textId, listener, BUTTON_POSITIVE);
    }

    public void setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        setButton(R.id.btn_negative, textId, listener, BUTTON_NEGATIVE);
    }

    // 按钮先通知监听器，再关闭对话框
    private void setButton(int buttonId, int textId, final DialogInterface.OnClickListener listener, final int which) {
        Button button = (Button) findViewById(buttonId);
        button.setText(textId);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so it must be non-null.
                listener.onClick(CustomDialog.this, which);
                dismiss();
            }
        });
    }
}
