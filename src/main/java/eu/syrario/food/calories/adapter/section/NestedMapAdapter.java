package eu.syrario.food.calories.adapter.section;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import eu.syrario.food.calories.R;
import eu.syrario.food.calories.adapter.MultiTypeAdapter;
import eu.syrario.food.calories.adapter.NestedListAdapter;

import java.util.ArrayList;
import java.util.Map;

/**
 * Section delegate that shows a titled card whose body is a nested vertical list with one
 * key/value row per map entry.
 */
public final class NestedMapAdapter extends MultiTypeAdapter.ViewTypeDelegate {

  private final String title;
  private final Map<String, String> entries;

  public NestedMapAdapter(String title, Map<String, String> entries) {
    // Passes 0 to the delegate constructor; NutrientListAdapter passes 1, so the two sections
    // never share that value.
    super(0);
    this.title = title;
    this.entries = entries;
  }

  @Override public RecyclerView.ViewHolder createViewHolder(Context context, LayoutInflater inflater, ViewGroup parent, int viewType) {
    return inflateHolder(context, inflater, parent, viewType);
  }

  @Override public void bindViewHolder(RecyclerView.ViewHolder holder) {
    // The cast holds only while createViewHolder returns a NestedMapHolder for this delegate.
    bindHolder((NestedMapHolder) holder);
  }

  public NestedMapHolder inflateHolder(Context context, LayoutInflater inflater, ViewGroup parent,
                                       int viewType) {
    View itemView = inflater.inflate(R.layout.adapter_basic_list_item, parent, false);
    return new NestedMapHolder(itemView);
  }

  public void bindHolder(NestedMapHolder holder) {
    holder.title.setText(title);
    // A new layout manager and adapter on every bind, so a recycled holder never keeps rows from
    // its previous item.
    LinearLayoutManager layoutManager = new LinearLayoutManager(holder.itemView.getContext());
    holder.nestedList.setLayoutManager(layoutManager);
    holder.nestedList.setAdapter(
        new NestedListAdapter<Map.Entry<String, String>>(new ArrayList<>(entries.entrySet())) {
          @Override
          public void bindItem(NestedViewHolder holder, Map.Entry<String, String> item) {
            holder.keyView.setText(item.getKey());
            holder.valueView.setText(item.getValue());
          }
        });
  }

  public static final class NestedMapHolder extends RecyclerView.ViewHolder {

    public final RecyclerView nestedList;
    public final TextView title;

    public NestedMapHolder(View itemView) {
      super(itemView);
      nestedList = (RecyclerView) itemView.findViewById(R.id.nested_recycle_view);
      title = (TextView) itemView.findViewById(R.id.tv_title);
    }
  }
}
