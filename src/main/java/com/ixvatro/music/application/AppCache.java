/*
 * Process-wide singleton that holds the application context, the bound PlayService, a shared music
 * list and the player event listeners. init sets up the context and the logging, toast and
 * preference helpers, and must run before getContext or unbindService are used. checkService
 * starts PlayService and binds to it 500 ms later. On connection the service is stored and one
 * dispatching listener is installed on it. That listener forwards every player event to each
 * registered listener. On some events it also posts a playback analytics event through postEvent
 * and calls video-module methods via RouterDataManager.
 */
package com.ixvatro.music.application;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.ixvatro.music.enums.PlayModeEnum;
import com.ixvatro.music.model.Music;
import com.ixvatro.music.service.OnPlayerEventListener;
import com.ixvatro.music.service.PlayService;
import com.ixvatro.music.utils.Preferences;
import com.ixvatro.music.utils.TLog;
import com.ixvatro.music.utils.ToastUtils;
import com.ixvatro.router.RouterDataManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppCache {

    private Context mContext;
    private PlayService mPlayService;
    /**
     * getMusicList hands out this same instance, so callers share and change it directly.
     */
    private final List<Music> mMusicList = new ArrayList<>();

    /**
     * add accepts duplicates and nulls; a duplicate is notified once per entry, and nulls are
     * skipped during dispatch.
     */
    private final List<OnPlayerEventListener> onPlayerEventListeners = new ArrayList<>();

    private ServiceConnection mPlayServiceConnection;

    /**
     * Bound to the main looper, so the delayed bind in checkService runs on the main thread.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Instances come only from SingletonHolder, whose field is created when getInstance first
     * touches that holder class.
     */
    private AppCache() {
    }

    public static AppCache getInstance() {
        return SingletonHolder.sAppCache;
    }

    public static void init(Context context, BindeCallBack callBack) {
        getInstance().onInit(context, callBack);
    }

    private void onInit(Context context, BindeCallBack callBack) {
        // Keeps the application context rather than the caller's, so the cache never holds on to a
        // shorter-lived context.
        mContext = context.getApplicationContext();
        TLog.init(false);
        ToastUtils.init(mContext);
        Preferences.init(mContext);
        // When a service is already held, passing it through setPlayService again reinstalls the
        // dispatching listener on it.
        if (getPlayService() != null) {
            AppCache.setPlayService(getPlayService());
        }
    }

    public void checkService(final Application context, final BindeCallBack callBack){
        // Does nothing when a service is already held; in that case callBack is never called, so
        // callers must not wait on it.
        if (AppCache.getPlayService() == null) {
            // The service is started before binding, and the bind is put off by 500 ms through
            // mHandler.
            startService(context);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    TLog.i("bindService");
                    bindService(context,callBack);
                }
            },500);
        }
    }

    private void startService(Context context) {
        Intent intent = new Intent(context, PlayService.class);
        context.startService(intent);
    }

    private void bindService(Context context, BindeCallBack callBack) {
        Intent intent = new Intent();
        intent.setClass(context, PlayService.class);
        // An earlier stored connection is unbound before the new one replaces it.
        if (mPlayServiceConnection != null) {
            context.unbindService(mPlayServiceConnection);
        }
        mPlayServiceConnection = new PlayServiceConnection(callBack);
        context.bindService(intent, mPlayServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Clears the stored connection and service, so a later checkService starts and binds again; it
     * uses mContext, so init must have run.
     */
    public void unbindService(){
        if (mPlayServiceConnection != null){
            mContext.unbindService(mPlayServiceConnection);
            mPlayServiceConnection = null;
            mPlayService = null;
        }
    }

    /**
     * Bridges the binding to the cache: the binder is cast to PlayService.PlayBinder, and its
     * service is stored before callBack runs, so the callback can already read getPlayService.
     */
    private class PlayServiceConnection implements ServiceConnection {
        private BindeCallBack callBack;

        /**
         * With this constructor callBack stays null, so no caller is told when the connection is
         * made.
         */
        public PlayServiceConnection() {
        }

        public PlayServiceConnection(BindeCallBack callBack) {
            this.callBack = callBack;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            PlayService playService = ((PlayService.PlayBinder) service).getService();
            AppCache.setPlayService(playService);
            if (callBack != null) {
                callBack.onCall();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }


    public static Context getContext() {
        return getInstance().mContext;
    }

    public static PlayService getPlayService() {
        return getInstance().mPlayService;
    }

    public static void setPlayService(PlayService playService) {
        getInstance().setmPlayService(playService);
    }

    /**
     * Stores the service, which may be null, and for a non-null service installs one listener that
     * fans out each player event. Calling it again with a service installs a fresh dispatcher.
     */
    private void setmPlayService(PlayService mPlayService) {
        getInstance().mPlayService = mPlayService;
        if (this.mPlayService != null){
            this.mPlayService.setOnPlayEventListener(new OnPlayerEventListener() {
                @Override
                public void onChange(Music music) {
                    // Here, a throwing listener stops the rest for this event, but the throw does
                    // not reach the service; in the other callbacks exceptions propagate.
                    try{
                        // Each callback iterates over a copy of the list, so a listener may add
                        // or remove listeners while being notified.
                        List<OnPlayerEventListener> listeners = new ArrayList<>(onPlayerEventListeners);
                        int size = listeners.size();
                        for (int i = 0; i < size; i++) {
                            OnPlayerEventListener listener = listeners.get(i);
                            if (listener != null) {
                                listener.onChange(music);
                            }
                        }
                    }catch (Exception e){
                    }
                }

                @Override
                public void onPlayerPrePare() {
                    for (OnPlayerEventListener listener : new ArrayList<>(onPlayerEventListeners)) {
                        if (listener != null) {
                            listener.onPlayerPrePare();
                        }
                    }

                    // After listeners run, prepare and start send "audioControlVideo" to the video
                    // module, while pause and stop send "liveResume".
                    RouterDataManager.doVideoMethod(AppCache.getContext(), "audioControlVideo", null);
                }

                @Override
                public void onPlayerStart(Music music) {
                    for (OnPlayerEventListener listener : new ArrayList<>(onPlayerEventListeners)) {
                        if (listener != null) {
                            listener.onPlayerStart(music);
                        }
                    }


                    // A play event is posted only when params holds a "date" that is non-empty and
                    // not the text "null". A non-String date throws ClassCastException, which the
                    // catch block swallows.
                    try{
                        if (music.getParams() != null){
                            String createTime = (String) music.getParams().get("date");
                            if (!TextUtils.isEmpty(createTime) && !"null".equals(createTime)){
                                postEvent(mContext,music.getId(),music.getTitle(),music.getPath(),createTime,"play",PDMusicManager.getCurrentPosition(),PDMusicManager.getCurrentDuration());
                            }
                        }

                    }catch (Exception e){
                    }

                    RouterDataManager.doVideoMethod(AppCache.getContext(), "audioControlVideo", null);
                }

                @Override
                public void onPlayerPause(Music music) {
                    for (OnPlayerEventListener listener : new ArrayList<>(onPlayerEventListeners)) {
                        if (listener != null) {
                            listener.onPlayerPause(music);
                        }
                    }

                    try{
                        // The pause event is posted only when PDMusicManager reports a pausing
                        // state.
                        if (PDMusicManager.isPausing()){
                            if (music.getParams() != null){
                                String createTime = (String) music.getParams().get("date");
                                if (!TextUtils.isEmpty(createTime) && !"null".equals(createTime)){
                                    postEvent(mContext,music.getId(),music.getTitle(),music.getPath(),createTime,"pause",PDMusicManager.getCurrentPosition(),PDMusicManager.getCurrentDuration());
                                }
                            }
                        }
                    }catch (Exception e){
                    }

                    RouterDataManager.doVideoMethod(AppCache.getContext(), "liveResume", null);
                }

                @Override
                public void onPublish(int progress) {
                    for (OnPlayerEventListener listener : new ArrayList<>(onPlayerEventListeners)) {
                        if (listener != null) {
                            listener.onPublish(progress);
                        }
                    }
                }

                @Override
                public void onBufferingUpdate(int percent) {
                    for (OnPlayerEventListener listener : new ArrayList<>(onPlayerEventListeners)) {
                        if (listener != null) {
                            listener.onBufferingUpdate(percent);
                        }
                    }
                }

                @Override
                public void onTimer(long remain) {
                    for (OnPlayerEventListener listener : new ArrayList<>(onPlayerEventListeners)) {
                        if (listener != null) {
                            listener.onTimer(remain);
                        }
                    }
                }

                @Override
                public void onPlayModeChange(PlayModeEnum mode) {
                    for (OnPlayerEventListener listener : new ArrayList<>(onPlayerEventListeners)) {
                        if (listener != null) {
                            listener.onPlayModeChange(mode);
                        }
                    }
                }

                @Override
                public void onMusicListUpdate() {
                    for (OnPlayerEventListener listener : new ArrayList<>(onPlayerEventListeners)) {
                        if (listener != null) {
                            listener.onMusicListUpdate();
                        }
                    }
                }

                @Override
                public void onStop() {
                    for (OnPlayerEventListener listener : new ArrayList<>(onPlayerEventListeners)) {
                        if (listener != null) {
                            listener.onStop();
                        }
                    }
                    RouterDataManager.doVideoMethod(AppCache.getContext(), "liveResume", null);
                }
            });
        }
    }

    public static List<Music> getMusicList() {
        return getInstance().mMusicList;
    }

    public static void addOnPlayerEventListener(OnPlayerEventListener listener) {
        getInstance().onPlayerEventListeners.add(listener);
    }

    public static void removeOnPlayerEventListener(OnPlayerEventListener listener) {
        getInstance().onPlayerEventListeners.remove(listener);
    }

    /**
     * Returns the live list, not a copy; each dispatch copies it before looping.
     */
    public static List<OnPlayerEventListener> getPlayerEventListener() {
        return getInstance().onPlayerEventListeners;
    }


    private static class SingletonHolder {
        private static AppCache sAppCache = new AppCache();
    }

    /**
     * Called once per made connection, after the service is stored.
     */
    public interface BindeCallBack {
        void onCall();
    }

    /**
     * Builds the analytics map and routes it through doNewsMethod under "fzdata". Position and
     * duration come in milliseconds and are sent as whole seconds through integer division: 90500
     * becomes "90". mediaType is the URL's file extension as given by MimeTypeMap, so ".../a.mp3"
     * gives "mp3" and a URL with no extension gives an empty string. Any exception is swallowed,
     * so a failed post never reaches the player callbacks.
     */
    public static void postEvent(Context context, String aid, String title, String url, String date, String eventType, long position, long duration){
        try {
            HashMap<String, Object> eventMap = new HashMap<>();
            eventMap.put("aid", aid);
            eventMap.put("mediaName", title);
            eventMap.put("mediaType", MimeTypeMap.getFileExtensionFromUrl(url));
            eventMap.put("mediaUrl", url);
            eventMap.put("createTime",date);
            eventMap.put("eventType", eventType);
            eventMap.put("progress", position / 1000 + "");
            eventMap.put("duration", duration / 1000 + "");
            RouterDataManager.doNewsMethod(context, "fzdata", eventMap);
        }catch (Exception e){

        }

    }
}
