package net.minecraft.util.profiling;

/** Stand-in for the profiler, which measures nothing here. */
public class ProfilerFiller {
    public void push(String name) {
    }

    public void pop() {
    }
}
