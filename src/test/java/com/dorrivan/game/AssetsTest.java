/*
 * Checks the Assets persistence and score helpers: a saveDB/loadDB round trip of sound,
 * highscores, lives, total score and coins, the top-five insertion rule of addScore, and that
 * resetLevelInfoDB clears the flags kept in prefs.
 */
package com.dorrivan.game;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class AssetsTest extends GameTest {

    /** saveDB stores what loadDB reads back. */
    @Test
    void saveAndLoadRoundTrip() {
        Assets.loadDB();
        Assets.soundEnabled = 1;
        Assets.highscores = new int[]{9, 7, 5, 3, 1};
        Assets.lifesCnt = 2;
        Assets.totalScore = 40;
        Assets.coins = 3;
        Assets.saveDB();
        // Every field is zeroed before reloading, so the asserts can pass only through what saveDB
        // stored.
        Assets.soundEnabled = 0;
        Assets.highscores = new int[5];
        Assets.lifesCnt = Assets.totalScore = Assets.coins = 0;
        Assets.loadDB();
        assertEquals(1, Assets.soundEnabled);
        assertArrayEquals(new int[]{9, 7, 5, 3, 1}, Assets.highscores);
        assertEquals(2, Assets.lifesCnt);
        assertEquals(40, Assets.totalScore);
        assertEquals(3, Assets.coins);
    }

    /** addScore keeps a descending top five: a tie goes after, a score that beats none is dropped. */
    @Test
    void addScoreKeepsTopFive() {
        Assets.highscores = new int[]{100, 80, 50, 30, 10};
        // 60 beats 50, so it lands at index 2, 50 and 30 shift down and 10 falls off.
        Assets.addScore(60);
        assertArrayEquals(new int[]{100, 80, 60, 50, 30}, Assets.highscores);
        // 80 ties index 1 and goes after it, pushing 50 to the end and dropping 30.
        Assets.addScore(80);
        assertArrayEquals(new int[]{100, 80, 80, 60, 50}, Assets.highscores);
        // 50 only ties the last entry, so nothing changes.
        Assets.addScore(50);
        assertArrayEquals(new int[]{100, 80, 80, 60, 50}, Assets.highscores);
    }

    /** resetLevelInfoDB clears the level, theme and ball flags, the ball index and already_rated. */
    @Test
    void resetLevelInfo() {
        Assets.load();
        for (int i = 0; i < 20; i++) Assets.prefs.putBoolean("levelPassed" + i, true);
        for (int i = 0; i < 18; i++) Assets.prefs.putBoolean("themActive" + i, true);
        for (int i = 0; i < 7; i++) Assets.prefs.putBoolean("extraBallActive" + i, true);
        Assets.prefs.putInteger("extraBallIndex", 3);
        Assets.prefs.putInteger("already_rated", 1);
        Assets.resetLevelInfoDB();
        // Covers every flag set above: no value left in the prefs may still be true.
        assertTrue(Assets.prefs.get().values().stream().noneMatch(Boolean.TRUE::equals));
        assertEquals(0, Assets.prefs.getInteger("extraBallIndex", -1));
        assertEquals(0, Assets.prefs.getInteger("already_rated", -1));
    }
}
