/*
 * Shows each food group row from a mapping cursor with its title, item count and a Glide-loaded
 * image. It also gives the same image requests to Glide's list preloader so rows can be fetched
 * before they appear. bindModel casts the holder and model and passes them to bindGroup. One
 * request template built in the constructor is cloned for every load, so per-row loads never alter
 * the shared options.
 */
package eu.syrario.food.calories.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestBuilder;

import eu.syrario.food.calories.R;
import eu.syrario.food.calories.adapter.holder.BaseHolder;
import eu.syrario.food.calories.database.MappingCursor;
import eu.syrario.food.calories.model.FoodGroup;
import eu.syrario.food.calories.module.GlideRequestBuilder;
import eu.syrario.food.calories.module.GlideRequests;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * The type of {@link ModelCursorAdapter} that loads an image with Glide for each
 * {@link FoodGroup} entry.
 */
public class GroupListAdapter extends ModelCursorAdapter implements ListPreloader.PreloadModelProvider<FoodGroup> {

    private final LayoutInflater inflater;
    private final GlideRequestBuilder<Drawable> imageRequest;

    public GroupListAdapter(Context context, MappingCursor<FoodGroup> cursor, GlideRequests glide) {
        super(context, cursor);
        inflater = LayoutInflater.from(context);

        // This template is built once and only ever cloned, never loaded directly, so each row
        // starts from center-crop, no animation and the placeholder and error drawables.
        imageRequest = glide.asDrawable().centerCrop().dontAnimate()
                .placeholder(R.drawable.ic_image).error(R.drawable.ic_image);

        // Stable ids let RecyclerView match rows to holders across cursor changes.
        setHasStableIds(true);
    }

    @Override
    protected void bindModel(RecyclerView.ViewHolder holder, Object foodGroup) {
        bindGroup((GroupViewHolder) holder, (FoodGroup) foodGroup);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGroupViewHolder(parent, viewType);
    }

    protected void bindGroup(GroupViewHolder holder, FoodGroup foodGroup) {
        holder.bind(foodGroup);

        // The image URL comes only from the group id, so binding and preloading request the same
        // image for the same group.
        imageRequest.cloneRequest()
                .load("http://static.example/images/foods/groups/" + foodGroup.getId() + ".jpg")
                .into(holder.imageView);
    }

    public GroupViewHolder createGroupViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.fragment_group_list_item, parent, false);
        return new GroupViewHolder(itemView);
    }

    @NonNull
    @Override
    public List<FoodGroup> getPreloadItems(int position) {
        // Returns one model per adapter position, read from the cursor at that position. The
        // preloader then asks getPreloadRequestBuilder for that model's request.
        return Collections.singletonList((FoodGroup) ((MappingCursor) getCursor()).readAt(position));
    }

    @Nullable
    public RequestBuilder getPreloadRequestBuilder(FoodGroup foodGroup) {
        return imageRequest.cloneRequest()
                .load("http://static.example/images/foods/groups/" + foodGroup.getId() + ".jpg");
    }

    public static final class GroupViewHolder extends BaseHolder<FoodGroup> {

        /**
         * Random per holder and fixed for that holder's lifetime.
         */
        public final String uniqueId = UUID.randomUUID().toString();

        public final ImageView imageView;
        public final TextView titleView;
        public final TextView countView;

        public GroupViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.iv_food_image);
            titleView = (TextView) view.findViewById(R.id.tv_food_group_title);
            countView = (TextView) view.findViewById(R.id.tv_food_group_count);
        }

        public void bind(FoodGroup foodGroup) {
            titleView.setText(foodGroup.getTitle());

            // The count is truncated to int for the plural lookup. Zero shows R.string.empty
            // instead of a plural, while a count of 3 selects the plural form for 3 and fills it
            // with 3.
            int intCount = (int) foodGroup.getCount();
            if (intCount == 0) {
                countView.setText(R.string.empty);
            } else {
                countView.setText(getQuantityString(R.plurals.group_item_count,
                        intCount, intCount));
            }

            Glide.with(imageView.getContext())
                    .load("")
                    .into(imageView);
        }
    }
}
