/*
 * Holds two string identifiers, scheduleWasteBookId and scheduleId, through plain getters and
 * setters with no checks; each stays null until its setter is called.
 */
package com.galratec.module_calendar.bean;

public class CreateSchedule
{
    private String scheduleWasteBookId;

    public String getScheduleWasteBookId()
    {
        return scheduleWasteBookId;
    }

    public void setScheduleWasteBookId(String scheduleWasteBookId)
    {
        this.scheduleWasteBookId = scheduleWasteBookId;
    }

    private String scheduleId;

    public String getScheduleId()
    {
        return scheduleId;
    }

    public void setScheduleId(String scheduleId)
    {
        this.scheduleId = scheduleId;
    }
}
