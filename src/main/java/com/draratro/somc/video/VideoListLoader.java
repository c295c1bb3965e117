/*
 * Loads the device's videos off the UI thread and puts them into MyVideoList's list view.
 * onPreExecute shows an indeterminate progress dialog. doInBackground queries MediaStore for
 * external videos and builds one VideoItem per row, with resolution, formatted duration and a
 * micro thumbnail. onPostExecute binds the adapter, turns on multi-select and dismisses the
 * dialog. Results pass through list.cursor, list.videoItems and list.adapter.
 */
package com.draratro.somc.video;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ListView;

import java.util.ArrayList;

final class VideoListLoader extends AsyncTask {
    final MyVideoList list;
    ProgressDialog progressDialog;
    
    VideoListLoader(MyVideoList list) {
        super();
        this.list = list;
    }
    
    private VideoItemAdapter loadVideos() {
        // Only these four columns are read: each video's id, path, display name and duration.
        final String[] projection = new String[] {MediaStore.Video.Media._ID, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME };
        list.cursor = list.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null,
                null, null);
        // The loop counts rows with getCount and calls moveToNext at the end of every pass, so a
        // row that throws is logged and skipped while the rest still load.
        list.cursor.moveToFirst();
        
        // The list is pre-sized to the row count but ends up shorter when rows fail.
        list.videoItems = new ArrayList(list.cursor.getCount());
        for (int i = 0; i < list.cursor.getCount(); i++) {
            try {
                int id = list.cursor.getInt(list.cursor.getColumnIndex(MediaStore.Video.Media._ID));
                String data = list.cursor.getString(list.cursor
                        .getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                String title = list.cursor.getString(list.cursor
                        .getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                long duration = list.cursor.getLong(list.cursor
                        .getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                String resolution = MyVideoList.getResolution(data);
                String size = MyVideoList.formatDuration(duration);
                Bitmap bitmap = null;
                // A thumbnail failure only leaves bitmap null; the item is still added.
                try {
                    BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                    bitmapOptions.inSampleSize = 1;
                    bitmap = MediaStore.Video.Thumbnails.getThumbnail(MyVideoList.contentResolver, id,
                            MediaStore.Video.Thumbnails.MICRO_KIND, bitmapOptions);
                } catch (Exception e) {
                    Log.e("MediaPlayer", "Error occured in VideoItemListAdapter bitmap creation " + e.toString());
                }
                
                list.videoItems.add(new VideoItem(id, data, title, resolution, size, bitmap));
            } catch (Exception e) {
                Log.e("MediaPlayer", "Exception in VideoItemListAdapter method " + e.toString());
            }
            list.cursor.moveToNext();
        }
        
        return list.adapter = new VideoItemAdapter(list, list.videoItems);
    }
    
    @Override
    protected final Object doInBackground(Object params[]) {
        return loadVideos();
    }
    
    @Override
    protected final void onPostExecute(Object result) {
        // Runs on the UI thread after doInBackground has stored the adapter in list.adapter.
        MyVideoList.videoListView.setAdapter(list.adapter);
        MyVideoList.videoListView.setItemsCanFocus(false);
        MyVideoList.videoListView.setOnItemClickListener(list);
        // Multiple choice lets VideoItemAdapter re-check the rows whose ids are in
        // MyVideoList.checkedIds.
        MyVideoList.videoListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        progressDialog.dismiss();
        super.onPostExecute(list.adapter);
    }
    
    @Override
    protected final void onPreExecute() {
        progressDialog = ProgressDialog.show(list, "X4Video Player", "Please Wait...", true);
        super.onPreExecute();
    }
    
}
