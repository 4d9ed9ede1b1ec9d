/*
 * Gives each item the view type HeaderFooterAdapter reports for its row.
 */
package com.quavivan.edu.live.teacher.widget.adapter;

public interface ItemType {
    int getItemType();
}
