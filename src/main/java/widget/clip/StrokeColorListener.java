/*
 * Lets an object accept a new stroke color given as an int.
 */
package widget.clip;

public interface StrokeColorListener {
    void setStrokeColor(int color);
}
