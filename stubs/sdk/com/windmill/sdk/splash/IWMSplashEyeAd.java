// Stand-in for the WindMill ads SDK (com.windmill.sdk), which no registry here serves: the small "eye" ad a
// splash can leave on screen after it closes. The stand-in leaves none and passes null.
package com.windmill.sdk.splash;

public interface IWMSplashEyeAd {
}
