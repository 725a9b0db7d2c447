/*
 * A RecyclerView adapter over a fixed list of delegates, where each entry is both a row and the
 * factory for its view type. The constructor indexes entries by view type. getItemViewType reads
 * an entry's type, onCreateViewHolder asks the entry registered for that type to build a holder,
 * and onBindViewHolder lets the entry at that position bind it.
 */
package eu.syrario.food.calories.adapter;

import android.content.Context;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

public class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private final Context context;
	private final LayoutInflater inflater;
	private final List<ViewTypeDelegate> items;
	/**
	 * One delegate per type; if two entries share a type, the later one wins. For example, A(type
	 * 1) then B(type 1) maps 1 to B, and B creates all holders of that type.
	 */
	private final SparseArrayCompat<ViewTypeDelegate> delegates = new SparseArrayCompat<>();

	public MultiTypeAdapter(Context context, List<ViewTypeDelegate> items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		for (ViewTypeDelegate item : items) {
			delegates.put(item.getViewType(), item);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The type comes from getItemViewType, which reads the same entries indexed in the
		// constructor.
		return delegates.get(viewType).createViewHolder(context, inflater, parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Binding uses the entry at this position, not the one stored in delegates, so entries
		// sharing a type each bind their own data.
		items.get(position).bindViewHolder(holder);
	}

	@Override
	public int getItemViewType(int position) {
		return items.get(position).getViewType();
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	/**
	 * HT is the holder type this delegate creates and binds.
	 */
	public static abstract class ViewTypeDelegate<HT extends RecyclerView.ViewHolder> {
		private final int viewType;

		protected ViewTypeDelegate(int viewType) {
			this.viewType = viewType;
		}

		public int getViewType() {
			return viewType;
		}

		public abstract HT createViewHolder(Context context, LayoutInflater inflater, ViewGroup parent, int type);

		public abstract void bindViewHolder(HT holder);
	}
}
