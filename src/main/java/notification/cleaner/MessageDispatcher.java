/*
 * Routes Handler messages to a target chosen by an integer code fixed at construction. Code 0
 * treats the target as TelsaRaService and acts on message.what sent from its worker thread: it
 * cancels the StatusBarNotification carried in message.obj, rebuilds the foreground summary
 * notification, or does both. Codes 1 and 2, and any other value, hand the message to static
 * helpers on ListenerSet, ConcatenatingMediaSource and PlayerNotificationManager and return
 * whatever they return.
 */
package notification.cleaner;

import android.os.Handler;
import android.os.Message;
import android.service.notification.StatusBarNotification;

import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.exoplayer.source.ConcatenatingMediaSource;
import io.bidmachine.media3.ui.PlayerNotificationManager;

import app.core.Logger2;

    public final class MessageDispatcher implements Handler.Callback {
        public final int code;
        public final Object target;

        @Override // android.os.Handler.Callback
        public final boolean handleMessage(Message message) {
            // code and target are read once here, and the cast in each case throws
            // ClassCastException if the target's type does not match the code it was built with.
            int dispatchCode = this.code;
            Object obj = this.target;
            switch (dispatchCode) {
                case 0:
                    TelsaRaService telsaRaService = (TelsaRaService) obj;
                    int what = message.what;
                    Logger2 LOG = TelsaRaService.LOG;
                    // what 0 (cancel) and 1 (posted) require message.obj to be a
                    // StatusBarNotification; 2 and 3 carry no object and only rebuild the view. An
                    // unrecognised what does nothing but still reaches the break.
                    if (what != 0) {
                        if (what != 1) {
                            if (what != 2) {
                                if (what == 3) {
                                    LOG.debug("Ui Thread received NOTIFICATION_RELOAD");
                                    telsaRaService.updateForegroundNotification();
                                    break;
                                }
                            } else {
                                LOG.debug("Ui Thread received NOTIFICATION_REFRESH");
                                telsaRaService.updateForegroundNotification();
                                break;
                            }
                        } else {
                            LOG.debug("Ui Thread received NOTIFICATION_POSTED");
                            telsaRaService.cancelJunkNotification((StatusBarNotification) message.obj);
                            telsaRaService.updateForegroundNotification();
                            break;
                        }
                    } else {
                        LOG.debug("Ui Thread received NOTIFICATION_CANCELED");
                        telsaRaService.cancelJunkNotification((StatusBarNotification) message.obj);
                        break;
                    }
                    break;
                case 1:
                    return ListenerSet.nvJULBLc((ListenerSet) obj, message);
                case 2:
                    return ConcatenatingMediaSource.PmWuSOdO((ConcatenatingMediaSource) obj, message);
                default:
                    return PlayerNotificationManager.nvJULBLc((PlayerNotificationManager) obj, message);
            }
            // For code 0 the message is reported handled whatever its what value was.
            return true;
        }

        public MessageDispatcher(Object target, int code) {
            this.code = code;
            this.target = target;
        }
    }
