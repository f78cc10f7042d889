// Stand-in for Minecraft's LivingEntity: an id, two attributes and health.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class LivingEntity {
    private final int id;
    private final AttributeInstance maxHealth = new AttributeInstance(20);
    private final AttributeInstance attackDamage = new AttributeInstance(2);
    private float health = 20;

    public LivingEntity(int id) {
        this.id = id;
    }

    public int getId() { return id; }
    public AttributeInstance getAttribute(Attributes attribute) { return attribute == Attributes.MAX_HEALTH ? maxHealth : attackDamage; }
    public float getHealth() { return health; }
    /**
     * This stores any value unchecked, whereas Minecraft clamps health between zero and the
     * maximum.
     */
    public void setHealth(float health) { this.health = health; }
    public float getMaxHealth() { return (float) maxHealth.getValue(); }
}
