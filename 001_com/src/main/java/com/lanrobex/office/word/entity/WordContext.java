/*
 * Holds a single, lazily created WordContext with the application context and the revising-mode
 * state; getInstance() returns it, and the JVM creates it on first access of the holder class.
 */
package com.lanrobex.office.word.entity;

import android.content.Context;

import com.lanrobex.office.word.view.WordView;

/**
 * @ClassName WordContext
 * @Description word的全局上下文
 * 
 */
public class WordContext {

    public static WordContext getInstance() {
        return WordContextHolder.INSTANCE;
    }

    private static final class WordContextHolder {
        private static WordContext INSTANCE = new WordContext();
    }

    public void setApplicationContext(Context context) {
        // Only the first non-null context is kept, stored as its application context, so later
        // calls change nothing.
        if (applicationContext == null && context != null) {
            applicationContext = context.getApplicationContext();
        }
    }

    public Context applicationContext() {
        return applicationContext;
    }

    public void setRevisingMode() {
        this.mInRevisingMode = true;
    }

    public boolean inRevisingMode() {
        return this.mInRevisingMode;
    }

    private static Context applicationContext = null;
    public WordView.RevisingStyle mRevisingStyle = WordView.RevisingStyle.OriginalShowReviStat;
    public boolean mInRevisingMode = false;

}
