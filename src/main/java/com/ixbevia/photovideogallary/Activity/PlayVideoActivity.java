/*
 * Plays one video with the standard media controls, taken by Glob.intViewPagerPosition from one of
 * two static lists. HiddenVideoActivity's flag chooses the list. Pressing back clears that flag
 * and closes the player.
 */
package com.ixbevia.photovideogallary.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.VideoView;

import com.ixbevia.photovideogallary.Model.Album;
import com.ixbevia.photovideogallary.Other_Class.Glob;
import com.ixbevia.photovideogallary.R;

import java.util.ArrayList;

public class PlayVideoActivity extends AppCompatActivity {

    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);

        // The list is the one of the screen that started the player.
        ArrayList<Album> videoList = HiddenVideoActivity.blnIsFromHiddenVideo
                ? HiddenVideoActivity.videoList : ListOfVideoActivity.videoList;

        // The flag and the index must both be set before this screen starts, and the index must
        // fit the chosen list.
        videoView = findViewById(R.id.videoView);
        MediaController mediaController = new MediaController(this);
        // Anchored to the video view, so the controls appear over the playing video.
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setVideoPath(videoList.get(Glob.intViewPagerPosition).strImagePath);
        videoView.start();
    }

    @Override
    public void onBackPressed() {
        // Reset so the next opening reads ListOfVideoActivity's list unless the flag is set again.
        HiddenVideoActivity.blnIsFromHiddenVideo = false;
        // Only finish is called; the player does no other cleanup here.
        finish();
    }
}
