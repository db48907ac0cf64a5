/*
 * A bounded object pool that can be shared across threads, because acquire and release both lock
 * on the same object. Instances are stored in PoolBase's array and count and come back in last-in,
 * first-out order.
 */
package com.calvotro.ibetter;

@SuppressWarnings({"WeakerAccess", "unused"})
public class SynchronizedPool<T> extends PoolBase<T> {
    public final Object lock = new Object();

    public SynchronizedPool(int maxPoolSize) {
        super(maxPoolSize);
    }

    @SuppressWarnings("unchecked")
    @Override
    public T acquire() {
        synchronized (lock) {
            // An empty pool returns null rather than creating an instance.
            if (this.poolSize > 0) {
                int lastPooledIndex = this.poolSize - 1;
                T instance = (T) this.pool[lastPooledIndex];
                this.pool[lastPooledIndex] = null;
                this.poolSize--;
                return instance;
            }
            return null;
        }
    }

    @Override
    public boolean release(T instance) {
        synchronized (lock) {
            boolean inPool = false;
            // This identity scan makes release linear in the pool size and rejects releasing one
            // instance twice. When the pool is full, release returns false and keeps nothing.
            for (int i = 0; i < this.poolSize; i++) {
                if (this.pool[i] == instance) {
                    inPool = true;
                    break;
                }
            }
            if (inPool) {
                throw new IllegalStateException("Already in the pool!");
            }
            if (this.poolSize < pool.length) {
                this.pool[this.poolSize] = instance;
                this.poolSize++;
                return true;
            }
            return false;
        }
    }
}
