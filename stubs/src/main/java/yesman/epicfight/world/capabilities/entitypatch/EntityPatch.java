// Stand-in for Epic Fight's EntityPatch (not the mod's code): the Epic Fight data attached to one entity.
package yesman.epicfight.world.capabilities.entitypatch;

import net.minecraft.world.entity.Entity;

public abstract class EntityPatch<T extends Entity> {
    protected T original;

    public void onConstructed(T entity) { original = entity; }
    public T getOriginal() { return original; }
}
