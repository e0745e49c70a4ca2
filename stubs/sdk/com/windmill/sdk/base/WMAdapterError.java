// Stand-in for the WindMill ads SDK (com.windmill.sdk), which no registry here serves: the error of one ad
// source. The stand-in has a single source that never fails, so it makes none.
package com.windmill.sdk.base;

public class WMAdapterError {
}
