/*
 * Clickable span for dialog text that forwards clicks to the owning ProgressDialogFragment's link
 * listener and takes its color from the fragment's theme.
 */
package com.welvelix.common.ui.dialog;

import app.widgets.AttrResolver;

import android.content.Context;
import android.text.Selection;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import fileexplorer.filemanager.ds.R;

/**
 * To show clickable links in dialog texts.
 */
public final class DialogLinkSpan extends ClickableSpan {

    public final SpannableString text;
    @NonNull
    public final ProgressDialogFragment fragment;

    public DialogLinkSpan(@NonNull ProgressDialogFragment fragment, SpannableString text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // The listener is read at click time, so one set after the span was built still receives
        // clicks. With none set, a click only resets the selection.
        ProgressDialogFragment.LinkListener linkListener = fragment.linkListener;
        if (linkListener != null) {
            String linkButtonTag = fragment.parameter.linkButtonTag;
            linkListener.onLinkClick();
        }
        // Collapsing the selection to position 0 clears the highlight a click can leave on the
        // spannable.
        Selection.setSelection(text, 0);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        Context context = fragment.getContext();
        // A detached fragment has no context, so the paint keeps what the superclass set: the link
        // color with an underline.
        if (context == null) {
            return;
        }
        // Uses the theme's colorThSecondary when it resolves, else th_clickable_span.
        ds.setColor(ContextCompat.getColor(context, AttrResolver.resolveAttribute(
            R.attr.colorThSecondary, context, R.color.th_clickable_span)));
    }
}
