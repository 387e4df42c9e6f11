// Stand-in for material-calendarview 1.4.x (com.prolificinteractive, built on the old support library): own code.
package com.prolificinteractive.materialcalendarview;

public interface OnDateSelectedListener {
    void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected);
}
