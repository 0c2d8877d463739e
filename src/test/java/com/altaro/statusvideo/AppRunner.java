package com.altaro.statusvideo;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Method;

/**
 * Robolectric, with the app's settings pointed at the server stand-in on this machine before the
 * application from the manifest is created, so its start-up sync already reaches the stand-in.
 */
public class AppRunner extends RobolectricTestRunner {

    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        sandbox.getRobolectricClassLoader().loadClass(AppHost.class.getName()).getMethod("beforeStart").invoke(null);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
