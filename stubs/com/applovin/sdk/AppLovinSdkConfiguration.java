/*
 * Stand-in for the AppLovin MAX ad SDK, which is not served: only the members this app calls.
 * It shows no ads and makes no network calls; see README.md.
 */
package com.applovin.sdk;

/**
 * Empty here; the real configuration reports values such as getCountryCode.
 */
public final class AppLovinSdkConfiguration {
}
