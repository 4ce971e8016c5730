// Stand-in for LitePal (not served by any registry): base class of models stored with android.database.sqlite.
package org.litepal.crud;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import org.litepal.LitePal;

public class LitePalSupport {
    /** Row id ("id" column); 0 until the first save. Read and written by LitePal. */
    long baseObjId;

    /** Inserts on the first save, updates the same row afterwards; true on success. */
    public boolean save() {
        try {
            // The storage engine is private to LitePal; reached this way to add no public API.
            Method m = LitePal.class.getDeclaredMethod("save", LitePalSupport.class);
            m.setAccessible(true);
            return (Boolean) m.invoke(null, this);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            return false;
        }
    }
}
