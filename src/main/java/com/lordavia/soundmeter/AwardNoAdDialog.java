/*
 * Shows a dialog that congratulates the user on an ad-free prize. showAwardNoAd stores the prize
 * name as the ARG_TITLE argument, replaces any dialog under the same tag and shows the new one.
 * onCreateDialog formats that name into the shared congratulation template. The caller saves the
 * expiry time itself before this runs.
 */
package com.lordavia.soundmeter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.lordavia.common.lib.prize.NoAdPrize;
import com.lordavia.soundmeter.pro.R;

/**
 * 抽奖获得免广告对话框
 */
public class AwardNoAdDialog extends DialogFragment {

    private TextView descView;

    public static AwardNoAdDialog showAwardNoAd(Context context, FragmentManager fragmentManager, NoAdPrize noAd) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        AwardNoAdDialog prev = (AwardNoAdDialog) fragmentManager.findFragmentByTag("AwardNoAdDlg");
        if (prev != null) {
            ft.remove(prev);
        }
        AwardNoAdDialog dialogFragment = AwardNoAdDialog.newInstance();
        Bundle args = new Bundle();

        // The name is resolved with the caller's Context now, so only a string travels in the
        // arguments, and the arguments bundle is kept when the fragment is recreated.
        args.putString("ARG_TITLE", noAd.getName(context));
        dialogFragment.setArguments(args);

        dialogFragment.show(ft, "AwardNoAdDlg");
        return dialogFragment;
    }

    private static AwardNoAdDialog newInstance() {
        AwardNoAdDialog f = new AwardNoAdDialog();
        f.setStyle(R.style.ContextMenuDialog, 0);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.dlg_award_no_ad, null);

        descView = (TextView) view.findViewById(R.id.desc);
        // desc text
        String title = getArguments().getString("ARG_TITLE");
        String descTemplate = getString(R.string.note_congratulation);
        // AwardCouponDialog uses the same template; here its placeholder takes the prize name.
        String desc = String.format(descTemplate, title);
        descView.setText(desc);

        // The OK button only dismisses; because the dialog stays cancelable, back also closes it.
        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        Dialog dlg = new Dialog(getActivity(), R.style.LuckyRollerFragmentDialog);
        dlg.setContentView(view);
        return dlg;
    }

}
