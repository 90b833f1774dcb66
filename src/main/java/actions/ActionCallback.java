/*
 * A consumer whose behavior is fixed at construction by kind, with target cast to the type that
 * kind needs. Only kind 27 is handled: it builds a TaskDispatcher over the target as a
 * BaseAudioPlayerService and runs it at once on the calling thread. The token itself is ignored.
 */
package actions;

import io.reactivex.functions.Consumer;

import app.callbacks2.TaskDispatcher;

import audio.BaseAudioPlayerService;

/**
 * A consumer of event tokens chosen by {@link #kind}. Kind 27: a (throttled) change of the audio
 * player redraws the player notification's views and posts the notification again; it runs on the
 * timer's worker thread, where the artwork may be loaded.
 */
public final class ActionCallback implements Consumer<Object> {
    public final Object target;
    public final int kind;

    public ActionCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object token) {
        switch (kind) {
            case 27:
                new TaskDispatcher((BaseAudioPlayerService) target, 20).run();
                break;
            default:
                // Any other kind throws on the first event, so a wrong kind fails loudly instead
                // of doing nothing.
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }
}
