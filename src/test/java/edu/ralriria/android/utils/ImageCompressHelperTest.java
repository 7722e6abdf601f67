/*
 * Verifies that compressing a list of paths writes a new file only for the large photo. The GIF
 * and the small image come back under their own paths, and output keeps input order. When the flag
 * is true, the input list object itself is returned.
 */
package edu.ralriria.android.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ImageCompressHelperTest {

    @Test
    public void largePhotosAreRewrittenInOrderWhileGifsSmallFilesAndOriginalsStay() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        // Random pixels resist JPEG compression, so the file lands over 100 KB. The fixed seed
        // gives the same size on every run.
        BufferedImage noise = new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(1);
        for (int y = 0; y < noise.getHeight(); y++) {
            for (int x = 0; x < noise.getWidth(); x++) {
                noise.setRGB(x, y, random.nextInt());
            }
        }
        File big = new File(dir, "big.jpg");
        ImageIO.write(noise, "jpg", big);
        File gif = new File(dir, "anim.gif");
        // 200 KB of zero bytes makes the GIF larger than the photo threshold, so its size alone
        // cannot explain why it is left untouched.
        try (FileOutputStream out = new FileOutputStream(gif)) {
            out.write(new byte[200 * 1024]);
        }
        File small = new File(dir, "small.jpg");
        ImageIO.write(new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB), "jpg", small);
        // Guards the premise: if the photo were under 100 KB, the first item would prove nothing
        // about rewriting.
        assertTrue(big.length() > 100 * 1024);

        List<String> input = Arrays.asList(big.getPath(), gif.getPath(), small.getPath());
        // blockingGet waits for the asynchronous result before the checks run.
        List<String> output = ImageCompressHelper.compress(input, false).blockingGet();

        assertEquals(3, output.size());
        assertNotEquals(big.getPath(), output.get(0));
        assertTrue(new File(output.get(0)).exists());
        assertEquals(gif.getPath(), output.get(1));
        assertEquals(small.getPath(), output.get(2));
        // assertSame tests identity, not equality: with true, nothing is copied or rewritten.
        assertSame(input, ImageCompressHelper.compress(input, true).blockingGet());
    }
}
