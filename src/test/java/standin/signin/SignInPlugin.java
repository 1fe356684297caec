package standin.signin;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric calls this before each test creates the app (listed in
 * META-INF/services/org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin): it starts the OAuth
 * stand-in of this sandbox, points the WeChat and QQ host settings at it, and forgets the sign-in
 * accounts an earlier test named and the posts and refusals of the share stand-ins.
 */
public class SignInPlugin implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        System.setProperty(SignInServer.WECHAT_HOST_PROPERTY, SignInServer.shared().url());
        System.setProperty(SignInServer.QQ_GRAPH_HOST_PROPERTY, SignInServer.shared().url());
        SignInAccounts.clear();
        Shares.clear();
    }
}
