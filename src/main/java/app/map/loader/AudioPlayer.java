/*
 * Plays one audio file at a time through a single static MediaPlayer while animating the tapped
 * view. When a new clip starts, the player is reset and the previous view gets its idle background
 * back, so only the latest view animates. The player and the view are static and shared by every
 * caller.
 */
package app.map.loader;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.Toast;

import com.ellelix.airport.R;

public class AudioPlayer {
    private static View playingView;
    private static MediaPlayer player;
    public static void play (String path, final View v, final Context context,MediaPlayer.OnCompletionListener onCompletionListener) {
        if (player ==null) {
            playingView = v;
            player = new MediaPlayer();
            // An error resets the player to idle, so a later play call can set a new data source.
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    player.reset();
                    return false;
                }
            });
        } else {
            playingView.setBackgroundResource(R.mipmap.adj);
            // A used MediaPlayer must be reset before setDataSource can be called again.
            player.reset();
            playingView = v;
        }
        try {
            v.setBackgroundResource(R.drawable.play);
            AnimationDrawable drawable = (AnimationDrawable) v.getBackground();
            drawable.start();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnCompletionListener(onCompletionListener);
            player.setDataSource(path);
            // prepare() is synchronous and blocks the calling thread until the file is ready. Any
            // failure in these steps shows a toast and restores the idle background.
            player.prepare();
            player.start();
        } catch (Exception e) {
            Toast.makeText(context,"语音文件格式错误,无法播放",Toast.LENGTH_SHORT).show();
            v.setBackgroundResource(R.mipmap.adj);
            e.printStackTrace();
        }

    }

}
