package eu.syrario.food.calories.adapter.section;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import eu.syrario.food.calories.R;
import eu.syrario.food.calories.adapter.MultiTypeAdapter;
import eu.syrario.food.calories.adapter.holder.GroupHolder;
import eu.syrario.food.calories.model.NutrientValue;
import eu.syrario.food.calories.service.NumberFormatter;

import java.util.List;

/**
 * Section delegate showing a titled card with one row per nutrient, formatted by the shared
 * NumberFormatter.
 */
public final class NutrientListAdapter extends MultiTypeAdapter.ViewTypeDelegate {

  private final String title;
  private final NumberFormatter formatter;
  private final List<NutrientValue> nutrients;

  public NutrientListAdapter(String title, NumberFormatter formatter, List<NutrientValue> nutrients) {
    // Passes 1 to the delegate constructor, distinct from the 0 used by NestedMapAdapter.
    super(1);
    this.title = title;
    this.formatter = formatter;
    this.nutrients = nutrients;
  }

  @Override public RecyclerView.ViewHolder createViewHolder(Context context, LayoutInflater inflater, ViewGroup parent, int viewType) {
    return inflateHolder(context, inflater, parent, viewType);
  }

  @Override public void bindViewHolder(RecyclerView.ViewHolder holder) {
    // The cast holds only while createViewHolder returns a GroupHolder for this delegate.
    bindHolder((GroupHolder) holder);
  }

  public GroupHolder inflateHolder(Context context, LayoutInflater inflater, ViewGroup parent,
                                       int viewType) {
    View itemView = inflater.inflate(R.layout.adapter_nutrient_list_item, parent, false);
    return new GroupHolder(itemView, formatter);
  }

  public void bindHolder(GroupHolder holder) {
    // bind installs a fresh nested adapter each time, so a recycled holder shows only the current
    // nutrients.
    holder.bind(nutrients);
    holder.title.setText(title);
  }
}
