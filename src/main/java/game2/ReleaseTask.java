/*
 * Task that shows the banner ad through the shop manager; the stored IntroScene is not read in
 * run.
 */
package game2;

import game.ShopManager;

final class ReleaseTask implements Runnable {

    private IntroScene screen;
    ReleaseTask(IntroScene introscene) {
        screen = introscene;
    }

    @Override
    public final void run() {
        ShopManager.instance.getBannerAds().showAd();
    }
}
