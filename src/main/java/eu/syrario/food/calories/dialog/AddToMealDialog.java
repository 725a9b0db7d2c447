/*
 * Extends the weight dialog with a second spinner that lists meals from a database cursor, so that
 * an amount of food can be added to a chosen meal. setFood stores the food and uses its id as
 * categoryId for the serving lookup, so it must be called before the dialog is created. When the
 * cursor has no rows, the form is swapped for a yes/no message and the meal spinner is not set up.
 * On confirm, the validated grams go to the optional listener together with the chosen meal, the
 * food, the category and the serving id; the listener's return value decides whether the dialog
 * stays open. The cursor is closed when the window detaches.
 */
package eu.syrario.food.calories.dialog;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import eu.syrario.food.calories.R;
import eu.syrario.food.calories.database.NutrientsDatabaseHelper;
import eu.syrario.food.calories.model.Food;
import eu.syrario.food.calories.service.inject.InjectField;
import eu.syrario.food.calories.view.LabelledSpinner;

public class AddToMealDialog extends AbstractWeightDialog {

    private AddToMealListener listener;
    private Cursor mealCursor;
    private SimpleCursorAdapter cursorAdapter;
    private Food food;
    private int selectedIndex;

    /**
     * Hides AbstractWeightDialog.storage, and getMealNames below reads this field. The injection
     * done in the superclass onCreate must therefore fill this field as well.
     */
    @InjectField
    protected NutrientsDatabaseHelper storage;

    public AddToMealDialog(@NonNull Context context) {
        super(context, R.layout.dialog_add_to_meal);
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The cursor is opened in onCreate, so it may be null if the dialog was never created; it
        // is closed only if it is still open.
        if(mealCursor != null && !mealCursor.isClosed()) {
            mealCursor.close();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mealCursor = storage.getMealNames();
        // SimpleCursorAdapter requires the cursor to have an "_id" column. The "name" column is
        // shown in text1.
        cursorAdapter =
                new SimpleCursorAdapter(getContext(), android.R.layout.simple_list_item_1, mealCursor,
                        new String[]{"name"}, new int[]{android.R.id.text1}, 0);

        if(cursorAdapter.getCount() == 0) {

            // No meals yet: show a plain message instead of the form
            showContent(true);

            setTitleText(getStringById(R.string.no_meals));
            setContentText(getStringById(R.string.no_meals_dialog_content));
            setConfirmText(getStringById(R.string.yes));
            setCancelText(getStringById(R.string.no));
            setConfirmClickListener(new OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {



                }
            });

            // Returning early skips the meal spinner setup and leaves the confirm handler set just
            // above in place of this dialog's onClick.
            return;
        }
        LabelledSpinner spinner = (LabelledSpinner)findViewById(R.id.meal_spinner);
        spinner.setCustomAdapter(cursorAdapter);
        spinner.setOnItemChosenListener(new LabelledSpinner.OnItemChosenListener() {
            @Override
            public void onItemChosen(View labelledSpinner, AdapterView<?> adapterView, View itemView, int position, long id) {
                // Stores the cursor row id, not the list position. For example, the first row with
                // _id 7 gives 7. The value stays 0 if no meal is ever chosen.
                AddToMealDialog.this.selectedIndex = (int)id;

            }

            @Override
            public void onNothingChosen(View labelledSpinner, AdapterView<?> adapterView) {

            }
        });

        setConfirmClickListener(this);
    }

    @Override
    protected boolean validateGrams() {
        // super.validateGrams has already parsed the text into grams and rejected empty or
        // non-positive input; the checks below parse the same text again.
        if(!super.validateGrams()) {
            return false;
        }
        String g = gramsInput.getText().toString();
        gramsLayout.setError("");
        if (TextUtils.isEmpty(g)) {
            gramsLayout.setError(getStringById(R.string.invalid_value));
            return false;
        }

        try {
            if(Float.parseFloat(g) <= 0) {
                // A non-positive value here gets its own message instead of the generic
                // invalid-value one.
                gramsLayout.setError(getStringById(R.string.negative_grams_value));
                return false;
            }

            return true;

        } catch (Exception ex) {
            gramsLayout.setError(getStringById(R.string.invalid_value));
            ex.printStackTrace();
        }

        return false;
    }

    public AddToMealDialog setFood(Food food) {
        this.food = food;
        // food must be non-null. Its id becomes the category used by onCreate to load servings.
        categoryId = food.getId();
        return this;
    }




    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {


        if(validateGrams()) {
            // getSelectedId gives null once the typed grams differ from the chosen serving, and
            // selectedIndex is the meal row id from the spinner.
            if(listener == null || !listener.onAddToMeal(this, selectedIndex, food, categoryId, getSelectedId(), grams)) {
                super.dismiss();
            }

        }
    }

    public AddToMealDialog setListener(AddToMealListener listener) {
        this.listener = listener;
        return this;
    }

    public interface AddToMealListener {
        /**
         * @return true to keep the dialog open
         */
        boolean onAddToMeal(AddToMealDialog dialog, int index, Food food, int categoryId, Integer weightId, float grams);
    }
}
