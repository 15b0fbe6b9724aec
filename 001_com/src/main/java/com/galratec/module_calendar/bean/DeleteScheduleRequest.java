package com.galratec.module_calendar.bean;

/**
 * Body of the schedule server's delete call.
 */
public class DeleteScheduleRequest {
    /**
     * The id is a long here, but the list reply and the update body carry it as a String, so it is
     * converted when deleting.
     */
    private long id;
    private int repeatOperate;
    private int type;

    public void setId(long id) {
        this.id = id;
    }

    public void setRepeatOperate(int repeatOperate) {
        this.repeatOperate = repeatOperate;
    }

    public void setType(int type) {
        this.type = type;
    }
}
