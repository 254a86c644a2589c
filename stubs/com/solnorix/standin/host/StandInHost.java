/*
 * Stand-in for the host app that loads the plug-in: registers, under the names the plug-in asks
 * for, the host services (hostService, com.solnorix.host.ConfigurationService, SelectImageService,
 * RouterService, RegionService, PhantomVersionService, BuglyService) in the stand-in
 * CommunicationServiceManager. Values come from StandInSettings; what the host was asked to do
 * (routes opened, exceptions posted, pictures handed out) is kept for tests to read.
 */
package com.solnorix.standin.host;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.solnorix.host.ConfigurationService;
import com.solnorix.phantom.communication.CommunicationServiceManager;
import com.solnorix.phantom.communication.IService;
import com.solnorix.phantom.communication.MethodNotFoundException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class StandInHost {

    private static Context sStartedFor;

    private static final Object LOCK = new Object();
    private static final List<String> OPENED_ROUTES = new ArrayList<>();
    private static final List<Throwable> POSTED_EXCEPTIONS = new ArrayList<>();
    private static final List<File> PICKED_FILES = new ArrayList<>();

    private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "standin-host");
        thread.setDaemon(true);
        return thread;
    });

    private StandInHost() {
    }

    /**
     * Registers the host's services. Runs once per Application; a new Application (as each
     * Robolectric test has) registers them again and clears what was recorded.
     */
    public static synchronized void start(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sStartedFor == app) {
            return;
        }
        sStartedFor = app;
        synchronized (LOCK) {
            OPENED_ROUTES.clear();
            POSTED_EXCEPTIONS.clear();
            PICKED_FILES.clear();
        }

        CommunicationServiceManager.registerService("hostService", new StandInHostService());
        CommunicationServiceManager.registerService("com.solnorix.host.ConfigurationService",
                new ConfigurationStandIn());
        CommunicationServiceManager.registerService("SelectImageService", new StandInSelectImageService());
        CommunicationServiceManager.registerService("RouterService", new StandInRouterService());
        CommunicationServiceManager.registerService("RegionService", StandInRegionService.getInstance());
        CommunicationServiceManager.registerService("PhantomVersionService", new PhantomVersionStandIn());
        CommunicationServiceManager.registerService("BuglyService", new BuglyStandIn());
    }

    /** Routes the plug-in asked the host to open (openRouterUrl and openForResult), in order. */
    public static List<String> getOpenedRoutes() {
        synchronized (LOCK) {
            return new ArrayList<>(OPENED_ROUTES);
        }
    }

    /** Exceptions the plug-in posted to BuglyService, in order. */
    public static List<Throwable> getPostedExceptions() {
        synchronized (LOCK) {
            return new ArrayList<>(POSTED_EXCEPTIONS);
        }
    }

    /** Picture files the image picker handed to the plug-in, in order. */
    public static List<File> getPickedFiles() {
        synchronized (LOCK) {
            return new ArrayList<>(PICKED_FILES);
        }
    }

    /**
     * Waits until the host's background work (server requests) queued so far is done; its replies
     * are then posted on the main looper. Returns false on timeout.
     */
    public static boolean awaitBackground(long timeoutMillis) {
        try {
            BACKGROUND.submit(() -> { }).get(timeoutMillis, TimeUnit.MILLISECONDS);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    static void recordRoute(String route) {
        synchronized (LOCK) {
            OPENED_ROUTES.add(route);
        }
    }

    static void recordPickedFile(File file) {
        synchronized (LOCK) {
            PICKED_FILES.add(file);
        }
    }

    static void runInBackground(Runnable runnable) {
        BACKGROUND.execute(runnable);
    }

    static void postToMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** The envelope every host reply uses: {"status":..,"msg":"..","data":".."}. */
    static String envelope(int status, String msg, String data) {
        try {
            return new JSONObject().put("status", status).put("msg", msg).put("data", data).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Status 2 with msg {"errorMsg":".."}, as the plug-in parses a failed reply. */
    static String failure(String errorMsg) {
        try {
            return envelope(2, new JSONObject().put("errorMsg", errorMsg).toString(), "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** ConfigurationService: the host's environment. */
    private static class ConfigurationStandIn implements IService {
        @Override
        public Object call(String method, Object... args) throws MethodNotFoundException {
            if ("getPluginWalletEnv".equals(method)) {
                return env(StandInSettings.get("env.wallet"));
            } else if ("getHostEnv".equals(method)) {
                return env(StandInSettings.get("env.host"));
            } else if ("isShQaEnv".equals(method)) {
                return Boolean.valueOf(StandInSettings.get("env.shQa"));
            }
            throw new MethodNotFoundException(method);
        }

        private static ConfigurationService.PluginWalletEnv env(String name) {
            return name == null || name.trim().isEmpty()
                    ? null : ConfigurationService.PluginWalletEnv.valueOf(name.trim());
        }

        @Override
        public int getServiceVersion() {
            return 1;
        }
    }

    /** PhantomVersionService: only its version is read. */
    private static class PhantomVersionStandIn implements IService {
        @Override
        public Object call(String method, Object... args) throws MethodNotFoundException {
            throw new MethodNotFoundException(method);
        }

        @Override
        public int getServiceVersion() {
            return Integer.parseInt(StandInSettings.get("phantom.version").trim());
        }
    }

    /** BuglyService: keeps each posted exception. */
    private static class BuglyStandIn implements IService {
        @Override
        public Object call(String method, Object... args) throws MethodNotFoundException {
            if (!"postCatchedException".equals(method)) {
                throw new MethodNotFoundException(method);
            }
            synchronized (LOCK) {
                POSTED_EXCEPTIONS.add((Throwable) args[0]);
            }
            return null;
        }

        @Override
        public int getServiceVersion() {
            return 1;
        }
    }
}
