/*
 * Bottom-sheet fragment that renames a meal. onCreate injects the helper and reads the title and
 * meal from the arguments under "arg:title" and "arg:meal"; onCreateView inflates the form and
 * shows the title. Pressing OK rejects a blank or whitespace-only name. Otherwise it writes the
 * typed name into the meal, passes the meal to the public listener field and dismisses. The
 * listener must be set and the meal argument present before OK is pressed.
 */
package eu.syrario.food.calories.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import eu.syrario.food.calories.R;
import eu.syrario.food.calories.database.NutrientsDatabaseHelper;
import eu.syrario.food.calories.model.NamedItem;
import eu.syrario.food.calories.service.inject.InjectField;
import eu.syrario.food.calories.service.inject.Injector;

public class MealEditDialog extends BottomSheetDialogFragment {

    private String title;
    private NamedItem meal;
    public MealEditListener listener;

    private TextView titleView;
    private EditText nameInput;
    private TextInputLayout nameLayout;
    private Button okButton;

    @InjectField
    protected NutrientsDatabaseHelper storage;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Injector.getInstance().inject(this);
        Bundle bundle = getArguments();

        // With no arguments, title and meal stay null.
        if(bundle != null) {
            title = bundle.getString("arg:title");
            meal = bundle.getParcelable("arg:meal");
        }
    }


    /**
     * @return true when the name is invalid
     */
    private boolean validateName() {
        String mealName = nameInput.getText().toString();
        nameLayout.setError(null);
        // Example: "  " is not empty, but it trims to "", so it is rejected and the method returns
        // true.
        if(TextUtils.isEmpty(mealName) || TextUtils.isEmpty(mealName.trim())) {
            nameLayout.setError(getString(R.string.meal_name_required));
            return true;
        }

        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment attaches the returned view itself.
        View v = inflater.inflate(R.layout.dialog_meal_edit, container, false);
        titleView = (TextView)v.findViewById(R.id.tv_title);
        nameInput = (EditText)v.findViewById(R.id.et_title);
        nameLayout = (TextInputLayout)v.findViewById(R.id.til_title);
        okButton = (Button)v.findViewById(R.id.btn_ok);
        okButton.setOnClickListener(v1 -> {
            // validateName returns true for an invalid name, so the sheet stays open showing the
            // error.
            if(this.validateName()) {
                return;
            }
            // Sets the typed name, untrimmed, on the meal object read from the arguments, and the
            // listener receives that same object.
            meal.setName(nameInput.getText().toString());
            this.listener.onMealEdited(meal);
            this.dismiss();

        });

        titleView.setText(title);

        return v;
    }

    public interface MealEditListener {
        void onMealEdited(NamedItem meal);
    }
}
