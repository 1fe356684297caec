/*
 * Checks, by reflection, that each listed R class agrees with the generated
 * com.sina.sinaraider.support.R. For every nested type class it loads the generated nested class
 * of the same simple name. Each static field must exist there with the same value, compared as
 * whole arrays or as ints. Every int that is not in styleable must also resolve, through the app's
 * Resources, to an entry of that field's name and a type of that class's name. A running count of
 * those resolved ids is compared with a fixed total at the end.
 */
package com.sina.sinaraider;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The hand-written R classes name resources by fixed ids: the built resource table must hold each under that id. */
@RunWith(RobolectricTestRunner.class)
public class PinnedResourceIdsTest {

    /**
     * Every nested class of these classes needs a counterpart in the generated R, or Class.forName
     * throws and the test errors instead of failing an assertion.
     */
    private static final Class<?>[] HAND_WRITTEN = { com.android.overlay.R.class, com.sina.push.spns.R.class,
            com.sina.sinagame.push.R.class, com.sina.sinagame.share.R.class, com.sina.sinaadsdk.R.class,
            com.sina.sinavideo.coreplayer.R.class, jp.wasabeef.richeditor.R.class };

    @Test
    public void everyPinnedIdNamesItsResource() throws Exception {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        int checked = 0;
        for (Class<?> r : HAND_WRITTEN) {
            for (Class<?> type : r.getDeclaredClasses()) {
                Class<?> generated = Class.forName("com.sina.sinaraider.support.R$" + type.getSimpleName());
                for (Field field : type.getDeclaredFields()) {
                    // Field.get(null) works only for static fields, so anything else is passed
                    // over rather than read.
                    if (!Modifier.isStatic(field.getModifiers())) {
                        continue;
                    }
                    // getField throws NoSuchFieldException when the generated class lacks that
                    // name, so a pinned name missing from the build stops the test here.
                    Field same = generated.getField(field.getName());
                    if (field.getType() == int[].class) {
                        assertArrayEquals(field.getName(), (int[]) same.get(null), (int[]) field.get(null));
                        continue;
                    }
                    int id = field.getInt(null);
                    assertEquals(r.getName() + "." + field.getName(), same.getInt(null), id);
                    // Styleable ints are indexes into attribute arrays, not resource ids, so they
                    // are compared by value only and never looked up in Resources.
                    if (type.getSimpleName().equals("styleable")) {
                        continue;
                    }
                    assertEquals(field.getName(), resources.getResourceEntryName(id));
                    assertEquals(type.getSimpleName(), resources.getResourceTypeName(id));
                    checked++;
                }
            }
        }
        // Only ids that passed both Resources lookups are counted, so adding or dropping a pinned
        // id without changing this total fails.
        assertEquals(193, checked);
    }
}
