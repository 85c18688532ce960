package com.talmevio.game.car2d;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
