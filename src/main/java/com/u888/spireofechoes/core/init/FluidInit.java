/*
 * Defines the black tide tar fluid: a fluid type with density, viscosity, temperature, bucket
 * sounds and client textures, plus source and flowing fluids that share one properties object.
 * That object links the type, both fluids, the liquid block from BlockInit and the bucket from
 * ItemInit. Every link is a RegistryObject or a supplier, so nothing is resolved until the
 * registries fire. register attaches the type register before the fluid register.
 */
package com.u888.spireofechoes.core.init;

import java.util.function.Consumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.client.extensions.common.IClientFluidTypeExtensions;
import net.minecraftforge.common.SoundActions;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.fluids.ForgeFlowingFluid;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class FluidInit {

    public static final DeferredRegister<FluidType> FLUID_TYPES =
            DeferredRegister.create(ForgeRegistries.Keys.FLUID_TYPES, "spireofechoes");

    public static final DeferredRegister<Fluid> FLUIDS =
            DeferredRegister.create(ForgeRegistries.FLUIDS, "spireofechoes");

    public static final RegistryObject<FluidType> TAR_FLUID_TYPE = FLUID_TYPES.register("black_tide_tar", () -> new FluidType(FluidType.Properties.create()
            .density(4000)
            .viscosity(8000)
            .temperature(300)
            .sound(SoundActions.BUCKET_FILL, SoundEvents.f_11781_)
            .sound(SoundActions.BUCKET_EMPTY, SoundEvents.f_11778_)
            .canPushEntity(true)
            .canSwim(false)) {
        // Supplies the client rendering extension: still tar is drawn with the liquid2 texture and
        // flowing tar with liquid1.
        @Override
        public void initializeClient(Consumer<IClientFluidTypeExtensions> consumer) {
            consumer.accept(new IClientFluidTypeExtensions() {
                private static final ResourceLocation STILL = new ResourceLocation("spireofechoes", "block/liquid2");
                private static final ResourceLocation FLOW  = new ResourceLocation("spireofechoes", "block/liquid1");
                @Override public ResourceLocation getStillTexture()   { return STILL; }
                @Override public ResourceLocation getFlowingTexture() { return FLOW; }
            });
        }
    });

    /**
     * TAR_PROPERTIES is declared further down and is still null while these fields initialise, so
     * it is read inside the supplier, which runs only after the static initialiser has finished.
     */
    public static final RegistryObject<ForgeFlowingFluid.Source> TAR_FLUID_SOURCE = FLUIDS.register("black_tide_tar_source",
            () -> new ForgeFlowingFluid.Source(FluidInit.TAR_PROPERTIES));

    public static final RegistryObject<ForgeFlowingFluid.Flowing> TAR_FLUID_FLOWING = FLUIDS.register("black_tide_tar_flowing",
            () -> new ForgeFlowingFluid.Flowing(FluidInit.TAR_PROPERTIES));

    /**
     * Built eagerly during class initialisation, after the three RegistryObjects it takes already
     * exist. The block and bucket go in as lambdas, so BlockInit and ItemInit entries are resolved
     * only when asked for, with the block cast to LiquidBlock. Fluid updates every 40 ticks, and
     * each step of flow lowers the level by 2 instead of 1, so tar spreads over fewer blocks than
     * a fluid with a drop of 1.
     */
    public static final ForgeFlowingFluid.Properties TAR_PROPERTIES = new ForgeFlowingFluid.Properties(
            TAR_FLUID_TYPE, TAR_FLUID_SOURCE, TAR_FLUID_FLOWING
    ).block(() -> (LiquidBlock) BlockInit.BLACK_TIDE_TAR.get())
            .bucket(() -> ItemInit.TAR_BUCKET.get())
            .tickRate(40)
            .levelDecreasePerBlock(2);

    /**
     * Both registers must be attached for the source, flowing and properties entries to resolve.
     */
    public static void register(IEventBus eventBus) {
        FLUID_TYPES.register(eventBus);
        FLUIDS.register(eventBus);
    }
}
