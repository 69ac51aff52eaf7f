// Stand-in for the banner (image carousel) library, written for this project: told which image
// was tapped.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
