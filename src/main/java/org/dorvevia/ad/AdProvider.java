/*
 * Contract for an ad integration: lifecycle hooks, calls that show ad content, and a quit-game
 * call that returns a boolean result.
 */
package org.dorvevia.ad;

import android.content.Context;

public interface AdProvider {

    public void onApplicationCreate(Context context);

    public void onCreate();

    public void onResume();

    public void onPause();

    public void onDestroy();

    public void showAd();


    public void showSplashAd();


    public boolean showQuitGameAd();


    public void showMoreGames();

}
