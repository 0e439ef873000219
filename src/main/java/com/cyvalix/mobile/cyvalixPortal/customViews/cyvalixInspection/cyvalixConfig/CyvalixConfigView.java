/*
 * Inspection header card that is built entirely in code, with an id line, a status line, a
 * progress bar, a detail list and an action button stacked vertically in that order. The host
 * fills it through setters. setStatus and setBtnAvail store their value and update the view at
 * once, so getStatus and isBtnAvail report what is shown. The action button stays hidden until
 * setBtnAvail(true), and its taps go to the listener held at tap time.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixInspection.cyvalixConfig;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cyvalix.mobile.cyvalixPortal.R;
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.SummaryItem;

import java.util.List;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Header card of an inspection or induction: its id, state, a list of details and an action
 * button (conduct, execute now...) that calls the listener.
 */
@AndroidEntryPoint
public class CyvalixConfigView extends Hilt_CyvalixConfigView {

    /**
     * Filled by Hilt during the superclass constructor; the field has no initializer, so the
     * injected value survives, whereas an initializer would run afterwards and overwrite it.
     */
    @Inject
    FragmentActivity activity;

    private final TextView idTv;
    private final TextView statusTv;
    private final LinearLayout detailList;
    private final ProgressBar progress;
    private final Button actionBtn;
    /**
     * Initialized after the superclass constructor, so it reads as an empty string until setStatus
     * is called.
     */
    private String status = "";
    private boolean btnAvail = false;
    private CyvalixConfigListener listener;

    public CyvalixConfigView(Context context) {
        this(context, null);
    }

    public CyvalixConfigView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CyvalixConfigView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        idTv = new TextView(context);
        idTv.setTypeface(Typeface.DEFAULT_BOLD);
        addView(idTv);
        statusTv = new TextView(context);
        addView(statusTv);
        progress = new ProgressBar(context);
        progress.setVisibility(GONE);
        addView(progress);
        detailList = new LinearLayout(context);
        detailList.setOrientation(VERTICAL);
        addView(detailList);
        actionBtn = new Button(context);
        actionBtn.setVisibility(GONE);
        // Checks the listener on every tap, so one set later still applies and a null listener
        // makes the tap do nothing.
        actionBtn.setOnClickListener(v -> {
            if (listener != null) listener.configBtnFunction();
        });
        addView(actionBtn);
    }

    /**
     * Overloads View.setId(int) by parameter type; this String version only sets the text and
     * leaves the view id unchanged.
     */
    public void setId(String id) {
        idTv.setText(id);
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
        // Shows the localized label before the value, e.g. a status of Open becomes "<label>:
        // Open", while the raw value is kept for getStatus.
        statusTv.setText(getResources().getString(R.string.portal2_status) + ": " + status);
    }

    public CyvalixConfigListener getListener() {
        return listener;
    }

    public void setListener(CyvalixConfigListener listener) {
        this.listener = listener;
    }

    public boolean isBtnAvail() {
        return btnAvail;
    }

    public void setBtnAvail(boolean btnAvail) {
        this.btnAvail = btnAvail;
        actionBtn.setVisibility(btnAvail ? VISIBLE : GONE);
    }

    public void setButtonTxt(String text) {
        actionBtn.setText(text);
    }

    /** Shows each detail as "key: value". */
    public void setList(List<SummaryItem> items) {
        // Rebuilds the rows from scratch on each call, and items must not be null; string
        // concatenation turns a null key or value into the text null.
        detailList.removeAllViews();
        for (SummaryItem item : items) {
            TextView tv = new TextView(getContext());
            tv.setText(item.getKey() + ": " + item.getValue());
            detailList.addView(tv);
        }
    }

    public void showProgressIndication() {
        progress.setVisibility(VISIBLE);
    }

    public void hideProgressIndication() {
        progress.setVisibility(GONE);
    }
}
