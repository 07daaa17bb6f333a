package com.dorrivan.game;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Timer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.util.function.BooleanSupplier;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.*;

/**
 * Runs the real game under the headless backend with a mocked GL, mocked platform
 * controllers, audio, input and net; the build points user.home, and so the preferences, into target.
 */
abstract class GameTest {
    static HeadlessApplication app;
    final BucketBall game = BucketBall.getInstance();
    GameController controller;
    AdsController ads;

    @BeforeAll
    static void boot() {
        if (app != null) return;
        app = new HeadlessApplication(new ApplicationAdapter() {}, new HeadlessApplicationConfiguration());
        Gdx.gl = Gdx.gl20 = mock(GL20.class, inv -> {
            switch (inv.getMethod().getName()) {
                case "glCreateShader": case "glCreateProgram": case "glGenTexture": return 1;
                case "glGetShaderiv": case "glGetProgramiv":
                    int pname = inv.getArgument(1);
                    ((IntBuffer) inv.getArgument(2)).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
                    return null;
                case "glGetShaderInfoLog": case "glGetProgramInfoLog": return "";
                default: return RETURNS_DEFAULTS.answer(inv);
            }
        });
        Gdx.graphics = mock(Graphics.class);
        when(Gdx.graphics.getWidth()).thenReturn(480);
        when(Gdx.graphics.getHeight()).thenReturn(800);
    }

    @BeforeEach
    void reset() {
        Timer.instance().clear();
        prefs("FindMainPumpkin").clear();
        prefs("FindMainPumpkin").flush();
        prefs("My Preferences").clear();
        prefs("My Preferences").flush();
        Gdx.audio = mock(Audio.class, RETURNS_MOCKS);
        Gdx.input = mock(Input.class);
        Gdx.net = mock(Net.class);
        controller = mock(GameController.class);
        ads = mock(AdsController.class);
        game.setGameController(controller);
        game.setAdsController(ads);
        game.setVibroExists(true);
    }

    /** The launcher's start: create() with the controllers set. */
    void launch() {
        game.create();
    }

    /** Starts a game from the menu, with the Start button touched. */
    GameScreen startGame() {
        launch();
        tap(field(game.getScreen(), "startGame"));
        GameScreen screen = (GameScreen) game.getScreen();
        tap(screen.btnStartGame);
        return screen;
    }

    /** Every texture gets handle 1 from the mocked GL; dispose() sets it back to 0. */
    static boolean released(Texture texture) {
        return texture.getTextureObjectHandle() == 0;
    }

    static Preferences prefs(String name) {
        return Gdx.app.getPreferences(name);
    }

    /** Touches the actor's stage at the actor's centre, as a finger would. */
    static void tap(Actor actor) {
        Stage stage = actor.getStage();
        Vector2 p = stage.stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
        stage.touchDown((int) p.x, (int) p.y, 0, 0);
        stage.touchUp((int) p.x, (int) p.y, 0, 0);
    }

    /** A field of the owner's class or of a class it extends. */
    static Field declared(Object owner, String name) {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the class it extends
            }
        }
        throw new AssertionError("no field " + name);
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) {
        try {
            return (T) declared(owner, name).get(owner);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    static void set(Object owner, String name, Object value) {
        try {
            declared(owner, name).set(owner, value);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for libGDX Timer tasks, which run on the headless loop. */
    static void await(BooleanSupplier condition, float seconds) {
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean(), "condition not met in " + seconds + " s");
    }
}
