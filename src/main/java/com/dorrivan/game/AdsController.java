package com.dorrivan.game;

/**
 * The platform's ad network, handed to BucketBall before create().
 */
public interface AdsController {
    void showInterstitialAd();
}
