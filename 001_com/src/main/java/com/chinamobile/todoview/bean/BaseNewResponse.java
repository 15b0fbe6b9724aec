package com.chinamobile.todoview.bean;

/** The MOA server's plain answer: its status ("4000" success) and message. */
public class BaseNewResponse {

    /**
     * Gson in ApiClient fills both fields by name; status "4000" is success.
     */
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
