// Stand-in for youth banner 1.4 (com.youth.banner), which no registry here serves: called with the index of
// the image that was tapped.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
