// Stand-in for the maid mod's network handler: reports what would be sent.
package com.github.tartaricacid.touhoulittlemaid.network;

import net.minecraft.world.entity.LivingEntity;

public final class NetworkHandler {
    public static void sendToNearby(LivingEntity entity, Object packet) {
        System.out.println("sent near entity " + entity.getId() + ": " + packet);
    }
}
