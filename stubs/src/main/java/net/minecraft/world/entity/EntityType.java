// Stand-in for Minecraft's EntityType (not Mojang's code): factory, size, tags; vanilla types register themselves.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = reg("player", Builder.<Player>m_20704_((t, l) -> null, MobCategory.MISC).m_20699_(0.6F, 1.8F));
    public static final EntityType<ItemEntity> ITEM = reg("item", Builder.<ItemEntity>m_20704_(ItemEntity::new, MobCategory.MISC).m_20699_(0.25F, 0.25F));
    public static final EntityType<FallingBlockEntity> FALLING_BLOCK = reg("falling_block", Builder.<FallingBlockEntity>m_20704_(FallingBlockEntity::new, MobCategory.MISC).m_20699_(0.98F, 0.98F));
    private final EntityFactory<T> factory;
    public final float width, height;
    public final Set<TagKey<EntityType<?>>> tags = new HashSet<>();
    private String descriptionId;

    private static <T extends Entity> EntityType<T> reg(String id, Builder<T> b) {
        EntityType<T> t = b.m_20712_(id);
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("minecraft", id), t);
        return t;
    }
    EntityType(EntityFactory<T> factory, float width, float height) { this.factory = factory; this.width = width; this.height = height; }
    public T m_20615_(Level level) { return factory.create(this, level); }
    /**
     * Membership comes only from the public tags set, not from loaded data-pack tags as in
     * Minecraft.
     */
    public boolean m_204039_(TagKey<EntityType<?>> tag) { return tags.contains(tag); }
    public String m_20675_() {
        if (descriptionId == null) {
            ResourceLocation k = ForgeRegistries.ENTITY_TYPES.getKey(this);
            descriptionId = k == null ? "entity.unregistered_sadface" : "entity." + k.m_135827_() + "." + k.m_135815_();
        }
        return descriptionId;
    }

    public interface EntityFactory<T extends Entity> { T create(EntityType<T> type, Level level); }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width = 0.6F, height = 1.8F;
        private Builder(EntityFactory<T> factory) { this.factory = factory; }
        /**
         * The category is dropped, unlike Minecraft, which keeps it on the built type.
         */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory); }
        public Builder<T> m_20699_(float w, float h) { width = w; height = h; return this; }
        // Network tracking range and update interval: the stand-in sends no entity updates.
        public Builder<T> m_20702_(int r) { return this; }
        public Builder<T> setTrackingRange(int r) { return this; }
        public Builder<T> m_20717_(int i) { return this; }
        public EntityType<T> m_20712_(String id) { return new EntityType<>(factory, width, height); }
    }
}
