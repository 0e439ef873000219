/*
 * Hilt component method that fills the injected fields of an OcrFormBottomSheet.
 */
package com.cyvalix.mobile.cyvalixPortal.ocr;

public interface OcrFormBottomSheet_GeneratedInjector {
  void injectOcrFormBottomSheet(OcrFormBottomSheet ocrFormBottomSheet);
}
