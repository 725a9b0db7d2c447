/*
 * Bottom sheet dialog whose content view is inflated from the dialog_add_to_meal layout each time
 * the dialog is set up, after the base setup has run.
 */
package eu.syrario.food.calories.fragment;

import android.app.Dialog;
import android.view.View;

import eu.syrario.food.calories.R;

public class AddToMealDialogFragment extends android.support.design.widget.BottomSheetDialogFragment {

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        dialog.setContentView(View.inflate(getContext(), R.layout.dialog_add_to_meal, null));
    }

}
