/*
 * SpeedTestState calls at most one of these per ping, from OkHttp's callback thread.
 */
package speedtestcore;

import speedresult.TestResult;

/**
 * Hears how the ping phase ended.
 */
public interface ResultListener {
    void onResult(TestResult result);

    void onFailed();
}
