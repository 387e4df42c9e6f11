// Stand-in for material-calendarview 1.4.x (com.prolificinteractive, built on the old support library): own code.
// Collects the spans decorators put on one day's label.
package com.prolificinteractive.materialcalendarview;

import java.util.ArrayList;
import java.util.List;

public class DayViewFacade {
    final List<Object> spans = new ArrayList<>();

    DayViewFacade() {
    }

    /** 给这一天的数字加一个 span (整段文字) */
    public void addSpan(Object span) {
        if (span != null) spans.add(span);
    }
}
