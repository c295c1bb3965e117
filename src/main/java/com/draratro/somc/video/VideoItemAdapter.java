/*
 * Draws VideoItem entries as list rows. It inflates R.layout.video_item itself and fills the
 * thumbnail, title, resolution and duration views. Recycled row views are reused, and items whose
 * ids are in MyVideoList.checkedIds are checked again.
 */
package com.draratro.somc.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public final class VideoItemAdapter extends ArrayAdapter {
    private LayoutInflater inflater;
    
    public VideoItemAdapter(Context context, List videoItems) {
        // Resource id 0 is passed because getView inflates its own rows instead of using
        // ArrayAdapter's default view.
        super(context, 0, videoItems);
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
    }
    
    @Override
    public final long getItemId(int position) {
        return position;
    }
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final VideoItem item = (VideoItem)getItem(position);
        
        // A recycled convertView is reused; a new row is inflated, with no parent, only when none
        // is offered.
        if (view == null) {
            view = inflater.inflate(R.layout.video_item, null);
        }
        final ImageView videoThumbnailView = view.findViewById(R.id.thumbnail);
        // Unlike the text views, the thumbnail view is not null-checked, so the layout must
        // contain R.id.thumbnail.
        videoThumbnailView.setImageBitmap(item.getThumbnail());
        
        TextView videoTitleView = view.findViewById(R.id.video_title);
        if (videoTitleView != null) {
            videoTitleView.setText(item.getTitle());
        }
        
        TextView videoDetailsView = view.findViewById(R.id.video_resolution);
        if (videoDetailsView != null) {
            videoDetailsView.setText(item.getResolution());
        }
        
        TextView videoDurationView = view.findViewById(R.id.video_duration);
        if (videoDurationView != null) {
            videoDurationView.setText(item.getDuration());
        }
        
        // This only sets rows checked; a row whose item is not in checkedIds keeps whatever state
        // the list view already holds.
        if (MyVideoList.checkedIds.contains(item.getId())) {
            MyVideoList.videoListView.setItemChecked(position, true);
        }
        
        return view;
    }
    
    @Override
    public final boolean hasStableIds() {
        return true;
    }
    
}
