// Stand-in for Epic Fight's AttackAnimation (not the mod's code): one phase that hits at its contact time within its reach.
package yesman.epicfight.api.animation.types;

public class AttackAnimation extends StaticAnimation {
    public final Phase phase;
    public final float reach;

    public AttackAnimation(float totalTime, float contact, float recovery, float reach) {
        super(totalTime, false);
        this.phase = new Phase(0.0F, contact, recovery);
        this.reach = reach;
    }

    public Phase getPhaseByTime(float time) { return time >= phase.start && time < phase.end ? phase : null; }

    public record Phase(float start, float contact, float end) {}
}
