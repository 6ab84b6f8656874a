/*
 * Prints a single bitmap through Android's print framework. The constructor keeps the title,
 * bitmap and activity context; onLayout builds a PrintedPdfDocument sized to the chosen attributes
 * and reports one photo page, and onWrite draws the bitmap scaled and centred on that page and
 * streams the PDF to the given descriptor. The document is state shared by the two callbacks, so
 * onWrite relies on an earlier onLayout, and after writing it is closed and cleared.
 */
package com.melrarix.logomaker.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.pdf.PrintedPdfDocument;

import java.io.FileOutputStream;
import java.io.IOException;

public class PrintDocument extends PrintDocumentAdapter {
    public Bitmap bitmap;
    Context context;
    private PrintedPdfDocument mDocument;
    public String title;
    public int type;

    public PrintDocument(Activity activity, String documentTitle, int printType, Bitmap bitmap) {
        this.title = documentTitle;
        this.type = printType;
        this.bitmap = bitmap;
        this.context = activity;
    }

    /**
     * Builds a fresh PDF for the new attributes on every layout pass, which onWrite then consumes.
     * The content is a photo, on one page. The second argument reports whether the
     * layout changed.
     */
    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes,
                         CancellationSignal cancellationSignal, LayoutResultCallback layoutResultCallback, Bundle bundle) {
        // A later pass replaces the document of an earlier one, which is closed first.
        if (this.mDocument != null) {
            this.mDocument.close();
        }
        this.mDocument = new PrintedPdfDocument(this.context, newAttributes);
        if (cancellationSignal.isCanceled()) {
            layoutResultCallback.onLayoutCancelled();
            return;
        }
        layoutResultCallback
                .onLayoutFinished(new PrintDocumentInfo.Builder(this.title).setContentType(PrintDocumentInfo.CONTENT_TYPE_PHOTO).setPageCount(1).build(),
                        !newAttributes.equals(oldAttributes));
    }

    @Override
    public void onWrite(PageRange[] pageRanges, ParcelFileDescriptor parcelFileDescriptor,
                        CancellationSignal cancellationSignal, WriteResultCallback writeResultCallback) {
        // Needs the document created by onLayout; the page index is 0 because layout reported a
        // count of one.
        PdfDocument.Page page = this.mDocument.startPage(0);
        Rect rect = new Rect(0, 0, this.bitmap.getWidth(), this.bitmap.getHeight());
        Canvas canvas = page.getCanvas();
        float width = canvas.getWidth();
        float height = canvas.getHeight();
        // scale the bitmap to fit the page and center it
        float scale = Math.min(width / rect.width(), height / rect.height());
        // Centres the scaled size on the page; in that example left = 306 - 306 = 0 and top = 396
        // - 153 = 243.
        RectF rectF = new RectF((width / 2.0f) - ((rect.width() * scale) / 2.0f),
                (height / 2.0f) - ((rect.height() * scale) / 2.0f), (width / 2.0f) + ((rect.width() * scale) / 2.0f),
                (height / 2.0f) + ((rect.height() * scale) / 2.0f));
        canvas.drawBitmap(this.bitmap, rect, rectF, null);
        this.mDocument.finishPage(page);
        try {
            this.mDocument.writeTo(new FileOutputStream(parcelFileDescriptor.getFileDescriptor()));
        } catch (IOException e) {
            writeResultCallback.onWriteFailed(e.toString());
            return;
        } finally {
            // Runs on success and on failure alike, so each write leaves no document and another
            // onLayout must come before the next write.
            this.mDocument.close();
            this.mDocument = null;
        }
        // The requested page ranges are not consulted; the single page is reported as all pages
        // written.
        writeResultCallback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
    }
}
