package cn.com.pelberio;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
