/*
 * Switches a list's footer by handing either layout_item_footer or -1 to the adapter it wraps.
 */
package com.quavivan.edu.live.teacher.presenter.helper;

import com.quavivan.edu.live.teacher.R;
import com.quavivan.edu.live.teacher.widget.adapter.HeaderFooterAdapter;

/**
 * The footer row of a list (layout_item_footer, "loading more"): show puts it after the last item,
 * hide takes it out again.
 */
class FooterView {

    /**
     * The adapter whose footer both methods change.
     */
    private final HeaderFooterAdapter<?> adapter;

    FooterView(HeaderFooterAdapter<?> adapter) {
        this.adapter = adapter;
    }

    void show() {
        adapter.setFooterLayout(R.layout.layout_item_footer);
    }

    void hide() {
        adapter.setFooterLayout(-1);
    }
}
