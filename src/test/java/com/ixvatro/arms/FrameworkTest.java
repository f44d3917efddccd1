/*
 * Robolectric tests of the shared base layer: BaseActivity's hook order, EventBus registration and
 * presenter teardown, the app OkHttpClient sending every host to the local test server,
 * RxCacheUtil's cache modes, RxObserver's mapping of errors to codes, and the analytics uploader
 * and DownloadManager against routes on that server. SERVER is a class rule, so one server serves
 * every test. LOG is static because Robolectric creates the activity under test, which can report
 * only through shared state.
 */
package com.ixvatro.arms;

import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ixvatro.arms.base.BaseActivity;
import com.ixvatro.arms.base.BaseActivity_MembersInjector;
import com.ixvatro.arms.base.BaseApplication;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.mvp.IPresenter;
import com.ixvatro.arms.rxcache.RxCacheUtil;
import com.ixvatro.arms.utils.ArmsUtils;
import com.ixvatro.commonsdk.http.RxObserver;
import com.ixvatro.commonsdk.utils.download.DownloadManager;
import com.ixvatro.commonsdk.utils.download.progress.ProgressListener;
import com.ixvatro.commonsdk.utils.recommend.RecommendAnalysisUtils;
import com.ixvatro.peoplezh.ServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.GZIPInputStream;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Okio;
import retrofit2.HttpException;

