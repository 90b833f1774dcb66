// Stands in for the InMobi SDK's holder of an ad's callback (InMobi, not served), which the SDK's
// own runnables hand to com.inmobi.media.P.
package app.ads;

public class AdCallbackHolder {
}
