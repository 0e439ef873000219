package com.cyvalix.mobile.cyvalixPortal.survey.activity;

/**
 * The component implements this to fill the activity's injected members.
 */
public interface SurveyListActivity_GeneratedInjector {
  void injectSurveyListActivity(SurveyListActivity surveyListActivity);
}
