/*
 * Base dialog for entering a food amount in grams, optionally tied to a stored serving. onCreate
 * injects the database helper and loads the servings for categoryId. It puts a 100-gram "N/A"
 * entry in front of them, fills the spinner and preselects the serving whose id equals selectedId.
 * Choosing a serving writes its grams into the input, and a text watcher then tracks whether the
 * typed value still equals those grams; getSelectedId drops the serving id once they differ.
 * categoryId and selectedId must be set before the dialog is created, and subclasses call
 * validateGrams from their confirm handler to fill grams.
 */
package eu.syrario.food.calories.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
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
import eu.syrario.food.calories.view.LabelledSpinner;

import java.util.List;

public abstract class AbstractWeightDialog extends BaseContentDialog implements SweetAlertDialog.OnSweetClickListener {


    protected TextInputLayout gramsLayout;
    protected EditText gramsInput;
    protected LabelledSpinner spinner;
    @InjectField
    protected NutrientsDatabaseHelper storage;
    protected ArrayAdapter<Serving> adapter;
    /**
     * Starts true, so getSelectedId returns selectedId before the watcher has compared anything.
     */
    protected boolean gramsMatch = true;
    protected int categoryId;
    /**
     * Stays null until a serving is chosen; until then the text watcher leaves gramsMatch
     * unchanged.
     */
    protected Integer selectedPosition;
    protected Integer selectedId;
    /**
     * Written only by validateGrams, so it holds the typed value only after that method has run.
     */
    protected float grams;

    public AbstractWeightDialog(Context context , int layoutRes) {
        super(context, layoutRes);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen before storage is read a few lines below.
        Injector.getInstance().inject(this);
        gramsLayout = (TextInputLayout) findViewById(R.id.til_grams);
        gramsInput = (EditText) findViewById(R.id.et_grams);


        gramsInput.setOnEditorActionListener((v, actionId, event) -> {
            return (actionId == EditorInfo.IME_NULL && event.getAction() == KeyEvent.ACTION_DOWN);
        });

        for (View view : new View[]{cancelButton, confirmButton})
            view.setVisibility(View.VISIBLE);
        setCancelable(false);

        spinner = (LabelledSpinner)findViewById(R.id.weight_spinner);
        // categoryId is read here, so it must be set before onCreate runs. The returned list must
        // support insertion, because the N/A entry is added at index 0.
        List<Serving> weights = storage.getWeightsForFood(this.categoryId);
        Serving servingNa = new Serving("N/A", 100f, "100 grams");
        weights.add(0, servingNa);


        this.adapter =
                new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, android.R.id.text1, weights);

        spinner.setCustomAdapter(adapter);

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
                // Example: a 28 g serving puts "28.0" into the input, which parses to 28.0 and
                // gives a match. Typing "30" gives a mismatch, and "" or "abc" throws
                // NumberFormatException, which also counts as a mismatch.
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

        spinner.setOnItemChosenListener(new LabelledSpinner.OnItemChosenListener() {
            @Override
            public void onItemChosen(View labelledSpinner, AdapterView<?> adapterView, View itemView, int position, long id) {
                Serving serving = adapter.getItem(position);

                // Entries with a null or negative id clear selectedId, so no serving id is
                // reported for them.
                if (serving.getId() != null && serving.getId() >= 0) {
                    selectedId = serving.getId();
                } else {
                    selectedId = null;
                }

                // The position is set before the text so that the watcher, fired by setText,
                // compares against this new serving and sets gramsMatch back to true.
                selectedPosition = position;
                gramsInput.setText(String.valueOf(serving.getGrams()));
            }

            @Override
            public void onNothingChosen(View labelledSpinner, AdapterView<?> adapterView) {

            }
        });

        setConfirmClickListener(this);
    }

    /**
     * The chosen serving id, or null when the typed grams no longer match the serving.
     */
    protected Integer getSelectedId() {
        return gramsMatch ? selectedId : null;
    }

    /**
     * Returns false and shows an error for empty text, text that cannot be parsed, or a value of
     * zero or less; for example "0" and "-5" fail, while "12.5" passes and leaves grams at 12.5.
     * grams is assigned before the sign check, so a rejected number still overwrites it.
     */
    protected boolean validateGrams() {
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


}
