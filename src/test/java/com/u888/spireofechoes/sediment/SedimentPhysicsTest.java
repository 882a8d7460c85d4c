/*
 * Compares the sediment with the overworld: below the sediment's bottom the player wraps to y 320
 * keeping motion and taking no fall damage, and the sediment blinds at random for 60 to 200 ticks.
 */
package com.u888.spireofechoes.sediment;

import static org.junit.jupiter.api.Assertions.*;

import com.u888.spireofechoes.SpireTest;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class SedimentPhysicsTest extends SpireTest {
    @Test
    void fallingOutOfTheSedimentLoopsToTheTopWithoutFallDamage() {
        ServerPlayer p = player();
        Vec3 motion = new Vec3(0.2, -3, 0.1);
        // Overworld control at y -70: no wrap, and fall damage applies.
        p.m_8999_(level("minecraft:overworld"), 5, -70, 7, 0, 0);
        p.m_20256_(motion);
        host.tick(1);
        assertEquals(-70, p.m_20186_());
        assertTrue(p.causeFallDamage(30));
        p.m_21153_(20);
        // From y -65.5 falling at -3, one tick lands the player at exactly 5, 320, 7 with the same
        // motion; fall damage is refused and health stays 20.
        p.m_8999_(level("spireofechoes:sediment"), 5, -65.5, 7, 0, 0);
        host.tick(1);
        assertEquals(new Vec3(5, 320, 7), p.m_20182_());
        assertEquals(motion, p.m_20184_());
        assertFalse(p.causeFallDamage(30));
        assertEquals(20f, p.m_21223_());
    }

    @Test
    void sedimentBlindsAtRandomForThreeToTenSeconds() {
        ServerPlayer p = player();
        p.m_8999_(level("spireofechoes:sediment"), 5, 100, 7, 0, 0);
        // Waits up to 40000 ticks for blindness, then leaves for the overworld and counts ticks
        // until it ends: 60 to 200 ticks, which is 3 to 10 seconds at 20 ticks per second.
        for (int i = 0; i < 40000 && !p.m_21023_(MobEffects.f_19610_); i++) host.tick(1);
        assertTrue(p.m_21023_(MobEffects.f_19610_));
        p.m_8999_(level("minecraft:overworld"), 5, 100, 7, 0, 0);
        int n = 0;
        while (p.m_21023_(MobEffects.f_19610_)) { host.tick(1); n++; }
        assertTrue(n >= 60 && n <= 200, "lasted " + n);
    }
}
