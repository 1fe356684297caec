package standin.api;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric calls this before each test creates the app (it is listed in
 * META-INF/services/org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin): it starts the API
 * stand-in of this sandbox and points the app's API host setting at it, so ApiConstants never
 * names the code's own hosts in a test.
 */
public class StandInPlugin implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        System.setProperty(ApiServer.HOST_PROPERTY, ApiServer.shared().url());
    }
}
