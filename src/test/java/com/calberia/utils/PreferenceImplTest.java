/*
 * Round-trips a list through PreferenceImpl's setObject and getObject, and checks that a key never
 * written reads back as null.
 */
package com.calberia.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceImplTest {

    @Test
    public void storesAnObjectAndReadsItBack() {
        Context context = RuntimeEnvironment.getApplication();
        IPreference preference = PreferenceImpl.getInstance(context);
        // Comparing against Arrays.asList works because List.equals compares elements in order,
        // whatever the list class.
        preference.setObject(context, "doors", new ArrayList<>(Arrays.asList("east gate", "west gate")));

        assertEquals(Arrays.asList("east gate", "west gate"), preference.getObject(context, "doors"));
        // An unknown key yields null, not an exception.
        assertNull(preference.getObject(context, "missing"));
    }
}
