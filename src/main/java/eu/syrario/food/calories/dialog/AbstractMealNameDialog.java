/*
 * Provides a dialog for entering a meal name, built on BaseContentDialog. onCreate finds the title
 * field and its layout, shows both buttons, turns off cancelling and makes this object the confirm
 * handler. On confirm, validateTitle rejects a blank or whitespace-only name by putting an error
 * on the layout. A valid name is turned into a NamedItem carrying getMealId() and handed to the
 * optional MealSaveListener, whose return value decides whether the dialog stays open. Subclasses
 * supply the layout and may override getMealId.
 */
package eu.syrario.food.calories.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import cn.pedant.SweetAlert.SweetAlertDialog;

import eu.syrario.food.calories.R;
import eu.syrario.food.calories.model.NamedItem;

public abstract class AbstractMealNameDialog extends BaseContentDialog implements SweetAlertDialog.OnSweetClickListener {

    protected TextInputLayout titleLayout;
    protected EditText titleInput;
    private MealSaveListener saveListener;

    public AbstractMealNameDialog(@NonNull Context context, int layoutRes) {
        super(context, layoutRes);
    }

    @Override
    public BaseContentDialog showContent(boolean show) {
        // Registers this object as the confirm handler again each time the view is switched
        // between message and content.
        setConfirmClickListener(this);
        return  super.showContent(show);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        titleInput = (EditText)findViewById(R.id.et_title);
        titleInput.requestFocus();
        // Consumes only the key-down of an IME_NULL action, which a hardware Enter key sends, so
        // the default handling for that key is skipped; every other editor action passes through.
        titleInput.setOnEditorActionListener((v, actionId, event) -> {
            return (actionId == EditorInfo.IME_NULL && event.getAction() == KeyEvent.ACTION_DOWN);
        });
        titleLayout = (TextInputLayout)findViewById(R.id.til_title);
        // BaseContentDialog.onCreate has just hidden these buttons through showContent(false), so
        // they are made visible again here.
        for(View view : new View[]{cancelButton, confirmButton})
            view.setVisibility(View.VISIBLE);
        setCancelable(false);
        setConfirmClickListener(this);

    }

    protected NamedItem buildMeal() {
        // The text is used exactly as typed, without trimming, and the id is 0 unless a subclass
        // overrides getMealId.
        return new NamedItem(getMealId(), titleInput.getText().toString());
    }


    boolean validateTitle() {
        NamedItem meal = buildMeal();
        // Clears any earlier error first, so the error disappears once the name becomes valid.
        titleLayout.setError(null);
        if(TextUtils.isEmpty(meal.getName())) {
            titleLayout.setError(getStringById(R.string.meal_name_required));
            return false;
        }

        // Catches whitespace-only names: "   " is not empty, but it trims to "" and fails here.
        if(TextUtils.isEmpty(meal.getName().trim())) {
            titleLayout.setError(getStringById(R.string.meal_name_required));
            return false;
        }

        return true;
    }


    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        if(validateTitle()) {
            // Dismisses when there is no listener or when the listener returns false. buildMeal
            // runs again here, so the listener gets a fresh NamedItem built from the current text.
            if(saveListener == null || !saveListener.onMealSave(this, buildMeal())) {
                super.dismiss();
            }
        }
    }

    public AbstractMealNameDialog setSaveListener(MealSaveListener saveListener) {
        this.saveListener = saveListener;
        return this;
    }

    protected int getMealId() {
        return 0;
    }


    public interface MealSaveListener {
        /**
         * @return true to keep the dialog open
         */
        boolean onMealSave(AbstractMealNameDialog dialog, NamedItem item);
    }
}
