/*
 * Supplies an animated property's value for a frame: getValue copies its arguments into one reused
 * AnimationFrameValues and passes it to getValueFromFrame. Here getValueFromFrame ignores the
 * frame and returns the constructor's value, or null for the no-argument constructor; subclasses
 * can override it.
 */
package elneVik;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import lottie.LottieValue;

/**
 * 值回调，默认返回构造时给定的值
 */
public class ValueCallback2<T> {

  @Nullable
  public final T defaultValue;

  /**
   * Shared by every getValue call, so its contents are replaced on the next call.
   */
  public final AnimationFrameValues<T> reusableFrame = new AnimationFrameValues<>();


  public ValueCallback2() {
    this.defaultValue = null;
  }

  public ValueCallback2(@Nullable LottieValue value) {
    this.defaultValue = (T) value;
  }


  @Nullable
  @RestrictTo(value = RestrictTo.Scope.LIBRARY)
  public final T getValue(float startFrame, float endFrame, T startValue, T endValue, float progress, float progress2, float progress3) {
    // Arguments map to fields by position, not name: the two frames go into left and top, the next
    // two progress values into right and bottom, and only the last into progress.
    reusableFrame.left = startFrame;
    reusableFrame.top = endFrame;
    reusableFrame.startValue = startValue;
    reusableFrame.endValue = endValue;
    reusableFrame.right = progress;
    reusableFrame.bottom = progress2;
    reusableFrame.progress = progress3;
    return getValueFromFrame(reusableFrame);
  }

  @Nullable
  public T getValueFromFrame(AnimationFrameValues<T> frameInfo) {
    return this.defaultValue;
  }
}
