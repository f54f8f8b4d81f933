package ru.jaltario.post.materialcalendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CalendarView;

import java.util.Date;

/**
 * Календарь, показывающий выбранную дату.
 */
public class MaterialCalendarView extends CalendarView {

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectedDate(Date date) {
        setDate(date.getTime());
    }
}
