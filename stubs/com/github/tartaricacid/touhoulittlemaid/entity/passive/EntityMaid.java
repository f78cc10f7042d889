// Stand-in for the maid mod's maid: favorability, an owner and a favorability manager.
package com.github.tartaricacid.touhoulittlemaid.entity.passive;

import com.github.tartaricacid.touhoulittlemaid.entity.favorability.FavorabilityManager;
import net.minecraft.world.entity.LivingEntity;

public class EntityMaid extends LivingEntity {
    private final LivingEntity owner;
    private final FavorabilityManager favorabilityManager = new FavorabilityManager(this);
    /**
     * Here favorability is a plain field that starts at 0, not synced entity data as in the mod.
     */
    private int favorability;
    private boolean struckByLightning;

    public EntityMaid(int id, LivingEntity owner) {
        super(id);
        this.owner = owner;
    }

    public int getFavorability() { return favorability; }
    public void setFavorability(int favorability) { this.favorability = favorability; }
    public boolean isStruckByLightning() { return struckByLightning; }
    public void setStruckByLightning(boolean struckByLightning) { this.struckByLightning = struckByLightning; }
    public LivingEntity getOwner() { return owner; }
    public FavorabilityManager getFavorabilityManager() { return favorabilityManager; }
}
