/*
 * Fills the rows of an Experience list with a date range and the entry's content. A row's delete
 * button sends the handler given to MyAdapter a message with what set to 1 and arg1 set to the row
 * position. Views are reused through a Holder stored in each row's tag.
 */
package com.cyrorel.mx.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cyrorel.mx.R;
import com.cyrorel.mx.model.Experience;

public class ExperienceAdapter extends MyAdapter<Experience> {
    public ExperienceAdapter(Context context) {
        super(context);
    }

    public ExperienceAdapter(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    public View getRealView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_experience_item, null);
            holder = new Holder();
            holder.del = convertView.findViewById(R.id.del);
            holder.time = convertView.findViewById(R.id.time);
            holder.data = convertView.findViewById(R.id.data);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        Experience tmp = getItem(position);
        // An end value of exactly "1970-01-01" renders as the start followed by "到 至今", an
        // open-ended range; any other end renders as start到end. getEnd() must not be null, since
        // equals is called on it.
        if (tmp.getEnd().equals("1970-01-01"))
            holder.time.setText(String.format("%s到 至今", tmp.getStart()));
        else
            holder.time.setText(String.format("%s到%s", tmp.getStart(), tmp.getEnd()));
        holder.data.setText(tmp.getContent());
        // The listener is replaced on every bind, so a recycled row sends its current position.
        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message msg = handler.obtainMessage();
                msg.what = 1;
                msg.arg1 = position;
                handler.sendMessage(msg);
            }
        });

        return convertView;
    }

    public class Holder {
        public TextView time;
        public TextView data;
        public Button del;
    }
}
