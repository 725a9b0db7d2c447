/*
 * Stacks a TextView label above an AppCompatSpinner in a vertical LinearLayout, building both in
 * code instead of inflating them. The spinner's selection callbacks are forwarded to a single
 * OnItemChosenListener with this view passed first, and adapter and selection calls go straight to
 * the inner spinner.
 */
package eu.syrario.food.calories.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

/**
 * A spinner under a label (the layout's android:text) that reports its selections.
 */
public class LabelledSpinner extends LinearLayout {

    private final AppCompatSpinner spinner;
    private OnItemChosenListener listener;

    public LabelledSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TextView label = new TextView(context);
        // Only android:text is requested, so index 0 is that attribute; the TypedArray has to be
        // recycled once it has been read.
        TypedArray attributes = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        label.setText(attributes.getText(0));
        attributes.recycle();
        spinner = new AppCompatSpinner(context);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Events that arrive while no listener is set are dropped, not queued.
                if (listener != null) {
                    listener.onItemChosen(LabelledSpinner.this, parent, view, position, id);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                if (listener != null) {
                    listener.onNothingChosen(LabelledSpinner.this, parent);
                }
            }
        });
        // Adding the label first places it above the spinner.
        addView(label);
        addView(spinner);
    }

    public void setCustomAdapter(SpinnerAdapter adapter) {
        spinner.setAdapter(adapter);
    }

    public void setSelection(int position) {
        spinner.setSelection(position);
    }

    public void setOnItemChosenListener(OnItemChosenListener listener) {
        this.listener = listener;
    }

    public interface OnItemChosenListener {
        /**
         * labelledSpinner is the outer view, so one listener can tell several LabelledSpinners
         * apart; the other arguments come from the inner spinner.
         */
        void onItemChosen(View labelledSpinner, AdapterView<?> adapterView, View itemView, int position, long id);

        void onNothingChosen(View labelledSpinner, AdapterView<?> adapterView);
    }
}
