/*
 * Base for SweetAlertDialog subclasses that place a layout supplied by the caller inside the
 * alert's content holder. onCreate looks up the stock text, buttons and holder, inflates layoutRes
 * into the holder and then calls showContent(false). A new dialog therefore starts with the custom
 * content visible and the message text and both buttons hidden. showContent switches between these
 * two states, and getStringById reads strings from the resources taken from the constructor's
 * context. The button and holder fields are null until super.onCreate has run.
 */
package eu.syrario.food.calories.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyboardShortcutGroup;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import eu.syrario.food.calories.R;

import java.util.List;

public class BaseContentDialog extends SweetAlertDialog {
    protected Button cancelButton;
    protected Button confirmButton;
    protected TextView contentText;
    protected LinearLayout contentHolder;
    protected final int layoutRes;
    /**
     * Taken from the constructor's context, so strings can be looked up before onCreate.
     */
    protected Resources resources;



    public BaseContentDialog(@NonNull Context context, int layoutRes) {
        super(context, R.style.alert_dialog);
        this.layoutRes = layoutRes;
        resources = context.getResources();
    }


    protected void setSoftInputVisible(boolean show) {
        Window window = getWindow();
        // getWindow can return null, and in that case the soft input mode is left unchanged.
        if(window != null)
            window.setSoftInputMode(show ?
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE :
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }



    /**
     * Shows either the plain message with its buttons (true) or the inflated content (false).
     */
    public BaseContentDialog showContent(boolean showContent) {
        // showContent(true) makes the text and both buttons VISIBLE, hides the holder and hides
        // the soft keyboard; false does the reverse and leaves the keyboard state alone. The views
        // are looked up in onCreate, so calling this earlier throws a NullPointerException.
        final int confirmCancelVisibility = showContent ? View.VISIBLE : View.GONE;
        for(View view : new View[] {contentText, confirmButton, cancelButton})
            view.setVisibility(confirmCancelVisibility);

        contentHolder.setVisibility(!showContent ? View.VISIBLE : View.GONE);

        if(showContent)
            setSoftInputVisible(false);

        return this;
    }

    protected View inflateContent(LayoutInflater inflater, ViewGroup parent) {
        // With attachToRoot set to true, the layout is added to parent and the returned view is
        // parent itself, not the inflated root.
        return inflater.inflate(this.layoutRes, parent, true);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentText = (TextView) findViewById(R.id.content_text);
        confirmButton = (Button) findViewById(R.id.confirm_button);
        cancelButton = (Button) findViewById(R.id.cancel_button);
        contentHolder = (LinearLayout) findViewById(R.id.content_holder);
        LayoutInflater inflater = LayoutInflater.from(getContext());


        // The content is inflated after the lookups and before showContent, so the holder already
        // holds the form when it is made visible.
        this.inflateContent(inflater, contentHolder);

        this.showContent(false);

    }


    public SweetAlertDialog setConfirmVisible(boolean visible) {
        // The null check makes a call before onCreate do nothing.
        if(confirmButton != null)
            confirmButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    protected String getStringById(int id) {
        return resources.getString(id);
    }

    /**
     * Pointer capture changes and keyboard shortcut requests are both ignored by these empty
     * overrides.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, @Nullable Menu menu, int deviceId) {
    }


}
