/*
 * Renders an approval card from bound data and turns button taps into listener calls. The host
 * sets the listener, module name, record ids and site id. It then calls bindData with the rule and
 * pending text, which getApprvTxt can build from approver JSON, and bindApprovalState with the
 * transitions. Each transition becomes a button whose tap goes through onStateClick: a transition
 * with a positive form id goes to updateApprovalViaForm, and any other sends a JSON payload for
 * the first id in idArray to updateApprovalTransition. The view never toggles its progress bar
 * itself; the host does that through showProgressIndication and hideProgressIndication.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixApprovals;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvalix.mobile.cyvalixCore.model.ApprovalState;
import com.cyvalix.mobile.cyvalixCore.model.PendingApprovalList;
import com.google.gson.JsonElement;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The approval card of a record summary: the approval rule, whom the record waits for, and one
 * button per approval transition the user may take. A transition with a form is handed to the
 * listener to fill in first; one without is sent for the record (idArray's first id).
 */
public class CyvalixApprovalCardView extends LinearLayout {

    /**
     * Read when a button is tapped, not when the button is built, so a listener set after
     * bindApprovalState still receives taps; with none set, taps do nothing.
     */
    private CyvalixApprovalCardListener listener;
    private String moduleName = "";
    /**
     * Only the first id goes into a payload; an empty list makes a tap on a formless transition do
     * nothing.
     */
    private ArrayList<Long> idArray = new ArrayList<>();
    /**
     * Starts at -1 and is only stored here, for the host to read back through getSiteId.
     */
    private long siteId = -1;

    private final TextView ruleTv;
    private final TextView pendingTv;
    private final LinearLayout buttonsLl;
    private final ProgressBar progressBar;

    public CyvalixApprovalCardView(Context context) {
        this(context, null);
    }

    public CyvalixApprovalCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CyvalixApprovalCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // Twelve density-independent pixels in device pixels, e.g. 12 × 2.0 density = 24 px; the
        // int cast drops any fraction.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        ruleTv = new TextView(context);
        ruleTv.setTypeface(null, Typeface.BOLD);
        ruleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
        addView(ruleTv);
        pendingTv = new TextView(context);
        pendingTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
        addView(pendingTv);
        // Holds one Button per transition in a single horizontal row.
        buttonsLl = new LinearLayout(context);
        buttonsLl.setOrientation(HORIZONTAL);
        addView(buttonsLl);
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        addView(progressBar);
    }

    public CyvalixApprovalCardListener getListener() {
        return listener;
    }

    public void setListener(CyvalixApprovalCardListener listener) {
        this.listener = listener;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public ArrayList<Long> getIdArray() {
        return idArray;
    }

    public void setIdArray(ArrayList<Long> idArray) {
        this.idArray = idArray;
    }

    public long getSiteId() {
        return siteId;
    }

    public void setSiteId(long siteId) {
        this.siteId = siteId;
    }

    public void showProgressIndication() {
        progressBar.setVisibility(VISIBLE);
    }

    public void hideProgressIndication() {
        progressBar.setVisibility(GONE);
    }

    /** One button per transition. */
    public void bindApprovalState(List<ApprovalState> states) {
        // Clears the earlier buttons first, so rebinding replaces rather than appends; a null list
        // leaves the row empty.
        buttonsLl.removeAllViews();
        if (states == null) return;
        for (ApprovalState state : states) {
            Button button = new Button(getContext());
            button.setText(state.getName());
            // Each lambda captures its own loop variable, so a tap reports the transition of that
            // very button.
            button.setOnClickListener(v -> onStateClick(state));
            buttonsLl.addView(button);
        }
    }

    /**
     * The rule name and the pending approvers; an approved or rejected record offers no
     * transitions.
     */
    public void bindData(String ruleName, String pendingText, boolean isApprovedOrRejected) {
        ruleTv.setText(ruleName == null ? "" : ruleName);
        pendingTv.setText(pendingText);
        // pendingText must not be null, because isEmpty is called on it, unlike ruleName, which is
        // null-checked; an empty text hides the line, e.g. when getApprvTxt found no names.
        pendingTv.setVisibility(pendingText.isEmpty() ? GONE : VISIBLE);
        // Only hides the buttons without removing them, so they come back if a later bindData
        // passes false.
        buttonsLl.setVisibility(isApprovedOrRejected ? GONE : VISIBLE);
    }

    /** "Pending with " and the names of the approvers, e.g. "Pending with Ann, Facility Team". */
    public StringBuilder getApprvTxt(List<PendingApprovalList> list) {
        // Collects names in list order, and addNames flattens nested arrays: e.g. a value of
        // [{"name":"Ann"}, [{"name":"Facility Team"}]] yields Ann, Facility Team.
        List<String> names = new ArrayList<>();
        for (PendingApprovalList approver : list) {
            addNames(approver.getValue(), names);
        }
        // No names gives an empty builder rather than the bare prefix, and bindData hides an empty
        // text.
        if (names.isEmpty()) return new StringBuilder();
        return new StringBuilder("Pending with ").append(String.join(", ", names));
    }

    /**
     * Recursive: arrays are walked element by element, an object adds its name field when it has a
     * non-null one, and null, primitives and objects without a name add nothing.
     */
    private void addNames(JsonElement value, List<String> names) {
        if (value == null || value.isJsonNull()) return;
        if (value.isJsonArray()) {
            for (JsonElement element : value.getAsJsonArray()) addNames(element, names);
        } else if (value.isJsonObject() && value.getAsJsonObject().has("name")
                && !value.getAsJsonObject().get("name").isJsonNull()) {
            names.add(value.getAsJsonObject().get("name").getAsString());
        }
    }

    private void onStateClick(ApprovalState state) {
        if (listener == null) return;
        // getFormId is boxed, so it is null-checked before unboxing; null, zero or a negative id
        // count as no form.
        if (state.getFormId() != null && state.getFormId() > 0) {
            listener.updateApprovalViaForm(state);
        } else if (!idArray.isEmpty()) {
            try {
                JSONObject payload = new JSONObject();
                // Payload shape is {id, approvalTransitionId, moduleName, data: {}}, e.g. record
                // 42 with transition 7 gives id 42 and approvalTransitionId 7 with an empty data
                // object.
                payload.put("id", idArray.get(0));
                payload.put("approvalTransitionId", state.getId());
                payload.put("moduleName", moduleName);
                payload.put("data", new JSONObject());
                listener.updateApprovalTransition(payload);
            } catch (JSONException e) {
                // Rethrown unchecked, so the click lambda needs no checked-exception handling and
                // the failure is not silently dropped.
                throw new IllegalStateException(e);
            }
        }
    }
}
