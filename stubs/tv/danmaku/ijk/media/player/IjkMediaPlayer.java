/* Media engine stand-in (ijkplayer is not served): the members the served video player
   (fm.jiecao:jiecaovideoplayer 4.8.3) calls. It keeps the data source it is given and plays nothing:
   it never reports prepared, so the player stays in its preparing state. */
package tv.danmaku.ijk.media.player;

import android.view.Surface;

import java.util.Map;

/**
 * Listener setters, options and the surface are dropped, and position, duration and video size are
 * always 0, so playback calls only flip the playing flag.
 */
public class IjkMediaPlayer implements IMediaPlayer {
    public String dataSource;
    public boolean playing;

    public void setDataSource(String path, Map<String, String> headers) {
        dataSource = path;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setOption(int category, String name, long value) {
    }

    public void setAudioStreamType(int streamType) {
    }

    public void setLooping(boolean looping) {
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    public void setSurface(Surface surface) {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
    }

    public void setOnErrorListener(OnErrorListener listener) {
    }

    public void setOnInfoListener(OnInfoListener listener) {
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
    }

    public void prepareAsync() {
    }

    public void start() {
        playing = true;
    }

    public void pause() {
        playing = false;
    }

    public void reset() {
        playing = false;
        dataSource = null;
    }

    public void release() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void seekTo(long position) {
    }

    public long getCurrentPosition() {
        return 0;
    }

    public long getDuration() {
        return 0;
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }
}
