package com.solnorix.hcbuserinfomanage;

import android.os.Looper;

import com.solnorix.phantom.communication.CommunicationServiceManager;
import com.solnorix.standin.host.StandInHost;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: lets the stand-in host's background work, the plug-in's AsyncTasks and the main
 * looper run until the screen settles, as time passes for a user.
 */
public final class Jobs {

    private Jobs() {
    }

    /** Runs the step and settles while the host's service of that name can't be reached. */
    public static void without(String service, Runnable step) {
        Object held = CommunicationServiceManager.getService(service, Object.class);
        CommunicationServiceManager.registerService(service, "unreachable");
        try {
            step.run();
            settle();
        } finally {
            CommunicationServiceManager.registerService(service, held);
        }
    }

    public static void settle() {
        for (int i = 0; i < 10; i++) {
            StandInHost.awaitBackground(2000);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
