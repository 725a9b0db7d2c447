/*
 * Backs a RecyclerView with a database cursor. Item count, stable ids from the _id column and
 * binding all read the current cursor, and subclasses only fill a holder from an already
 * positioned cursor. An inner observer registered on the cursor sets or clears the valid flag on
 * change or invalidation and refreshes the list. swapCursor moves the observer to the new cursor
 * and returns the old one without closing it, while close shuts the current cursor.
 */
package eu.syrario.food.calories.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.provider.BaseColumns;
import android.support.v7.widget.RecyclerView;

import java.io.Closeable;

/**
 * The custom base cursor adapter.
 */
public abstract class CursorAdapter<VH extends RecyclerView.ViewHolder, CursorType extends Cursor>
        extends RecyclerView.Adapter<VH> implements Closeable {

    protected final Context context;
    private CursorType cursor;
    private boolean dataValid;
    private int rowIdColumn;
    private DataSetObserver changeObserver;

    public CursorAdapter(Context context, CursorType cursor) {
        this.context = context;

        this.cursor = cursor;
        this.dataValid = cursor != null;
        // This is -1 when no cursor is given. getColumnIndex also yields -1 if the cursor lacks an
        // _id column, whereas swapCursor throws in that case.
        this.rowIdColumn = this.dataValid ? this.cursor.getColumnIndex(BaseColumns._ID) : -1;

        changeObserver = new ChangeObserver();
        if (this.cursor != null) {
            this.cursor.registerDataSetObserver(changeObserver);
        }
    }

    @Override
    public void close() {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    protected String getString(int resId) {
        return context.getString(resId);
    }

    public CursorType getCursor() {
        return cursor;
    }

    @Override
    public int getItemCount() {
        if (dataValid && cursor != null) {
            return cursor.getCount();
        } else {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        if (dataValid && cursor != null && cursor.moveToPosition(position)) {
            return cursor.getLong(rowIdColumn);
        } else {
            // Returns 0 for a missing cursor, invalid data or a position the cursor cannot reach.
            return 0;
        }
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        // Ignores the argument and always turns stable ids on, matching getItemId's use of row
        // ids.
        super.setHasStableIds(true);
    }

    @Override
    public void onBindViewHolder(VH viewHolder, int i) {
        if (!dataValid) {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        }
        // The cursor must sit on row i before bindView reads it. A failed move throws instead of
        // binding whatever row the cursor was left on.
        if (!cursor.moveToPosition(i)) {
            throw new IllegalStateException("couldn't move cursor to position " + i);
        }
        bindView(viewHolder, cursor);
    }

    public abstract void bindView(VH viewHolder, CursorType cursor);

    private class ChangeObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            super.onChanged();
            dataValid = true;
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
            dataValid = false;
            notifyDataSetChanged();
        }
    }

    public Cursor swapCursor(CursorType newCursor) {
        // For the same cursor it returns null and leaves observers and state untouched.
        if (newCursor == cursor) {
            return null;
        }
        final CursorType oldCursor = cursor;
        if (oldCursor != null && changeObserver != null) {
            oldCursor.unregisterDataSetObserver(changeObserver);
        }

        cursor = newCursor;
        if (cursor != null) {
            if (changeObserver != null) {
                cursor.registerDataSetObserver(changeObserver);
            }
            rowIdColumn = newCursor.getColumnIndexOrThrow(BaseColumns._ID);
            dataValid = true;
            notifyDataSetChanged();
        } else {
            rowIdColumn = -1;
            dataValid = false;
            notifyDataSetChanged();
        }
        return oldCursor;
    }
}
