/*
 * A listener interface with one callback for a new record and one for a failed update.
 */
package registration.token;

import registration.model.Record;

/** Hears each change of the registration record, or the error that ended an update; true when handled. */
public interface DlnaPlayer {
    boolean handleRecord(Record record);

    boolean handleError(Exception e);
}
