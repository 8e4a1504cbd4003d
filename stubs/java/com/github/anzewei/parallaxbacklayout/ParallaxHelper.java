// Stand-in for ParallaxBackLayout's ParallaxHelper (com.github.anzewei.parallaxbacklayout), which no
// Maven registry serves. The app has no swipe-back, so there is nothing to disable.
package com.github.anzewei.parallaxbacklayout;

import android.app.Activity;

public class ParallaxHelper {

    public static void disableParallaxBack(Activity activity) {
    }
}
