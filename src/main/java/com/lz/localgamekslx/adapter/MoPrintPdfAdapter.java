/*
 * Hands an already written PDF file to the Android print framework. onLayout reports a document
 * named kslx_print.pdf without a page count, and onWrite copies the file's bytes unchanged into
 * the destination descriptor. The file at the stored path must still exist when the print service
 * calls onWrite.
 */
package com.lz.localgamekslx.adapter;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 把已经生成的 PDF 文件交给打印服务
 */
public class MoPrintPdfAdapter extends PrintDocumentAdapter {
    private final String mPdfPath;

    public MoPrintPdfAdapter(String pdfPath) {
        mPdfPath = pdfPath;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal,
                         LayoutResultCallback callback, Bundle extras) {
        // A cancelled layout must be reported through onLayoutCancelled, and no info is built.
        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
            return;
        }
        PrintDocumentInfo info = new PrintDocumentInfo.Builder("kslx_print.pdf")
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                .build();
        // true marks the layout as changed, so the framework requests a fresh write after each
        // layout.
        callback.onLayoutFinished(info, true);
    }

    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal,
                        WriteResultCallback callback) {
        // try-with-resources closes both streams even when reading or writing throws.
        try (InputStream input = new FileInputStream(mPdfPath);
             OutputStream output = new FileOutputStream(destination.getFileDescriptor())) {
            byte[] buf = new byte[8192];
            int len;
            // read returns -1 at end of file, which ends the loop.
            while ((len = input.read(buf)) > 0) {
                output.write(buf, 0, len);
            }
            // ALL_PAGES is reported whatever page range was asked for, because the whole file is
            // copied.
            callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
        } catch (IOException e) {
            // The exception message goes to the framework as the failure reason.
            callback.onWriteFailed(e.getMessage());
        }
    }
}
