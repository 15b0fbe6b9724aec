package com.galratec.module_calendar.bean;

import java.util.List;

/**
 * Body of the schedule server's update call.
 */
public class UpdateScheduleRequest {
    /**
     * The id is a String, as the list reply gives it; the delete body takes a long instead.
     */
    private String id;
    private int repeatOperate;
    /**
     * Species codes are the list reply's: 1 is a timed event, 3 an all-day one.
     */
    private int species;
    private int queryRange;
    private int repeatType;
    private String title;
    private String content;
    /**
     * These two fields take the list reply's remindTime and remindSpecies under other names.
     */
    private List<Long> startRemindTimes;
    private List<Integer> remindSpecies;
    private long startDate;
    private long endDate;
    private String remarks;
    private String label;
    /**
     * This holds a Location below turned into a JSON string, not the object itself.
     */
    private String location;

    public void setId(String id) {
        this.id = id;
    }

    public void setRepeatOperate(int repeatOperate) {
        this.repeatOperate = repeatOperate;
    }

    public void setSpecies(int species) {
        this.species = species;
    }

    public void setQueryRange(int queryRange) {
        this.queryRange = queryRange;
    }

    public void setRepeatType(int repeatType) {
        this.repeatType = repeatType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The list is stored as given, not copied.
     */
    public void setStartRemindTimes(List<Long> startRemindTimes) {
        this.startRemindTimes = startRemindTimes;
    }

    public void setRemindSpecies(List<Integer> remindSpecies) {
        this.remindSpecies = remindSpecies;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /** The place, sent as a JSON string in the request's location field. */
    public static class Location {
        private String locationName;
        /**
         * The coordinates are strings, so they are sent exactly as the caller formatted them.
         */
        private String longitude;
        private String latitude;

        public void setLocationName(String locationName) {
            this.locationName = locationName;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }
    }
}
