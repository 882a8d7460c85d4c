// Stand-in for Combat Evolution's CEHumanoidPatch (not that mod's code): a mob patch with combat behaviours and guarding.
package net.shelmarow.combat_evolution.ai;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import yesman.epicfight.api.animation.types.EntityState;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.Factions;
import yesman.epicfight.world.capabilities.entitypatch.MobPatch;
import yesman.epicfight.world.capabilities.item.CapabilityItem;

public class CEHumanoidPatch<T extends Mob> extends MobPatch<T> {
    private static final TagKey<DamageType> GUARD_PUNCTURE = TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("epicfight", "guard_puncture"));
    static { MinecraftForge.EVENT_BUS.<LivingAttackEvent>addListener(CEHumanoidPatch::onAttack); }
    protected final Map<CapabilityItem.WeaponCategory, Map<CapabilityItem.Style, CECombatBehaviors.Builder<MobPatch<?>>>> weaponAttackMotions = new HashMap<>();
    protected float attackRadius = 2.0F;
    protected double chasingSpeed = 1.0D;
    private boolean aiReady;
    private int guardTicks, guardHits;
    private CECombatBehaviors.Behavior guardBehavior;

    public CEHumanoidPatch(Factions faction) {
        super(faction);
        setWeaponMotions();
    }

    protected void setWeaponMotions() {}

    public void setAIAsInfantry() {}

    @Override
    public void tick() {
        if (!aiReady && !original.m_9236_().f_46443_) { aiReady = true; setAIAsInfantry(); }
        if (guardTicks > 0) guardTicks--;
        super.tick();
    }

    @Override
    public void updateEntityState() {
        super.updateEntityState();
        if (guardTicks > 0) state = new EntityState(state.attacking(), true, state.inaction());
    }

    void startGuard(CECombatBehaviors.Behavior behavior) {
        guardBehavior = behavior;
        guardTicks = behavior.guardTicks;
        guardHits = 0;
        updateEntityState();
    }

    public static void onAttack(LivingAttackEvent event) {
        if (EpicFightCapabilities.getEntityPatch(event.getEntity(), CEHumanoidPatch.class) instanceof CEHumanoidPatch<?> p && p.guardTicks > 0
                && event.getSource().m_7639_() != null && !event.getSource().m_269533_(GUARD_PUNCTURE)) {
            event.setCanceled(true);
            if (++p.guardHits >= p.guardBehavior.maxGuardHit || p.guardBehavior.counterType == CECombatBehaviors.CounterType.RANDOM && p.original.m_217043_().m_188501_() < 0.3F) {
                p.guardTicks = 0;
                p.guardBehavior.counter(p);
            }
        }
    }
}
