// Stand-in for Epic Fight's AnimationPlayer (not the mod's code): current animation, elapsed time, play speed.
package yesman.epicfight.api.animation;

import yesman.epicfight.api.animation.types.StaticAnimation;

public class AnimationPlayer {
    private StaticAnimation animation;
    private float elapsedTime, playSpeed = 1.0F;

    void play(StaticAnimation a) { animation = a; elapsedTime = 0.0F; playSpeed = 1.0F; }

    void tick() {
        elapsedTime += 0.05F * playSpeed;
        if (animation.loop && elapsedTime >= animation.totalTime) elapsedTime %= animation.totalTime;
    }

    public StaticAnimation getAnimation() { return animation; }
    public float getElapsedTime() { return elapsedTime; }
    public float getPlaySpeed() { return playSpeed; }
    public void setPlaySpeed(float speed) { playSpeed = speed; }
}
