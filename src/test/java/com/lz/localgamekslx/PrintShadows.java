package com.lz.localgamekslx;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import android.os.Looper;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

/**
 * The device's part in printing, which Robolectric lacks: Android's native PDF writer (here a plain
 * PDF with one page object per finished page, at its size) and the system print service (here a
 * list of the documents handed to it).
 */
public class PrintShadows {
    /** Adapters handed to the print service, newest last. */
    public static final List<PrintDocumentAdapter> sPrinted = new ArrayList<>();
    /** Set when a page is drawn away from the main thread, where the app's views live. */
    public static volatile boolean sDrawnOffMainThread;

    @Implements(PdfDocument.class)
    public static class ShadowPdfDocument {
        private final List<PdfDocument.PageInfo> mPages = new ArrayList<>();

        @Implementation
        protected PdfDocument.Page startPage(PdfDocument.PageInfo info) {
            if (Looper.myLooper() != Looper.getMainLooper()) sDrawnOffMainThread = true;
            Bitmap bitmap = Bitmap.createBitmap(info.getPageWidth(), info.getPageHeight(), Bitmap.Config.ARGB_8888);
            return ReflectionHelpers.callConstructor(PdfDocument.Page.class,
                    from(Canvas.class, new Canvas(bitmap)), from(PdfDocument.PageInfo.class, info));
        }

        @Implementation
        protected void finishPage(PdfDocument.Page page) {
            mPages.add(page.getInfo());
        }

        @Implementation
        protected void writeTo(OutputStream out) throws IOException {
            StringBuilder pdf = new StringBuilder("%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n");
            StringBuilder kids = new StringBuilder();
            for (int i = 0; i < mPages.size(); i++) {
                PdfDocument.PageInfo info = mPages.get(i);
                kids.append(3 + i).append(" 0 R ");
                pdf.append(3 + i).append(" 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 ")
                        .append(info.getPageWidth()).append(' ').append(info.getPageHeight()).append("] >> endobj\n");
            }
            pdf.append("2 0 obj << /Type /Pages /Kids [").append(kids).append("] /Count ").append(mPages.size())
                    .append(" >> endobj\ntrailer << /Root 1 0 R >>\n%%EOF\n");
            out.write(pdf.toString().getBytes(StandardCharsets.US_ASCII));
            out.flush();
        }
    }

    @Implements(PrintManager.class)
    public static class ShadowPrintManager {
        @Implementation
        protected PrintJob print(String jobName, PrintDocumentAdapter adapter, PrintAttributes attributes) {
            synchronized (sPrinted) {
                sPrinted.add(adapter);
            }
            return null;
        }
    }
}
