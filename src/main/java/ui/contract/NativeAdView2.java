/*
 * View contract that shows or clears a list of AdItem entries and exposes its Context.
 */
package ui.contract;

import android.content.Context;

import java.util.List;

import model.AdItem;
import mvp.BaseView;

public interface NativeAdView2 extends BaseView {

  void showItems(List<AdItem> items);

  void clearItems();

  Context getContext();
}
