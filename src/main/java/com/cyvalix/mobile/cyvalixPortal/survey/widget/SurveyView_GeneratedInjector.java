package com.cyvalix.mobile.cyvalixPortal.survey.widget;

/**
 * The component implements this to fill the view's injected members.
 */
public interface SurveyView_GeneratedInjector {
  void injectSurveyView(SurveyView surveyView);
}
