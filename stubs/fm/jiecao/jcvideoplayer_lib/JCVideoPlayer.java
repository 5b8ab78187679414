// Stand-in for the JieCao video player: a thumbnail with a play button over a platform VideoView; one player plays at a time.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

public class JCVideoPlayer extends FrameLayout {

    private static JCVideoPlayer playing;

    public ImageView thumbImageView;
    private final VideoView videoView;
    private final ImageView startButton;
    private final TextView titleView;
    private String url;

    public JCVideoPlayer(Context context) {
        this(context, null);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        videoView.setMediaController(new MediaController(context));
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                release();
            }
        });
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        OnClickListener play = new OnClickListener() {
            @Override
            public void onClick(View v) {
                start();
            }
        };
        thumbImageView.setOnClickListener(play);
        startButton.setOnClickListener(play);
    }

    /**
     * The screen argument is ignored and nothing is returned, whereas the library's setUp returns
     * a boolean and uses screen to choose a normal, list or fullscreen layout.
     */
    public void setUp(String url, int screen, String title) {
        this.url = url;
        titleView.setText(title);
    }

    private void start() {
        if (url == null) {
            return;
        }
        releaseAllVideos();
        playing = this;
        thumbImageView.setVisibility(GONE);
        startButton.setVisibility(GONE);
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }

    private void release() {
        videoView.stopPlayback();
        thumbImageView.setVisibility(VISIBLE);
        startButton.setVisibility(VISIBLE);
    }

    public static void releaseAllVideos() {
        if (playing != null) {
            playing.release();
            playing = null;
        }
    }

    /** This player has no fullscreen mode, so there is never one to leave. */
    public static boolean backPress() {
        return false;
    }
}
