/*
 * Forwards a click to d0.PmWuSOdO when kind is 0 and to x4.whhQzVhJ otherwise, passing the clicked
 * view together with the target captured at construction.
 */
package com.applovin.impl;

import android.view.View;

public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        Object target = this.target;
        switch (i) {
            case 0:
                d0.PmWuSOdO((d0) target, view);
                return;
            default:
                x4.whhQzVhJ((x4) target, view);
                return;
        }
    }
}
