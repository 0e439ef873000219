/*
 * Keeps a JSON array of page entries, a total page count and a current page numbered from 1. The
 * previous and next buttons call goToPage, which checks the target against the array, updates the
 * count text, shows the entry's name and reports the entry's id to the listener; the host then
 * loads that page and calls init with it. The "page x of y" text is redrawn whenever the current
 * page or the total changes. One text view holds both the no-pages message and the no-questions
 * message.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixQA;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvalix.mobile.cyvalixCore.Constants;
import com.cyvalix.mobile.cyvalixCore.model.QuestionPage;
import com.cyvalix.mobile.cyvalixPortal.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

/**
 * Question pages of an inspection (template or response): the current page's name and
 * description, "page n of m", and previous/next buttons that ask the listener to load another
 * page. Pages are numbered from 1.
 */
public class CyvalixQAPageView extends LinearLayout {

    /**
     * Set by goToPage from the array entry and by init from the loaded page.
     */
    public TextView pageName;
    private final TextView pageCountTv;
    private final TextView descriptionTv;
    private final TextView emptyTv;
    private final ProgressBar progress;
    private final LinearLayout navigation;
    /**
     * Empty until setQaPages is called, so the buttons do nothing; each entry needs "name" and
     * "id".
     */
    private JsonArray qaPages = new JsonArray();
    /**
     * Used only for the count text; the bounds in goToPage use qaPages.size(), so the two can
     * disagree.
     */
    private int totalPages = 0;
    /**
     * Is 0 until a page is set, so the count reads "page 0 of n" at first.
     */
    private int currentPage = 0;
    private Constants.QAPageTypeEnum pageType = Constants.QAPageTypeEnum.QA_TEMPLATE;
    private CyvalixQAPageListener listener;

    public CyvalixQAPageView(Context context) {
        this(context, null);
    }

    public CyvalixQAPageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CyvalixQAPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        pageName = new TextView(context);
        pageName.setTypeface(Typeface.DEFAULT_BOLD);
        addView(pageName);
        pageCountTv = new TextView(context);
        addView(pageCountTv);
        descriptionTv = new TextView(context);
        addView(descriptionTv);
        emptyTv = new TextView(context);
        emptyTv.setVisibility(GONE);
        addView(emptyTv);
        progress = new ProgressBar(context);
        progress.setVisibility(GONE);
        addView(progress);
        navigation = new LinearLayout(context);
        navigation.setVisibility(GONE);
        Button previous = new Button(context);
        previous.setText(R.string.portal2_previous);
        // From page 1 this asks for page 0, which goToPage rejects.
        previous.setOnClickListener(v -> goToPage(currentPage - 1));
        Button next = new Button(context);
        next.setText(R.string.portal2_next);
        next.setOnClickListener(v -> goToPage(currentPage + 1));
        navigation.addView(previous);
        navigation.addView(next);
        addView(navigation);
    }

    private void goToPage(int page) {
        // For example, with 3 entries, next from page 3 asks for 4 and nothing happens.
        if (page < 1 || page > qaPages.size()) return;
        setCurrentPage(page);
        // Converts the page number to an array index, e.g. page 2 is element 1.
        JsonElement element = qaPages.get(page - 1);
        pageName.setText(element.getAsJsonObject().get("name").getAsString());
        // Without a listener, the page changes only on screen and nothing is loaded.
        if (listener != null) listener.updateQAPageNumber(element.getAsJsonObject().get("id").getAsLong());
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
        bindPageCount();
    }

    public void setQaPages(JsonArray qaPages) {
        this.qaPages = qaPages;
    }

    public void setListener(CyvalixQAPageListener listener) {
        this.listener = listener;
    }

    public void showNavigation() {
        navigation.setVisibility(VISIBLE);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
        bindPageCount();
    }

    private void bindPageCount() {
        // Passes currentPage and totalPages as the format arguments of the string, in that order.
        pageCountTv.setText(getResources().getString(R.string.portal2_page_of, currentPage, totalPages));
    }

    public Constants.QAPageTypeEnum getPageType() {
        return pageType;
    }

    public void setPageType(Constants.QAPageTypeEnum pageType) {
        this.pageType = pageType;
    }

    /** Shows a loaded page. */
    public void init(QuestionPage page) {
        // Clears a no-questions message left from an earlier page and shows the description again.
        setNoQuestions(false);
        // A page without a name keeps the name that goToPage set.
        if (page.getName() != null) pageName.setText(page.getName());
        descriptionTv.setText(page.getDescription() != null ? page.getDescription() : "");
    }

    public void setNoPages(boolean noPages) {
        // Shares emptyTv with setNoQuestions; the last call decides, so setNoPages(false) also
        // hides a shown no-questions message.
        emptyTv.setText(R.string.portal2_no_pages);
        emptyTv.setVisibility(noPages ? VISIBLE : GONE);
    }

    public void setNoQuestions(boolean noQuestions) {
        emptyTv.setText(R.string.portal2_no_questions);
        emptyTv.setVisibility(noQuestions ? VISIBLE : GONE);
        // The description is hidden only while the no-questions message shows.
        descriptionTv.setVisibility(noQuestions ? GONE : VISIBLE);
    }

    public void showProgressIndication() {
        progress.setVisibility(VISIBLE);
    }

    public void hideProgressIndication() {
        progress.setVisibility(GONE);
    }
}
