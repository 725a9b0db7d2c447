/*
 * Shows meals from a mapping cursor as RecyclerView rows. Each row has nutrient totals, an item
 * count, a popup menu with edit, delete and share, and a whole-row button that can report the meal
 * to a listener. ModelCursorAdapter reads each FoodTotal from the cursor and passes it to
 * bindModel, which fills the holder and wires its buttons. Edit and delete write through
 * ItemActions and then requery the shared cursor, so the list shows the change. setListener must
 * be called before rows are bound, because the overall button is only wired when a listener is
 * present at bind time.
 */
package eu.syrario.food.calories.adapter;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import eu.syrario.food.calories.R;
import eu.syrario.food.calories.adapter.holder.BaseHolder;
import eu.syrario.food.calories.database.MappingCursor;
import eu.syrario.food.calories.dialog.EditMealDialog;
import eu.syrario.food.calories.model.FoodTotal;
import eu.syrario.food.calories.model.NamedItem;
import eu.syrario.food.calories.service.ItemActions;
import eu.syrario.food.calories.service.NumberFormatter;
import eu.syrario.food.calories.service.ShareHandler;

public class MealListAdapter extends ModelCursorAdapter<FoodTotal, MealListAdapter.MealViewHolder, MappingCursor<FoodTotal>> {
	private final LayoutInflater inflater;
	private final NumberFormatter formatter;
	/**
	 * Used here for renaming and removing meals by id.
	 */
	private final ItemActions mealItems;
	private final ShareHandler shareHelper;
	/**
	 * Optional; while null, bound rows get no handler on their overall button.
	 */
	private MealClickListener listener;

	public MealListAdapter(Context context, MappingCursor<FoodTotal> cursor, NumberFormatter formatter, ItemActions mealItems, ShareHandler shareHelper) {
		super(context, cursor);
		this.inflater = LayoutInflater.from(context);
		this.formatter = formatter;
		this.mealItems = mealItems;
		this.shareHelper = shareHelper;
	}

	/**
	 * Returns this so it can be chained after construction. It overloads the parent's setListener,
	 * which takes an OnItemClickListener for clicks on the row's itemView.
	 */
	public MealListAdapter setListener(MealClickListener listener) {
		this.listener = listener;
		return this;
	}

