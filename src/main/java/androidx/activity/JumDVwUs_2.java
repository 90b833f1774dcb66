package androidx.activity;

import android.graphics.Rect;
import android.view.View;

import visibility.VisibilityCallback;

/**
 * 布局变化监听器
 * 
 * 监听视图布局变化事件，当视图的边界（左、上、右、下）发生变化时，
 * 计算视图的全局可见区域并通知回调。
 */
public final class JumDVwUs_2 implements View.OnLayoutChangeListener {
  /**
   * 可见区域变化回调
   */
  public final VisibilityCallback hrDDUKao;

  /**
   * 构造函数
   * 
   * @param visibilityListener 可见区域变化回调
   */
  public JumDVwUs_2(VisibilityCallback visibilityListener) {
    this.hrDDUKao = visibilityListener;
  }

  /**
   * 视图布局变化回调
   * 
   * @param v 布局发生变化的视图
   * @param left 新的左边界坐标
   * @param t 新的上边界坐标
   * @param r 新的右边界坐标
   * @param b 新的下边界坐标
   * @param oldLeft 原来的左边界坐标
   * @param oldT 原来的上边界坐标
   * @param oldR 原来的右边界坐标
   * @param oldB 原来的下边界坐标
   */
  @Override
  public final void onLayoutChange(View v, int left, int t, int r, int b, int oldLeft, int oldT, int oldR, int oldB) {
    // 检查边界坐标是否发生变化
    if (left != oldLeft || r != oldR || t != oldT || b != oldB) {
      // 计算视图的全局可见区域
      Rect visibleRect = new Rect();
      // The boolean result is ignored, so a view that is fully clipped still notifies the
      // callback. A new Rect each time lets the callback keep it.
      v.getGlobalVisibleRect(visibleRect);
      // 通知回调可见区域变化
      this.hrDDUKao.onVisibilityChanged(visibleRect);
    }
  }
}
