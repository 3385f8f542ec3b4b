// Stands in for the WindMill ad SDK (com.windmill.sdk), not served here: the splash "eye" ad (none here).
package com.windmill.sdk.splash;

public interface IWMSplashEyeAd {
}
