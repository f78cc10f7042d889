// Stand-in for the maid mod's trigger registry.
package com.github.tartaricacid.touhoulittlemaid.init;

import com.github.tartaricacid.touhoulittlemaid.advancements.maid.MaidEventTrigger;
import java.util.function.Supplier;

public final class InitTrigger {
    public static final Supplier<MaidEventTrigger> MAID_EVENT = MaidEventTrigger::new;
}
