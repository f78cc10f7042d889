// Stand-in for the maid mod's favorability manager: the mod's mixin overwrites each method that throws.
package com.github.tartaricacid.touhoulittlemaid.entity.favorability;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;

public class FavorabilityManager {
    private final EntityMaid maid;

    public FavorabilityManager(EntityMaid maid) {
        this.maid = maid;
    }

    public int getLevel() {
        return getLevel(maid.getFavorability());
    }

    public void onFavorabilityLevelChange(int origin, int now) {
        System.out.println("maid " + maid.getId() + " favorability level " + origin + " -> " + now);
    }

    /**
     * In this stub these bodies only throw, unlike the maid mod's manager, which computes levels
     * and changes favorability.
     */
    private int getLevel(int favorability) { throw new UnsupportedOperationException(); }
    public double getLevelPercent() { throw new UnsupportedOperationException(); }
    public int nextLevelPoint() { throw new UnsupportedOperationException(); }
    public int getPointByLevel(int level) { throw new UnsupportedOperationException(); }
    public int getHealthByLevel(int level) { throw new UnsupportedOperationException(); }
    public int getAttackByLevel(int level) { throw new UnsupportedOperationException(); }
    public void add(int addPoint) { throw new UnsupportedOperationException(); }
    public void reduce(int reducePoint) { throw new UnsupportedOperationException(); }
    public void reduceWithoutLevel(int reducePoint) { throw new UnsupportedOperationException(); }
    public void max() { throw new UnsupportedOperationException(); }
}
