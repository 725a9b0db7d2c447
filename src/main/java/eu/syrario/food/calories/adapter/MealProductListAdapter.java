/*
 * Lists the foods of one meal. It reuses ProductListAdapter's rows, favourite, share and
 * add-to-meal actions, but inflates a meal-specific menu. It also adds a remove-from-meal action
 * tied to the meal id given at construction. Menu items it does not handle fall through to the
 * parent's handler.
 */
package eu.syrario.food.calories.adapter;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import eu.syrario.food.calories.R;
import eu.syrario.food.calories.database.MappingCursor;
import eu.syrario.food.calories.database.NutrientsDatabaseHelper;
import eu.syrario.food.calories.model.Food;
import eu.syrario.food.calories.service.ItemActions;
import eu.syrario.food.calories.service.NumberFormatter;
import eu.syrario.food.calories.service.ShareHandler;

public class MealProductListAdapter extends ProductListAdapter {
	/**
	 * The meal whose foods are listed; removal is done against this id.
	 */
	private final int mealId;

	public MealProductListAdapter(
		Context context, View view,
		MappingCursor<Food> cursor,
		NumberFormatter formatter,
		ItemActions mealItems,
		ShareHandler shareHelper,
		NutrientsDatabaseHelper mealRepository,
		int mealId) {
		super(context, view, cursor, formatter, mealItems, shareHelper, mealRepository);
		this.mealId = mealId;
	}

	@Override
	protected void inflateContextMenu(PopupMenu popup, Food food) {
		popup.inflate(R.menu.menu_contextual_meal_foods);
		Menu menu = popup.getMenu();
		if (food.getFavourite()) {
			MenuItem favouriteItem = menu.findItem(R.id.menu_contextual_favourite);
			favouriteItem.setTitle(getString(R.string.remove_from_favourites));
		}
	}

	@Override
	protected boolean handleContextAction(MenuItem item, int position, Food food) {
		// Removal is confirmed first; on yes the food is removed from the meal and its row
		// refreshed, then the dialog is dismissed.
		if (item.getItemId() == R.id.menu_contextual_remove_from_meal) {
			new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
				.setTitleText(getString(R.string.delete_dialog_title))
				.setCancelText(getString(R.string.no))
				.setConfirmText(getString(R.string.yes))
				.setContentText(getString(R.string.food_item_dialog_content))
				.setConfirmClickListener(sweetAlertDialog -> {
					removeFromMeal(position, mealId, food);
					sweetAlertDialog.dismiss();
				}).show();
			return true;
		}
		// Favourite, share and add-to-meal are handled by the parent; any other id returns false.
		return super.handleContextAction(item, position, food);
	}
}
