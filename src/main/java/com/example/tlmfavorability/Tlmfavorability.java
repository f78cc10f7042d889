/*
 * Registers the mod entry point under the tlmfavorability mod id.
 */
package com.example.tlmfavorability;

import net.neoforged.fml.common.Mod;

@Mod(Tlmfavorability.MODID)
public final class Tlmfavorability {
    public static final String MODID = "tlmfavorability";
}
