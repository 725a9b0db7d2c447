package eu.syrario.food.calories.fragment;

import android.os.Bundle;

import eu.syrario.food.calories.service.inject.Injector;

public class TitledFragment extends BaseFragment {

    @Override
    public void b(@android.support.annotation.ae Bundle savedInstanceState) {
        super.b(savedInstanceState);
        // Runs before subclass setup continues, since each subclass calls super first.
        Injector.getInstance().inject(this);
    }

    @Override
    public void d(@android.support.annotation.ae Bundle savedInstanceState) {
        super.d(savedInstanceState);
        // Passes null as the title; subclasses set their own after calling super.
        setActionBarTitle(null);
    }

    protected void setTitleText2(CharSequence title) {
        o().setTitle(title);
    }

    protected void setTitleRes(int titleRes) {
        o().setTitle(titleRes);
    }

    protected void setActionBarTitle(CharSequence title) {
        final android.support.v4.b.p activity = o();
        // Does nothing for hosts of other types or when there is no action bar.
        if (activity instanceof android.support.v7.app.e) {
            final android.support.v7.app.a_2 actionbar = ((android.support.v7.app.e) activity).c();

            if (actionbar != null) {
                actionbar.b(title);
            }
        }
    }

}
