/*
 * Adapts User items to avatar rows through the HeaderFooterAdapter hooks. Each bind labels the
 * ImageView with the user's name and has Glide load the avatar through GlideCircleTransform, with
 * the launcher icon shown while it loads and when it fails.
 */
package com.quavivan.edu.live.teacher.widget.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quavivan.edu.live.teacher.R;
import com.quavivan.edu.live.teacher.model.bean.User;
import com.quavivan.edu.live.teacher.widget.GlideCircleTransform;

import java.util.List;

/**
 * The users in a live room, each as a round avatar.
 */
public class LiveUserAdapter extends HeaderFooterAdapter<User> {

    public LiveUserAdapter(List<User> items) {
        super(items);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_live_user, parent, false);
        return new AvatarHolder(view);
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, User item, int position) {
        ImageView avatar = ((AvatarHolder) holder).avatar;
        // The name becomes the content description, so screen readers have text for a row that
        // shows only an image.
        avatar.setContentDescription(item.getName());
        // A new transform on each bind is harmless for caching, since getId returns the class name
        // and every instance gives the same key.
        Glide.with(avatar.getContext()).load(item.getAvatar())
                .transform(new GlideCircleTransform(avatar.getContext()))
                .placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(avatar);
    }

    @Override
    protected void bindHeaderView(View view) {
    }

    static class AvatarHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;

        AvatarHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_live_user_avatar);
        }
    }
}
