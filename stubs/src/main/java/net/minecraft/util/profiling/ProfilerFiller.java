package net.minecraft.util.profiling;

import java.util.ArrayDeque;
import java.util.Deque;

/** Stand-in for the profiler: the path of sections pushed. */
public class ProfilerFiller {
    private final Deque<String> path = new ArrayDeque<>();

    public void push(String name) { path.push(name); }
    public void pop() { path.pop(); }
}
