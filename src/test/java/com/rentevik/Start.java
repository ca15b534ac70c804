package com.rentevik;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start (see README): launches the app under Robolectric from its manifest, then plays the
 * game script's side: each JSON command, from the arguments or else one a line on standard input,
 * goes to ZgSDK.cmdDisp, and the main looper runs on with time passing so the ads' timers fire.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * 5 s per step outlasts the 3 s splash countdown and the 3 s reward video.
     */
    static final long SECONDS_PER_STEP = 5;
    /** Robolectric runs the test in a class loader of its own, so the arguments go through here. */
    static final String COMMANDS = "start.commands";

    public static void main(String[] args) {
        if (args.length > 0) {
            // One command per line, so run reads them back the same way as from standard input.
            System.setProperty(COMMANDS, String.join("\n", args));
        }
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        // Robolectric leaves threads alive.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws IOException {
        System.out.println("started " + RuntimeEnvironment.getApplication().getClass().getName());
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        System.out.println("started " + activity.getClass().getName());
        // Lets the splash load, count down and clear before the first command.
        ShadowLooper.idleMainLooper(SECONDS_PER_STEP, TimeUnit.SECONDS);
        String given = System.getProperty(COMMANDS);
        BufferedReader input = new BufferedReader(
                given != null ? new StringReader(given) : new InputStreamReader(System.in));
        // Ends at end of input; an empty line is still sent to cmdDisp.
        for (String command; (command = input.readLine()) != null; ) {
            ZgSDK.cmdDisp(command);
            ShadowLooper.idleMainLooper(SECONDS_PER_STEP, TimeUnit.SECONDS);
        }
    }
}
