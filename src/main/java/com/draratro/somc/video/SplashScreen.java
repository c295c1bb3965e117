/*
 * The launcher activity. The app's title and subtitle fade in; SplashFadeListener then fades both
 * out with fadeAnimation, whose SplashEndListener closes the splash and opens VideoPlayer.
 */
package com.draratro.somc.video;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

public class SplashScreen extends Activity {
    TextView titleView;
    TextView subtitleView;
    Animation fadeAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.splash_screen);
        titleView = findViewById(R.id.splash_title);
        subtitleView = findViewById(R.id.splash_subtitle);

        fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeAnimation.setDuration(1000);
        fadeAnimation.setFillAfter(true);
        fadeAnimation.setAnimationListener(new SplashEndListener(this));

        Animation showAnimation = new AlphaAnimation(0.0f, 1.0f);
        showAnimation.setDuration(1500);
        showAnimation.setAnimationListener(new SplashFadeListener(this));
        titleView.startAnimation(showAnimation);
    }
}
