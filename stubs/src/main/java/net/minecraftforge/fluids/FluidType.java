// Stand-in for Forge's FluidType (not Forge's code): a fluid's physical properties, sounds and client extension hook.
package net.minecraftforge.fluids;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.client.extensions.common.IClientFluidTypeExtensions;
import net.minecraftforge.common.SoundAction;

public class FluidType {
    private final Properties properties;
    private Object renderProperties;
    public FluidType(Properties properties) { this.properties = properties; initializeClient(e -> renderProperties = e); }
    public Object getRenderPropertiesInternal() { return renderProperties; }
    public int getDensity() { return properties.density; }
    public int getViscosity() { return properties.viscosity; }
    public SoundEvent getSound(SoundAction action) { return properties.sounds.get(action); }
    public boolean canSwim(Entity entity) { return properties.canSwim; }
    public void initializeClient(Consumer<IClientFluidTypeExtensions> consumer) {}

    public static final class Properties {
        private int density = 1000, viscosity = 1000;
        private boolean canSwim = true;
        private final Map<SoundAction, SoundEvent> sounds = new HashMap<>();
        private Properties() {}
        public static Properties create() { return new Properties(); }
        public Properties density(int density) { this.density = density; return this; }
        public Properties viscosity(int viscosity) { this.viscosity = viscosity; return this; }
        /**
         * Ignores the value, which Forge's Properties keeps for getTemperature.
         */
        public Properties temperature(int temperature) { return this; }
        public Properties sound(SoundAction action, SoundEvent sound) { sounds.put(action, sound); return this; }
        /**
         * Ignores the flag, which Forge's FluidType keeps to decide whether the fluid pushes
         * entities.
         */
        public Properties canPushEntity(boolean canPushEntity) { return this; }
        public Properties canSwim(boolean canSwim) { this.canSwim = canSwim; return this; }
    }
}
