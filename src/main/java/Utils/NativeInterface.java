/*
 * Calls the platform layer makes available for ads and closing the app.
 */
package Utils;

public interface NativeInterface {
    public void showRewardedAd ();
    public void LoadInterstitial();
    public void showOrLoadInterstital ();
    public void finish();
}
