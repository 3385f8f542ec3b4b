package com.fennelor.helper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** isUpdata when the new version has more parts than the installed one. */
public class VersionUtilMendTest {
    /**
     * A longer new version is newer only when an extra part is non-zero, and an earlier part
     * decides first.
     */
    @Test
    public void longerNewVersion() {
        assertTrue(VersionUtil.Companion.isUpdata("1.0", "1.0.1"));
        assertFalse(VersionUtil.Companion.isUpdata("1.0", "1.0.0"));
        assertFalse(VersionUtil.Companion.isUpdata("1.1", "1.0.5"));
    }
}
