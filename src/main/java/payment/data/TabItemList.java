/*
 * Wraps a public list of tab items; the list stays null until something assigns it.
 */
package payment.data;

import java.util.ArrayList;

public class TabItemList {
    public ArrayList<TabItem> items;
}
