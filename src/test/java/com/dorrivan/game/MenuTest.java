package com.dorrivan.game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Stage;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

class MenuTest extends GameTest {

    /** Job 1: the launcher's start opens the menu with its buttons, 14 stars and the music. */
    @Test
    void startShowsMenu() {
        prefs("FindMainPumpkin").putInteger("game_mode", 2);
        launch();
        MenuScreen menu = assertInstanceOf(MenuScreen.class, game.getScreen());
        Stage stage = field(menu, "stage");
        assertEquals(7, stage.getActors().size);
        assertEquals(14, ((List<?>) field(menu, "stars")).size());
        assertSame(((Texture[]) field(game, "bgTexture"))[2], ((BackTextureActor) field(menu, "bkTexture")).toDraw);
        verify(Assets.bgMusic).play();
    }
}
