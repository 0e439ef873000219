package com.cyvalix.mobile.cyvalix_ui.form.formEngine;

import androidx.appcompat.app.AppCompatActivity;

/**
 * An action a form field runs on its activity; FormViewHolder.onInteraction hands the activity
 * over before run.
 */
public abstract class ActivityRunnable implements Runnable {

    protected AppCompatActivity activity;

    public void setActivity(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public abstract void run();
}