import static com.ixvatro.news.NewsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The framework rules every screen rests on. */
@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {

    @ClassRule
    public static final ServerRule SERVER = new ServerRule();

    /**
     * Cleared by the test that reads it, so entries from other tests cannot leak into the order
     * check.
     */
    static final List<String> LOG = new ArrayList<>();

    /**
     * Each overridden hook appends its name to LOG, so the order BaseActivity calls them in
     * becomes a string to compare.
     */
    public static class OrderActivity extends BaseActivity<IPresenter> {
        final List<Object> received = new ArrayList<>();

        @Override
        public boolean useEventBus() {
            return true;
        }

        @Override
        public void setupActivityComponent(@NonNull AppComponent appComponent) {
            LOG.add("setup");
            // A presenter is injected by hand, without the DI graph; its onDestroy entry shows
            // whether the activity tears its presenter down.
            BaseActivity_MembersInjector.injectMPresenter(this, new IPresenter() {
                @Override
                public void onStart() {
                }

                @Override
                public void onDestroy() {
                    LOG.add("presenterDestroy");
                }
            });
        }

        @Override
        public void setContentView(int layoutResID) {
            LOG.add("setContentView");
        }

        @Override
        public int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void initView(@Nullable Bundle savedInstanceState) {
            LOG.add("initView");
        }

        @Override
        public void initData(@Nullable Bundle savedInstanceState) {
            LOG.add("initData");
        }

        /**
         * Receives only posts tagged "order_test", which is the tag the test uses.
         */
        @Subscriber(tag = "order_test")
        public void onEvent(String event) {
            received.add(event);
        }
    }

    /**
     * Requires component setup before setContentView, and initView before initData. An event
     * posted while the activity lives is delivered, one posted after destroy is not, and destroy
     * also destroys the presenter.
     */
    @Test
    public void activityLifecycleOrderAndEventBus() {
        LOG.clear();
        ActivityController<OrderActivity> controller = Robolectric.buildActivity(OrderActivity.class).create();
        assertEquals("[setup, setContentView, initView, initData]", LOG.toString());
        EventBus.getDefault().post("one", "order_test");
        // Idling the main looper lets the main-thread delivery run before the next step.
        shadowOf(Looper.getMainLooper()).idle();
        controller.destroy();
        EventBus.getDefault().post("two", "order_test");
        shadowOf(Looper.getMainLooper()).idle();
        // Only "one" arrives, so the base activity must unregister from EventBus on destroy.
        assertEquals("[one]", controller.get().received.toString());
        assertTrue(LOG.contains("presenterDestroy"));
    }

    /**
     * Whatever host a request names, the app's client must send it to the test server's port with
     * path and query unchanged; 404 shows the request reached a server that has no such route.
     */
    @Test
    public void everyHostIsRewrittenToTheServerKeepingThePath() throws IOException {
        AppComponent component = ArmsUtils.obtainAppComponentFromContext(BaseApplication.getContext());
        Request request = new Request.Builder().url("https://forum-api.example/no/such/path?a=1").build();
        try (Response response = component.okHttpClient().newCall(request).execute()) {
            // response.request() is the request that actually produced the response, so this reads
            // the address after rewriting.
            assertEquals(SERVER.server().port(), response.request().url().port());
            assertEquals("/no/such/path", response.request().url().encodedPath());
            assertEquals("1", response.request().url().queryParameter("a"));
            assertEquals(404, response.code());
        }
    }

    public static class Bean {
        String name;

        Bean(String name) {
            this.name = name;
        }
    }

    /**
     * Collects emitted names, adding "error" on failure. It polls up to 300 times at 10 ms, about
     * 3 s, idling the main looper each time so main-thread deliveries run, and returns whatever
     * arrived even if the stream never finished.
     */
    private static List<String> run(Observable<Bean> observable) throws InterruptedException {
        final List<String> out = new CopyOnWriteArrayList<>();
        // A one-element array lets the lambdas set the flag.
        final boolean[] done = {false};
        observable.subscribe(b -> out.add(b.name), e -> {
            out.add("error");
            done[0] = true;
        }, () -> done[0] = true);
        for (int i = 0; i < 300 && !done[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return out;
    }

    @Test
    public void rxCacheModes() throws InterruptedException {
        // A fresh key per run keeps values cached by an earlier run from leaking into these
        // assertions.
        String key = "framework_test_" + System.nanoTime();
        Observable<Bean> down = Observable.error(new IOException("down"));
        // Traced in order on one key: ONLY_CACHE on an empty cache errors; ONLY_NET yields net1
        // and stores it; ONLY_CACHE then yields net1 though the network is down; NET_CACHE falls
        // back to the cached net1; NET_CACHE with net2 yields and stores net2; CACHE_NET emits the
        // cached net2, then net3; ONLY_NET with the network down errors without using the cache.
        assertEquals("[error]", run(RxCacheUtil.cache(Observable.just(new Bean("net1")), RxCacheUtil.ONLY_CACHE, key).buildCache(Bean.class)).toString());
        assertEquals("[net1]", run(RxCacheUtil.cache(Observable.just(new Bean("net1")), RxCacheUtil.ONLY_NET, key).buildCache(Bean.class)).toString());
        assertEquals("[net1]", run(RxCacheUtil.cache(down, RxCacheUtil.ONLY_CACHE, key).buildCache(Bean.class)).toString());
        assertEquals("[net1]", run(RxCacheUtil.cache(down, RxCacheUtil.NET_CACHE, key).buildCache(Bean.class)).toString());
        assertEquals("[net2]", run(RxCacheUtil.cache(Observable.just(new Bean("net2")), RxCacheUtil.NET_CACHE, key).buildCache(Bean.class)).toString());
        assertEquals("[net2, net3]", run(RxCacheUtil.cache(Observable.just(new Bean("net3")), RxCacheUtil.CACHE_NET, key).buildCache(Bean.class)).toString());
        assertEquals("[error]", run(RxCacheUtil.cache(down, RxCacheUtil.ONLY_NET, key).buildCache(Bean.class)).toString());
    }

    /**
     * HttpException maps to its HTTP status. SocketTimeoutException is also an IOException, so the
     * timeout case must be told apart from the general network case. Other exceptions fall to
     * UNKNOWN_ERROR.
     */
    @Test
    public void rxObserverMapsTransportErrorsToCodes() {
        final List<Integer> codes = new ArrayList<>();
        RxObserver<String> observer = new RxObserver<String>() {
            @Override
            public void onNext(String s) {
            }

            @Override
            public void onError(int code) {
                codes.add(code);
            }
        };
        observer.onError(new HttpException(retrofit2.Response.error(502, ResponseBody.create(MediaType.parse("text/plain"), ""))));
        observer.onError(new SocketTimeoutException());
        observer.onError(new IOException());
        observer.onError(new com.google.gson.JsonSyntaxException("bad"));
        observer.onError(new IllegalStateException());
        assertEquals("[502, " + RxObserver.TIMEOUT_ERROR + ", " + RxObserver.NETWORK_ERROR + ", "
                + RxObserver.PARSE_ERROR + ", " + RxObserver.UNKNOWN_ERROR + "]", codes.toString());
    }

    /** An analytics upload is read as its headers declare it. */
    @Test
    public void analyticsUploadIsReadAsDeclared() throws Exception {
        AtomicReference<String> received = new AtomicReference<>();
        // The handler unzips the body only when the header says gzip, so the check passes for
        // either encoding as long as the header is truthful.
        SERVER.server().route("POST", "/api/data/receive", request -> {
            InputStream body = new ByteArrayInputStream(request.body);
            if ("gzip".equals(request.header("Content-Encoding"))) body = new GZIPInputStream(body);
            received.set(Okio.buffer(Okio.source(body)).readUtf8());
            return "{}";
        });
        // HOST is a static field, so pointing it at the test server redirects the real uploader.
        RecommendAnalysisUtils.HOST = SERVER.server().url() + "/api/data/receive";
        RecommendAnalysisUtils.eventLike(RuntimeEnvironment.getApplication(), "a1", null);
        // The upload is asynchronous; waitFor polls until the route has stored a body.
        waitFor(() -> received.get() != null);
        assertTrue(received.get(), received.get().contains("\"action_type\":\"like\""));
    }

    /** A download that fails reaches its listener's onError. */
    @Test
    public void failedDownloadReachesTheListener() throws Exception {
        AtomicReference<Exception> error = new AtomicReference<>();
        // The path has no route on the server, so the download meets a 404.
        DownloadManager.getInstance().downloadFile(SERVER.server().url() + "/no/such.apk", "", new ProgressListener() {
            @Override
            public void onProgress(long currentBytes, long contentLength, boolean done) {
            }

            @Override
            public void onError(Exception e) {
                error.set(e);
            }
        }, path -> {
        });
        waitFor(() -> error.get() != null);
        // The listener must get an exception with this exact message for the 404.
        assertEquals("Unexpected response code 404", error.get().getMessage());
    }
}
