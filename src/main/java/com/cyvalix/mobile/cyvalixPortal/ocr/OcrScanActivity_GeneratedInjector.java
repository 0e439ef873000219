/*
 * Hilt component method that fills the injected fields of an OcrScanActivity.
 */
package com.cyvalix.mobile.cyvalixPortal.ocr;

public interface OcrScanActivity_GeneratedInjector {
  void injectOcrScanActivity(OcrScanActivity ocrScanActivity);
}
