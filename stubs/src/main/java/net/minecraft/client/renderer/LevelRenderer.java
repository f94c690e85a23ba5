package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the level renderer: keeps the section ranges marked for rebuild, as min x, y, z, max x, y, z. */
public class LevelRenderer {
    public final List<int[]> dirtyRanges = new ArrayList<>();

    public void setSectionRangeDirty(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        dirtyRanges.add(new int[] { minX, minY, minZ, maxX, maxY, maxZ });
    }
}
