package eu.syrario.food.calories.adapter.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import eu.syrario.food.calories.R;
import eu.syrario.food.calories.adapter.NestedListAdapter;
import eu.syrario.food.calories.model.NutrientValue;
import eu.syrario.food.calories.service.NumberFormatter;

import java.util.List;

/**
 * Holder for a titled card listing nutrient values in a nested vertical list.
 */
public class GroupHolder extends BaseHolder<List<NutrientValue>> {


    private final NumberFormatter formatter;

    public final RecyclerView nestedList;

    public final TextView title;

    private float defaultWeight = 100.f;

    public GroupHolder(View itemView, NumberFormatter formatter) {
        super(itemView);
        this.formatter = formatter;
        nestedList = (RecyclerView) itemView.findViewById(R.id.nested_recycle_view);
        title = (TextView) itemView.findViewById(R.id.tv_title);
    }

    public void bind(List<NutrientValue> nutrientValues) {

        // A fresh layout manager and adapter per bind, so rebinding a recycled holder drops the
        // previous rows.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        nestedList.setLayoutManager(layoutManager);
        nestedList.setAdapter(new NestedListAdapter<NutrientValue>(nutrientValues) {
            @Override
            public void bindItem(NestedViewHolder holder, NutrientValue item) {
                holder.keyView.setText(item.getName());
                // Value reads as formatted number, a space, then the unit, e.g. "12.5 g" when the
                // formatter gives "12.5" and the unit is "g".
                holder.valueView.setText(formatter.formatDecimal(item.getValue()) + " " + item.getUnit());
            }
        });
    }


}
