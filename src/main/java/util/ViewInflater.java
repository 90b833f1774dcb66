/*
 * Shortcuts for inflating a layout with the context of a parent view group, and for starting a
 * StringBuilder from text.
 */
package util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates list item and page layouts with the context of the view group they go into.
 */
public final class ViewInflater {

    public static View inflate(ViewGroup parent, int layoutRes, ViewGroup root, boolean attachToRoot) {
        // root and attachToRoot go straight to LayoutInflater. parent only supplies the context,
        // so it may differ from root.
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, root, attachToRoot);
    }

    /**
     * A builder that starts with the given text, for callers that append more to it.
     */
    public static StringBuilder createBuilder(String text) {
        return new StringBuilder(text);
    }
}
