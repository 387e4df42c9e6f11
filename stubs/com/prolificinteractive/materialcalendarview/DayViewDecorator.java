// Stand-in for material-calendarview 1.4.x (com.prolificinteractive, built on the old support library): own code.
package com.prolificinteractive.materialcalendarview;

public interface DayViewDecorator {
    /** 这一天是否要装饰 */
    boolean shouldDecorate(CalendarDay day);

    /** 给要装饰的日子加 span */
    void decorate(DayViewFacade view);
}
