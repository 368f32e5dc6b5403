/*
 * Fills the rows of a ClassCourse list with the class and course names and the getTg value as the
 * price text. A row's delete button sends the handler given to MyAdapter a message with what set
 * to 1 and arg1 set to the row position. Views are reused through a Holder stored in the row's
 * tag.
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
import com.cyrorel.mx.model.ClassCourse;

public class CourseAdapter extends MyAdapter<ClassCourse> {
    public CourseAdapter(Context context) {
        super(context);
    }

    public CourseAdapter(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    public View getRealView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_course_item, null);
            holder = new Holder();
            holder.del = convertView.findViewById(R.id.del);
            holder.name = convertView.findViewById(R.id.name);
            holder.price = convertView.findViewById(R.id.price);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        ClassCourse tmp = getItem(position);
        // For example, class "Math" and course "Algebra" show as "Math-Algebra".
        holder.name.setText(String.format("%s-%s", tmp.getCourseClassName(), tmp.getCourseName()));
        holder.price.setText(String.format("%d", tmp.getTg()));
        // The listener is replaced on every bind, so a recycled row reports its current position
        // rather than the one it was first built for.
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
        public TextView name;
        public TextView price;
        public Button del;
    }
}
