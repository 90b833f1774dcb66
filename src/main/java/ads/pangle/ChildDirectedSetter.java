/*
 * Stores a child-directed setting in a static field. When the Pangle SDK reports a successful
 * init, it also passes that setting to PAGConfig.setChildDirected. The values 0 and 1 pass through
 * unchanged, and any other value becomes -1.
 */
package ads.pangle;

import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

/**
 * COPPA（儿童定向）标志设置器。
 */
public final class ChildDirectedSetter {

    /**
     * Static, so all instances share it. It starts at -1 and is updated even when the SDK call is
     * skipped.
     */
    public static int childDirectedState = -1;

    public final GoogleAdsHolder holder;

    public ChildDirectedSetter(GoogleAdsHolder holder) {
        this.holder = holder;
    }

    /**
     * SDK 已初始化时调用 PAGConfig.setChildDirected，并记录所设的值。
     */
    public final void setChildDirected(int childDirected) {
        switch (childDirected) {
            case 0: {
                if (PAGSdk.isInitSuccess()) {
                    PAGConfig.setChildDirected(0);
                }
                childDirectedState = 0;
                break;
            }
            case 1: {
                if (PAGSdk.isInitSuccess()) {
                    PAGConfig.setChildDirected(1);
                }
                childDirectedState = 1;
                break;
            }
            // For example, an input of 2 or -5 ends up as -1 in both the SDK and the field.
            default: {
                // 其他值：未指定（-1）
                if (PAGSdk.isInitSuccess()) {
                    PAGConfig.setChildDirected(-1);
                }
                childDirectedState = -1;
                break;
            }
        }
    }
}
