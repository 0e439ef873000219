/*
 * Vertical list of cost lines with a progress bar, a no-data text, a RecyclerView and an add
 * button; the host supplies the adapter and drives every state change. setNoData swaps the list
 * for the no-data text, setAllowAdd shows or hides the add button, and the progress methods toggle
 * only the bar, so the host must also set the data state itself. A tap on the add button calls
 * invokeAddInventoryActivity on the listener if one is set.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixItemsLabor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalix.mobile.cyvalixPortal.R;

/**
 * List of one kind of work order cost lines (items, tools, labour or services) with a progress
 * bar, a "no data" text and an add button shown only while adding is allowed. The add button asks
 * the listener to open its add screen.
 */
public class CyvalixCostListView extends LinearLayout {

    private final RecyclerView recyclerView;
    private final ProgressBar progress;
    private final TextView noDataTv;
    private final Button addBtn;
    private boolean allowAdd = false;
    /**
     * Read on each tap of the add button; while it is null, the tap does nothing.
     */
    private CyvalixCostVHListener.AdapterListener<?> listener;

    public CyvalixCostListView(Context context) {
        this(context, null);
    }

    public CyvalixCostListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CyvalixCostListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        progress = new ProgressBar(context);
        progress.setVisibility(GONE);
        addView(progress);
        noDataTv = new TextView(context);
        noDataTv.setText(R.string.no_data_found);
        noDataTv.setVisibility(GONE);
        addView(noDataTv);
        recyclerView = new RecyclerView(context);
        // A RecyclerView lays out no rows without a layout manager, so one is set here before any
        // adapter arrives.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(recyclerView);
        addBtn = new Button(context);
        addBtn.setText(R.string.add);
        addBtn.setVisibility(GONE);
        addBtn.setOnClickListener(v -> {
            if (listener != null) listener.invokeAddInventoryActivity();
        });
        addView(addBtn);
    }

    public void setListener(CyvalixCostVHListener.AdapterListener<?> listener) {
        this.listener = listener;
    }

    public RecyclerView.Adapter<?> getRecyclerViewAdapter() {
        return recyclerView.getAdapter();
    }

    public void setRecyclerViewAdapter(RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
    }

    public boolean isAllowAdd() {
        return allowAdd;
    }

    /**
     * The flag mirrors the button's visibility, so isAllowAdd matches what the user sees.
     */
    public void setAllowAdd(boolean allowAdd) {
        this.allowAdd = allowAdd;
        addBtn.setVisibility(allowAdd ? VISIBLE : GONE);
    }

    /**
     * After this call exactly one of the no-data text and the list is visible; the add button and
     * the progress bar are left as they were.
     */
    public void setNoData(boolean noData) {
        noDataTv.setVisibility(noData ? VISIBLE : GONE);
        recyclerView.setVisibility(noData ? GONE : VISIBLE);
    }

    public void showProgressIndication() {
        progress.setVisibility(VISIBLE);
    }

    public void hideProgressIndication() {
        progress.setVisibility(GONE);
    }
}
