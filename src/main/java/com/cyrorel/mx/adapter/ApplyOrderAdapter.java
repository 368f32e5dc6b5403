/*
 * Fills the rows of a list of ApplyOrder items for the MyAdapter base, which calls getRealView and
 * supplies getItem and the context. Each row shows the uid, real name, school and major, plus a
 * sex icon and a status icon chosen from the item's values. Rows reuse their inflated views
 * through a Holder stored in the view's tag.
 */
package com.cyrorel.mx.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrorel.mx.R;
import com.cyrorel.mx.model.ApplyOrder;

public class ApplyOrderAdapter extends MyAdapter<ApplyOrder> {

    LayoutInflater inflate;

    public ApplyOrderAdapter(Context context) {
        super(context);
        inflate = LayoutInflater.from(context);

    }

    public ApplyOrderAdapter(Context context, Handler handler) {
        super(context, handler);
        inflate = LayoutInflater.from(context);
    }

    @Override
    public View getRealView(final int position, View convertView, ViewGroup parent) {
        final Holder holder;
        // A new row is inflated and its six child views are looked up once; recycled rows get them
        // back from the tag.
        if (convertView == null) {
            holder = new Holder();
            convertView = inflate.inflate(R.layout.list_apply_order_item, null);
            holder.id = convertView.findViewById(R.id.id);
            holder.status = convertView.findViewById(R.id.status);
            holder.sex = convertView.findViewById(R.id.sex);
            holder.name = convertView.findViewById(R.id.name);
            holder.school = convertView.findViewById(R.id.school);
            holder.major = convertView.findViewById(R.id.major);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        ApplyOrder tmp = getItem(position);
        holder.id.setText(String.format("%d", tmp.getUid()));
        holder.name.setText(tmp.getRealName());
        holder.school.setText(tmp.getSchool());
        holder.major.setText(tmp.getMajor());
        // A sex value of 1 picks the male icon; every other value, including 0, picks the female
        // one.
        if (tmp.getSex() == 1)
            holder.sex.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.userinfo_icon_male));
        else
            holder.sex.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.userinfo_icon_female));
        // Statuses 0, 1, 2 and -1 each set their own icon; other values set none, so a reused row
        // keeps its previous status background.
        switch (tmp.getStatus()) {
            case 0:
                holder.status.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.wei));
                break;
            case 1:
                holder.status.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.jie));
                break;
            case 2:
                holder.status.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.cheng));
                break;
            case -1:
                holder.status.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shibai));
                break;
        }

        return convertView;
    }

    class Holder {
        public TextView id;
        public View status;
        public View sex;
        public TextView name;
        public TextView school;
        public TextView major;
    }
}
