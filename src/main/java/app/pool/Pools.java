/*
 * Hands out reusable objects through TrackingPool, which wraps a delegate pool and falls back to a
 * Factory when the delegate's acquire() yields null. Objects that implement Poolable have their
 * verifier's released flag cleared when taken and set when returned. Every returned object passes
 * through the Resetter before it reaches the delegate. createPool builds this with a new SimplePool
 * sized by maxPool and the no-op resetter.
 */
package app.pool;

import android.util.Log;

import androidx.core.util.Pools.Pool;
import androidx.core.util.Pools.SimplePool;

/** Helper class for creating pools of objects. */
public final class Pools {

    /**
     * Shared resetter that leaves objects untouched; createPool always passes this one.
     */
    public static final Resetter<Object> noOpResetter = new Resetter<Object>() {
        @Override
        public void reset(Object object) {
            // Do nothing.
        }
    };

    /**
     * noOpResetter is typed for Object, so it goes through a raw Resetter to fit Resetter<T>; the
     * suppressions cover that unchecked conversion.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T extends Poolable> Pool<T> createPool(int maxPool, Factory<T> factory) {
        Resetter resetter = noOpResetter;
        return new TrackingPool<>(new SimplePool<T>(maxPool), factory, resetter);
    }

    public static final class TrackingPool<T> implements Pool<T> {
        public final Pool<T> delegate;
        public final Factory<T> factory;
        public final Resetter<T> resetter;

        public TrackingPool(Pool<T> delegate, Factory<T> factory, Resetter<T> resetter) {
            this.delegate = delegate;
            this.factory = factory;
            this.resetter = resetter;
        }

        // Takes an instance from the pool, creating one when the pool is empty.
        @Override
        public T acquire() {
            T result = delegate.acquire();
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools",
                            "Created new " + result.getClass());
                }
            }

            // A Poolable must return a PoolStateVerifier.Default from getVerifier, or this cast
            // throws ClassCastException.
            if (result instanceof Poolable) {
                ((PoolStateVerifier.Default) ((Poolable) result)
                        .getVerifier()).released = false;
            }
            return result;
        }

        // Returns an instance to the pool.
        @Override
        public boolean release(T instance) {
            if (instance instanceof Poolable) {
                /* Mark the object as having been released. */

                ((PoolStateVerifier.Default) ((Poolable) instance)
                        .getVerifier()).released = true;
            }
            // The reset runs before the delegate receives the object, and the delegate's boolean
            // is returned unchanged.
            resetter.reset(instance);
            return delegate.release(instance);
        }
    }

    /** Tracks whether a pooled object is out of the pool or back in it. */
    public abstract static class PoolStateVerifier {
        public static final class Default extends PoolStateVerifier {
            public volatile boolean released;
        }
    }

    /** Interface for objects that want to have state checks when pooled. */
    public interface Poolable {
        PoolStateVerifier getVerifier();
    }

    /** Interface for creating new objects when the pool is empty. */
    public interface Factory<T> {
        T create();
    }

    /**
     * Interface for cleaning up objects before they go back in the pool.
     */
    public interface Resetter<T> {
        void reset(T instance);
    }
}
