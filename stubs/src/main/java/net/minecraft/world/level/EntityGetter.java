// Stand-in for Minecraft's EntityGetter (not Mojang's code): entity queries.
package net.minecraft.world.level;

import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

public interface EntityGetter {
    List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter);
    <T extends Entity> List<T> m_6443_(Class<T> cls, AABB box, Predicate<? super T> filter);
    List<? extends Player> m_6907_();

    default <T extends Entity> List<T> m_45976_(Class<T> cls, AABB box) { return m_6443_(cls, box, e -> !e.m_5833_()); }

    default Player m_45930_(Entity e, double dist) {
        Player best = null;
        double bestDistSqr = dist < 0 ? Double.MAX_VALUE : dist * dist;
        for (Player p : m_6907_()) {
            double d = p.m_20275_(e.m_20185_(), e.m_20186_(), e.m_20189_());
            if (!p.m_5833_() && d < bestDistSqr) { bestDistSqr = d; best = p; }
        }
        return best;
    }

    default Player m_46003_(UUID id) {
        for (Player p : m_6907_()) if (p.m_20148_().equals(id)) return p;
        return null;
    }
}
