/*
 * Runs tests under Robolectric with one HTTP server started per JVM, and publishes its URL in the
 * domainUrl system property before any sandboxed class loads. beforeTest resets sandbox statics,
 * afterTest cancels outstanding OkHttp calls before the usual teardown, and
 * createClassLoaderConfig keeps the server and testing packages out of the sandbox so both sides
 * share one instance.
 */
package com.pribebex.intermodal.testing;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import stubserver.StubServer;

/**
 * Starts the backend stand-in once per JVM and points HttpCom.domainUrl at it before any app class
 * loads. The stand-in and this class stay outside Robolectric's sandbox, so tests see the same
 * server state the app talks to.
 */
public class AppRunner extends RobolectricTestRunner {
    /**
     * Port 0 lets the system pick a free port; url() is how callers learn the address.
     */
    public static final StubServer SERVER;

    static {
        try {
            SERVER = StubServer.start(0);
        } catch (Exception e) {
            // A failed start fails class initialisation, and with it every test run by this
            // runner.
            throw new ExceptionInInitializerError(e);
        }
        System.setProperty("domainUrl", SERVER.url());
    }

    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    /**
     * ButterKnife ignores clicks until a message it posts has run; Robolectric drops pending
     * messages between tests, so each test starts with clicks on again, and with no login
     * listeners of an earlier test's screens.
     */
    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        super.beforeTest(sandbox, method, bootstrappedMethod);
        // Loaded through the sandbox class loader, since the app code under test uses the
        // sandbox's copy of the class.
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener", true,
                sandbox.getRobolectricClassLoader()).getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // The screens of an earlier test are gone, so its login listeners go with them.
        Field bus = Class.forName("com.pribebex.intermodal.tools.BusManager", true,
                sandbox.getRobolectricClassLoader()).getDeclaredField("instance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /**
     * A request still running when a test ends would answer in the next test, before its
     * application is set up: the calls are cancelled, and the app drops a cancelled call's answer.
     */
    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        try {
            // Resolved through the test method's class loader, reaching the OkGo instance the test
            // itself used.
            Object okGo = Class.forName("com.pribebex.intermodal.http.okgo.OkGo", true,
                    bootstrappedMethod.getDeclaringClass().getClassLoader()).getMethod("getInstance").invoke(null);
            Object client = okGo.getClass().getMethod("getOkHttpClient").invoke(okGo);
            Object dispatcher = client.getClass().getMethod("dispatcher").invoke(client);
            dispatcher.getClass().getMethod("cancelAll").invoke(dispatcher);
        } catch (ReflectiveOperationException e) {
            // A reflection failure fails the test, while finally still runs the usual teardown.
            throw new IllegalStateException(e);
        } finally {
            super.afterTest(method, bootstrappedMethod);
        }
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Classes under these prefixes come from the parent loader, so SERVER is one object both
        // inside and outside the sandbox.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stubserver.")
                .doNotAcquirePackage("com.pribebex.intermodal.testing.")
                .build();
    }
}
