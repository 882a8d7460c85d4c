// Stand-in for GeckoLib's AnimationState (not GeckoLib's code): what a controller's state handler sees.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

public class AnimationState<T extends GeoAnimatable> {
    AnimationController<T> controller;

    public AnimationController<T> getController() { return controller; }
}
