/*
 * Marker interface with no members, implemented by PdfViewHolder.
 */
package pdf;

public interface PdfHolder
{
}
