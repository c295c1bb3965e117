/*
 * Turns a 0–100 seek-bar value into a seek target in milliseconds, rounded down to a whole second.
 */
package com.draratro.somc.video;

public final class SeekUtils {
    
    /**
     * calculates the seek position based on current progress and video duration
     * 
     * @param progress
     *            percentage
     * @param totalDuration
     *            total duration of video
     * @return seek position
     */
    public static int calculateSeekPosition(int progress, int totalDuration) {
        // The duration is cut to whole seconds first: progress 50 of 125500 ms gives 0.5 * 125 =
        // 62.5, cast to 62, returned as 62000 ms.
        return (int)(progress / 100.0 * (totalDuration / 1000)) * 1000;
        
    }
}
