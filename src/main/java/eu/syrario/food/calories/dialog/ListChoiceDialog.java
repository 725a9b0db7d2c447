/*
 * SweetAlertDialog that inflates a caller-supplied layout containing a ListView into the same
 * parent as the confirm button. The adapter given at construction is set on that list, along with
 * the item listeners when an adapter is present. onCreate calls showList(false), which leaves the
 * list visible and hides the message text and both buttons; showList(true) does the reverse. The
 * constructor is protected, so instances come only from subclasses.
 */
package eu.syrario.food.calories.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import eu.syrario.food.calories.R;

public class ListChoiceDialog extends SweetAlertDialog {

    private ListAdapter listAdapter;
    private AdapterView.OnItemClickListener itemClickListener;
    private AdapterView.OnItemLongClickListener itemLongClickListener;
    private AdapterView.OnItemSelectedListener itemSelectedListener;
    private TextView contentText;
    private Button confirmButton;
    private Button cancelButton;
    private ListView listView;
    private int listViewId;
    private int listLayoutRes;

    @Override
    public void onBackPressed() {
        // Dismisses directly, without the cancelable check that Dialog's default back handling
        // applies.
        this.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.contentText = (TextView) this.findViewById(R.id.content_text);
        this.confirmButton = (Button) this.findViewById(R.id.confirm_button);
        this.cancelButton = (Button) this.findViewById(R.id.cancel_button);

        // The list layout is inflated next to the dialog buttons
        ViewGroup parent = (ViewGroup)this.confirmButton.getParent();
        LayoutInflater li = LayoutInflater.from(getContext());
        // attachToRoot is true, so v is the parent itself, and the id lookup below searches the
        // whole button container.
        View v = li.inflate(this.listLayoutRes, parent, true);
        this.listView = (ListView) v.findViewById(this.listViewId);
        // Fails fast when listLayoutRes has no view with listViewId.
        if(this.listView == null) {
            throw new RuntimeException("Cannot find inflated list view");
        }
        // The list must be found first, because showList and bindListView both use it.
        this.showList(false);
        this.bindListView();
    }

    public ListChoiceDialog showList(boolean showList) {
        int visibility = showList ? View.VISIBLE : View.GONE;
        this.contentText.setVisibility(visibility);
        this.confirmButton.setVisibility(visibility);
        this.cancelButton.setVisibility(visibility);

        this.listView.setVisibility(!showList ? View.VISIBLE : View.GONE);
        return this;
    }

    private void bindListView() {
        // Without an adapter, the list is left empty and none of the listeners are attached.
        if(this.listAdapter != null) {
            this.listView.setAdapter(this.listAdapter);
            this.listView.setOnItemLongClickListener(this.itemLongClickListener);
            this.listView.setOnItemClickListener(this.itemClickListener);
            this.listView.setOnItemSelectedListener(this.itemSelectedListener);
        }
    }

    protected ListChoiceDialog(Context context, int listLayoutRes, int listViewId, ListAdapter listAdapter) {
        super(context);
        this.listLayoutRes = listLayoutRes;
        this.listViewId = listViewId;
        this.listAdapter = listAdapter;
    }
}
