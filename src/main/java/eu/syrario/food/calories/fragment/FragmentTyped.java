/*
 * Empty marker interface, generic over a support Fragment type.
 */
package eu.syrario.food.calories.fragment;

public interface FragmentTyped<FragmentType extends android.support.v4.app.Fragment> {

}
