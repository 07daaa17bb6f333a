/*
 * Drives GameScreen through real touches and checks the round logic: the colour counts of each
 * level's grid, the most frequent colour as the right pick, hearts lost to misses or to the Expert
 * bar, the win after the last level, and the sound and vibration toggles with their stored states.
 * Helpers read private fields by reflection and tap actors; pick waits for the popup timers so
 * each assertion sees a settled screen.
 */
package com.dorrivan.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;

class GameScreenTest extends GameTest {

    /**
     * currentLevel holds the grid's side length, not the shown level: level 1 is 4, level 2 is 5.
     */
    static int level(GameScreen screen) {
        return field(screen, "currentLevel");
    }

    /** Where the actors of a type stand on the game's button stage. */
    static List<Float> placed(GameScreen screen, Class<?> type) {
        // Reads the stage through the Start button, since the colour buttons and hearts sit on
        // that same stage; positions come in stage order.
        return Arrays.stream(screen.btnStartGame.getStage().getActors().toArray(Actor.class))
                .filter(type::isInstance).map(Actor::getX).collect(Collectors.toList());
    }

    static List<Float> heartsX(GameScreen screen) {
        return placed(screen, LifeActor.class);
    }

    static ColorButtonActor button(GameScreen screen, boolean main) {
        return Arrays.stream(screen.imgBtns).filter(b -> b.isMainClr == main).findFirst().orElseThrow();
    }

    /** Touches a colour, then waits out the 2 s popup (and, on a right pick, the next level). */
    static void pick(GameScreen screen, boolean main) {
        // Copied before the tap so that, after a right pick, the wait can demand four new buttons
        // now on the stage.
        List<ColorButtonActor> before = List.of(screen.imgBtns);
        tap(button(screen, main));
        assertTrue(main ? screen.actGood.isVisible() : screen.actBad.isVisible());
        // Done when every button is active again, new buttons are staged after a right pick, and
        // both popups are hidden; 3 s covers the 2 s popup.
        await(() -> Arrays.stream(screen.imgBtns).allMatch(b -> (boolean) field(b, "activity")
                && (!main || !before.contains(b) && b.getStage() != null))
                && !screen.actGood.isVisible() && !screen.actBad.isVisible(), 3);
    }

    /** Start game shows level 1: a 4x4 grid of 4 colours, Start, four buttons, 3 hearts. */
    @Test
    void startGameShowsLevelOne() {
        launch();
        tap(field(game.getScreen(), "startGame"));
        GameScreen screen = assertInstanceOf(GameScreen.class, game.getScreen());
        assertEquals("Level 1", screen.lblCurScore.getText().toString());
        // Level 1 is 4x4: the per-colour counts in hmColors add up to 16 cells over 4 colours.
        assertEquals(4, level(screen));
        assertEquals(4, screen.hmColors.size());
        assertEquals(16, screen.hmColors.values().stream().mapToInt(i -> i).sum());
        assertTrue(screen.btnStartGame.isVisible());
        assertEquals(4, Arrays.stream(screen.imgBtns).filter(b -> b.getStage() != null).count());
        // Three hearts at these x positions; the miss test expects the one at 340 to go first.
        assertEquals(List.of(68f, 204f, 340f), heartsX(screen));
    }

