package app.context;

import android.content.Context;

import mvp.BaseView;

/**
 * a BaseView that provides a Context object
 */
public interface ContextProvider extends BaseView{
  /**
   * Implementations supply the Context their presenters work with.
   */
  Context getContext();
}
