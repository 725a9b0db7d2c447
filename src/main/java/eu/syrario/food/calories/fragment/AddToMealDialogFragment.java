package eu.syrario.food.calories.fragment;

import android.app.Dialog;
import android.view.View;

import eu.syrario.food.calories.R;

public class AddToMealDialogFragment extends android.support.design.widget.e {

    @Override
    public void a(Dialog dialog, int style) {
        super.a(dialog, style);
        // Replaces the dialog content with the add-to-meal layout after the parent setup.
        dialog.setContentView(View.inflate(n(), R.layout.dialog_add_to_meal, null));
    }

}
