/*
 * Replaces the maid favorability manager's level curve with a ten-level scale whose point
 * thresholds grow with each level. The private helper pointForLevel defines every threshold, and
 * maxPoint, the level lookups, the progress values and the add and reduce methods all derive from
 * it. Favorability itself is stored on the shadowed maid. Each mutator reads that value, clamps it
 * and writes it back. It then compares the level before and after the change to reset the attack
 * and max-health base values, fire advancement triggers and call onFavorabilityLevelChange.
 */
package com.example.tlmfavorability.mixin;

import com.github.tartaricacid.touhoulittlemaid.advancements.maid.MaidEventTrigger;
import com.github.tartaricacid.touhoulittlemaid.entity.favorability.FavorabilityManager;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.github.tartaricacid.touhoulittlemaid.init.InitTrigger;
import com.github.tartaricacid.touhoulittlemaid.network.NetworkHandler;
import com.github.tartaricacid.touhoulittlemaid.network.message.SpawnParticlePackage;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

@Mixin(value = FavorabilityManager.class, remap = false)
public abstract class FavorabilityManagerMixin {
    @Unique private static final int MAX_LEVEL = 10;

    // 前两级所需点数
    @Unique private static final int LV1_POINT = 64;
    /**
     * Levels 1 and 2 use these fixed thresholds. Every later threshold adds a growing multiple of
     * 160.
     */
    @Unique private static final int LV2_POINT = 192;

    // 生命值：1-3级 30/40/80，之后每级+40（10级为360）
    @Unique private static final int LV0_HEALTH = 20;
    @Unique private static final int LV1_HEALTH = 30;
    @Unique private static final int LV2_HEALTH = 40;
    @Unique private static final int LV3_HEALTH = 80;

    // 攻击力：1-3级 3/4/6，之后保持6
    @Unique private static final int LV0_ATK = 2;
    @Unique private static final int LV1_ATK = 3;
    @Unique private static final int LV2_ATK = 4;
    @Unique private static final int LV3_ATK = 6;

    @Shadow public abstract int getLevel();
    @Shadow public abstract void onFavorabilityLevelChange(int origin, int now);
    /**
     * This is the maid whose favorability and attributes the overwritten methods read and write.
     */
    @Shadow @Final private EntityMaid maid;

    @Unique
    private static int pointForLevel(int level) {
        if (level <= 0) return 0;
        if (level == 1) return LV1_POINT;
        if (level == 2) return LV2_POINT;

        // level >= 3: 192 + 160 * (1 + 2 + ... + (level-2))
        int n = level - 2;
        // For level 3, n is 1, so the threshold is 192 + 160 = 352. For level 10, n is 8, so the
        // threshold is 192 + 160 * 36 = 5952, which is the cap.
        return LV2_POINT + (160 * ((n * (n + 1)) / 2));
    }

    @Unique
    private static int maxPoint() {
        return pointForLevel(MAX_LEVEL);
    }

    /**
     * @reason 10级上限，升级所需点数逐级递增（总点数=5952）
     */
    @Overwrite
    private int getLevel(int favorability) {
        // Clamping keeps out-of-range values inside 0 to 5952. The downward scan then returns the
        // highest level whose threshold fp reaches. For example, 400 gives level 3 because 400 >=
        // 352 but 400 < 672.
        int fp = Mth.clamp(favorability, 0, maxPoint());
        for (int lv = MAX_LEVEL; lv >= 0; lv--) {
            if (fp >= pointForLevel(lv)) return lv;
        }
        return 0;
    }

    /**
     * @reason 当前等级内的进度比例（10级时为0）
     */
    @Overwrite
    public double getLevelPercent() {
        int fp = Mth.clamp(maid.getFavorability(), 0, maxPoint());
        int lv = getLevel(fp);
        // At the cap there is no next threshold, so progress reads as zero.
        if (lv >= MAX_LEVEL) return 0.0D;
        int cur = pointForLevel(lv);
        int next = pointForLevel(lv + 1);
        int denom = Math.max(1, next - cur);
        // For example, fp 400 at level 3 gives (400 - 352) / (672 - 352) = 0.15.
        return (double) (fp - cur) / denom;
    }

    /**
     * @reason “还差多少到下一级”（10级时=0）
     */
    @Overwrite
    public int nextLevelPoint() {
        int lv = getLevel();
        if (lv >= MAX_LEVEL) return 0;
        int next = pointForLevel(lv + 1);
        return next - maid.getFavorability();
    }

    /**
     * @reason 10级成长曲线（总5952）
     */
    @Overwrite
    public int getPointByLevel(int level){
        return pointForLevel(level);
    }

    /**
     * @reason 1-3级为30/40/80，之后每级+40
     */
    @Overwrite
    public int getHealthByLevel(int level) {
        if (level <= 0) return LV0_HEALTH;
        if (level == 1) return LV1_HEALTH;      // 30
        if (level == 2) return LV2_HEALTH;      // 40
        if (level == 3) return LV3_HEALTH;      // 80
        // For example, level 5 gives 80 + 40 * 2 = 160.
        return LV3_HEALTH + 40 * (level - 3);   // 360 at 10
    }

