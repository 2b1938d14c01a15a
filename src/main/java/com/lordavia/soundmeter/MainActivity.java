/*
 * Shows the main screen: a list of sound messages from SoundMsgAdapter, with the wheel fragment
 * placed in fl_lucky_roller.
 */
package com.lordavia.soundmeter;

import android.os.Bundle;
import android.widget.ListView;

import com.lordavia.soundmeter.adapter.SoundMsgAdapter;
import com.lordavia.soundmeter.pro.R;

/**
 * 主界面
 */
public class MainActivity extends RateReminderActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, which otherwise finds no lv_main.
        setContentView(R.layout.activity_main);

        ListView listView = (ListView) findViewById(R.id.lv_main);
        listView.setAdapter(new SoundMsgAdapter(this));

        // A re-created activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_lucky_roller, LuckyRollerFragment.newInstance()).commit();
        }
    }
}
