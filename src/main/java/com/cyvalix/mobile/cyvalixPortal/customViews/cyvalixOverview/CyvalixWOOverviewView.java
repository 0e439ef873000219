/*
 * Builds a vertical card of text rows in code and lets the host fill each row through its setters.
 * Rows made with a label keep it in their tag, and bind puts it in front of the value. The source
 * row is rebuilt from sourceType and sourceVal whenever either changes, and the resource row is
 * rebuilt from resourceType and sourceName. The summary fields go into a nested list that setList
 * clears and fills again on each call.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixOverview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cyvalix.mobile.cyvalixCore.util.DateFilterUtil;
import com.cyvalix.mobile.cyvalixPortal.R;
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.SummaryItem;

import java.util.List;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Header card of a work order: id, subject, description, status, source, due date, the space or
 * asset it is for, who it is assigned to, and the summary fields of its form.
 */
@AndroidEntryPoint
public class CyvalixWOOverviewView extends Hilt_CyvalixWOOverviewView {

    /**
     * Has no initializer on purpose: the injector writes it from the super constructor, and a
     * subclass field initializer would run after that and overwrite it.
     */
    @Inject
    FragmentActivity activity;

    /**
     * The order of the addText calls in the constructor sets the order of the rows on screen.
     */
    private final TextView idTv, primaryTv, descTv, statusTv, sourceTv, dueTv, resourceTv, assignedTv;
    private final LinearLayout fieldList;
    private final ProgressBar progress;
    /**
     * Starts at 1 and is never below 1, because setSourceType clamps it.
     */
    private int sourceType = 1;
    private String sourceVal = "";
    private String resourceType = "";
    private String sourceName = "";
    /**
     * Stays -1 until setResourceId is called; it is only stored and read back, never shown.
     */
    private long resourceId = -1L;

    public CyvalixWOOverviewView(Context context) {
        this(context, null);
    }

    public CyvalixWOOverviewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CyvalixWOOverviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // Converts 12 dp to pixels, e.g. 24 px at density 2.0.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        // The id, subject and description rows get no label, so they show the bare value.
        idTv = addText(null);
        primaryTv = addText(null);
        primaryTv.setTypeface(Typeface.DEFAULT_BOLD);
        descTv = addText(null);
        descTv.setVisibility(GONE);
        statusTv = addText(getResources().getString(R.string.portal2_status));
        sourceTv = addText(getResources().getString(R.string.portal2_source));
        dueTv = addText(getResources().getString(R.string.portal2_due_date));
        resourceTv = addText(getResources().getString(R.string.resource));
        assignedTv = addText(getResources().getString(R.string.portal2_assigned_to));
        progress = new ProgressBar(context);
        progress.setVisibility(GONE);
        addView(progress);
        fieldList = new LinearLayout(context);
        fieldList.setOrientation(VERTICAL);
        addView(fieldList);
    }

    /**
     * A null label leaves the tag empty, so bind writes the value alone; otherwise the label is
     * kept in the tag for bind.
     */
    private TextView addText(String label) {
        TextView tv = new TextView(getContext());
        if (label != null) tv.setTag(label);
        addView(tv);
        return tv;
    }

    private static void bind(TextView tv, String value) {
        Object label = tv.getTag();
        // For example, tag "Status" and value "Open" give "Status: Open"; a null value with a
        // label concatenates to "Status: null".
        tv.setText(label != null ? label + ": " + value : value);
    }

    public void setId(String id) {
        bind(idTv, id);
    }

    public void setPrimaryField(String subject) {
        bind(primaryTv, subject);
    }

    public void setPrimaryFieldDesc(String description) {
        bind(descTv, description);
        // The text is set even when hidden; only null or "" hides the row.
        descTv.setVisibility(description == null || description.isEmpty() ? GONE : VISIBLE);
    }

    public void setStatus(String status) {
        bind(statusTv, status);
    }

    /** Types of zero or less are shown as 1; the shown text is the source's display value. */
    public void setSourceType(int sourceType) {
        // For example, 0 or -3 both become 1.
        this.sourceType = Math.max(sourceType, 1);
        bindSource();
    }

    public void setSourceVal(String sourceVal) {
        // A null value is turned into "" so that bindSource can call isEmpty.
        this.sourceVal = sourceVal == null ? "" : sourceVal;
        bindSource();
    }

    private void bindSource() {
        // A set sourceVal wins; otherwise the number shows, e.g. sourceType 2 with sourceVal ""
        // gives "<label>: 2".
        bind(sourceTv, sourceVal.isEmpty() ? String.valueOf(sourceType) : sourceVal);
    }

    /** A due date of zero or less shows "---". */
    public void setDueDate(long dueDate) {
        bind(dueTv, DateFilterUtil.INSTANCE.getFormattedDateTimeText(DateFilterUtil.dateTimePattern, dueDate, "---"));
    }

    public void setResourceType(String resourceType) {
        // A null argument prints as "null" in the resource row.
        this.resourceType = resourceType;
        bindResource();
    }

    public void setResourceId(long resourceId) {
        // Only stored; it does not change any shown text.
        this.resourceId = resourceId;
    }

    public long getResourceId() {
        return resourceId;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
        bindResource();
    }

    private void bindResource() {
        // Skips bind, so the row's tag label is not used; the row reads e.g. "Asset: Pump 3", or
        // ": Pump 3" before a type is set.
        resourceTv.setText(resourceType + ": " + sourceName);
    }

    public void setAssignedToValue(String assignedTo) {
        bind(assignedTv, assignedTo);
    }

    public void showProgressIndication() {
        progress.setVisibility(VISIBLE);
    }

    public void hideProgressIndication() {
        progress.setVisibility(GONE);
    }

    public void setListOrientation(int orientation) {
        // Takes LinearLayout.HORIZONTAL or VERTICAL; only the summary list changes orientation.
        fieldList.setOrientation(orientation);
    }

    /** Shows each summary field as "key: value". */
    public void setList(List<SummaryItem> items) {
        // Clears earlier rows so that repeated calls do not stack.
        fieldList.removeAllViews();
        for (SummaryItem item : items) {
            TextView tv = new TextView(getContext());
            tv.setText(item.getKey() + ": " + item.getValue());
            fieldList.addView(tv);
        }
        // An empty list hides the block and takes no space.
        fieldList.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
