/*
 * Implements the PdfHolder marker by carrying one public PDFView field.
 */
package pdf;

import com.github.barteksc.pdfviewer.PDFView;

final public class PdfViewHolder implements PdfHolder
{
    public PDFView pdfView;
}
