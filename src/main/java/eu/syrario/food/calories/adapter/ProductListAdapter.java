/*
 * Lists foods from a mapping cursor with stable ids. Each row has a popup menu for toggling a
 * favourite, sharing and adding to a meal. Models come from the cursor's cache keyed by the
 * holder's uuid, and bindProduct fills the FoodHolder and wires the menu. inflateContextMenu and
 * handleContextAction are hooks that subclasses override to change the menu and its actions.
 * Writes go through ItemActions or NutrientsDatabaseHelper and are followed by a requery of the
 * shared cursor. Adding to a meal takes one of two dialog paths, depending on whether any meal
 * exists.
 */
package eu.syrario.food.calories.adapter;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import cn.pedant.SweetAlert.SweetAlertDialog;

import eu.syrario.food.calories.R;
import eu.syrario.food.calories.activity.FragmentHostActivity;
import eu.syrario.food.calories.adapter.holder.FoodHolder;
import eu.syrario.food.calories.database.MappingCursor;
import eu.syrario.food.calories.database.NutrientsDatabaseHelper;
import eu.syrario.food.calories.dialog.AbstractMealNameDialog;
import eu.syrario.food.calories.dialog.AddToMealDialog;
import eu.syrario.food.calories.dialog.CreateMealDialog;
import eu.syrario.food.calories.fragment.FragmentType;
import eu.syrario.food.calories.fragment.ValueHolder;
import eu.syrario.food.calories.model.Food;
import eu.syrario.food.calories.model.NamedItem;
import eu.syrario.food.calories.service.ItemActions;
import eu.syrario.food.calories.service.NumberFormatter;
import eu.syrario.food.calories.service.ShareHandler;

public class ProductListAdapter extends ModelCursorAdapter<Food, FoodHolder, MappingCursor<Food>> {
	protected final View view;
	private final NutrientsDatabaseHelper mealRepository;
	protected final ItemActions mealItems;
	protected final NumberFormatter formatter;
	protected final LayoutInflater inflater;
	protected final ShareHandler shareHelper;
	private float maxValue = 100;

	public ProductListAdapter(Context context,
							  View view,
							  MappingCursor<Food> cursor,
							  NumberFormatter formatter,
							  ItemActions mealItems,
							  ShareHandler shareHelper,
							  NutrientsDatabaseHelper mealRepository) {
		super(context, cursor);
		this.view = view;
		this.formatter = formatter;
		this.inflater = LayoutInflater.from(context);
		this.mealItems = mealItems;
		this.shareHelper = shareHelper;
		this.mealRepository = mealRepository;
		// Stable ids let RecyclerView match rows across requeries by item id instead of by
		// position.
		setHasStableIds(true);
	}

	/**
	 * Favourites
	 */
	protected void toggleFavourite(int position, Food food) {
		// Both the stored selection and the in-memory model are flipped. The captured food
		// therefore reports the new state the next time its menu is built, e.g. the "remove from
		// favourites" title.
		if (food.getFavourite()) {
			mealItems.deselect(food.getId());
			food.setFavourite(false);
		} else {
			mealItems.select(food.getId());
			food.setFavourite(true);
		}
		refreshItem(position);
	}

	/**
	 * Share
	 */
	protected void shareFood(int position, Food food) {
		shareHelper.shareFood(context, food);
	}

	/**
	 * Meal methods
	 */
	protected void refreshCursor() {
		((MappingCursor) getCursor()).requery();
	}

	/**
	 * Removes the food from the given meal by id, then requeries and redraws only the row at the
	 * captured position.
	 */
	protected void removeFromMeal(int position, int mealId, Food food) {
		mealItems.removeFromMeal(mealId, food.getId());
		refreshItem(position);
	}

	protected void showAddToMealDialog(int position, Food food) {
		// With no meals, a CreateMealDialog is first shown as a warning prompt. Its yes button
		// restyles it into the meal-naming form, and saving a name goes to createMeal. When meals
		// exist, an AddToMealDialog titled with the food's name is opened instead.
		if (mealRepository.countMeals() == 0) {
			CreateMealDialog dialog = (CreateMealDialog) new CreateMealDialog(context)
				.setContentText(getString(R.string.no_meals_dialog_content))
				.setConfirmText(getString(R.string.yes))
				.setCancelText(getString(R.string.no));
			dialog.setSaveListener((dialog1, name) -> createMeal(dialog1, name));
			// The warning styling and the yes-button handler are applied once the dialog is shown.
			dialog.setOnShowListener(dialog1 -> {
				dialog.setTitleText(getString(R.string.no_meals));
				dialog.changeAlertType(SweetAlertDialog.WARNING_TYPE);
				dialog.showContent(true);
				dialog.setConfirmClickListener(dialog12 -> {
					dialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
					dialog.showContent(false);
					dialog.showCancelButton(true);
					dialog.setConfirmVisible(true);
					dialog.setConfirmText(getString(R.string.ok));
					dialog.setCancelText(getString(R.string.cancel));
					dialog.setTitleText(getString(R.string.create_meal));
				});
			});
			dialog.show();
		} else {
			new AddToMealDialog(context)
				.setFood(food)
				.setListener((addDialog, mealId, item, foodId, weightId, quantity) -> addFoodToMeal(addDialog, mealId, item, foodId, weightId, quantity))
				.setTitleText(food.getName())
				.show();
		}
	}

