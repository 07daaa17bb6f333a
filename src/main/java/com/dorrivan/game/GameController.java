package com.dorrivan.game;

/**
 * Platform services the game hands work to: exit, store pages, the on-exit ad and the global
 * score boards. The platform's launcher passes one to BucketBall before create().
 */
public interface GameController {
    void exitGame();

    void rateApp();

    void showMoreGames();

    void showAppBrainOnExitAdd();

    void showGlobalScores(BucketBall.GameMode gameMode);

    void setGlobalScore(BucketBall.GameMode gameMode, Integer score);

    void checkPhoneState();
}
