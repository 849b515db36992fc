/*
 * Stand-in for the phone platform's ad service, which the desktop build does not have. It shows
 * no ad: each ad call logs one line saying so. finish() ends the application.
 */
package com.fenberen.beachmoto;

import Utils.NativeInterface;

import com.badlogic.gdx.Gdx;

public class AdServiceStandIn implements NativeInterface {

    @Override
    public void showRewardedAd() {
        Gdx.app.log("ads", "no ad service on desktop: rewarded ad not shown");
    }

    @Override
    public void LoadInterstitial() {
        Gdx.app.log("ads", "no ad service on desktop: interstitial not loaded");
    }

    @Override
    public void showOrLoadInterstital() {
        Gdx.app.log("ads", "no ad service on desktop: interstitial not shown");
    }

    @Override
    public void finish() {
        Gdx.app.exit();
    }
}
