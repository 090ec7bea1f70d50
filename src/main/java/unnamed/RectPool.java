/*
 * Hands out reusable Bounds objects. add overwrites the fields of the next pooled instance instead
 * of allocating one, and clear only resets the count, so Bounds returned by get are overwritten by
 * later adds.
 */
package unnamed;

class RectPool {
    private Bounds[] pool;
    private int size = 0;

    RectPool() {
        pool = new Bounds[20];
        for (int iz = 0, nz = pool.length; iz < nz; ++iz) {
            pool[iz] = new Bounds(0, 0, 0, 0);
        }
    }

    public void add(int x, int y, int width, int height) {
        ensureCapacity(size + 1);
        Bounds rect = pool[size];
        rect.left = x;
        rect.top = y;
        rect.right = width;
        rect.bottom = height;
        ++size;
    }

    public void clear() {
        size = 0;
    }

    public Bounds get(int index) {
        if (index < 0 || index >= size()) throw new IndexOutOfBoundsException();
        return pool[index];
    }

    public int size() {
        return size;
    }

    public boolean isEmpty() {
        return size == 0;
    }

    private void ensureCapacity(int minCap) {
        // The pool grows when it has no slot beyond minCap. With 20 slots, adding the 20th entry
        // (minCap 20) grows it to 25, so after each add at least one slot stays unused.
        if (pool.length > minCap) return;

        Bounds[] rects = new Bounds[minCap + 5];
        System.arraycopy(pool, 0, rects, 0, pool.length);

        for (int iz = pool.length, nz = rects.length; iz < nz; ++iz) {
            rects[iz] = new Bounds(0, 0, 0, 0);
        }

        pool = rects;
    }
}
