/*
 * View contract for setting a NotificationManageCursor listener, loading and showing an ad, and
 * exposing its Context.
 */
package ui.contract;

import android.content.Context;

import mvp.BaseView;
import app.notification.NotificationManageCursor;

public interface AdView2 extends BaseView {

  void setAdListener(NotificationManageCursor listener);

  void loadAd();

  void showAd();

  Context getContext();
}
