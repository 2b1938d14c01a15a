/*
 * Feeds a list view from a string array that is loaded from resources once, in the constructor,
 * giving one row per entry. getView reuses recycled rows through a holder stored as the view's
 * tag, so the text view is looked up only when a row is first inflated.
 */
package com.lordavia.soundmeter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lordavia.soundmeter.pro.R;

public class SoundMsgAdapter extends BaseAdapter {
    private Context context;
    String messages[];

    public SoundMsgAdapter(Context context) {
        this.context = context;
        messages = context.getResources().getStringArray(R.array.soundmsg);
    }

    @Override
    public int getCount() {
        return messages.length;
    }

    @Override
    public Object getItem(int i) {
        // getItem and getItemId return fixed values, so callers must use the position to reach a
        // message.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();

            view = LayoutInflater.from(context).inflate(R.layout.listview_main_item, null);
            holder.label = (TextView) view.findViewById(R.id.tv_list_item);

            view.setTag(holder);
        } else {
            // Recycled rows carry the holder set when they were inflated, so no lookup repeats.
            holder = (ViewHolder) view.getTag();
        }
        holder.label.setText(messages[i]);
        return view;
    }

    private static class ViewHolder {
        TextView label;
    }
}
