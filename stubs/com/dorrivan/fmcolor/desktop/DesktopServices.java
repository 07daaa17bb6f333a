package com.dorrivan.fmcolor.desktop;

import com.badlogic.gdx.Gdx;
import com.dorrivan.fmcolor.android.BuildConfig;
import com.dorrivan.game.AdsController;
import com.dorrivan.game.BucketBall;
import com.dorrivan.game.GameController;

import java.util.EnumMap;
import java.util.Map;

/**
 * STAND-IN for the phone platform's services, which can't be had here: the ad network, the
 * on-exit ad, the global leaderboards, the app store and telephony. Store pages open in the
 * desktop's browser; ads and boards are only logged, the boards kept in memory.
 */
public class DesktopServices implements GameController, AdsController {

    private static final String TAG = "Platform";
    private final Map<BucketBall.GameMode, Integer> globalScores = new EnumMap<>(BucketBall.GameMode.class);
    private int interstitialCnt;

    @Override
    public void exitGame() {
        Gdx.app.exit();
    }

    @Override
    public void rateApp() {
        openPage("https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID);
    }

    @Override
    public void showMoreGames() {
        openPage("https://play.google.com/store/apps/developer?id=Sample%20Games");
    }

    private void openPage(String uri) {
        Gdx.app.log(TAG, "open " + uri + ": " + (Gdx.net.openURI(uri) ? "opened" : "the host could not open it"));
    }

    @Override
    public void showInterstitialAd() {
        Gdx.app.log(TAG, "interstitial ad #" + (++interstitialCnt) + " (no ad network)");
    }

    /**
     * The on-exit ad is closed at once, so the app resumes and the screen's pending exit runs.
     */
    @Override
    public void showAppBrainOnExitAdd() {
        Gdx.app.log(TAG, "on-exit ad shown and closed");
        Gdx.app.postRunnable(() -> Gdx.app.getApplicationListener().resume());
    }

    @Override
    public void showGlobalScores(BucketBall.GameMode gameMode) {
        Gdx.app.log(TAG, "global scores " + gameMode + ": best " + globalScores.getOrDefault(gameMode, 0));
    }

    @Override
    public void setGlobalScore(BucketBall.GameMode gameMode, Integer score) {
        globalScores.merge(gameMode, score, Math::max);
    }

    /**
     * A desktop has no telephony, so no call ever interrupts the game.
     */
    @Override
    public void checkPhoneState() {
    }
}
