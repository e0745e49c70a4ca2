// Stand-in for the Aliyun player (com.aliyun.player), which no registry here serves: the listeners a player reports to.
package com.aliyun.player;

import com.aliyun.player.bean.ErrorInfo;

public interface IPlayer {
    interface OnErrorListener {
        void onError(ErrorInfo errorInfo);
    }

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnSubtitleDisplayListener {
        void onSubtitleExtAdded(int trackIndex, String url);

        void onSubtitleShow(int trackIndex, long id, String data);

        void onSubtitleHide(int trackIndex, long id);

        void onSubtitleHeader(int trackIndex, String data);
    }
}
