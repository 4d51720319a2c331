package jp.solletro.hapymaherfd.appwidget.clock;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