    /** The colour that fills most cells gives "yes", then level 2 with a 5x5 grid; level 1's textures are released. */
    @Test
    void rightColourGivesNextLevel() {
        GameScreen screen = startGame();
        Texture image = screen.image;
        // Keeps the pixmap behind the level image so its disposal can be checked after the level
        // is replaced.
        Pixmap pixmap = field(image.getTextureData(), "pixmap");
        List<ColorButtonActor> old = List.of(screen.imgBtns);
        pick(screen, true);
        // A right pick disposes the old image, its pixmap and each old button's frame texture,
        // while the new level's textures stay live.
        assertTrue(released(image));
        assertTrue(pixmap.isDisposed());
        assertFalse(released(screen.image));
        for (int i = 0; i < 4; i++) {
            assertTrue(released(field(old.get(i), "frameDraw")));
            assertFalse(released(field(screen.imgBtns[i], "frameDraw")));
        }
        assertEquals(5, level(screen));
        assertEquals("Level 2", screen.lblCurScore.getText().toString());
        assertEquals(25, screen.hmColors.values().stream().mapToInt(i -> i).sum());
        // Level 2 draws its colours from the first five entries of colors and uses at least four
        // of them.
        List<TextureRegion> firstFive = Arrays.asList(screen.colors).subList(0, 5);
        assertTrue(firstFive.containsAll(screen.hmColors.keySet()));
        assertTrue(screen.hmColors.size() >= 4);
    }

    /** Each miss costs a heart, whose texture is released; the miss after the last heart ends the game. */
    @Test
    void wrongColourCostsHeartsThenEndsGame() {
        GameScreen screen = startGame();
        // Cloned so the hearts present at the start stay reachable after misses.
        LifeActor[] hearts = ((LifeActor[]) field(screen, "lifes")).clone();
        pick(screen, false);
        // A miss removes the rightmost heart and disposes only its texture.
        assertEquals(List.of(68f, 204f), heartsX(screen));
        assertTrue(released(field(hearts[2], "toDraw")));
        assertFalse(released(field(hearts[1], "toDraw")));
        pick(screen, false);
        pick(screen, false);
        assertTrue(heartsX(screen).isEmpty());
        // With no hearts left the game still runs; the next miss is what leaves for the score
        // screen.
        assertSame(screen, game.getScreen());
        tap(button(screen, false));
        await(() -> game.getScreen() instanceof ScoreScreen, 3);
    }

    /** Lives: Beginner shows no hearts and a miss never ends the game. */
    @Test
    void beginnerNeverLoses() {
        // Mode 0 is Beginner, stored before start so the new game reads it.
        prefs("FindMainPumpkin").putInteger("game_mode", 0);
        GameScreen screen = startGame();
        assertTrue(heartsX(screen).isEmpty());
        for (int i = 0; i < 4; i++) {
            pick(screen, false);
        }
        assertSame(screen, game.getScreen());
        assertEquals(4, level(screen));
    }

    /** In Expert the bar shrinks; run out, it costs a heart, and with none left ends the game. */
    @Test
    void expertBarCostsHearts() throws InterruptedException {
        prefs("FindMainPumpkin").putInteger("game_mode", 2);
        GameScreen screen = startGame();
        // Two renders with real time between them must lower the bar value.
        long full = field(screen, "prBarVal");
        screen.render(0.016f);
        Thread.sleep(150);
        screen.render(0.016f);
        assertTrue((long) field(screen, "prBarVal") < full);
        int btnWidth = field(screen, "btnWidth");
        set(screen, "prBarVal", btnWidth + 1L);
        Thread.sleep(150);
        screen.render(0.016f);
        assertEquals(2, screen.getLifesCnt());
        assertEquals(List.of(68f, 204f), heartsX(screen));
        assertFalse(screen.freezePrBar);
        // With lifesCnt forced to 0, running the bar out again goes straight to the score screen.
        screen.lifesCnt = 0;
        set(screen, "prBarVal", btnWidth + 1L);
        Thread.sleep(150);
        screen.render(0.016f);
        assertInstanceOf(ScoreScreen.class, game.getScreen());
    }

    /** Passing the last level (24) shows "YouWon" with applause, then the score screen. */
    @Test
    void passingLastLevelWins() {
        GameScreen screen = startGame();
        set(screen, "currentLevel", 23);
        pick(screen, true);
        assertEquals(24, level(screen));
        assertEquals("Level 21", screen.lblCurScore.getText().toString());
        tap(button(screen, true));
        await(() -> screen.actWin.isVisible(), 3);
        // The win popup's sound must play, and the score screen follows within 7 s with a score of
        // 21.
        verify((Sound) field(screen.actWin, "snd")).play();
        await(() -> game.getScreen() instanceof ScoreScreen, 7);
        ScoreScreen score = (ScoreScreen) game.getScreen();
        assertEquals("Your Score 21", score.lblCurScore.getText().toString());
    }

