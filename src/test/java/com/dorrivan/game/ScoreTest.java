/*
 * Leaves a game through its exit button and checks the score screen: the shown and stored best for
 * the current mode, the hand-off of each score to the platform board, the buttons leading to the
 * menu, a new game or the exit, and that each mode keeps its best apart.
 */
package com.dorrivan.game;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

class ScoreTest extends GameTest {

    static ScoreScreen leave(GameScreen screen) {
        tap(screen.btnExitGame);
        // The cast fails the test unless exit leads to the score screen.
        return assertInstanceOf(ScoreScreen.class, BucketBall.getInstance().getScreen());
    }

    static String text(com.badlogic.gdx.scenes.scene2d.ui.Label label) {
        return label.getText().toString();
    }

    /** Exit leaves for the score screen; a new best is stored and greeted. */
    @Test
    void leavingGreetsNewBest() {
        ScoreScreen score = leave(startGame());
        // Quitting level 1 scores 1, above the empty best of 0, so it is greeted, stored under
        // highscore and the global board is shown.
        assertEquals("Your Score 1", text(score.lblCurScore));
        assertEquals("Highest Score 0", text(score.lblHScore));
        assertTrue(score.lblCongrats.isVisible());
        assertEquals("Congratulations!", text(score.lblCongrats));
        assertEquals(1, prefs("FindMainPumpkin").getInteger("highscore", 0));
        verify(controller).setGlobalScore(BucketBall.GameMode.MODE_NORMAL, 1);
        verify(controller).showGlobalScores(BucketBall.GameMode.MODE_NORMAL);
    }

    /** A score below the best is not greeted and leaves the best alone, yet goes global. */
    @Test
    void scoreBelowBestIsNotGreeted() {
        prefs("FindMainPumpkin").putInteger("highscore", 5);
        ScoreScreen score = leave(startGame());
        assertEquals("Highest Score 5", text(score.lblHScore));
        assertFalse(score.lblCongrats.isVisible());
        assertEquals(5, prefs("FindMainPumpkin").getInteger("highscore", 0));
        verify(controller).setGlobalScore(BucketBall.GameMode.MODE_NORMAL, 1);
        // The board is shown only for a new best, yet the score is sent either way.
        verify(controller, never()).showGlobalScores(any());
    }

    /** New game, Back to menu and Exit; an interstitial on every 3rd leaving. */
    @Test
    void scoreScreenButtons() {
        ScoreScreen score = leave(startGame());
        tap(field(score, "btnBckToMenu"));
        assertInstanceOf(MenuScreen.class, game.getScreen());
        game.showScore();
        tap(field(score, "btnRetToGame"));
        assertInstanceOf(GameScreen.class, game.getScreen());
        // No interstitial yet; the one expected comes with the later return to the menu.
        verify(ads, never()).showInterstitialAd();
        game.showScore();
        tap(field(score, "btnExitGame"));
        verify(controller).showAppBrainOnExitAdd();
        game.resume();
        verify(controller).exitGame();
        game.showMenu();
        verify(ads).showInterstitialAd();
    }

    /** Each mode keeps its own best; another mode's game never changes it. */
    @Test
    void eachModeKeepsItsOwnBest() {
        prefs("FindMainPumpkin").putInteger("highscore", 10);
        launch();
        game.updateGameMode(BucketBall.GameMode.MODE_BEGINER);
        game.showGame();
        ScoreScreen score = leave((GameScreen) game.getScreen());
        assertTrue(score.lblCongrats.isVisible());
        assertEquals(1, prefs("FindMainPumpkin").getInteger("highscore_beginer", 0));
        // dbHighScore holds the beginner, normal and expert bests in that order: 1 new, 10 kept,
        // 0.
        assertArrayEquals(new Integer[]{1, 10, 0}, Assets.dbHighScore);
        game.updateGameMode(BucketBall.GameMode.MODE_NORMAL);
        game.showGame();
        score = leave((GameScreen) game.getScreen());
        // Normal's best of 10 stays, above this game's 1.
        assertEquals("Highest Score 10", text(score.lblHScore));
        assertEquals(10, prefs("FindMainPumpkin").getInteger("highscore", 0));
    }
}
