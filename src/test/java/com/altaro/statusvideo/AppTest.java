package com.altaro.statusvideo;

import org.junit.Before;
import org.junit.runner.RunWith;

/** Base of the tests that run the app as it starts itself, against the server stand-in. */
@RunWith(AppRunner.class)
public abstract class AppTest {

    @Before
    public void startHost() {
        AppHost.afterStart();
    }
}
