// Stand-in for the PDF viewer com.joanzapata.pdfview.PDFView, which no registry serves and which
// renders through native code: it reads the page count of the given PDF and reports page changes,
// and draws no pages.
package com.joanzapata.pdfview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.joanzapata.pdfview.listener.OnPageChangeListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.InflaterInputStream;

public class PDFView extends View {

    /** A page object, not the page tree ("/Type /Pages"). */
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final Pattern STREAM = Pattern.compile("stream\r?\n");

    private OnPageChangeListener mOnPageChangeListener;
    private int mPageCount;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** page counts from 1. */
    public void jumpTo(int page) {
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageChanged(page, mPageCount);
        }
    }

    private void load(File file, OnPageChangeListener listener) {
        byte[] bytes;
        try {
            bytes = Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            // Like the real viewer, a file it cannot open shows and reports nothing.
            return;
        }
        mPageCount = countPages(bytes);
        mOnPageChangeListener = listener;
        jumpTo(1);
    }

    /** Page objects may sit in compressed object streams (PDF 1.5), so deflated streams are read too. */
    private static int countPages(byte[] bytes) {
        String raw = new String(bytes, StandardCharsets.ISO_8859_1);
        StringBuilder text = new StringBuilder(raw);
        Matcher stream = STREAM.matcher(raw);
        while (stream.find()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = new InflaterInputStream(
                    new ByteArrayInputStream(bytes, stream.end(), bytes.length - stream.end()))) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                // Not deflated, or cut short: what was read is kept.
            }
            text.append(new String(out.toByteArray(), StandardCharsets.ISO_8859_1));
        }
        int count = 0;
        Matcher page = PAGE.matcher(text);
        while (page.find()) {
            count++;
        }
        return count;
    }

    public class Configurator {

        private final File mFile;
        private OnPageChangeListener mOnPageChangeListener;

        private Configurator(File file) {
            mFile = file;
        }

        /** No pages are drawn, so there is nothing to swipe. */
        public Configurator enableSwipe(boolean enableSwipe) {
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            mOnPageChangeListener = onPageChangeListener;
            return this;
        }

        public void load() {
            PDFView.this.load(mFile, mOnPageChangeListener);
        }
    }
}
