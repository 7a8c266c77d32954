/*
 * Empties a list with clear() so that it holds no elements when it goes back into a pool.
 */
package app.pool;

import java.util.List;

public class ListResetter implements Pools.Resetter<List<Object>> {
    @Override
    public void reset(List<Object> instance) {
        instance.clear();
    }
}
