// Stand-in for GeckoLib's entry point (not GeckoLib's code).
package software.bernie.geckolib;

public class GeckoLib {
    public static boolean hasInitialized;

    public static synchronized void initialize() { hasInitialized = true; }
}
