/*
 * Adapts Chapter items to item_chapter rows by overriding the item hooks of its
 * HeaderFooterAdapter base. Each holder caches the row's two TextViews. Each bind sets the texts
 * and a new click listener that hands that row's chapter to the listener given at construction.
 */
package com.quavivan.edu.live.teacher.widget.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavivan.edu.live.teacher.R;
import com.quavivan.edu.live.teacher.model.bean.Chapter;

import java.util.List;

/**
 * The chapters of a course: name and start time; a tap on one goes to the listener.
 */
public class ChapterAdapter extends HeaderFooterAdapter<Chapter> {

    public interface OnChapterClickListener {
        void onChapterClick(Chapter chapter);
    }

    private final OnChapterClickListener listener;

    public ChapterAdapter(List<Chapter> items, OnChapterClickListener listener) {
        super(items);
        // Taps call the listener without a null check, so it must not be null.
        this.listener = listener;
    }

    static class ChapterViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView time;

        ChapterViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_chapter_name);
            time = view.findViewById(R.id.tv_chapter_time);
        }
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the row takes its layout params from the parent but is
        // attached by RecyclerView itself.
        return new ChapterViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_chapter, parent, false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, final Chapter item, int position) {
        ChapterViewHolder h = (ChapterViewHolder) holder;
        h.name.setText(item.getName());
        // The chapter_item_time string gets two format arguments: the chapter's start time, then
        // its length.
        h.time.setText(h.itemView.getContext().getString(R.string.chapter_item_time, item.getStartTime(),
                item.getLength()));
        // The listener is set again on every bind and captures the final item. A recycled row
        // therefore reports the chapter it shows now, not the one it showed before.
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onChapterClick(item);
            }
        });
    }

    @Override
    protected void bindHeaderView(View view) {
    }
}
