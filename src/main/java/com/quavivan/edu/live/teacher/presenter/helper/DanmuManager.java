/*
 * Shows comment and message danmu views in a container, adding new ones only while it has fewer
 * than five children, and queues the rest in a DanmuPool. Each added view is scheduled to
 * disappear; onDisappear fades it out, DanmuDismissListener removes it when the fade ends, and
 * removeDanmuView then moves the next pooled item into the freed slot. Comments get priority 1,
 * show for 5000 ms and fade over 1000 ms; messages get priority 2, 1500 ms and 500 ms.
 */
package com.quavivan.edu.live.teacher.presenter.helper;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quavivan.edu.live.teacher.R;
import com.quavivan.edu.live.teacher.model.bean.Comments;
import com.quavivan.edu.live.teacher.view.custom.danmu.CommentsDanmu;
import com.quavivan.edu.live.teacher.view.custom.danmu.Danmu;
import com.quavivan.edu.live.teacher.view.custom.danmu.DisappearListener;
import com.quavivan.edu.live.teacher.view.custom.danmu.MessageDanmu;
import com.quavivan.edu.live.teacher.widget.GlideCircleTransform;

public class DanmuManager implements DisappearListener {

    private DanmuPool pool;
    private ViewGroup container;
    private Context context;

    private int imageWidth = 0;
    private int imageHeight = 0;

    private boolean inflate = true;

    public DanmuManager(ViewGroup container) {
        this(container, null);
    }

    public DanmuManager(ViewGroup container, View.OnClickListener listener) {
        if (null == container) {
            throw new IllegalArgumentException("Container cannot be null");
        }

        this.container = container;
        context = this.container.getContext();
        pool = new DanmuPool();
        // Width and height share one dimension, so Glide loads each avatar as a square of that
        // many pixels before the circle transform.
        imageHeight = imageWidth = context.getResources().getDimensionPixelSize(R.dimen.icon_size_large);
    }

    /**
     * Counts every child of the container, so any other views in it also take up one of the five
     * slots.
     */
    private boolean isFull() {
        return null == container || container.getChildCount() >= 5;
    }

    private CommentsDanmu createCommentDanmu(Comments comments) {
        CommentsDanmu item = null;
        if (inflate) {
            item = (CommentsDanmu) LayoutInflater.from(context).inflate(R.layout.layout_item_comment, null);
        }

        ImageView imgAvatar = item.findViewById(R.id.img_danmu_item_avatar);
        TextView tvUsername = item.findViewById(R.id.tv_danmu_item_username);
        TextView tvContent = item.findViewById(R.id.tv_danmu_item_content);

        Glide.with(context).load(comments.getAvator()).override(imageWidth, imageHeight)
                .transform(new GlideCircleTransform(context))
                .placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(imgAvatar);
        tvUsername.setText(comments.getUsername());
        tvContent.setText(comments.getContent());

        // Background alpha is on the 0 to 255 scale, so 70 leaves the bubble mostly transparent.
        item.getBackground().setAlpha(70);
        item.setPoriority(1);
        item.setDuration(5000L);
        item.setDisappearListener(this);
        item.setGravity(Gravity.BOTTOM);

        // The tag keeps the source Comments object on the view.
        item.setTag(comments);

        return item;
    }

    private MessageDanmu createMessageDanmu(String message) {
        MessageDanmu item = (MessageDanmu) LayoutInflater.from(context).inflate(R.layout.layout_item_message, null);

        item.setText(message);
        item.setDuration(1500L);
        item.setDisappearListener(this);

        item.getBackground().setAlpha(70);
        item.setGravity(Gravity.BOTTOM);
        item.setPoriority(2);
        item.setTag(message);

        return item;
    }

    private void addDanmuView(Danmu item) {
        if (null != item) {
            int type = item.getType();
            // Each item is wrapped to its content size with a 15 pixel gap above.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = 15;
            if (1 == type) {
                container.addView((CommentsDanmu) item, layoutParams);
            } else if (2 == type) {
                container.addView((MessageDanmu) item, layoutParams);
            }
            // Queued items reach this line only when a slot frees, so their disappear schedule
            // starts then, not when they were created.
            item.scheduleDisappear();
        }
    }

    final void removeDanmuView(Danmu item) {
        if (null != item) {
            int type = item.getType();
            if (1 == type) {
                container.removeView((CommentsDanmu) item);
            } else if (2 == type) {
                container.removeView((MessageDanmu) item);
            }

            // Refills the freed slot from the pool, which hands out all waiting comments before
            // any message.
            Danmu danmu = pool.acquire();
            if (null != danmu) {
                addDanmuView(danmu);
            }
        }
    }

    // 增加评论弹幕
    public void addComment(Comments comments) {
        if (null != comments) {
            CommentsDanmu item = createCommentDanmu(comments);
            // The view is built even when full, so the pooled item is a fully bound view waiting
            // for a slot.
            if (isFull()) {
                pool.recycle(item);
            } else {
                addDanmuView(item);
            }
        }
    }

    // 增加讯息弹幕
    public void addMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            MessageDanmu item = createMessageDanmu(message);
            if (isFull()) {
                pool.recycle(item);
            } else {
                addDanmuView(item);
            }
        }
    }

    @Override
    public void onDisappear(Danmu item) {
        // Fades alpha from 1 to 0.5 to 0; the dismiss listener attached before start does the
        // removal when the fade ends.
        ObjectAnimator animator = ObjectAnimator.ofFloat(item, "alpha", 1f, 0.5f, 0f);
        animator.addListener(new DanmuDismissListener(this, item));
        int poriority = item.getPoriority();
        if (1 == poriority) {
            animator.setDuration(1000L).start();
        } else if (2 == poriority) {
            animator.setDuration(500L).start();
        }
    }
}
