// Stand-in for the maid mod's particle packet.
package com.github.tartaricacid.touhoulittlemaid.network.message;

public record SpawnParticlePackage(int entityId, Type type) {
    public enum Type {
        HEART
    }
}
