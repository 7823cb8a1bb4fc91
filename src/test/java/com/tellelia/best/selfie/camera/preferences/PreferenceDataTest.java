/*
 * Checks PreferenceData against the Robolectric application context in two ways. One test checks
 * that each getter returns its default when nothing has been stored. The other checks that each of
 * the seven setters is read back by its matching getter.
 */
package com.tellelia.best.selfie.camera.preferences;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceDataTest {

    /**
     * The field initializer runs for every test instance, so each test uses the application of its
     * own run.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void defaultsWhenNothingIsStored() {
        assertEquals(false, PreferenceData.getIsSquare(ctx));
        assertEquals(1, PreferenceData.getRows(ctx));
        assertEquals(1, PreferenceData.getColumns(ctx));
        // The default rectangle is 1280x960, a 4:3 shape.
        assertEquals(1280, PreferenceData.getRectWidth(ctx));
        assertEquals(960, PreferenceData.getRectHeight(ctx));
        assertEquals(0, PreferenceData.getGridPos(ctx));
        assertEquals(0, PreferenceData.getSelectedFilter(ctx));
    }

    @Test
    public void eachSettingReadsBackWhatWasStored() {
        PreferenceData.setIsSquare(ctx, true);
        PreferenceData.setRows(ctx, 3);
        PreferenceData.setColumns(ctx, 4);
        PreferenceData.setRectWidth(ctx, 640);
        PreferenceData.setRectHeight(ctx, 480);
        PreferenceData.setGridPos(ctx, 5);
        // Every stored value differs from its default and from the others, so a setter that stores
        // nothing, or two settings sharing a key (rows 3 and columns 4 swapped, say), would fail a
        // read-back.
        PreferenceData.setSelectedFilter(ctx, 6);

        assertEquals(true, PreferenceData.getIsSquare(ctx));
        assertEquals(3, PreferenceData.getRows(ctx));
        assertEquals(4, PreferenceData.getColumns(ctx));
        assertEquals(640, PreferenceData.getRectWidth(ctx));
        assertEquals(480, PreferenceData.getRectHeight(ctx));
        assertEquals(5, PreferenceData.getGridPos(ctx));
        assertEquals(6, PreferenceData.getSelectedFilter(ctx));
    }
}
