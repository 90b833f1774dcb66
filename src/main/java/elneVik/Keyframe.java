/*
 * Holds one animation keyframe tied to a LottieComposition: start and end values, the frame range
 * they span, and either one interpolator or separate x and y interpolators. getLinearStartProgress
 * and getLinearEndProgress turn that frame range into fractions of the composition's frame range,
 * computing each once and caching it behind the Float.MIN_VALUE marker; the end fraction builds on
 * the start fraction. A keyframe with no interpolator at all is a hold.
 */
package elneVik;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieComposition;

/**
 * 动画关键帧类
 *
 * 保存关键帧的起始值、结束值、起止帧以及插值器。
 *
 * @param <T> 关键帧存储的值类型
 */
public class Keyframe<T> {
  /** 关键帧起始帧 */
  public final float startProgress;
  /** 关键帧结束帧，可为null */
  @Nullable
  public Float endProgress;

  /**
   * 起始属性值
   * 表示关键帧起始时刻的属性值，可为null
   */
  @Nullable
  public final T startValue;

  /**
   * 结束属性值
   * 表示关键帧结束时刻的属性值，可为null
   */
  @Nullable
  public T endValue;

  /**
   * 关键帧插值器
   * 用于定义从起始值到结束值的过渡方式，可为null
   */
  @Nullable
  public final Interpolator interpolator;

  /**
   * X 轴插值器，可为 null
   */
  @Nullable
  public final Interpolator xInterpolator;

  /**
   * Y 轴插值器，可为 null
   */
  @Nullable
  public final Interpolator yInterpolator;

  /**
   * 动画合成对象，提供起止帧，可为null
   */
  @Nullable
  public final LottieComposition composition;

  // 初始为未设置时的标记值
  public float startValueFloat = -3987645.8f;
  public float endValueFloat = -3987645.8f;
  public int startFrame = 784923401;
  public int endFrame = 784923401;
  // Float.MIN_VALUE 表示尚未计算
  public float linearStartProgress = Float.MIN_VALUE;
  public float linearEndProgress = Float.MIN_VALUE;
  public PointF controlPoint1 = null;
  public PointF controlPoint2 = null;

  /**
   * 使用单个插值器的构造方法
   */
  public Keyframe(LottieComposition composition, @Nullable T startValue, @Nullable T endValue, @Nullable Interpolator interpolator, float startFrame, @Nullable Float endFrame) {
    this.composition = composition;
    this.startValue = startValue;
    this.endValue = endValue;
    this.interpolator = interpolator;
    xInterpolator = null;
    yInterpolator = null;
    startProgress = startFrame;
    endProgress = endFrame;
  }

  /**
   * Maps startProgress onto the composition's range: with composition frames 0 to 60 and
   * startProgress 15, the result is 15 / 60 = 0.25. Without a composition it is 0.
   */
  public final float getLinearStartProgress() {
    if (composition == null) {
      return 0f;
    }
    if (linearStartProgress == Float.MIN_VALUE) {
      linearStartProgress = (startProgress - composition.getStartFrame()) / (composition.getEndFrame() - composition.getStartFrame());
    }
    return linearStartProgress;
  }

  /**
   * 获取结束进度，未设置结束帧时为1。
   */
  public final float getLinearEndProgress() {
    if (composition == null) {
      return 1f;
    }
    if (this.linearEndProgress == Float.MIN_VALUE) {
      // A null end frame means the keyframe lasts to the end of the composition.
      if (endProgress == null) {
        linearEndProgress = 1f;
      } else {
        float startProgress = getLinearStartProgress();
        // Adds the span as a fraction to the start fraction: frames 0 to 60, start 15, end 45
        // gives 0.25 + 30 / 60 = 0.75.
        float endToStartProgressDelta = (endProgress - this.startProgress) / (composition.getEndFrame() - composition.getStartFrame());
        linearEndProgress = startProgress + endToStartProgressDelta;
      }
    }
    return linearEndProgress;
  }

  /**
   * 判断是否需要执行插值计算
   * <p>
   * 未配置任何插值器（所有类型均为null）时返回true
   *
   * @return 是否直接保持当前帧值而不进行插值
   */
  public final boolean isHold() {
    // Keyframes from the single-value constructor always hold, since it sets all three
    // interpolators to null.
    if (interpolator == null && xInterpolator == null && yInterpolator == null) {
      return true;
    }
    return false;
  }

  @Override
  public String toString() {
    // The startFrame and endFrame labels print startProgress and endProgress, not the int fields
    // of those names.
    return "Keyframe{" + "startValue=" + startValue + ", endValue=" + endValue + ", startFrame=" + startProgress + ", endFrame=" + endProgress + ", interpolator=" + interpolator + '}';
  }

  /**
   * Values arrive as Object and are cast unchecked to T; endProgress stays null, so
   * getLinearEndProgress returns 1 unless endProgress is assigned later.
   */
  public Keyframe(LottieComposition composition, @Nullable Object startValue, @Nullable Object endValue, @Nullable Interpolator xInterpolator, @Nullable Interpolator yInterpolator, float startFrame) {
    this.composition = composition;
    this.startValue = (T)startValue;
    this.endValue = (T)endValue;
    interpolator = null;
    this.xInterpolator = xInterpolator;
    this.yInterpolator = yInterpolator;
    startProgress = startFrame;
    endProgress = null;
  }

  /**
   * Takes PointF values and all three interpolators; if any one is non-null the keyframe is not a
   * hold.
   */
  public Keyframe(LottieComposition composition, @Nullable PointF startValue, @Nullable PointF endValue, @Nullable Interpolator interpolator, @Nullable Interpolator xInterpolator, @Nullable Interpolator yInterpolator, float startFrame, @Nullable Float endFrame) {
    this.composition = composition;
    this.startValue = (T)startValue;
    this.endValue = (T)endValue;
    this.interpolator = interpolator;
    this.xInterpolator = xInterpolator;
    this.yInterpolator = yInterpolator;
    this.startProgress = startFrame;
    this.endProgress = endFrame;
  }

  /**
   * Static keyframe: one value at both ends, no composition, so the progress getters return 0 and
   * 1, and no interpolators, so isHold is true.
   */
  public Keyframe(T value) {
    this.composition = null;
    this.startValue = value;
    this.endValue = value;
    this.interpolator = null;
    this.xInterpolator = null;
    this.yInterpolator = null;
    // Float.MIN_VALUE to Float.MAX_VALUE is the widest positive range a float allows, so any
    // positive frame falls inside it.
    this.startProgress = Float.MIN_VALUE;
    this.endProgress = Float.MAX_VALUE;
  }
}
