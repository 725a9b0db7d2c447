package eu.syrario.food.calories.fragment;

import eu.syrario.food.calories.core.Application;

public class BaseFragment extends android.support.v4.b.o {

    @Override
    public void G() {
        super.G();
        // Injection happens only after the parent's G() has run.
        Application.getComponent(o()).inject(this);
    }

}
