// Stand-in for Epic Fight's EpicFightCapabilities (not the mod's code): one lazily made patch per entity.
package yesman.epicfight.world.capabilities;

import com.google.common.collect.MapMaker;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import yesman.epicfight.world.capabilities.entitypatch.EntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

public class EpicFightCapabilities {
    public static final Map<EntityType<?>, Function<Entity, Supplier<EntityPatch<?>>>> FACTORIES = new HashMap<>();
    /**
     * Patches live in this weak-keyed map and are built on first lookup; real Epic Fight attaches
     * them to entities as Forge capabilities.
     */
    private static final Map<Entity, EntityPatch<?>> PATCHES = new MapMaker().weakKeys().makeMap();

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T extends EntityPatch> T getEntityPatch(Entity entity, Class<T> type) {
        if (entity == null) return null;
        EntityPatch<?> patch = PATCHES.computeIfAbsent(entity, e -> {
            Function<Entity, Supplier<EntityPatch<?>>> factory = FACTORIES.get(e.m_6095_());
            EntityPatch p = e instanceof Player ? new PlayerPatch<>() : factory == null ? null : factory.apply(e).get();
            if (p != null) p.onConstructed(e);
            return p;
        });
        return type.isInstance(patch) ? (T) patch : null;
    }
}
