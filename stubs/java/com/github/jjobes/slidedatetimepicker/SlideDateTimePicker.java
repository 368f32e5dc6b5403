// Stand-in for jjobes' SlideDateTimePicker library (a sliding date/time dialog): a support-v4
// DialogFragment, tagged TAG, holding a DatePicker and a TimePicker; "确定" hands the picked
// Date to the listener, "取消" just closes.
package com.github.jjobes.slidedatetimepicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

public class SlideDateTimePicker {
    public static final String TAG = "SlideDateTimePicker";
    private final FragmentManager fragmentManager;
    private final PickerFragment fragment;

    SlideDateTimePicker(FragmentManager fragmentManager, PickerFragment fragment) {
        this.fragmentManager = fragmentManager;
        this.fragment = fragment;
    }

    /**
     * Unlike the library, whose show() throws a NullPointerException when no listener has been
     * set, this stub shows the dialog anyway, so a missing listener fails only when "确定" is
     * pressed.
     */
    public void show() {
        fragment.show(fragmentManager, TAG);
    }

    public static class Builder {
        private final FragmentManager fragmentManager;
        private final PickerFragment fragment = new PickerFragment();

        public Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder setListener(SlideDateTimeListener listener) {
            fragment.listener = listener;
            return this;
        }

        public Builder setInitialDate(Date date) {
            fragment.initialDate = date;
            return this;
        }

        public Builder setMaxDate(Date date) {
            fragment.maxDate = date;
            return this;
        }

        public Builder setIs24HourTime(boolean is24HourTime) {
            fragment.is24HourTime = is24HourTime;
            return this;
        }

        public SlideDateTimePicker build() {
            return new SlideDateTimePicker(fragmentManager, fragment);
        }
    }

    public static class PickerFragment extends DialogFragment {
        SlideDateTimeListener listener;
        Date initialDate = new Date();
        Date maxDate;
        boolean is24HourTime;
        public DatePicker datePicker;
        public TimePicker timePicker;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Calendar c = Calendar.getInstance();
            c.setTime(initialDate);
            datePicker = new DatePicker(getActivity());
            if (maxDate != null)
                datePicker.setMaxDate(maxDate.getTime());
            datePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            timePicker = new TimePicker(getActivity());
            timePicker.setIs24HourView(is24HourTime);
            timePicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(c.get(Calendar.MINUTE));
            LinearLayout content = new LinearLayout(getActivity());
            content.setOrientation(LinearLayout.VERTICAL);
            content.addView(datePicker);
            content.addView(timePicker);
            ScrollView scroll = new ScrollView(getActivity());
            scroll.addView(content);
            return new AlertDialog.Builder(getActivity())
                    .setView(scroll)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Calendar picked = Calendar.getInstance();
                            picked.clear();
                            picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                    timePicker.getCurrentHour(), timePicker.getCurrentMinute());
                            listener.onDateTimeSet(picked.getTime());
                        }
                    })
                    .setNegativeButton("取消", null)
                    .create();
        }
    }
}
