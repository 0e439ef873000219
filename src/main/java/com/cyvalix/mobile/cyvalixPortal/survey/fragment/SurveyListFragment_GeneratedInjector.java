package com.cyvalix.mobile.cyvalixPortal.survey.fragment;

/**
 * The component implements this to fill the fragment's injected members.
 */
public interface SurveyListFragment_GeneratedInjector {
  void injectSurveyListFragment(SurveyListFragment surveyListFragment);
}
