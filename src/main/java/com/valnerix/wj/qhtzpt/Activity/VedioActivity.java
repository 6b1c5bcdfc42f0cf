/*
 * Plays one video in a JzvdStd player. The URL comes from the "mp4" extra, the title from "title"
 * and the thumbnail from "img", which Picasso loads. Playback starts immediately.
 */
package com.valnerix.wj.qhtzpt.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.jzvd.JzvdStd;

import com.hengyin.wj.zhangshangcaifunews.R;
import com.squareup.picasso.Picasso;

public class VedioActivity extends AppCompatActivity {
    private String mp4Url;
    private String videoTitle;
    private JzvdStd videoPlayer;
    private String imgUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vedio);
        mp4Url = getIntent().getStringExtra("mp4");
        videoTitle = getIntent().getStringExtra("title");
        imgUrl=getIntent().getStringExtra("img");
        videoPlayer = findViewById(R.id.videoplayer);
        Picasso.get().load(imgUrl).into(videoPlayer.thumbImageView);
        videoPlayer.setUp(mp4Url,videoTitle,0);
        videoPlayer.startVideo();
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player consumed the key, for example to leave full
        // screen, and then the activity stays open.
        if (JzvdStd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing every player on pause stops playback whenever this screen leaves the
        // foreground.
        JzvdStd.releaseAllVideos();
    }
}
