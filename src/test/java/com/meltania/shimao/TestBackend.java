package com.meltania.shimao;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.meltania.db.AppDatabase;
import com.meltania.shimao.repository.InBoxManager;
import com.meltania.shimao.repository.MessageCounter;
import com.meltania.shimao.service.MainService;
import com.meltania.shimao.util.ApiClient;
import com.meltania.shimao.util.ApiRequest;
import com.meltania.shimao.util.AppPrefs;
import com.meltania.shimao.vo.LoginVO;
import com.meltania.stub.StubServer;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/**
 * Starts the stub server on loopback and points the app's server settings at it, creates MainService
 * (the host's part) and idles the main looper until a result has arrived.
 */
public final class TestBackend {

    /** The seed's first account (stubs/server/seed.json). */
    public static final String USER = "13800000001";
    public static final String PASSWORD = "123456";

    private StubServer server;
    private ServiceController<MainService> service;

    public static TestBackend start() {
        // the request queue, the unread counter and the inbox live as long as the process: each test is a new one
        try {
            Field queue = MainService.class.getDeclaredField("taskQueue");
            queue.setAccessible(true);
            ((List<?>) queue.get(null)).clear();
            for (Class<?> single : new Class<?>[] {MessageCounter.class, InBoxManager.class}) {
                Field instance = single.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        TestBackend backend = new TestBackend();
        backend.server = StubServer.start(0);
        String host = "http://127.0.0.1:" + backend.server.port();
        System.setProperty("ecom.url", host + "/ecom/");
        System.setProperty("paycollect.url", host + "/PayCollect/");
        System.setProperty("weixin.url", host + "/weixin/");
        backend.service = Robolectric.buildService(MainService.class).create();
        return backend;
    }

    public void stop() {
        service.destroy();
        // the worker ends its current request first; what it posts then is dropped with this test's looper
        try {
            Field worker = MainService.class.getDeclaredField("worker");
            worker.setAccessible(true);
            ((Thread) worker.get(service.get())).join(20000);
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new AssertionError(e);
        }
        // AsyncTasks and image loads still running post to the main looper; they land while this test's
        // application is up, or the next test's start would lay out this test's views
        idleUntil(() -> idle(AsyncTask.THREAD_POOL_EXECUTOR) && imageLoaderIdle()
                && shadowOf(Looper.getMainLooper()).isIdle());
        server.stop();
        // The app keeps one database helper for the process; the next test starts with a fresh store.
        AppDatabase.getInstance(RuntimeEnvironment.getApplication(), "", 1).release();
    }

    private static boolean imageLoaderIdle() {
        try {
            Field engine = ImageLoader.class.getDeclaredField("engine");
            engine.setAccessible(true);
            Object loader = engine.get(ImageLoader.getInstance());
            if (loader == null) {
                return true; // not started yet
            }
            for (String name : new String[] {"taskDistributor", "taskExecutor", "taskExecutorForCachedImages"}) {
                Field executor = loader.getClass().getDeclaredField(name);
                executor.setAccessible(true);
                if (!idle((Executor) executor.get(loader))) {
                    return false;
                }
            }
            return true;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static boolean idle(Executor executor) {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) executor;
        return pool.getActiveCount() == 0 && pool.getQueue().isEmpty();
    }

    /** The stub server's event log: applications, pay attempts, failures, exits, first reviews. */
    public List<JSONObject> log() {
        try {
            Object state = server;
            for (String name : new String[] {"backend", "log"}) {
                Field field = state.getClass().getDeclaredField(name);
                field.setAccessible(true);
                state = field.get(state);
            }
            List<JSONObject> log = new ArrayList<>();
            for (Object entry : ((List<?>) state).toArray()) {
                log.add((JSONObject) entry);
            }
            return log;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The stub server, for what its operators do (e.g. post a property message). */
    public StubServer server() {
        return server;
    }

    /** Logs the seed's first account in, storing what LoginActivity stores. */
    public static void login(Context context) {
        login(context, USER, PASSWORD);
    }

    public static void login(Context context, String user, String password) {
        Object reply = ApiClient.request(System.getProperty("ecom.url") + "loginByIsi.ihtml",
                ApiRequest.loginParams(user, password, "", "android"), context);
        LoginVO vo = JSON.parseObject((String) reply, LoginVO.class);
        AppPrefs.saveAccountInfo(context, user, vo.getToken(), vo.getAccountId());
    }

    /** Runs the main looper until the condition holds, at most 10 s. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no result within 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
