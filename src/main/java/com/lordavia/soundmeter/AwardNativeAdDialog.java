/*
 * Shows a non-cancelable dialog that holds a native ad after a wheel win. showAwardNativeAd
 * removes any dialog under the same tag and shows a new one; its adItem argument is not read.
 * onCreateDialog asks NativeAdManager for a small banner view and places it in the frame, and only
 * the OK button closes the dialog.
 */
package com.lordavia.soundmeter;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.lordavia.common.lib.nativead.NativeAdListener;
import com.lordavia.common.lib.prize.NativeAdPrize;
import com.lordavia.soundmeter.ad.NativeAdManager;
import com.lordavia.soundmeter.pro.R;

/**
 * 抽奖获得原生广告对话框
 */
public class AwardNativeAdDialog extends DialogFragment {

    private Button okButton;

    public static AwardNativeAdDialog showAwardNativeAd(FragmentManager fragmentManager, NativeAdPrize adItem) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        AwardNativeAdDialog prev = (AwardNativeAdDialog) fragmentManager.findFragmentByTag("AwardNativeAdDlg");
        if (prev != null) {
            ft.remove(prev);
        }
        AwardNativeAdDialog dialogFragment = AwardNativeAdDialog.newInstance();
        dialogFragment.show(ft, "AwardNativeAdDlg");
        return dialogFragment;
    }


    private static AwardNativeAdDialog newInstance() {
        AwardNativeAdDialog f = new AwardNativeAdDialog();
        f.setStyle(R.style.ContextMenuDialog, 0);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside taps are ignored, so the ad stays on screen until OK is
        // pressed.
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.dlg_award_native_ad, null);

        final FrameLayout adFrame = (FrameLayout) view.findViewById(R.id.frame_ad);

        final NativeAdListener adListener = new NativeAdListener() {
        };

        // When this returns null, the frame keeps whatever the layout put in it.
        View adView = NativeAdManager.getInstance().getAdView(NativeAdManager.smallBannerSize, adListener);
        if (adView != null) {
            // Clears the layout's own children so the frame holds only the ad view.
            adFrame.removeAllViews();
            adFrame.addView(adView);
        }

        okButton = (Button) view.findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the only way out of the dialog, because it is not cancelable.
                dismiss();
            }
        });

        Dialog dlg = new Dialog(getActivity(), R.style.LuckyRollerFragmentDialog);
        dlg.setContentView(view);
        return dlg;
    }

}
