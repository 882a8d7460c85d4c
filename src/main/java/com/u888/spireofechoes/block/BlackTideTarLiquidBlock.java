/*
 * Liquid block for tar that acts on each LivingEntity passed to m_7892_. It always adjusts the
 * entity's movement through m_7601_ and m_20256_. Only when level.f_46443_ is false does it also
 * apply two effects and periodic damage, and every entity then goes on to the normal LiquidBlock
 * handling.
 */
package com.u888.spireofechoes.block;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.phys.Vec3;

public class BlackTideTarLiquidBlock extends LiquidBlock {
    public BlackTideTarLiquidBlock(Supplier<? extends FlowingFluid> fluid, BlockBehaviour.Properties properties) {
        super(fluid, properties);
    }

    @Override
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
        if (entity instanceof LivingEntity living) {
            living.m_7601_(state, new Vec3(0.5, 0.8, 0.5));
            // Adds -0.15 to the Y component of the m_20184_ vector and passes the result back, so
            // the downward change stacks on every call.
            living.m_20256_(living.m_20184_().m_82520_(0, -0.15D, 0));

            if (!level.f_46443_) {

                // Each effect lasts 60 ticks at amplifier 0 with the ambient and visible flags
                // false, and both are applied again on every call.
                living.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 60 , 0, false, false));
                living.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 60 , 0, false, false));

                // Damage every 10 ticks while inside the tar
                if (living.f_19797_ % 10 == 0) {
                    // A counter value of 0, 10, 20 and so on passes, so an entity whose counter
                    // steps once per call takes 5.0 damage on one call in ten.
                    living.m_6469_(living.m_269291_().m_269063_(), 5.0F);
                }
            }
        }
        // Runs for every entity, living or not, after the custom handling above.
        super.m_7892_(state, level, pos, entity);
    }
}
