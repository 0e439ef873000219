package com.cyvalix.mobile.cyvalix_ui.form.formEngine;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.cyvalix.mobile.cyvalixCore.model.EnumValue;
import com.cyvalix.mobile.cyvalix_ui.R;
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.observer.FormEngineObserver;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One field of the old form engine. It is built from the field's JSON (name, displayName, value,
 * required, disabled, default, values) and inflates its own layout in createView; subclasses bind
 * their views in mapData and write their value into the form JSON.
 */
public abstract class FormViewHolder implements View.OnClickListener {

    protected final long uniqueID;
    protected JSONObject data;
    protected Context context;
    protected View itemView;

    protected String fieldName = "";
    protected String labelName = "";
    protected String keyId = "";
    protected String contentValue = "";
    protected boolean isDefault;
    protected boolean isMandate;
    protected boolean disabled;
    protected List<EnumValue> enumValues = new ArrayList<>();
    /** Keys of the fields whose changes make the engine fetch form rules. */
    protected List<String> ruleFields = new ArrayList<>();

    protected long selectedSiteId = -1L;
    protected int enableColor = Color.BLACK;
    protected int disableColor = Color.GRAY;

    protected boolean errorFlag;
    protected String errorText;

    private FormEngineObserver<FormViewHolder> observer;

    public FormViewHolder(long uniqueID, JSONObject data) {
        this.uniqueID = uniqueID;
        readData(data);
    }

    private void readData(JSONObject data) {
        this.data = data;
        fieldName = data.optString("name", "");
        labelName = data.optString("displayName", fieldName);
        keyId = data.optString("id", String.valueOf(uniqueID));
        // A missing or null value is kept as "" so callers can test it with isEmpty().
        contentValue = data.isNull("value") ? "" : data.optString("value", "");
        isDefault = data.optBoolean("default", false);
        isMandate = data.optBoolean("required", false);
        disabled = data.optBoolean("disabled", false);
        JSONArray values = data.optJSONArray("values");
        enumValues = new ArrayList<>();
        if (values != null) {
            enumValues.addAll(Arrays.asList(new Gson().fromJson(values.toString(), EnumValue[].class)));
        }
    }

    /** Inflates the layout of this field under parent (not attached) and binds it. */
    public View createView(Context context, ViewGroup parent) throws JSONException {
        this.context = context;
        enableColor = ContextCompat.getColor(context, R.color.ui_text_primary);
        disableColor = ContextCompat.getColor(context, R.color.defaultFieldColor);
        itemView = LayoutInflater.from(context).inflate(getLayoutID(), parent, false);
        itemView.setOnClickListener(this);
        mapData();
        return itemView;
    }

    public View getItemView() {
        return itemView;
    }

    public Context getContext() {
        return context;
    }

    /** The activity this field's views live in, or null before createView. */
    public AppCompatActivity getActivity() {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof AppCompatActivity) {
                return (AppCompatActivity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getLabelName() {
        return labelName;
    }

    public String getKeyId() {
        return keyId;
    }

    public String getContentValue() {
        return contentValue;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setMandate(boolean mandate) {
        isMandate = mandate;
    }

    public void setSelectedSiteId(long siteId) {
        selectedSiteId = siteId;
    }

    public void setRuleFields(List<String> ruleFields) {
        this.ruleFields = ruleFields;
    }

    public void setObserver(FormEngineObserver<FormViewHolder> observer) {
        this.observer = observer;
    }

    /** Tells the engine that the user is working on this field. */
    public void notifyObserver(FormViewHolder holder) {
        if (observer != null) {
            observer.onChanged(holder);
        }
    }

    /** Runs an action that needs this field's activity, once the field is shown. */
    public void onInteraction(ActivityRunnable runnable) {
        if (getActivity() != null) {
            runnable.setActivity(getActivity());
            runnable.run();
        }
    }

    /** Shows the label followed by a red " *". */
    public void setMandatoryField(TextView label) {
        SpannableString text = new SpannableString(labelName + " *");
        text.setSpan(new ForegroundColorSpan(Color.RED), labelName.length(), text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        label.setText(text);
    }

    /** The spacing's dp values in pixels, as left, top, right, bottom. */
    public int[] getDP(Spacing spacing) {
        float density = context.getResources().getDisplayMetrics().density;
        return new int[]{
                Math.round(spacing.getLeft() * density),
                Math.round(spacing.getTop() * density),
                Math.round(spacing.getRight() * density),
                Math.round(spacing.getBottom() * density)
        };
    }

    public void setErrorFlag(boolean errorFlag) {
        this.errorFlag = errorFlag;
    }

    public boolean getErrorFlag() {
        return errorFlag;
    }

    public String getErrorText() {
        return errorText;
    }

    /** Keeps the message; subclasses also mark their input. */
    public void setError(String error) {
        errorText = error;
    }

    public void hideError() {
        errorText = null;
        errorFlag = false;
    }

    /** Replaces the field's JSON; subclasses rebind their views afterwards. */
    public void updateValue(JSONObject data) throws JSONException {
        readData(data);
    }

    protected int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public abstract int getLayoutID();

    public abstract void mapData() throws JSONException;

    public abstract void setSiteId(long siteId, boolean siteDefaultHandling);

    public abstract void setActionData(String value, int triggerType) throws JSONException;

    public abstract void setisMandate(boolean value);

    public abstract void setIntentData(Intent data);

    public abstract void setFilterRule(String value) throws JSONException;

    public abstract void enableItemView();

    public abstract void disableItemView();

    public abstract void setMargin(Spacing spacing);

    public abstract JSONObject getFormData(JSONObject jsonObject) throws JSONException;

    public abstract JSONObject getSubmitData(JSONObject jsonObject) throws JSONException;

    public abstract FormEngineObserver<?> getObservers();
}
