package elneVik;

/**
 * 动画帧信息数据类
 *
 * 存储帧相关的数值及当前帧的起始/结束属性值
 *
 * @param <T> 属性值的类型
 */
public final class AnimationFrameValues<T> {
  public float progress;

  /**
   * ValueCallback2.getValue puts the start frame in left, the end frame in top, and the two
   * progress values in right and bottom.
   */
  public float left;
  public float top;
  public float right;
  public float bottom;

  /** 当前帧的起始属性值 */
  public T startValue;
  /** 当前帧的结束属性值 */
  public T endValue;
}
