/*
 * Supplies a fresh, empty ArrayList whenever a pool of lists has nothing to hand out.
 */
package app.pool;

import java.util.ArrayList;
import java.util.List;

public class ListFactory implements Pools.Factory<List<Object>> {
    @Override
    public List<Object> create() {
        return new ArrayList<>();
    }
}
