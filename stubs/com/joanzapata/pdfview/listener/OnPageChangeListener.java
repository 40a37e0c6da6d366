// Stand-in for the PDF viewer's OnPageChangeListener (com.joanzapata.pdfview), which no registry
// serves (see PDFView).
package com.joanzapata.pdfview.listener;

public interface OnPageChangeListener {
    /** page counts from 1. */
    void onPageChanged(int page, int pageCount);
}
