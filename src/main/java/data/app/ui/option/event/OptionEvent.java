/*
 * Declares an empty class, so its instances carry no data or behavior.
 */
package data.app.ui.option.event;

public class OptionEvent {
}
