/*
 * Joins several ItemAdapters into one RecyclerView list, in the order they were added. A list
 * position is turned into an adapter and a local position by subtracting the adapters' sizes in
 * turn. The view type is the adapter's index, so onCreateViewHolder inflates that adapter's layout
 * and a holder is only reused for rows of the same adapter. Sizes are read live from each item
 * list, so the total follows changes to those lists.
 */
package com.ixritec.luffypiecepiano.support;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the rows of every added ItemAdapter, one after another. A row's view type is the index of
 * its ItemAdapter.
 */
public class WrapperAdapter extends RecyclerView.Adapter<WrapperAdapter.BindingHolder> {
    /**
     * Order of addAdapter is both display order and view-type number.
     */
    private final List<ItemAdapter<?, ?>> adapters = new ArrayList<ItemAdapter<?, ?>>();

    public void addAdapter(ItemAdapter<?, ?> adapter) {
        adapters.add(adapter);
    }

    @Override
    public int getItemCount() {
        // Recomputed on every call from the current list sizes; nothing is cached.
        int count = 0;
        for (ItemAdapter<?, ?> adapter : adapters) {
            count += adapter.getItems().size();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int type = 0;
        // E.g. sizes 2 and 3, position 3: 3 >= 2 so position becomes 1 and type 1; 1 < 3 stops,
        // giving type 1. An empty adapter is always skipped.
        while (position >= adapters.get(type).getItems().size()) {
            position -= adapters.get(type++).getItems().size();
        }
        return type;
    }

    @Override
    public BindingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Not attached here; the RecyclerView attaches the row itself.
        return new BindingHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                adapters.get(viewType).layout, parent, false));
    }

    @Override
    public void onBindViewHolder(BindingHolder holder, int position) {
        // Repeats the subtraction to get the local position: in the example above position 3
        // becomes 1 in adapter 1.
        int type = getItemViewType(position);
        for (int i = 0; i < type; i++) {
            position -= adapters.get(i).getItems().size();
        }
        adapters.get(type).bind(holder.binding, position);
    }

    static class BindingHolder extends RecyclerView.ViewHolder {
        final ViewDataBinding binding;

        BindingHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Rows of one layout, one per item. A click on a view whose id was added with addClickableView
     * reaches onItemClick with the position in this adapter's own list.
     */
    public abstract static class ItemAdapter<T, B extends ViewDataBinding> {
        /**
         * Read by the outer adapter when it inflates rows of this type.
         */
        private final int layout;
        /**
         * Kept as passed in, not copied, and returned as is by getItems.
         */
        private final List<T> items;
        private final List<Integer> clickableViews = new ArrayList<Integer>();

        public ItemAdapter(int layout, List<T> items) {
            this.layout = layout;
            this.items = items;
        }

        public List<T> getItems() {
            return items;
        }

        public void addClickableView(int id) {
            clickableViews.add(id);
        }

        protected abstract void bindItem(B binding, T item, int position);

        protected void onItemClick(View view, B binding, T item, int position) {
        }

        @SuppressWarnings("unchecked")
        private void bind(ViewDataBinding viewDataBinding, final int position) {
            // Holds because the holder was inflated from this adapter's layout, chosen by its view
            // type.
            final B binding = (B) viewDataBinding;
            final T item = items.get(position);
            bindItem(binding, item, position);
            // Listeners are set again on every bind so a reused row reports its current item and
            // position.
            for (int id : clickableViews) {
                binding.getRoot().findViewById(id).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onItemClick(view, binding, item, position);
                    }
                });
            }
        }
    }
}
