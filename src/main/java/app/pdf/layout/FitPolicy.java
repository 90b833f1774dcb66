/*
 * Constants only; adding new ones at the end keeps the existing ordinals.
 */
package app.pdf.layout;

/**
 * How PdfPageSize fits pages into the available size; PdfPageSize reads the ordinal, so the order
 * is WIDTH (0), HEIGHT (1), BOTH (2).
 */
public enum FitPolicy {
    WIDTH, HEIGHT, BOTH
}
