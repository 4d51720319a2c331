/*
 * Provider class for the 2x2 size; all behavior comes from WidgetBase.
 */
package jp.solletro.hapymaherfd.appwidget.clock;

public class Widget2x2 extends WidgetBase {

}
