package com.draratro.somc.video;

import android.content.Intent;
import android.view.animation.Animation;

final class SplashEndListener implements Animation.AnimationListener {
    final SplashScreen screen;
    
    SplashEndListener(SplashScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public final void onAnimationEnd(Animation animation) {
        screen.finish();
        Intent myIntent = new Intent(screen, VideoPlayer.class);
        screen.startActivity(myIntent);
    }
    
    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
    
    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
