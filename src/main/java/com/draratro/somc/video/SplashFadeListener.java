package com.draratro.somc.video;

import android.view.animation.Animation;

final class SplashFadeListener implements Animation.AnimationListener {
    final SplashScreen screen;
    
    SplashFadeListener(SplashScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public final void onAnimationEnd(Animation animation) {
        screen.subtitleView.startAnimation(screen.fadeAnimation);
        screen.titleView.startAnimation(screen.fadeAnimation);
    }
    
    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
    
    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
