// Stand-in for the Aliyun player (com.aliyun.player), which no registry here serves. A plain player that
// decodes nothing: it takes a source and a display, and prepare() answers on the main thread with
// onPrepared, or with onError when no source with an address was set. start() then marks it playing;
// reset() and release() drop the source and the state. Subtitles never come, as no stream is read.
package com.aliyun.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.cicada.player.utils.Logger;

public class AliPlayer implements IPlayer {
    private static final int IDLE = 0, PREPARING = 1, PREPARED = 2, STARTED = 3;
    private final Context context;
    private PlayerConfig config = new PlayerConfig();
    private UrlSource source;
    private SurfaceHolder display;
    private int state = IDLE;
    private OnErrorListener errorListener;
    private OnPreparedListener preparedListener;
    private OnSubtitleDisplayListener subtitleListener;

    AliPlayer(Context context) {
        this.context = context;
    }

    public void setDataSource(UrlSource source) {
        this.source = source;
        log("source " + source.getUri());
    }

    public void reset() {
        state = IDLE;
        source = null;
        log("reset");
    }

    public void setDisplay(SurfaceHolder holder) {
        display = holder;
    }

    /** The display changed size; with nothing drawn there is nothing to redo. */
    public void surfaceChanged() {
    }

    public PlayerConfig getConfig() {
        return config;
    }

    public void setConfig(PlayerConfig config) {
        // Only stored here: nothing is buffered, so mMaxDelayTime and mStartBufferDuration change
        // nothing, whereas the Aliyun player applies them to buffering and live delay.
        this.config = config;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnSubtitleDisplayListener(OnSubtitleDisplayListener listener) {
        subtitleListener = listener;
    }

    public void prepare() {
        state = PREPARING;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (state != PREPARING) {
                    return;
                }
                if (source == null || TextUtils.isEmpty(source.getUri())) {
                    state = IDLE;
                    log("prepare failed: no source");
                    if (errorListener != null) {
                        errorListener.onError(new ErrorInfo("no data source"));
                    }
                    return;
                }
                state = PREPARED;
                log("prepared");
                if (preparedListener != null) {
                    preparedListener.onPrepared();
                }
            }
        });
    }

    public void start() {
        if (state == PREPARED) {
            state = STARTED;
            log("started");
        }
    }

    public void release() {
        state = IDLE;
        source = null;
        display = null;
        log("released");
    }

    private void log(String message) {
        Logger.getInstance(context).log("AliPlayer", message);
    }
}
