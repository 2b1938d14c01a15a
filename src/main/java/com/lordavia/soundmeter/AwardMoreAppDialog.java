/*
 * Shows a dialog that promotes another app won on the wheel. showAwardMoreApp turns a MoreAppPrize
 * into name, description, icon-resource and store-URL arguments, removes any dialog under the same
 * tag and shows a new one. onCreateDialog reads those arguments back into the views. The install
 * button opens the store link and leaves the dialog open, while OK closes it; unlike the coupon
 * and native-ad dialogs, this one stays cancelable.
 */
package com.lordavia.soundmeter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordavia.common.lib.prize.MoreAppPrize;
import com.lordavia.soundmeter.util.IntentUtil;
import com.lordavia.soundmeter.pro.R;

/**
 * 抽奖获得其他APP对话框
 */
public class AwardMoreAppDialog extends DialogFragment {

    /**
     * These copy the arguments read in onCreateDialog; appUrl has to stay a field because the
     * install listener uses it after this method returns.
     */
    private String appName;
    private String appDesc;
    private int appIconRes;
    private String appUrl;
    private TextView appNameView;
    private TextView appDescView;
    private ImageView appIconView;
    private Button okButton;
    private Button installButton;

    public static AwardMoreAppDialog newInstance() {
        AwardMoreAppDialog f = new AwardMoreAppDialog();
        f.setStyle(R.style.ContextMenuDialog, 0);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments are set only by showAwardMoreApp; a dialog made with newInstance alone has
        // none, and getArguments() returns null here.
        appName = getArguments().getString("ARG_APP_NAME");
        appDesc = getArguments().getString("ARG_APP_DESC");
        appIconRes = getArguments().getInt("ARG_APP_ICON");
        appUrl = getArguments().getString("ARG_APP_URL");

        View view = View.inflate(getContext(), R.layout.dlg_award_more_app, null);
        appNameView = (TextView) view.findViewById(R.id.app_name);
        appNameView.setText(appName);
        appDescView = (TextView) view.findViewById(R.id.app_desc);
        appDescView.setText(appDesc);

        appIconView = (ImageView) view.findViewById(R.id.app_icon);
        // appIconRes comes from getInt, which gives 0 when the key is absent.
        appIconView.setImageResource(appIconRes);

        installButton = (Button) view.findViewById(R.id.btn_install);
        installButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is not dismissed here, so it is still showing when the user comes
                // back from the store.
                IntentUtil.openStoreApp(getContext(), appUrl);
            }
        });
        okButton = (Button) view.findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        Dialog dlg = new Dialog(getActivity(), R.style.LuckyRollerFragmentDialog);
        dlg.setContentView(view);
        return dlg;
    }

    public static AwardMoreAppDialog showAwardMoreApp(Context context, FragmentManager fragmentManager, MoreAppPrize appInfo) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Removing the old dialog and showing the new one are committed together in one
        // transaction.
        AwardMoreAppDialog prev = (AwardMoreAppDialog) fragmentManager.findFragmentByTag("AwardMoreAppDlg");
        if (prev != null) {
            ft.remove(prev);
        }
        AwardMoreAppDialog dialogFragment = AwardMoreAppDialog.newInstance();
        Bundle args = new Bundle();
        // Name and description are resolved with the caller's Context at this point, so the dialog
        // receives finished text rather than the prize object.
        args.putCharSequence("ARG_APP_NAME", appInfo.getAppName(context));
        args.putInt("ARG_APP_ICON", appInfo.getIconRes());
        args.putString("ARG_APP_URL", appInfo.getUrl());
        args.putString("ARG_APP_DESC", appInfo.getDescription(context));
        dialogFragment.setArguments(args);
        dialogFragment.show(ft, "AwardMoreAppDlg");
        return dialogFragment;
    }
}
