package com.solravo.phonefilm2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$app;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;

import stubs.backend.BackendServer;

/**
 * The host's part of a start under Robolectric, shared by AppLauncher and the tests: starts the
 * stand-ins in stubs/hosts and points the app at them before the Application is created, and
 * registers ARouter's generated routes, which a device finds by scanning the dex files.
 */
public final class AppHost {
    private static boolean started;
    public static BackendServer backend;

    private AppHost() {
    }

    /**
     * Idempotent; call before Robolectric creates the Application (main(), or @BeforeClass).
     */
    public static synchronized void startStandIns() {
        if (started) {
            return;
        }
        started = true;
        try {
            backend = BackendServer.start();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.setProperty(MyApp.BASE_URL_PROPERTY, backend.baseUrl);
    }

    /**
     * Call after the Application was created, before the first navigation.
     */
    public static void registerRoutes() {
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$app());
        // ARouter's own group holds its interceptor service, which init looks up once at its end
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$arouter());
        try {
            Method afterInit = Class.forName("com.alibaba.android.arouter.launcher._ARouter")
                    .getDeclaredMethod("afterInit");
            afterInit.setAccessible(true);
            afterInit.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
