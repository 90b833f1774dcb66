/*
 * Mutable pair of x and y scale factors in public fields; toString joins them with "x", so new
 * ScaleFactor() prints 1.0x1.0.
 */
package elneVik;

/**
 * 缩放因子类
 * <p>
 * 用于表示X轴和Y轴的缩放比例，默认值为1x1
 */
public final class ScaleFactor {
  /**
   * X轴缩放比例
   */
  public float scaleX;
  /**
   * Y轴缩放比例
   */
  public float scaleY;

  /**
   * 构造函数
   */
  public ScaleFactor(float scaleX, float scaleY) {
    this.scaleX = scaleX;
    this.scaleY = scaleY;
  }

  @Override
  public String toString() {
    return scaleX + "x" + scaleY;
  }

  /**
   * 构造函数，设置默认缩放比例为1x1
   */
  public ScaleFactor() {
    this(1.0f, 1.0f);
  }
}
