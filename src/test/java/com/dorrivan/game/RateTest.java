/*
 * Checks when a start from the menu shows the rate prompt instead of a game, driven by
 * game_start_count and already_rated in My Preferences, and what each prompt button does.
 */
package com.dorrivan.game;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

class RateTest extends GameTest {

    boolean startLeadsToRate() {
        // Each call returns to the menu and touches Start, counting one start.
        game.showMenu();
        tap(field(game.getScreen(), "startGame"));
        return game.getScreen() instanceof RateScreen;
    }

    /** The rate prompt comes on the 5th start, then every 6th, never once rated. */
    @Test
    void ratePromptCounter() {
        launch();
        StringBuilder starts = new StringBuilder();
        for (int i = 0; i < 11; i++) {
            starts.append(startLeadsToRate() ? 'R' : 'g');
        }
        // R on the 5th and 11th starts: after the first prompt the next comes six starts later.
        assertEquals("ggggRgggggR", starts.toString());
        prefs("My Preferences").putInteger("already_rated", 1);
        for (int i = 0; i < 6; i++) {
            assertFalse(startLeadsToRate());
        }
    }

    /** Rate now marks and rates and stays; Remind me later plays; No thanks marks and plays. */
    @Test
    void ratePrompt() {
        // A stored count of 5 makes the very first start prompt.
        prefs("My Preferences").putInteger("game_start_count", 5);
        launch();
        assertTrue(startLeadsToRate());
        RateScreen rate = (RateScreen) game.getScreen();
        tap(field(rate, "btnRemindLater"));
        assertInstanceOf(GameScreen.class, game.getScreen());
        assertEquals(0, prefs("My Preferences").getInteger("already_rated", 0));
        game.showRateScreen();
        tap(field(rate, "btnRate"));
        // Rate now keeps the prompt on screen while handing rateApp to the platform.
        assertSame(rate, game.getScreen());
        assertEquals(1, prefs("My Preferences").getInteger("already_rated", 0));
        verify(controller).rateApp();
        prefs("My Preferences").putInteger("already_rated", 0);
        tap(field(rate, "btnNoThanks"));
        assertInstanceOf(GameScreen.class, game.getScreen());
        assertEquals(1, prefs("My Preferences").getInteger("already_rated", 0));
    }
}
