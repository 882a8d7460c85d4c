// Stand-in for GeckoLib's entry point (not GeckoLib's code).
package software.bernie.geckolib;

public class GeckoLib {
    public static void initialize() {}
}