	protected boolean addFoodToMeal(AddToMealDialog dialog,
								  int mealId,
								  Food item, int foodId,
								  Integer weightId,
								  float quantity) {
		// The entry is saved first. The open dialog then becomes a success prompt whose yes opens
		// the meal's food list and then dismisses.
		mealItems.addEntry(mealId, foodId, weightId, quantity);
		dialog.showContent(true)
			.setContentText(getString(R.string.successfully_added_to_meal))
			.setTitleText(getString(R.string.success))
			.setCancelText(getString(R.string.no))
			.setConfirmText(getString(R.string.yes))
			.setConfirmClickListener(sweetAlertDialog -> {
				// Only a FragmentHostActivity can switch fragments; any other context just
				// dismisses the dialog.
				if (context instanceof FragmentHostActivity) {
					((FragmentHostActivity) context).showFragment(FragmentType.FRAGMENT_MEAL_FOOD_LIST, new ValueHolder(mealRepository.getMeal(mealId)));
				}
				sweetAlertDialog.dismiss();
			}).changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
		// Requeries so rows that read meal data from the cursor pick up the new entry; true is
		// returned to the dialog listener.
		refreshCursor();
		return true;
	}

	/**
	 * Menu
	 */
	protected void inflateContextMenu(PopupMenu popup, Food food) {
		popup.inflate(R.menu.menu_contextual_foods);
		Menu menu = popup.getMenu();
		if (food.getFavourite()) {
			MenuItem favouriteItem = menu.findItem(R.id.menu_contextual_favourite);
			favouriteItem.setTitle(getString(R.string.remove_from_favourites));
		}
	}

	protected boolean handleContextAction(MenuItem item, int position, Food food) {
		switch (item.getItemId()) {
			case R.id.menu_contextual_favourite:
				toggleFavourite(position, food);
				return true;
			case R.id.menu_contextual_share:
				shareFood(position, food);
				return true;
			case R.id.menu_contextual_to_meal:
				showAddToMealDialog(position, food);
				return true;
			default:
				return false;
		}
	}

	/**
	 * Helpers
	 */
	private void refreshItem(int position) {
		((MappingCursor) getCursor()).requery();
		// Requery comes before notifyItemChanged, so the rebind reads the updated row.
		notifyItemChanged(position);
	}

	/**
	 * Inserts a meal under the entered name. The dialog then turns into a success notice with no
	 * cancel button and a cleared confirm listener, so it cannot create a second meal.
	 */
	private boolean createMeal(AbstractMealNameDialog dialog, NamedItem item) {
		mealRepository.insertMeal(item.getName());
		dialog.showContent(true)
			.setConfirmVisible(true)
			.setTitleText(getString(R.string.success))
			.setContentText(getString(R.string.meal_created))
			.showContentText(true)
			.showCancelButton(false)
			.setConfirmClickListener(null)
			.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
		return true;
	}

	protected Food getItemAt(FoodHolder holder, MappingCursor<Food> cursor) {
		// The food is read from the row the cursor is on; the holder's uuid is passed as the key.
		return cursor.getCached(holder.uuid);
	}

	/**
	 * attachToRoot is false because RecyclerView attaches the row; holders share the adapter's
	 * formatter.
	 */
	public FoodHolder createProductViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.adapter_product_list_item, parent, false);
		return new FoodHolder(view, formatter);
	}

	// region Bind
	protected void bindProduct(FoodHolder holder, Food food) {
		holder.bind(food);
		int position = holder.getAdapterPosition();
		// Set on every bind for recycled holders. The menu is built on each click, so the
		// favourite title reflects the food's state at that moment.
		holder.moreActionsView.setOnClickListener(view -> {
			PopupMenu popupMenu = new PopupMenu(context, view, Gravity.END);
			inflateContextMenu(popupMenu, food);
			popupMenu.setOnMenuItemClickListener(item -> handleContextAction(item, position, food));
			popupMenu.show();
		});
	}
	// endregion

	@Override
	protected Food readModel(FoodHolder holder, MappingCursor<Food> cursor) {
		// Routes model reading through getItemAt, so subclasses can change how a row's Food is
		// obtained.
		return getItemAt(holder, cursor);
	}

	@Override
	protected void bindModel(FoodHolder holder, Food model) {
		bindProduct(holder, model);
	}

	@Override
	public FoodHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createProductViewHolder(parent, viewType);
	}
}
