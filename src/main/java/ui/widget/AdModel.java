package ui.widget;

/** What an ad placeholder shows: the label of its call-to-action button. */
public class AdModel {
    /** The call-to-action label; empty shows the presenter's own default. */
    public String ctaText;
}
