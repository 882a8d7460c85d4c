// Stand-in for GeckoLib's GeoEntity (not GeckoLib's code).
package software.bernie.geckolib.animatable;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

public interface GeoEntity extends GeoAnimatable {}
