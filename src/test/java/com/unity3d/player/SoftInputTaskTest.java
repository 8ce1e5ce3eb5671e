/*
 * Runs three SoftInputTask objects in order against one UnityPlayer and checks its inputString and
 * softInputClosed after each, so every step starts from the state the step before it left.
 */
package com.unity3d.player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SoftInputTaskTest {

    @Test
    public void setsResetsAndClosesTheInput() {
        UnityPlayer player = new UnityPlayer(RuntimeEnvironment.getApplication());

        // Reset false, text "hello" and closed state 0 are expected to store the text and keep the
        // input open.
        new SoftInputTask(player, false, "hello", 0).a();
        assertEquals("hello", player.inputString);
        assertFalse(player.softInputClosed);

        // no text and a closed state other than 1: nothing changes
        new SoftInputTask(player, false, null, 2).a();
        assertEquals("hello", player.inputString);
        assertFalse(player.softInputClosed);

        // reset wins over the text; 1 closes the soft input
        new SoftInputTask(player, true, "ignored", 1).a();
        assertEquals("", player.inputString);
        assertTrue(player.softInputClosed);
    }
}
