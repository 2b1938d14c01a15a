/*
 * Shows a non-cancelable dialog for a coupon won on the wheel. showAwardCoupon removes any dialog
 * already under its tag and shows a fresh one. onCreateDialog fills the dialog from stored
 * preferences and string resources rather than from the coupon object, so the code must already be
 * in the KEY_COUPON_CODE preference before the dialog is shown. One button closes the dialog and
 * the other copies the displayed code to the clipboard.
 */
package com.lordavia.soundmeter;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lordavia.common.lib.prize.CouponPrize;
import com.lordavia.soundmeter.application.DataApplication;
import com.lordavia.soundmeter.config.Constants;
import com.lordavia.soundmeter.pro.R;

/**
 * 抽奖获得优惠券对话框
 */
public class AwardCouponDialog extends DialogFragment {

    /**
     * Kept as a field because the copy listener reads its text after onCreateDialog has returned.
     */
    private TextView couponCodeView;
    private TextView descView;

    /**
     * The coupon argument is never read. Any fragment already registered under "AwardCouponDlg" is
     * handed to ft.remove in the same transaction, before the new dialog is shown under that tag.
     */
    public static AwardCouponDialog showAwardCoupon(FragmentManager fragmentManager, CouponPrize coupon) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        AwardCouponDialog prev = (AwardCouponDialog) fragmentManager.findFragmentByTag("AwardCouponDlg");
        if (prev != null) {
            ft.remove(prev);
        }
        AwardCouponDialog dialogFragment = AwardCouponDialog.newInstance();
        dialogFragment.show(ft, "AwardCouponDlg");
        return dialogFragment;
    }

    public AwardCouponDialog() {
    }

    private static AwardCouponDialog newInstance() {
        AwardCouponDialog f = new AwardCouponDialog();
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With cancelable off, back presses and outside taps do not close the dialog, so only the
        // OK button's dismiss does.
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.dlg_award_coupon, null);

        couponCodeView = (TextView) view.findViewById(R.id.coupon_code);
        // This is null when the key was never written; setText(null) then shows an empty field,
        // and the copy button copies empty text.
        String couponCode = DataApplication.getContext().getSharedPreferences(Constants.PREFS_NAME, Context.MODE_PRIVATE).getString("KEY_COUPON_CODE", null);
        couponCodeView.setText(couponCode);

        descView = (TextView) view.findViewById(R.id.desc);
        // desc text
        String descTemplate = getString(R.string.note_congratulation);
        // The template's placeholder receives the free-coupon label; AwardNoAdDialog fills the
        // same template with a prize name.
        String desc = String.format(descTemplate, getString(R.string.label_free_coupon));
        descView.setText(desc);

        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        view.findViewById(R.id.btn_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies what the view shows rather than reading the preference again, so the
                // clipboard matches the screen.
                cmb.setPrimaryClip(ClipData.newPlainText("coupon code", couponCodeView.getText()));
                Toast.makeText(getContext(),R.string.note_copy_to_clipboard, Toast.LENGTH_SHORT).show();
            }
        });

        // The dialog is built directly with the dialog theme, so the view inflated above is its
        // whole content.
        Dialog dlg = new Dialog(getActivity(), R.style.LuckyRollerFragmentDialog);
        dlg.setContentView(view);
        return dlg;
    }

}
