package com.galratec.module_calendar.bean;

import java.util.List;

/**
 * Body of the schedule server's list call.
 */
public class ScheduleListRequest {
    private int type;
    private int dataType;
    private List<Integer> participants;

    public void setType(int type) {
        this.type = type;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    /**
     * The list is stored as given, not copied, so later changes to it still reach the body.
     */
    public void setParticipants(List<Integer> participants) {
        this.participants = participants;
    }
}
