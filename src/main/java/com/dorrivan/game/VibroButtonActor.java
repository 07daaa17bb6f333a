package com.dorrivan.game;

/**
 * The game's vibration button. A vibro state of 0 shows vibration on; UpdateState re-reads it.
 */
public class VibroButtonActor extends SettingsButtonActor {

    public VibroButtonActor() {
        super("vibro_state", "VibrationOn.png", "VibrationOff.png", 1);
        UpdateState();
    }

    public void UpdateState() {
        UpdateState(Assets.getVibroState());
    }
}
