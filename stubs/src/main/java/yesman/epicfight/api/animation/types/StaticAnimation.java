// Stand-in for Epic Fight's StaticAnimation (not the mod's code): a named animation of fixed length.
package yesman.epicfight.api.animation.types;

import yesman.epicfight.api.animation.AnimationManager;

public class StaticAnimation implements AnimationManager.AnimationAccessor<StaticAnimation> {
    public String name = "undefined";
    public final float totalTime;
    public final boolean loop;

    public StaticAnimation(float totalTime, boolean loop) { this.totalTime = totalTime; this.loop = loop; }

    public StaticAnimation get() { return this; }
    public String toString() { return name; }
}
