/*
 * Each test runs the full launch path, from Mixin setup and mod construction to Game, on one
 * space-separated command string and checks that captured standard output holds every expected
 * fragment.
 */
package example;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import org.junit.jupiter.api.Test;

class LaunchTest {
    private static void check(String commands, String... expected) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            // Game reports bad or missing numbers instead of throwing, so a throw here means the
            // launch or a manager method failed.
            assertDoesNotThrow(() -> Launch.main(commands.split(" ")));
        } finally {
            System.setOut(out);
        }
        // These are plain substring checks: fragments may appear in any order, but a \n inside one
        // fragment makes two lines adjacent.
        for (String text : expected) assertTrue(printed.toString().contains(text), text + " not in:\n" + printed);
    }

    /**
     * 272 lies between level 2 (point 192) and level 3 (point 352), so percent is 80/160 = 0.5 and
     * next is 352 - 272 = 80.
     */
    @Test void levelAndProgress() { check("add 272", "level 2, percent 0.5, next 80,"); }

    @Test void levelTables() {
        check("level 0 level 1 level 2 level 3 level 4 level 10", "0: point 0, health 20, attack 2",
                "1: point 64, health 30, attack 3", "2: point 192, health 40, attack 4", "3: point 352, health 80, attack 6",
                "4: point 672, health 120,", "10: point 5952, health 360, attack 6");
    }

    @Test void add() {
        check("add 100 add 10", "favorability_increased for player 2\nmaid 1 favorability level 0 -> 1\nsent",
                "health 20.0/30.0, attack 3.0\nsent near entity 1: SpawnParticlePackage[entityId=1, type=HEART]\nadd: favorability 110,");
    }

    @Test void reduce() { check("add 200 reduce 50", "reduce: favorability 192, level 2,"); }

    @Test void reduceWithoutLevel() {
        // The maid is healed to 40 at level 2. Then 200 - 150 = 50 drops her to level 0, giving
        // percent 50/64 = 0.78125, next 14 and health 20/20.
        check("add 200 heal reduceWithoutLevel 150", "40.0/40.0, attack 4.0\nmaid 1 favorability level 2 -> 0\n"
                + "reduceWithoutLevel: favorability 50, level 0, percent 0.78125, next 14, health 20.0/20.0, attack 2.0");
    }

    @Test void max() {
        check("max", "maid_100_healthy", "favorability_increased_max", "favorability 5952, level 10, percent 0.0, next 0, health 20.0/360.0");
    }

    @Test void lightningAddsTwentyMaxHealth() {
        // Level 1's health of 30 plus 20 gives 50. Back at level 0, 20 plus 20 gives 40.
        check("lightning add 64 reduceWithoutLevel 64", "health 20.0/50.0", "0, next 64, health 20.0/40.0");
    }

    @Test void bounds() {
        check("add -10 add 6000 reduceWithoutLevel 9999 add 300 reduce 999",
                "add: favorability 0,", "add: favorability 5952,", "reduceWithoutLevel: favorability 0,", "reduce: favorability 192,");
    }
}
