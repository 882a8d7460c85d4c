// Test bootstrap (stand-in host's): weaves the mod's mixins before any test class loads a target.
package standin;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

public class MixinLauncherListener implements LauncherSessionListener {
    /**
     * Session open comes before test discovery, so no target class loads unwoven.
     */
    @Override public void launcherSessionOpened(LauncherSession session) { MixinBoot.boot(); }
}
