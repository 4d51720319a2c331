/*
 * Provider class for the 4x4 size; all behavior comes from WidgetBase.
 */
package jp.solletro.hapymaherfd.appwidget.clock;

public class Widget4x4 extends WidgetBase {

}
