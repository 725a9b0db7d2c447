/*
 * Base class for cursor-backed RecyclerView adapters that turn each row into a typed model before
 * binding. CursorAdapter calls bindView, which casts to the subclass's holder and cursor types.
 * readModel then produces the model, bindModel fills the views, and a whole-row click listener is
 * wired if one is set.
 */
package eu.syrario.food.calories.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;

import eu.syrario.food.calories.database.MappingCursor;

public abstract class ModelCursorAdapter<ModelType, ViewHolderType extends RecyclerView.ViewHolder, CursorType extends MappingCursor<ModelType>> extends CursorAdapter {
	private OnItemClickListener<ModelType> listener;

	public ModelCursorAdapter(Context context, CursorType cursor) {
		super(context, cursor);
	}

	public void setListener(OnItemClickListener<ModelType> listener) {
		this.listener = listener;
	}

	public void bindItem(ViewHolderType holder, CursorType cursor) {
		// The model is read before binding, so the view and the click listener both use the same
		// object.
		ModelType model = readModel(holder, cursor);
		int position = holder.getAdapterPosition();
		bindModel(holder, model);
		if (listener != null) {
			// The position is captured at bind time and passed to the listener along with the
			// model.
			holder.itemView.setOnClickListener((v) -> listener.onItemClick(position, model));
		}
	}

	/**
	 * Default does nothing; subclasses override it to fill their holder.
	 */
	protected void bindModel(ViewHolderType holder, ModelType model) {
	}

	@Override
	public void bindView(RecyclerView.ViewHolder holder, Cursor cursor) {
		// Unchecked casts: the holder must come from this adapter's onCreateViewHolder and the
		// cursor must be a CursorType, otherwise a ClassCastException is thrown here.
		bindItem((ViewHolderType) holder, (CursorType) cursor);
	}

	protected ModelType readModel(ViewHolderType holder, CursorType cursor) {
		return cursor.readCurrent();
	}

	public interface OnItemClickListener<ModelType> {
		void onItemClick(int position, ModelType model);
	}
}
