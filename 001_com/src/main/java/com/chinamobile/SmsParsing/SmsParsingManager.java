package com.chinamobile.SmsParsing;

import android.content.Context;

import java.util.regex.Pattern;

/** The SMS card engine's manager: which senders are service ports (1xxxx, 106…, 10086…, 95xxx…). */
public class SmsParsingManager {
    /**
     * Every alternative carries its own anchors, so find() still needs the whole string to fit
     * one. 12345 fits the first. 106 needs two or more further digits, 10086 up to five more, and
     * 95 three to nine.
     */
    private static final Pattern SERVICE_PORT = Pattern.compile("^1\\d{4}$|^106\\d{2,}$|^10086\\d{0,5}$|^95\\d{3,9}$");
    private static SmsParsingManager instance;

    private SmsParsingManager() {
    }

    /**
     * Synchronized so that two first calls can't create two instances.
     */
    public static synchronized SmsParsingManager getInstance(Context context) {
        if (instance == null) {
            instance = new SmsParsingManager();
        }
        return instance;
    }

    private Option mOption = new Option();

    /** How the SMS cards show: whether a card shows its message's time. */
    public static class Option {
        boolean showViewTime = true;

        public Option setShowViewTime(boolean showViewTime) {
            this.showViewTime = showViewTime;
            return this;
        }
    }

    public void initData(Context context, Option option) {
        // A null option falls back to the defaults, which show the time.
        mOption = option != null ? option : new Option();
    }

    /**
     * The card engine's weekly template refresh: this manager's one template is its service-port
     * rule, which holds no downloaded data, so nothing is fetched.
     */
    public void updateTemplatesCache(Context context) {
    }

    /** Now, as the statistics take it ("yyyy-MM-dd HH:mm:ss"). */
    public String UsingCurrentTime() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date());
    }

    public boolean isServicePort(String port) {
        return port != null && SERVICE_PORT.matcher(port).find();
    }
}
