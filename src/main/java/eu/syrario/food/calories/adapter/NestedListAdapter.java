/*
 * Shows a list of items as key/value rows. Every row inflates the same two-text layout, and
 * subclasses decide in bindItem what each item puts into the key and value views. The constructor
 * keeps the given list without copying it, and count and lookup read it directly, so changes to
 * that list need a matching notify call.
 */
package eu.syrario.food.calories.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import eu.syrario.food.calories.R;

import java.util.List;

/**
 * The nested list adapter.
 */
public abstract class NestedListAdapter<T> extends RecyclerView.Adapter<NestedListAdapter.NestedViewHolder> {

    private final List<T> items;

    public NestedListAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public NestedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_nutrient_nested_list_item, parent, false);
        return new NestedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NestedViewHolder holder, int position) {
        // The position indexes the list directly, so it must lie within the list's current size.
        bindItem(holder, items.get(position));
    }

    public abstract void bindItem(NestedViewHolder holder, T item);

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class NestedViewHolder extends RecyclerView.ViewHolder {

        public final TextView keyView;
        public final TextView valueView;

        public NestedViewHolder(View view) {
            super(view);
            keyView = (TextView) view.findViewById(R.id.tv_key);
            valueView = (TextView) view.findViewById(R.id.tv_value);
        }
    }
}
