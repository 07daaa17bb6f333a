/*
 * Covers the menu and the screens reached from it: the start-up menu with its stars, music and
 * texture disposal, the mode choice spreading to every screen's background and the game's best,
 * the score boards, the rate, more-games and exit buttons handed to the platform controller, the
 * settings toggles, and the lifecycle calls BucketBall takes, which must also work on an instance
 * never created.
 */
package com.dorrivan.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import org.junit.jupiter.api.Test;

import java.lang.reflect.Constructor;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

class MenuTest extends GameTest {

    static Texture background(Object screen) {
        // Reads toDraw of the screen's BackTextureActor to compare which background it shows.
        return ((BackTextureActor) field(screen, "bkTexture")).toDraw;
    }

    /** The launcher's start opens the menu with its buttons, 14 stars and the music; dispose releases its own textures. */
    @Test
    void startShowsMenu() {
        // Mode 2 is stored before launch, so the menu must start on the third background.
        prefs("FindMainPumpkin").putInteger("game_mode", 2);
        launch();
        MenuScreen menu = assertInstanceOf(MenuScreen.class, game.getScreen());
        Stage stage = field(menu, "stage");
        // Seven actors on the menu stage; after dispose their textures and the star texture are
        // released, while the background, held in the game's bgTexture, stays live.
        assertEquals(7, stage.getActors().size);
        assertEquals(14, ((List<?>) field(menu, "stars")).size());
        assertSame(((Texture[]) field(game, "bgTexture"))[2], background(menu));
        verify(Assets.bgMusic).play();
        Actor[] buttons = stage.getActors().toArray(Actor.class);
        menu.dispose();
        for (Actor button : buttons) {
            assertTrue(released(((TextureActor) button).toDraw));
        }
        assertTrue(released(MenuScreen.starTexture));
        assertFalse(released(background(menu)));
    }

    /** A mode is stored and shown, and every screen's background and the game's best follow. */
    @Test
    void selectMode() {
        prefs("FindMainPumpkin").putInteger("highscore_expert", 7);
        launch();
        MenuScreen menu = (MenuScreen) game.getScreen();
        // Mode opens the select screen; choosing Expert stores 2, returns to the same menu and
        // updates its label.
        tap(field(menu, "mode"));
        SelectModeScreen select = assertInstanceOf(SelectModeScreen.class, game.getScreen());
        tap(field(select, "btnExpert"));
        assertSame(menu, game.getScreen());
        assertEquals(2, prefs("FindMainPumpkin").getInteger("game_mode", 1));
        assertEquals("Now: Expert", ((Label) field(select, "lblNowMode")).getText().toString());
        Texture expert = ((Texture[]) field(game, "bgTexture"))[2];
        // Field names as the game spells them, settingsSCreen included; each screen must now show
        // the Expert background.
        for (String screen : new String[]{"menuScreen", "gameScreen", "scoreScreen", "selectModeScreen", "settingsSCreen", "showScoresScreen"}) {
            assertSame(expert, background(field(game, screen)), screen);
        }
        // The game screen's best now comes from highscore_expert, stored as 7 before launch.
        assertEquals(7, (Integer) field(game.gameScreen, "highScore"));
    }

    /** Scores go to the platform's board; the local screen lists the three bests. */
    @Test
    void scores() {
        prefs("FindMainPumpkin").putInteger("highscore_beginer", 3);
        prefs("FindMainPumpkin").putInteger("highscore", 5);
        prefs("FindMainPumpkin").putInteger("highscore_expert", 8);
        launch();
        tap(field(game.getScreen(), "btnShowScores"));
        // With no mode stored, the scores button asks the platform for the normal board.
        verify(controller).showGlobalScores(BucketBall.GameMode.MODE_NORMAL);
        game.showShowScoresScreen();
        ShowScoresScreen scores = game.showScoresScreen;
        // Each label reads its own key: highscore_beginer, highscore and highscore_expert.
        assertEquals("Beginer Score    3", scores.lblBeginScore.getText().toString());
        assertEquals("Normal Score    5", scores.lblNormalScore.getText().toString());
        assertEquals("Expert Score    8", scores.lblExpertScore.getText().toString());
        tap(field(scores, "btnBckToMenu"));
        assertInstanceOf(MenuScreen.class, game.getScreen());
        // Going back to the menu from here shows one interstitial.
        verify(ads).showInterstitialAd();
    }

