/*
 * Exposes SweetAlert's Rotate3dAnimation through a protected constructor that passes zero for
 * every argument.
 */
package eu.syrario.food.calories.animation;

import cn.pedant.SweetAlert.Rotate3dAnimation;

public class Rotate3dAdapter extends Rotate3dAnimation {

    protected Rotate3dAdapter() {
        super(0, 0.0F, 0.0F);
    }

}
