/*
 * Stands in for the platform PDF writer in tests. startPage hands out a Page over a bare Canvas,
 * finishPage records only that page's PageInfo, and writeTo turns the recorded sizes into a
 * minimal PDF. The page list is the only shared state, so a page that is started but never
 * finished is left out of the output.
 */
package com.jaltanex.nev.battery.test;

import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric has no PDF backend behind PdfDocument (its native document is never made, so every
 * call fails with "document is closed"). This test shadow keeps the finished pages and writes a
 * plain PDF with one page of each page's size; what is drawn on a page is not kept.
 */
@Implements(PdfDocument.class)
public class ShadowPdfDocument {
    /**
     * Pages are kept in finishing order; the page at index i becomes object 3 + i in the written
     * file.
     */
    private final List<PdfDocument.PageInfo> pages = new ArrayList<>();

    @Implementation
    protected void __constructor__() {
    }

    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo info) throws ReflectiveOperationException {
        // Page's constructor is not public, so it is reached by reflection; drawing goes to a
        // Canvas with no bitmap behind it.
        Constructor<PdfDocument.Page> c = PdfDocument.Page.class.getDeclaredConstructor(Canvas.class, PdfDocument.PageInfo.class);
        c.setAccessible(true);
        return c.newInstance(new Canvas(), info);
    }

    @Implementation
    protected void finishPage(PdfDocument.Page page) {
        pages.add(page.getInfo());
    }

    @Implementation
    protected void writeTo(OutputStream out) throws IOException {
        List<String> objects = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        // Objects 1 and 2 are the catalog and the page tree, so with two pages the kids list reads
        // "3 0 R 4 0 R ".
        for (int i = 0; i < pages.size(); i++) kids.append(3 + i).append(" 0 R ");
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages.size() + " >>");
        for (PdfDocument.PageInfo p : pages) {
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + p.getPageWidth() + " " + p.getPageHeight() + "] >>");
        }
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            // Each offset is taken before the object's header line, because the cross-reference
            // table points there. All text is ASCII, so the string length equals the byte count.
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = pdf.length();
        // The count is one more than the objects, because entry 0 is the free entry that starts
        // the table.
        pdf.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) pdf.append(String.format("%010d 00000 n \n", offset));
        pdf.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        out.write(pdf.toString().getBytes(StandardCharsets.US_ASCII));
    }

    @Implementation
    protected void close() {
    }
}