    /** Rate marks already_rated and hands rateApp to the platform. */
    @Test
    void rateFromMenu() {
        launch();
        tap(field(game.getScreen(), "btnRate"));
        // already_rated lives in My Preferences, apart from the FindMainPumpkin store.
        assertEquals(1, prefs("My Preferences").getInteger("already_rated", 0));
        verify(controller).rateApp();
    }

    /** More games is handed to the platform. */
    @Test
    void moreGames() {
        launch();
        tap(field(game.getScreen(), "btnMoreGames"));
        verify(controller).showMoreGames();
    }

    /** Exit asks for the on-exit ad and exits when the app resumes. */
    @Test
    void exitFromMenu() {
        launch();
        tap(field(game.getScreen(), "exitGame"));
        verify(controller).showAppBrainOnExitAdd();
        // Exit only asks for the on-exit ad; exitGame waits until resume() is called.
        verify(controller, never()).exitGame();
        game.resume();
        verify(controller).exitGame();
    }

    /** The promo's More games opens the developer page; No thanks exits. */
    @Test
    void moreGamesPromo() {
        launch();
        game.showMoreGamesScreen();
        tap(field(game.getScreen(), "btnMoreGames"));
        verify(Gdx.net).openURI("https://play.google.com/store/apps/developer?id=Sample%20Games");
        tap(field(game.getScreen(), "btnNoThanks"));
        verify(controller).exitGame();
    }

    /** Settings toggles are stored and shown; exit returns to the game, with new hearts. */
    @Test
    void settings() {
        GameScreen running = startGame();
        // A miss first, so leaving settings must bring back all three hearts with new textures.
        tap(GameScreenTest.button(running, false));
        LifeActor[] hearts = ((LifeActor[]) field(running, "lifes")).clone();
        game.showSettingsScreen();
        SettingsScreen settings = game.settingsSCreen;
        for (String name : new String[]{"btnVolume", "btnVibro"}) {
            SettingsButtonActor button = field(settings, name);
            tap(button);
            // Each button stores its state under its actor name in My Preferences: 1 with the off
            // texture, 0 with the on texture.
            assertEquals(1, prefs("My Preferences").getInteger(button.getName(), 0));
            assertSame(field(button, "textureOff"), field(button, "toDraw"));
            tap(button);
            assertEquals(0, prefs("My Preferences").getInteger(button.getName(), 1));
            assertSame(field(button, "textureOn"), field(button, "toDraw"));
        }
        tap(settings.btnExitGame);
        assertSame(running, game.getScreen());
        // Back in the same game, three new hearts stand at the start positions and four colour
        // buttons are on the stage again.
        assertEquals(List.of(68f, 204f, 340f), GameScreenTest.heartsX(running));
        for (LifeActor heart : hearts) {
            assertTrue(released(field(heart, "toDraw")));
        }
        assertEquals(4, GameScreenTest.placed(running, ColorButtonActor.class).size());
    }

    /** The platform's calls pause and restore the music and the popups' sound, and run the menu's exit; safe before create(). */
    @Test
    void platformCalls() throws Exception {
        // A second instance from the private constructor, never created, takes the suspend, resume
        // and exit calls without throwing.
        Constructor<BucketBall> fresh = BucketBall.class.getDeclaredConstructor();
        fresh.setAccessible(true);
        BucketBall uncreated = fresh.newInstance();
        uncreated.suspendGame();
        uncreated.resumeGame();
        uncreated.menuExitGame();
        launch();
        clearInvocations(Assets.bgMusic);
        game.suspendGame();
        verify(Assets.bgMusic).pause();
        // While suspended the sound state reads 1, the value the sound button stores for off.
        assertEquals(1, game.getSoundState());
        game.resumeGame();
        verify(Assets.bgMusic).play();
        assertEquals(0, game.getSoundState()); // the popups play their sounds again
        game.menuExitGame();
        verify(controller).showAppBrainOnExitAdd();
        game.resume();
        verify(controller).exitGame();
    }
}
