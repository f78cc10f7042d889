// Stand-in for the maid mod's advancement trigger: reports the event.
package com.github.tartaricacid.touhoulittlemaid.advancements.maid;

import net.minecraft.server.level.ServerPlayer;

public class MaidEventTrigger {
    public void trigger(ServerPlayer player, String event) {
        System.out.println("advancement " + event + " for player " + player.getId());
    }
}
