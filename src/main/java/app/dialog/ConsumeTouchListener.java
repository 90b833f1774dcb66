/*
 * Touch listener whose result is fixed by the type given at construction. Type 0 returns true,
 * consuming every touch so the view does no further touch handling. Any other type returns false,
 * letting touches pass through.
 */
package app.dialog;

import android.view.MotionEvent;
import android.view.View;

import app.core.Logger2;

import clean.lib.main.ui.activity.InitEngineActivity;

public final class ConsumeTouchListener implements View.OnTouchListener {
    public final int type;

    public ConsumeTouchListener(int type){
        this.type = type;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.type){
            case 0:{
                Logger2 ddlog = InitEngineActivity.LOG;
                return true;
            }

            default:{
                Logger2 ddlog = InitEngineActivity.LOG;
                return false;
            }
        }
    }
}
