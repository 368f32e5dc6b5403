// Stand-in for jjobes' SlideDateTimePicker library: told the date and time picked.
package com.github.jjobes.slidedatetimepicker;

import java.util.Date;

public abstract class SlideDateTimeListener {
    public abstract void onDateTimeSet(Date date);
}
