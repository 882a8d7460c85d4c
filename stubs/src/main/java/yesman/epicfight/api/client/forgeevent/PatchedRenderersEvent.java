// Stand-in for Epic Fight's PatchedRenderersEvent (not the mod's code): Add fills the host's map of patched renderer providers.
package yesman.epicfight.api.client.forgeevent;

import java.util.Map;
import java.util.function.Function;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.eventbus.api.Event;
import yesman.epicfight.client.renderer.patched.entity.PatchedEntityRenderer;

public abstract class PatchedRenderersEvent extends Event {
    public static class Add extends PatchedRenderersEvent {
        private final Map<EntityType<?>, Function<EntityType<?>, PatchedEntityRenderer>> providers;
        private final EntityRendererProvider.Context context;

        public Add(Map<EntityType<?>, Function<EntityType<?>, PatchedEntityRenderer>> providers, EntityRendererProvider.Context context) {
            this.providers = providers;
            this.context = context;
        }

        public void addPatchedEntityRenderer(EntityType<?> type, Function<EntityType<?>, PatchedEntityRenderer> provider) { providers.put(type, provider); }
        public EntityRendererProvider.Context getContext() { return context; }
    }
}
