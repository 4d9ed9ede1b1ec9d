/*
 * A RecyclerView adapter that places an optional header row at position 0 and an optional footer
 * row after the last item around a list of typed items. getItemViewType maps each adapter position
 * to TYPE_HEADER, TYPE_FOOTER or the item's own type. onCreateViewHolder and onBindViewHolder then
 * branch on that type, inflating the header or footer layout or handing off to the subclass's item
 * methods. The header flag and layout are protected fields, while setFooterLayout switches the
 * footer and sends the matching RecyclerView notification.
 */
package com.quavivan.edu.live.teacher.widget.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class HeaderFooterAdapter <T extends ItemType> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Item types from getItemType must differ from -1 and -2. Otherwise onBindViewHolder casts an item
     * holder to a header or footer holder.
     */
    public static final int TYPE_HEADER = -1;
    public static final int TYPE_FOOTER = -2;

    /**
     * Must be non-null before the RecyclerView asks for counts or types, since those call
     * items.size(). The list is held by reference, so changes made to it elsewhere need a matching
     * notify call.
     */
    protected List<T> items = null;
    protected int headerLayoutRes;
    protected int footerLayoutRes;
    protected boolean headerEnabled = false;
    protected boolean footerEnabled = false;
    public HeaderFooterAdapter(List<T> items) {
        super();
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // Example: with the header and footer on and 3 items this returns 5, giving header 0,
        // items 1 to 3 and footer 4.
        return (isHeaderEnabled() ? 1 : 0) + (isFooterEnabled() ? 1 : 0) + items.size();
    }

    public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // These casts rely on onCreateViewHolder having built the matching holder class for these
        // types.
        if (getItemViewType(position) == TYPE_HEADER) {
            bindHeaderView(((HeaderViewHolder)holder).itemView);
        } else if (getItemViewType(position) == TYPE_FOOTER) {
            bindFooterView(((FooterViewHolder)holder).itemView);
        } else {
            // getItem subtracts one for the header, so with a header position 1 binds
            // items.get(0).
            bindItemViewHolder(holder, getItem(position), position);
        }
    }

    protected abstract void bindItemViewHolder(RecyclerView.ViewHolder holder, T item, int position);

    protected abstract void bindHeaderView(View view);

    @Override
    public int getItemViewType(int position) {
        int type;
        // Position items.size(), or one more with a header, reports TYPE_FOOTER even when the
        // footer is off. getItemCount() keeps that position out of range then.
        int footerPosition = items.size();
        // With a header, the pre-increment moves the footer index one past the last item. Example:
        // 3 items give footer 4, and positions 1 to 3 read items 0 to 2.
        if (isHeaderEnabled()) {
            if (position == 0) type = TYPE_HEADER;
            else if (position == ++footerPosition){
                type = TYPE_FOOTER;
            } else {
                T item = items.get(position - 1);
                type = item.getItemType();
            }
        } else {
            if (position == footerPosition){
                type = TYPE_FOOTER;
            } else {
                T item = items.get(position);
                type = item.getItemType();
            }
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // The enabled checks send a header or footer type to createItemViewHolder when that row is
        // switched off.
        if (isHeaderEnabled() && viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(getHeaderLayoutRes(), parent, false);
            vh = new HeaderViewHolder(view);
        } else if (isFooterEnabled() && viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(getFooterLayoutRes(), parent, false);
            vh = new FooterViewHolder(view);
        } else {
            vh = createItemViewHolder(parent, viewType);
        }
        return vh;
    }

    /**
     * Does nothing by default, so a footer with no override shows its inflated layout as is.
     */
    protected void bindFooterView(View view) {

    }

    public boolean isHeaderPosition(int position) {
        return isHeaderEnabled() && (position == 0);
    }

    public int getHeaderLayoutRes() {
        return headerLayoutRes;
    }

    /**
     * Unlike getItemViewType, this also requires the footer to be enabled, so it is false at
     * items.size() when the footer is off.
     */
    public boolean isFooterPosition(int position) {
        if (isHeaderEnabled()) return isFooterEnabled() && (position == items.size()+1);
        else return isFooterEnabled() && (position == items.size());
    }

    public int getFooterLayoutRes() {
        return footerLayoutRes;
    }

    /**
     * A positive layoutRes shows or replaces the footer, and zero or below hides it. Example: with
     * no header and 3 items, the insert, change or removal is reported at position 3.
     */
    public void setFooterLayout(int layoutRes) {
        boolean isEnable = isFooterEnabled();
        if (layoutRes > 0) {
            if (!isEnable) {
                // The fields change before notifyItemInserted so that getItemCount() and getItemViewType(position) already include the
                // footer at the position passed.
                this.footerLayoutRes = layoutRes;
                this.footerEnabled = true;
                if (isHeaderEnabled()) notifyItemInserted(items.size()+1);
                else  notifyItemInserted(items.size());
            } else {
                this.footerLayoutRes = layoutRes;
                if (isHeaderEnabled()) notifyItemChanged(items.size()+1);
                else  notifyItemChanged(items.size());
            }
        } else {
            // When the footer is already off, a non-positive value does nothing, and
            // footerLayoutRes keeps its last value in every case.
            if (isEnable) {
                // Cleared before notifyItemRemoved, which gets the footer's former position.
                this.footerEnabled = false;
                if (isHeaderEnabled()) notifyItemRemoved(items.size()+1);
                else  notifyItemRemoved(items.size());
            }
        }
    }

    /**
     * Expects an item position. Passing the header or footer position gives index -1 or
     * items.size(), which List.get rejects.
     */
    protected T getItem(int position) {
        if (isHeaderEnabled()) {
            return items.get(position - 1);
        } else {
            return items.get(position);
        }
    }

    public boolean isHeaderEnabled() {
        return headerEnabled;
    }

    public boolean isFooterEnabled() {
        return footerEnabled;
    }
}
