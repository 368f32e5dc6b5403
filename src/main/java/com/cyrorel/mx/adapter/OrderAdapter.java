/*
 * Shows a list of Order items in a plain BaseAdapter that holds its own list. Callers change the
 * list with clear, add and remove, then call update to redraw, because those three do not notify
 * the list view. getView builds each row from one order: a price range or a negotiable label, a
 * status icon, a summary line, the creation time, the employ count, and a category icon chosen
 * from the grade text.
 */
package com.cyrorel.mx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrorel.mx.R;
import com.cyrorel.mx.model.Order;
import com.cyrorel.mx.util.StringUtils;

import java.util.ArrayList;

public class OrderAdapter extends BaseAdapter {
    Context mContext;
    LayoutInflater inflater;
    ArrayList<Order> data = new ArrayList<Order>();

    public OrderAdapter(Context mContext) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    public void clear() {
        data.clear();
    }

    public void add(Order order) {
        data.add(order);
    }

    /**
     * Takes an index, not an order; an index out of range throws.
     */
    public void remove(int pos) {
        data.remove(pos);
    }

    public void update() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when rows are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.list_order_item, null);

            holder.apply = convertView.findViewById(R.id.apply);
            holder.cat = convertView.findViewById(R.id.category);
            holder.status = convertView.findViewById(R.id.status);
            holder.time = convertView.findViewById(R.id.time);
            holder.price = convertView.findViewById(R.id.price);
            holder.content = convertView.findViewById(R.id.content);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        Order order = (Order) getItem(position);
        // When both prices are 0 the row shows "面议" instead of a range. Otherwise both ends are
        // shown even if one of them is 0; for example, 50 and 80 give "50-80".
        if (order.getPrice() == 0 && order.getPrice1() == 0)
            holder.price.setText("面议");
        else
            holder.price.setText(String.format("%d-%d", order.getPrice(), order.getPrice1()));

        // Statuses 3 and 4 share one icon; values outside 1 to 4 set no icon, so a reused row
        // keeps its previous one.
        switch (order.getStatus()) {
            case 1:
                holder.status.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_event_status_attend));
                break;
            case 2:
                holder.status.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_event_status_checked));
                break;
            case 3:
                holder.status.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_event_status_over));
                break;
            case 4:
                holder.status.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_event_status_over));
                break;
        }

        // Joins area, name and custom into one sentence; for example, area A, name B and custom C
        // give "AB找C家教".
        holder.content.setText(String.format("%s%s找%s家教", order.getArea(), order.getName(), order.getCustom()));
        holder.time.setText(StringUtils.displayTime(order.getCreateTime()));
        holder.apply.setText(String.format("%d", order.getEmployCount()));
        // The grade must match one whole pattern, tried in order: first to sixth grade, junior
        // first to third, senior first to third, then preschool. Any other grade, including a
        // partial match, gets the fallback icon.
        if (order.getGrade().matches("(一年级|二年级|三年级|四年级|五年级|六年级)"))
            holder.cat.setImageDrawable(mContext.getResources().getDrawable(R.drawable.xiaoxue));
        else if (order.getGrade().matches("(初一|初二|初三)"))
            holder.cat.setImageDrawable(mContext.getResources().getDrawable(R.drawable.chuzhong));
        else if (order.getGrade().matches("(高一|高二|高三)"))
            holder.cat.setImageDrawable(mContext.getResources().getDrawable(R.drawable.gaozhong));
        else if (order.getGrade().matches("(幼儿)"))
            holder.cat.setImageDrawable(mContext.getResources().getDrawable(R.drawable.xueqian));
        else
            holder.cat.setImageDrawable(mContext.getResources().getDrawable(R.drawable.qita));
        return convertView;
    }

    class Holder {
        public TextView content;
        public TextView apply;
        public TextView time;
        public View status;
        public TextView price;
        public ImageView cat;
    }
}
