package com.applovin.sdk;

/** Stand-in for the AppLovin SDK configuration; without a server answer the country is empty. */
public final class AppLovinSdkConfiguration {
    public String getCountryCode() {
        return "";
    }
}
