/*
 * Feeds frames built by IOBoard.frame into the BZIO_serial owned by a freshly created
 * MainActivity, calling datareceive directly instead of through a port. The tests then check
 * dataflag for a complete frame, the bytes held in totaldata, and whether decode accepts them.
 */
package com.pelledor.lib.bzio_serial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The frame rules of BZIO_serial that the test screen rests on, fed byte by byte as the port delivers them. */
@RunWith(RobolectricTestRunner.class)
public class BZIO_serialTest {
    private BZIO_serial bzio;
    /**
     * The same body the screen test sends, which it shows as engine pulse 500; frame adds the
     * header and a matching checksum.
     */
    private final byte[] frame = IOBoard.frame("D01F4003210100101X10");

    @Before
    public void setUp() {
        bzio = Robolectric.buildActivity(MainActivity.class).create().get().bzioSerial;
    }

    /**
     * datareceive takes the bytes, their count and where an unfinished frame stood, and returns
     * where it stands now; the split test hands that back on its next call.
     */
    private int feed(byte[] data, int position) {
        return bzio.datareceive(data, data.length, position);
    }

    @Test
    public void checksumAcceptsTheFrameAndRejectsAChangedByte() {
        feed(frame, 0);
        assertTrue(bzio.dataflag);
        assertTrue(bzio.decode(bzio.totaldata));
        assertEquals("500", bzio.getES());
        assertEquals("101001011", bzio.getGPI1() + bzio.getGPI2() + bzio.getGPI3() + bzio.getGPI4() + bzio.getGPI5()
                + bzio.getGPI6() + bzio.getGPI7() + bzio.getGPI8() + bzio.getGPO1());

        byte[] bad = frame.clone();
        // f[12] holds the body's '1' here; writing '0' changes the XOR by 1, so the stored
        // checksum no longer matches.
        bad[12] = '0';
        feed(bad, 0);
        // the whole frame is dropped and the parser waits for the next header
        assertTrue(bzio.dataflag);
        assertFalse(bzio.decode(bzio.totaldata));
    }

    @Test
    public void frameSplitOverTwoReadsIsJoined() {
        // 9 bytes and then 14 make the 23 bytes of one frame.
        int position = feed(Arrays.copyOfRange(frame, 0, 9), 0);
        assertFalse(bzio.dataflag);
        feed(Arrays.copyOfRange(frame, 9, 23), position);
        assertTrue(bzio.dataflag);
        assertTrue(Arrays.equals(frame, bzio.totaldata));
    }

    @Test
    public void versionTextEndsAtTheNextHeaderAndFramesGoOn() {
        byte[] version = {0x56, 'V', '1', '.', '2', 0x55};
        feed(version, 0);
        assertTrue(bzio.dataflag);
        assertFalse(bzio.decode(bzio.totaldata));
        feed(frame, 0);
        assertTrue(Arrays.equals(frame, bzio.totaldata));
    }
}
