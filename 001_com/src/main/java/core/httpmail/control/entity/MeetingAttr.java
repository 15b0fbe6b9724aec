/*
 * Holds meeting details: start and end as long values, a location, a participation status int, a
 * uid and an addCalendar int that starts at 0. Every setter stores its value as given, and
 * toJsonString returns the result of toString.
 */
package core.httpmail.control.entity;

public class MeetingAttr {

    /**
     * Start and end are stored unchecked; nothing here requires meetingEnd to come after
     * meetingStart.
     */
    protected long meetingStart;

    protected long meetingEnd;

    protected String location;

    protected int partStat;

    private String uid ;

    /**
     * Starts at 0 and reads 0 until setAddCalendar changes it; any int is accepted.
     */
    private int addCalendar=0;

    public long getMeetingStart() {
        return meetingStart;
    }

    public void setMeetingStart(long meetingStart) {
        this.meetingStart = meetingStart;
    }

    public long getMeetingEnd() {
        return meetingEnd;
    }

    public void setMeetingEnd(long meetingEnd) {
        this.meetingEnd = meetingEnd;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getPartStat() {
        return partStat;
    }

    public void setPartStat(int partStat) {
        this.partStat = partStat;
    }

    public String toJsonString() {
        return toString();
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public int getAddCalendar() {
        return addCalendar;
    }

    public void setAddCalendar(int addCalendar) {
        this.addCalendar = addCalendar;
    }
}
