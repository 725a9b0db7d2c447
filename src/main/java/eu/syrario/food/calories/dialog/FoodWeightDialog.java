/*
 * Standalone dialog for changing a food's weight. It lists the stored servings for categoryId
 * after a 100-gram "N/A" entry, writes a chosen serving's grams into the input and tracks whether
 * the typed grams still match that serving. The setters must be called before the dialog is
 * created, since onCreate reads categoryId and selectedId. On confirm, valid positive grams go to
 * the optional WeightSelectedListener along with the category and, only while the grams still
 * match, the serving id. The dialog then closes whether or not a listener is set. It repeats
 * AbstractWeightDialog's logic, using a plain AppCompatSpinner with this class as the
 * item-selected listener.
 */
package eu.syrario.food.calories.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatSpinner;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import cn.pedant.SweetAlert.SweetAlertDialog;

import eu.syrario.food.calories.R;
import eu.syrario.food.calories.database.NutrientsDatabaseHelper;
import eu.syrario.food.calories.model.Serving;
import eu.syrario.food.calories.service.inject.InjectField;
import eu.syrario.food.calories.service.inject.Injector;

import java.util.List;

public class FoodWeightDialog extends BaseContentDialog implements AdapterView.OnItemSelectedListener,
        SweetAlertDialog.OnSweetClickListener {

    public interface WeightSelectedListener {
        /**
         * weightId is null when the chosen entry has no usable id or the typed grams no longer
         * match the chosen serving.
         */
        void onWeightSelected(int categoryId, Integer weightId, float grams);
    }

    private AppCompatSpinner spinner;
    private ArrayAdapter<Serving> adapter;
    protected WeightSelectedListener listener;
    @InjectField
    protected NutrientsDatabaseHelper storage;
    /**
     * Starts true, so an untouched dialog reports selectedId as chosen.
     */
    private boolean gramsMatch = true;

    protected EditText gramsInput;
    /**
     * Stays null until onItemSelected runs; until then the text watcher leaves gramsMatch
     * unchanged.
     */
    protected Integer selectedPosition;
    protected int categoryId;
    protected Integer selectedId;
    protected float grams;
    protected TextInputLayout gramsLayout;

    public FoodWeightDialog(Context context) {
        super(context, R.layout.dialog_food_weight);
    }

    public FoodWeightDialog setCategoryId(int categoryId) {
        this.categoryId = categoryId;
        return this;
    }

    /**
     * Only used in onCreate to preselect a serving; later selections overwrite it.
     */
    public FoodWeightDialog setSelectedId(Integer selectedId) {
        this.selectedId = selectedId;
        return this;
    }

    public FoodWeightDialog setListener(WeightSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen before storage is used to load the servings below.
        Injector.getInstance().inject(this);
        gramsLayout = (TextInputLayout) findViewById(R.id.til_grams);
        gramsInput = (EditText) findViewById(R.id.et_grams);


        gramsInput.setOnEditorActionListener((v, actionId, event) -> {
            return (actionId == EditorInfo.IME_NULL && event.getAction() == KeyEvent.ACTION_DOWN);
        });

        for (View view : new View[]{cancelButton, confirmButton})
            view.setVisibility(View.VISIBLE);
        setCancelable(false);

        spinner = (AppCompatSpinner)findViewById(R.id.weight_spinner);
        // The returned list must support insertion, because the N/A entry is added at index 0.
        List<Serving> weights = storage.getWeightsForFood(this.categoryId);
        Serving servingNa = new Serving("N/A", 100f, "100 grams");
        weights.add(0, servingNa);


        this.adapter =
                new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, android.R.id.text1, weights);


        setTitleText(getStringById(R.string.change_weight));

        spinner.setAdapter(adapter);

        // Selects the first serving whose id equals selectedId. When selectedId is null or nothing
        // matches, the spinner keeps its default selection.
        for (int i = 0; i < weights.size(); i++) {

            if (weights.get(i).getId().equals(selectedId)) {
                spinner.setSelection(i);
                break;
            }
        }

        gramsInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: a 28 g serving fills the input with "28.0", which gives a match. Typing
                // "30" gives a mismatch, and an empty or unparsable text throws
                // NumberFormatException, which is treated as a mismatch too.
                if (selectedPosition != null) {
                    Serving serving = adapter.getItem(selectedPosition);
                    String value = s.toString();
                    try {
                        gramsMatch = serving.getGrams().equals(Float.parseFloat(value));
                    } catch (NumberFormatException ex) {
                        gramsMatch = false;
                    }
                }
            }
        });

        // Registered after the adapter and the preselection are in place.
        spinner.setOnItemSelectedListener(this);
        setConfirmClickListener(this);
    }


    /**
     * selectedPosition is set before setText so that the watcher, fired by setText, compares the
     * new text with this serving and resets gramsMatch to true.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Serving serving = adapter.getItem(position);

        // A null or negative id means the entry has no stored serving, so selectedId is cleared.
        if (serving.getId() != null && serving.getId() >= 0) {
            selectedId = serving.getId();
        } else {
            selectedId = null;
        }

        selectedPosition = position;
        gramsInput.setText(String.valueOf(serving.getGrams()));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Returns false with an error for empty text, text that cannot be parsed, or a value of zero
     * or less; "0" and "-5" fail, while "12.5" passes and leaves grams at 12.5. grams is assigned
     * before the sign check, so a rejected number still overwrites it.
     */
    boolean validateGrams() {
        String g = gramsInput.getText().toString();
        gramsLayout.setError(null);
        if (TextUtils.isEmpty(g)) {
            gramsLayout.setError(getStringById(R.string.invalid_value));
            return false;
        }

        try {
            grams = Float.parseFloat(g);
            if (grams <= 0) {
                gramsLayout.setError(getStringById(R.string.invalid_value));
                return false;
            }
        } catch (Exception ex) {
            gramsLayout.setError(getStringById(R.string.invalid_value));
            return false;
        }

        return true;

    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {

        // Example: after choosing a 28 g serving and typing "30", the listener receives the
        // category, a null weight id and 30.0.
        if (validateGrams()) {
            if (listener != null) {
                // The serving id is only passed on while the grams still match it
                Integer weightId = this.gramsMatch ? this.selectedId : null;
                listener.onWeightSelected(this.categoryId, weightId, this.grams);
            }
            super.dismiss();
        }


    }
}
