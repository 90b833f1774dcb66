package app.actions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import clean.lib.similarphoto.ui.activity.AlvaVelMainActivity;

import taskresult.ItemHandler;
import taskresult.TaskResultCardController;

/**
 * Card action of the task result page: kind picks the feature the card opens.
 */
public final class CardActionHandler implements ItemHandler {
    public final Object target;
    public final int kind;

    public CardActionHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 3: {
                // The similar photos card opens the similar-photo cleaner.
                Context context = ((TaskResultCardController) this.target).context;
                Intent intent = new Intent(context, AlvaVelMainActivity.class);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return;
            }
            default:
                throw new IllegalArgumentException("Unknown kind " + this.kind);
        }
    }
}
