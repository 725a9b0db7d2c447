/*
 * Empty class: it declares no fields or methods.
 */
package com.mikepenz.iconics.span;

public class SpanStub {
}
