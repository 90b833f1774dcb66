// Stands in for androidx.constraintlayout.widget.ConstraintAttribute of ConstraintLayout 2 (the
// ConstraintLayout 1.1.3 that aapt packages here has none): a custom attribute that a motion key
// carries by name. No member of it is used.
package androidx.constraintlayout.widget;

public class ConstraintAttribute {
}
