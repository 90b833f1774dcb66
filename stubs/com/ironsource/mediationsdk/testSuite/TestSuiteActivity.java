package com.ironsource.mediationsdk.testSuite;

/** Stand-in for TestSuiteActivity of the ironSource SDK (not served): only the members this app calls. */
public class TestSuiteActivity {
    public static void PmWuSOdO(com.ironsource.mediationsdk.testSuite.TestSuiteActivity p0) {
    }
    public static void nvJULBLc(TestSuiteActivity activity) { }
}
