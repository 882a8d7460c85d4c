// Stand-in for Epic Fight's AnimationManager (not the mod's code): accessor type and constant naming.
package yesman.epicfight.api.animation;

import java.lang.reflect.Field;
import yesman.epicfight.api.animation.types.StaticAnimation;

public final class AnimationManager {
    public interface AnimationAccessor<A extends StaticAnimation> { A get(); }

    public static void register(Class<?> holder) {
        for (Field f : holder.getFields()) {
            try { if (f.get(null) instanceof StaticAnimation a) a.name = f.getName(); } catch (IllegalAccessException e) { throw new IllegalStateException(e); }
        }
    }
}
