package com.garneto.fylm.host;

import android.app.Activity;
import android.content.Intent;

import com.garneto.fylm.activity.SplashActivity;
import com.garneto.fylm.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (README): the app's launcher on Robolectric, up to the first screen a person acts on.
 * Run by name only: mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        BackendServer server = AppHost.startServer();
        AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        Activity screen = AppHost.next();
        AppHost.run(500);
        File png = new File("target/start-screen.png");
        AppHost.screenshot(screen, png);
        System.out.println("Screen: " + screen.getClass().getName());
        System.out.println("Texts: " + AppHost.visibleTexts(screen));
        System.out.println("Screenshot: " + png.getAbsolutePath());
        server.shutdown();
    }
}
