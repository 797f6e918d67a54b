package com.lansaren.store.api.resp;

/**
 * One marked day of the calendar: day ("yyyy-MM-dd") and its name.
 */
public class CalendarResp {
    public String day;
    public String name;

    public String getDay() {
        return day;
    }

    public String getName() {
        return name;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setName(String name) {
        this.name = name;
    }
}