    /** The main colour is the most frequent one: only it, or a tie, gets the winning flag. */
    @Test
    void onlyTheMostFrequentColourWins() {
        GameScreen screen = startGame();
        for (ColorButtonActor b : screen.imgBtns) {
            assertEquals(b.counter == screen.hmColors.values().stream().mapToInt(i -> i).max().getAsInt(), b.isMainClr);
        }
        Map<TextureRegion, Integer> counts = new HashMap<>();
        // Five colour counts with a tie of 7; rebuilt, the buttons hold the four largest in
        // descending order, 7, 7, 4, 2, both 7s win and the 1 is left out.
        int[] values = {1, 7, 2, 7, 4};
        for (int i = 0; i < values.length; i++) {
            counts.put(screen.colors[i], values[i]);
        }
        screen.hmColors = counts;
        screen.removeButtonColors();
        screen.updateButtonsColors(true);
        assertEquals(List.of(7, 7, 4, 2), Arrays.stream(screen.imgBtns).map(b -> b.counter).collect(Collectors.toList()));
        assertEquals(List.of(true, true, false, false), Arrays.stream(screen.imgBtns).map(b -> b.isMainClr).collect(Collectors.toList()));
    }

    /** The sound button turns the music off and on, stores sound_state and shows it. */
    @Test
    void soundToggle() {
        GameScreen screen = startGame();
        Batch batch = mock(Batch.class);
        tap(screen.btnSound);
        assertEquals(1, prefs("FindMainPumpkin").getInteger("sound_state", 0));
        verify(Assets.bgMusic).pause();
        clearInvocations(Assets.bgMusic);
        screen.btnSound.draw(batch, 1);
        verify(batch).draw(same((Texture) field(screen.btnSound, "textureOff")), anyFloat(), anyFloat(), anyFloat(), anyFloat());
        // Leaving and starting a new game checks that the stored off state holds: neither the
        // music nor the good popup's sound may play.
        tap(screen.btnExitGame);
        tap(field(game.getScreen(), "btnRetToGame"));
        tap(screen.btnStartGame);
        tap(button(screen, true));
        verify(Assets.bgMusic, never()).play();
        verify((Sound) field(screen.actGood, "snd"), never()).play();
        tap(screen.btnSound);
        assertEquals(0, prefs("FindMainPumpkin").getInteger("sound_state", 1));
        verify(Assets.bgMusic).play();
        screen.btnSound.draw(batch, 1);
        verify(batch).draw(same((Texture) field(screen.btnSound, "textureOn")), anyFloat(), anyFloat(), anyFloat(), anyFloat());
    }

    /** The vibration button stores vibro_state and shows it; touches vibrate only while on. */
    @Test
    void vibrationToggle() {
        GameScreen screen = startGame();
        // The taps that started the game vibrated for 100 while vibration was on.
        verify(Gdx.input).vibrate(100);
        tap(screen.btnVibro);
        assertEquals(1, prefs("FindMainPumpkin").getInteger("vibro_state", 0));
        assertSame(field(screen.btnVibro, "textureOff"), field(screen.btnVibro, "toDraw"));
        clearInvocations(Gdx.input);
        tap(button(screen, true));
        // With vibro_state 1 a colour touch must not vibrate at all.
        verify(Gdx.input, never()).vibrate(anyInt());
        tap(screen.btnVibro);
        assertEquals(0, prefs("FindMainPumpkin").getInteger("vibro_state", 1));
        assertSame(field(screen.btnVibro, "textureOn"), field(screen.btnVibro, "toDraw"));
    }
}