    /**
     * @reason 1-3级为3/4/6，之后保持6
     */
    @Overwrite
    public int getAttackByLevel(int level) {
        if (level <= 0) return LV0_ATK;
        if (level == 1) return LV1_ATK;         // 3
        if (level == 2) return LV2_ATK;         // 4
        return LV3_ATK;                         // 6
    }

    /**
     * @reason 好感度上限为10级所需点数
     */
    @Overwrite
    public void add(int addPoint) {
        int favorability = maid.getFavorability();
        int levelBefore = getLevel();
        // The level-ten threshold bounds the stored value, so large additions and max() stop at
        // 5952.
        int result = Mth.clamp(favorability + addPoint, 0, maxPoint());
        maid.setFavorability(result);

        int levelAfter = getLevel();
        // Attributes and triggers change only when a threshold is crossed upward. Gains within a
        // level only update the value and send particles.
        if (levelBefore < levelAfter) {
            AttributeInstance attack = maid.getAttribute(Attributes.ATTACK_DAMAGE);
            AttributeInstance health = maid.getAttribute(Attributes.MAX_HEALTH);
            if (attack != null) {
                attack.setBaseValue(this.getAttackByLevel(levelAfter));
            }
            if (health != null) {
                // A maid struck by lightning keeps 20 extra max health on top of the level value.
                if (maid.isStruckByLightning()) {
                    health.setBaseValue(this.getHealthByLevel(levelAfter) + 20.0D);
                } else {
                    health.setBaseValue(this.getHealthByLevel(levelAfter));
                }

                // Current health is lowered to the new maximum whenever it exceeds it.
                if (maid.getHealth() > maid.getMaxHealth()) {
                    maid.setHealth(maid.getMaxHealth());
                }

                if (maid.getMaxHealth() >= 100.0F && maid.getOwner() instanceof ServerPlayer serverPlayer) {
                    InitTrigger.MAID_EVENT.get().trigger(serverPlayer, "maid_100_healthy");
                }
            }

            // 好感度相关触发器
            if (maid.getOwner() instanceof ServerPlayer serverPlayer) {
                InitTrigger.MAID_EVENT.get().trigger(serverPlayer, "favorability_increased");
                if (levelAfter >= MAX_LEVEL) {
                    InitTrigger.MAID_EVENT.get().trigger(serverPlayer, "favorability_increased_max");
                }
            }

            this.onFavorabilityLevelChange(levelBefore, levelAfter);
        }

        // Heart particles go out on every call, even when the level stayed the same or the value
        // was already capped.
        NetworkHandler.sendToNearby(maid, new SpawnParticlePackage(maid.getId(), SpawnParticlePackage.Type.HEART));
    }

    /**
     * @reason 限定好感度不低于当前等级所需的好感度。
     */
    @Overwrite
    public void reduce(int reducePoint) {
        int favorability = maid.getFavorability();
        int pointByLevel = this.getPointByLevel(this.getLevel());
        // The lower bound is the current level's threshold, so this never drops a level. For
        // example, at 400 (level 3), reducing by 100 yields 352.
        int result = Mth.clamp(favorability - reducePoint, pointByLevel, maxPoint());
        maid.setFavorability(result);
    }

    /**
     * @reason 降低好感度，下限为0
     */
    @Overwrite
    public void reduceWithoutLevel(int reducePoint) {
        int favorability = maid.getFavorability();
        int levelBefore = getLevel();
        int result = Mth.clamp(favorability - reducePoint, 0, maxPoint());
        maid.setFavorability(result);

        int levelAfter = getLevel();
        // Unlike reduce, this can cross thresholds downward. When it does, it reapplies the lower
        // level's attributes but fires no triggers and sends no particles.
        if (levelBefore > levelAfter) {
            AttributeInstance attack = maid.getAttribute(Attributes.ATTACK_DAMAGE);
            AttributeInstance health = maid.getAttribute(Attributes.MAX_HEALTH);
            if (attack != null) {
                attack.setBaseValue(this.getAttackByLevel(levelAfter));
            }
            if (health != null) {
                if (maid.isStruckByLightning()) {
                    health.setBaseValue(this.getHealthByLevel(levelAfter) + 20.0D);
                } else {
                    health.setBaseValue(this.getHealthByLevel(levelAfter));
                }

                if (maid.getHealth() > maid.getMaxHealth()) {
                    maid.setHealth(maid.getMaxHealth());
                }
            }
            this.onFavorabilityLevelChange(levelBefore, levelAfter);
        }
    }

    /**
     * @reason 最大满级10级
     */
    @Overwrite
    public void max() {
        // Adding the full cap saturates at 5952 through the clamp in add, whatever the current
        // value is.
        this.add(maxPoint());
    }
}
