package com.solnorix.core;

/**
 * Configuration of the shared core layer. The plug-in's Application installs one at start; the
 * last one installed is the one in force.
 */
public abstract class CoreConfig {

    private static volatile CoreConfig sConfig;

    public static void install(CoreConfig config) {
        sConfig = config;
    }
}
