package com.lz.localgamekslx.interfac;

/**
 * Result of writing the worksheet PDF.
 */
public interface ICreatePdfStatus {
    void onCreateSuccess(String pdfPath);

    void onCreateFailed();
}
