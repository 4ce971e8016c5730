// Stand-in for LitePal (not served by any registry): base class of the models LitePal stores.
package org.litepal.crud;

import java.lang.reflect.Method;
import org.litepal.LitePal;

public class LitePalSupport {
    /** The row id; 0 until the first save. */
    private long baseObjId;

    /** Inserts on the first save, updates the same row afterwards; true on success. */
    public boolean save() {
        try {
            // The storage is private to LitePal; reached this way to add no public API.
            Method save = LitePal.class.getDeclaredMethod("save", Object.class, long.class);
            save.setAccessible(true);
            baseObjId = (Long) save.invoke(null, this, baseObjId);
            return true;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return false;
        }
    }
}
