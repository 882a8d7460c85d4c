// Stand-in for Epic Fight's mod class (not the mod's code): ticks patches and plays hit animations.
package yesman.epicfight.main;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.damagesource.EpicFightDamageSource;
import yesman.epicfight.world.damagesource.StunType;

public class EpicFightMod {
    /**
     * Nothing here runs until bootstrap is called; the real Epic Fight mod registers its own
     * listeners when it loads.
     */
    public static void bootstrap() {
        MinecraftForge.EVENT_BUS.addListener(EpicFightMod::onLivingTick);
        MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, EpicFightMod::onLivingDamage);
    }

    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        if (EpicFightCapabilities.getEntityPatch(event.getEntity(), LivingEntityPatch.class) instanceof LivingEntityPatch<?> patch) patch.tick();
    }

    public static void onLivingDamage(LivingDamageEvent event) {
        if (EpicFightCapabilities.getEntityPatch(event.getEntity(), LivingEntityPatch.class) instanceof LivingEntityPatch<?> patch && !patch.getEntityState().attacking()) {
            var hit = patch.getHitAnimation(event.getSource() instanceof EpicFightDamageSource s ? s.stunType : StunType.SHORT);
            if (hit != null) patch.playAnimationSynchronized(hit, 0.0F);
        }
    }
}
