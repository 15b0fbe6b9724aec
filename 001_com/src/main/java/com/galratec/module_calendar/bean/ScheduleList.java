package com.galratec.module_calendar.bean;

import java.util.List;

/**
 * Data of the schedule server's list reply: the schedules grouped by week date, then by day.
 */
public class ScheduleList {
    /**
     * The schedules are nested twice: reaching every schedule takes an outer loop over the weeks
     * and an inner one over getDayScheduleList.
     */
    private List<ScheduleWeekDateInfo> scheduleList;

    public List<ScheduleWeekDateInfo> getScheduleList() {
        return scheduleList;
    }

    public static class ScheduleWeekDateInfo {
        private List<DayScheduleObj> dayScheduleList;

        public List<DayScheduleObj> getDayScheduleList() {
            return dayScheduleList;
        }
    }

    /** One schedule; species 1 is a timed event, 3 an all-day one; location is a JSON string. */
    public static class DayScheduleObj {
        /**
         * The id is a String here, while DeleteScheduleRequest takes a long.
         */
        private String id;
        private String title;
        private int species;
        private long startDate;
        private long endDate;
        private List<Integer> remindSpecies;
        private List<Long> remindTime;
        private String content;
        /**
         * This is a JSON string, not an object; the Location class below gives the shape it is
         * read into.
         */
        private String location;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getSpecies() {
            return species;
        }

        public long getStartDate() {
            return startDate;
        }

        public long getEndDate() {
            return endDate;
        }

        public List<Integer> getRemindSpecies() {
            return remindSpecies;
        }

        public List<Long> getRemindTime() {
            return remindTime;
        }

        public String getContent() {
            return content;
        }

        public String getLocation() {
            return location;
        }
    }

    /**
     * Only the place's name is read back from the location string.
     */
    public static class Location {
        private String locationName;

        public String getLocationName() {
            return locationName;
        }
    }
}
