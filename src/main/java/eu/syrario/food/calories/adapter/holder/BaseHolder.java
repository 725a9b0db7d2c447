package eu.syrario.food.calories.adapter.holder;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder base that caches the item view's Context and Resources for string lookups in subclasses.
 */
public abstract class BaseHolder<T> extends RecyclerView.ViewHolder {

    protected final Context context;
    protected final Resources resources;

    public BaseHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        resources = context.getResources();
    }

    protected String getString(int resourceId, Object... formatArgs) {
        return resources.getString(resourceId, formatArgs);
    }

    /**
     * quantity selects the plural form; formatArgs fill the placeholders of that form.
     */
    protected String getQuantityString(int resourceId, int quantity, Object... formatArgs) {
      return resources.getQuantityString(resourceId, quantity, formatArgs);
    }
}