	/**
	 * attachToRoot is false because RecyclerView attaches the row itself; every holder shares the
	 * adapter's formatter.
	 */
	public MealViewHolder createMealViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.adapter_meal_item, parent, false);
		return new MealViewHolder(view, formatter);
	}

	/**
	 * The edit dialog saves a new name for the meal through renameMeal.
	 */
	protected void showEditMealDialog(int position, FoodTotal meal) {
		new EditMealDialog(context)
			.setMeal(meal.toNamedItem())
			.setSaveListener((dialog, item) -> renameMeal(position, item))
			.show();
	}

	/**
	 * Saves the new name by id, then requeries the cursor so the rebound row reads it; position is
	 * not used here, and false is what the save listener receives.
	 */
	protected boolean renameMeal(int position, NamedItem item) {
		mealItems.renameEntry(item.getId(), item.getName());
		((MappingCursor) getCursor()).requery();
		return false;
	}

	protected void confirmDeleteMeal(int position, FoodTotal meal) {
		// A single dialog runs in two stages: confirming deletes the meal, then the same dialog
		// turns into a success notice with only an OK button. Its confirm listener is cleared, so
		// a second tap cannot delete again.
		new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
			.setTitleText(getString(R.string.delete_dialog_title))
			.setContentText(getString(R.string.delete_dialog_content))
			.setCancelText(getString(R.string.cancel))
			.setConfirmText(getString(R.string.delete_dialog_confirm_text))
			.setConfirmClickListener(sweetAlertDialog -> {
				// The meal is deleted before the dialog changes, so the success text only appears
				// after the removal call has returned.
				deleteMeal(position, meal);
				sweetAlertDialog.setTitleText(getString(R.string.deleted))
					.setContentText(getString(R.string.delete_dialog_deleted_content))
					.setConfirmText(getString(R.string.ok))
					.showCancelButton(false)
					.setConfirmClickListener(null)
					.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
			})
			.setCancelClickListener(SweetAlertDialog::cancel)
			.show();
	}

	/**
	 * Takes a NamedItem because only the id is needed; requerying afterwards drops the row from
	 * the list.
	 */
	protected void deleteMeal(int position, NamedItem meal) {
		mealItems.remove(meal.getId());
		((MappingCursor) getCursor()).requery();
	}

	protected void shareMeal(int position, FoodTotal meal) {
		shareHelper.shareMeal(context, meal);
	}

	// region Bind
	protected void bindMealViewHolder(MealViewHolder holder, FoodTotal meal) {
		// The position is read once at bind time and captured by the menu actions below.
		int position = holder.getAdapterPosition();
		holder.bindMeal(meal);
		// Set again on every bind because holders are recycled and would otherwise keep the
		// previous meal in their closures.
		holder.moreButton.setOnClickListener((v) -> {
			// Gravity.END aligns the popup with the end edge of the more button.
			PopupMenu popupMenu = new PopupMenu(context, v, Gravity.END);
			popupMenu.inflate(R.menu.menu_contextual_meals);
			popupMenu.setOnMenuItemClickListener(item -> {
				switch (item.getItemId()) {
					case R.id.menu_contextual_edit:
						showEditMealDialog(position, meal);
						return true;
					case R.id.menu_contextual_delete:
						confirmDeleteMeal(position, meal);
						return true;
					case R.id.menu_contextual_share:
						shareMeal(position, meal);
						return true;
					default:
						// Ids not listed here return false, so the click is reported as not
						// handled.
						return false;
				}

			});
			popupMenu.show();
		});
		if (listener != null) {
			holder.overallButton.setOnClickListener((v) -> listener.onMealClick(meal));
		}
	}
	// endregion

	@Override
	protected void bindModel(MealViewHolder holder, FoodTotal model) {
		// Every bound model goes through bindMealViewHolder, which also wires the menu and the
		// overall button.
		bindMealViewHolder(holder, model);
	}

	@Override
	public MealViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createMealViewHolder(parent, viewType);
	}

	public interface MealClickListener {
		void onMealClick(FoodTotal meal);
	}

	/**
	 * Looks up each view once in the constructor so binds only set text.
	 */
	public static final class MealViewHolder extends BaseHolder<FoodTotal> {
		public final TextView titleView;
		public final TextView caloriesView;
		public final TextView weightView;
		public final TextView proteinView;
		public final TextView carbsView;
		public final TextView fatView;
		public final TextView itemCountView;
		public final ImageView moreButton;
		public final Button overallButton;

		private final NumberFormatter formatter;

		public MealViewHolder(View view, NumberFormatter formatter) {
			super(view);
			this.formatter = formatter;
			titleView = (TextView) view.findViewById(R.id.tv_title);
			caloriesView = (TextView) view.findViewById(R.id.tv_calories);
			weightView = (TextView) view.findViewById(R.id.tv_weight);
			proteinView = (TextView) view.findViewById(R.id.tv_protein);
			fatView = (TextView) view.findViewById(R.id.tv_fat);
			carbsView = (TextView) view.findViewById(R.id.tv_carbohydrate);
			itemCountView = (TextView) view.findViewById(R.id.tv_total_items);
			moreButton = (ImageView) view.findViewById(R.id.iv_more_actions);
			overallButton = (Button) view.findViewById(R.id.btn_overall);
		}

		public void bindMeal(FoodTotal meal) {
			titleView.setText(meal.getName());
			caloriesView.setText(formatter.formatCalories(meal.getCalories()));
			weightView.setText(formatter.formatGrams(meal.getGrams()));
			carbsView.setText(formatter.formatDecimal(meal.getCarbohydrate()));
			proteinView.setText(formatter.formatDecimal(meal.getProtein()));
			fatView.setText(formatter.formatDecimal(meal.getFat()));
			int itemCount = meal.getTotalItems();
			// A meal with zero items shows the empty string resource instead of a plural. For 3
			// items, itemCount is passed twice: once to choose the plural form and once as the
			// format argument.
			if (itemCount == 0) {
				itemCountView.setText(R.string.empty);
			} else {
				itemCountView.setText(getQuantityString(R.plurals.group_item_count, itemCount, itemCount));
			}
		}
	}
}
