package com.unity3d.services.ads.operation.load;

/** Stand-in for LoadModuleDecoratorTimeout of the Unity Ads SDK (not served): only the members this app calls. */
public class LoadModuleDecoratorTimeout {
    public static java.lang.Object nvJULBLc(com.unity3d.services.ads.operation.load.LoadOperationState p0) {
        return null;
    }
}
