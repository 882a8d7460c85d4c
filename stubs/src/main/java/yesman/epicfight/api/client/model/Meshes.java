// Stand-in for Epic Fight's Meshes (not the mod's code): the biped mesh, baked from the player layer on first use.
package yesman.epicfight.api.client.model;

import com.google.common.base.Suppliers;
import java.util.function.Supplier;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayers;

public class Meshes {
    public static final Supplier<Mesh> BIPED = Suppliers.memoize(() -> new Mesh(new EntityModelSet().m_171103_(ModelLayers.f_171162_)));
}
