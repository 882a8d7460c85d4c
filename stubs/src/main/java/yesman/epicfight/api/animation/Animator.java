// Stand-in for Epic Fight's Animator (not the mod's code): plays actions, falls back to the living motion's animation.
package yesman.epicfight.api.animation;

import java.util.HashMap;
import java.util.Map;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public class Animator {
    private final LivingEntityPatch<?> patch;
    private final AnimationPlayer player = new AnimationPlayer();
    private final Map<LivingMotion, StaticAnimation> livingAnimations = new HashMap<>();

    public Animator(LivingEntityPatch<?> patch) { this.patch = patch; }

    public void addLivingAnimation(LivingMotion motion, AnimationManager.AnimationAccessor<? extends StaticAnimation> animation) { livingAnimations.put(motion, animation.get()); }
    public AnimationPlayer getPlayer() { return player; }
    public AnimationPlayer getPlayerFor(AnimationManager.AnimationAccessor<?> animation) { return player; }
    /**
     * Here transitionTime is not used, so the new animation replaces the current one at once,
     * while Epic Fight blends into it over that time.
     */
    public void playAnimation(AnimationManager.AnimationAccessor<? extends StaticAnimation> animation, float transitionTime) { player.play(animation.get()); }

    public void tick() {
        StaticAnimation a = player.getAnimation();
        if (a != null) {
            float prev = player.getElapsedTime();
            player.tick();
            if (a instanceof AttackAnimation attack && prev < attack.phase.contact() && player.getElapsedTime() >= attack.phase.contact()) patch.attack(attack);
        }
        StaticAnimation living = livingAnimations.getOrDefault(patch.currentMotion(), livingAnimations.get(LivingMotions.IDLE));
        if (living != null && player.getAnimation() == a && (a == null || (a.loop ? a != living : player.getElapsedTime() >= a.totalTime))) player.play(living);
    }
}
