// Stand-in for Curios' CuriosApi (not Curios' code): every living entity has a curios inventory.
package top.theillusivec4.curios.api;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.util.LazyOptional;
import top.theillusivec4.curios.Curios;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public class CuriosApi {
    public static LazyOptional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        return LazyOptional.of(() -> item -> Curios.slots(entity).entrySet().stream().filter(e -> e.getValue().m_41720_() == item).findFirst()
                .map(e -> new SlotResult(new SlotContext(e.getKey(), entity, 0), e.getValue())));
    }
}
