package net.minecraft.util.profiling;

/** Stand-in for the game's profiler. */
public final class Profiler {
    private static final ProfilerFiller FILLER = new ProfilerFiller();

    public static ProfilerFiller get() { return FILLER; }
}
