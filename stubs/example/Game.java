// Stand-in for the game: a maid (id 1) owned by a player (id 2); the arguments are what happens to her.
package example;

import com.github.tartaricacid.touhoulittlemaid.entity.favorability.FavorabilityManager;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import java.util.*;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;

public final class Game {
    public static void main(String[] args) {
        EntityMaid maid = new EntityMaid(1, new ServerPlayer(2));
        FavorabilityManager manager = maid.getFavorabilityManager();
        Iterator<String> words = List.of(args).iterator();
        while (words.hasNext()) {
            String command = words.next();
            try {
                switch (command) {
                    case "add" -> manager.add(Integer.parseInt(words.next()));
                    case "reduce" -> manager.reduce(Integer.parseInt(words.next()));
                    case "reduceWithoutLevel" -> manager.reduceWithoutLevel(Integer.parseInt(words.next()));
                    case "max" -> manager.max();
                    case "level" -> {
                        int level = Integer.parseInt(words.next());
                        System.out.println("level " + level + ": point " + manager.getPointByLevel(level)
                                + ", health " + manager.getHealthByLevel(level) + ", attack " + manager.getAttackByLevel(level));
                    }
                    case "heal" -> maid.setHealth(maid.getMaxHealth());
                    case "lightning" -> maid.setStruckByLightning(true);
                    default -> {
                        System.out.println("unknown command " + command);
                        continue;
                    }
                }
            } catch (NumberFormatException | NoSuchElementException e) {
                System.out.println(command + " needs a number");
                continue;
            }
            System.out.println(command + ": favorability " + maid.getFavorability() + ", level " + manager.getLevel()
                    + ", percent " + manager.getLevelPercent() + ", next " + manager.nextLevelPoint()
                    + ", health " + maid.getHealth() + "/" + maid.getMaxHealth()
                    + ", attack " + maid.getAttribute(Attributes.ATTACK_DAMAGE).getValue());
        }
    }
}
