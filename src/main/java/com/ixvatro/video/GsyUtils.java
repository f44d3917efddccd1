/*
 * Static helpers for the video package: an orientation check, a toast that uses the video toast
 * layout, and a player option that turns on accurate seeking.
 */
package com.ixvatro.video;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.shuyu.gsyvideoplayer.GSYVideoBaseManager;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class GsyUtils {

    //返回是否横屏
    public static boolean isLand(Context context) {
        // Any orientation other than portrait, including an undefined one, counts as landscape.
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Builds a Toast around the custom layout, with the text in its message view. The caller still
     * has to call show().
     */
    public static Toast makeText(Context context, CharSequence text, int duration) {
        Toast result = new Toast(context);

        LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflate.inflate(R.layout.layout_custom_video_toast, null);
        TextView tv = (TextView) v.findViewById(R.id.message);
        tv.setText(text);
        result.setDuration(duration);
        result.setView(v);
        return result;
    }

    /**
     * Replaces the option list of the shared GSYVideoManager instance with a single
     * player-category option that sets enable-accurate-seek to 1.
     */
    public static void setVideoConfig(GSYVideoBaseManager baseManager){
        VideoOptionModel videoOptionModel = new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1);
        List<VideoOptionModel> optionModelList = new ArrayList<>();

        optionModelList.add(videoOptionModel);
        GSYVideoManager.instance().setOptionModelList(optionModelList);
    }
}
