/*
 * DAO bound to the shared notification_clean database, with no queries of its own.
 */
package app.notification;

import android.content.Context;

import db.BaseDao;

public final class TelsaRaDao extends BaseDao {

    public TelsaRaDao(Context context) {
        super(context, TelsaRaDatabase.getInstance(context));
    }
}
