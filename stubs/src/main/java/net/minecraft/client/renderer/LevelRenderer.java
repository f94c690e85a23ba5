package net.minecraft.client.renderer;

/** Stand-in for the level renderer: keeps the section range last marked for rebuild, as min x, y, z, max x, y, z. */
public class LevelRenderer {
    public int[] dirtyRange;

    public void setSectionRangeDirty(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        dirtyRange = new int[] { minX, minY, minZ, maxX, maxY, maxZ };
    }
}
