package com.altaro.statusvideo;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;

import java.util.concurrent.ThreadPoolExecutor;

import app.remote.config.TaskExecutor;

/** Base of the tests that run the app as it starts itself, against the server stand-in. */
@RunWith(AppRunner.class)
public abstract class AppTest {

    @Before
    public void startHost() {
        AppHost.afterStart();
    }

    /**
     * The config sync's tasks end before the test does: a prefs commit still in flight when
     * Robolectric resets would hang its pool thread for good, and the next tests' syncs with it.
     */
    @After
    public void endSync() {
        ThreadPoolExecutor executor = TaskExecutor.getInstance().executor;
        AppHost.waitFor(() -> executor.getActiveCount() == 0 && executor.getQueue().isEmpty());
    }
}
