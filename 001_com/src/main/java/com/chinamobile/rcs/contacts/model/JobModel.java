package com.chinamobile.rcs.contacts.model;

/** A job offered when two contacts are combined (one row of the combine dialog). */
public class JobModel {

    private String job;

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }
}
