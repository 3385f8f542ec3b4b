package com.app.redpacket.barrage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Makes the row of each barrage item: inflates the item's layout, creates and binds its holder,
 * and reports a tap on the row through the listener.
 */
public abstract class BaseBarrageAdapter<T extends BarrageItem> {

    /**
     * May be null, and taps are then ignored.
     */
    private final OnItemClickListener<T> onItemClickListener;
    private final Context context;

    public BaseBarrageAdapter(OnItemClickListener<T> onItemClickListener, Context context) {
        this.onItemClickListener = onItemClickListener;
        this.context = context;
    }

    /**
     * @param viewType the layout id returned by getItemLayout
     */
    protected abstract BarrageViewHolder<T> onCreateViewHolder(View view, int viewType);

    public abstract int getItemLayout(T item);

    /**
     * Returns the bound row of item, with layout params for parent (not added to it).
     */
    public View createView(ViewGroup parent, T item) {
        int layout = getItemLayout(item);
        // The caller adds the view itself, but parent still supplies its layout params.
        View view = LayoutInflater.from(context).inflate(layout, parent, false);
        // The holder receives the layout id as its view type.
        BarrageViewHolder<T> holder = onCreateViewHolder(view, layout);
        holder.onBind(item);
        // The holder and item are those captured when this row was built.
        view.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(holder, item);
            }
        });
        return view;
    }

    /**
     * Holds one row view. onBind fills it once, when createView builds the row.
     */
    public abstract static class BarrageViewHolder<T> {
        public final View itemView;

        public BarrageViewHolder(View itemView) {
            this.itemView = itemView;
        }

        protected abstract void onBind(T item);
    }
}
